/*
 * Checks the server for a newer release off the main thread. onPreExecute may show a progress
 * dialog, and doInBackground fetches the JSON body with a GET. onPostExecute closes the dialog
 * and, for a non-null body, compares the server's VersionCode with the installed versionCode. A
 * higher server code opens a dialog whose download button passes the URL to an ACTION_VIEW intent;
 * otherwise a "no update" toast shows. A failed request shows neither.
 */
package com.nordelix.a99parking.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 检查更新：向服务器获取最新apk的版本号及下载地址，有新版本则提示下载
 * 返回格式：{"code":0,"VersionCode":2,"VersionName":"1.1","Url":"http://..."}
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private boolean mShowProgressDialog;
	private ProgressDialog mProgressDialog;

	public CheckUpdateTask(Context context, boolean showProgressDialog) {
		mContext = context;
		mShowProgressDialog = showProgressDialog;
	}

	@Override
	protected void onPreExecute() {
		if (mShowProgressDialog) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage(mContext.getString(R.string.android_auto_update_dialog_checking));
			mProgressDialog.show();
		}
	}

	// 后台GET请求最新版本信息，失败返回null
	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(Constant.GET_LATEST_APK).openConnection();
			// Connecting and each read give up after 10 s; the resulting IOException makes the
			// method return null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any final status other than 200 returns null, so onPostExecute shows nothing.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// Copies 1 KB chunks until read returns -1 at end of stream, so a body of any length
			// is collected whole.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("utf-8");
		} catch (IOException e) {
			Log.d(Constant.TAG, "检查更新失败：" + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (result != null) {
			parseJson(result);
		}
	}

	@SuppressWarnings("unchecked")
	private void parseJson(String result) {
		// Gson turns JSON numbers in an untyped Map into Double, so a VersionCode of 2 arrives as
		// 2.0.
		Map<String, Object> jsonMap = new Gson().fromJson(result, Map.class);
		// DecimalFormat("0") prints the Double without a fraction, e.g. 2.0 becomes "2", which
		// parseInt reads as 2.
		int apkCode = Integer.parseInt(new DecimalFormat("0").format(jsonMap.get("VersionCode")));
		String versionName = String.valueOf(jsonMap.get("VersionName"));
		String apkUrl = String.valueOf(jsonMap.get(Constant.APK_DOWNLOAD_URL));
		// The comparison is strict, so equal codes count as no update; with server 2 and installed
		// 1 the dialog opens.
		if (apkCode > getVersionCode()) {
			showDialog(versionName, apkUrl);
		} else {
			ToastUtil.showShortToast(mContext, mContext.getString(R.string.android_auto_update_toast_no_new_update));
		}
	}

	// 当前应用的版本号
	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// With 0 as the installed code, any positive server code counts as newer.
			return 0;
		}
	}

	// 提示有新版本，点击下载用浏览器打开下载地址
	private void showDialog(String versionName, final String apkUrl) {
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.android_auto_update_dialog_title)
				.setMessage("最新版本：" + versionName + "\n下载地址：" + apkUrl)
				.setPositiveButton(R.string.android_auto_update_dialog_btn_download, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Hands the URL to another app; this task downloads nothing itself.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
					}
				})
				.setNegativeButton(R.string.android_auto_update_dialog_btn_cancel, null)
				.show();
	}
}
