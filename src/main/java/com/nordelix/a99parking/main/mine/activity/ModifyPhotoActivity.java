/*
 * Shows the current head photo from the SD card, or a default, and then runs a chain of activity
 * results. The chooser dialog starts the gallery or the camera, either result goes to the system
 * crop activity, and the cropped bitmap is shown, encoded to Base64 and uploaded with the saved
 * token. The reply arrives on mHandler, and only a zero status code together with the exact
 * success message saves mPhoto to the SD card and closes the screen. mPhoto is shared by the crop
 * result and the handler, so the picture saved is the one that was uploaded.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.comm.widget.MyTakePictureDialog;
import com.nordelix.a99parking.main.mine.parse.ParseAccountManageJsonData;
import com.nordelix.a99parking.main.mine.server.AccountManageService;
import com.nordelix.a99parking.utils.PictureConvertUtil;
import com.nordelix.a99parking.utils.SDCardUtil;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.ToastUtil;

import java.io.File;

/**
 * Changes the head photo: pick or take a picture, crop it, upload it, and once the server accepts
 * it save it as the head photo on the SD card.
 */
public class ModifyPhotoActivity extends Activity {
	private ImageView ivPhoto;
	/**
	 * Last cropped bitmap: set by the crop result and written to the SD card only after the server
	 * accepts it.
	 */
	private Bitmap mPhoto;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_photo);

		ivPhoto = (ImageView) findViewById(R.id.iv_head);
		Bitmap headPhoto = SDCardUtil.takePicFromSDCard(Constant.USER_PHOTO_SD_CARD_PATH + Constant.HEAD_PHOTO_FILE_NAME);
		if (headPhoto != null) {
			ivPhoto.setImageBitmap(headPhoto);
		} else {
			ivPhoto.setImageResource(R.drawable.photo_default);
		}
		initHandler();
	}

	private void initHandler() {
		// Created in onCreate on the main thread, so its messages update views and dialogs on that
		// thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				//请求服务异常
				case Constant.HTTP_REQUEST_MSG_FAIL:
					// Both cases close the loading dialog that was opened when the upload started.
					CustomLoadDialog.dismiss(ModifyPhotoActivity.this);
					ToastUtil.showShortToast(ModifyPhotoActivity.this, "服务器异常，请稍后");
					break;
				//修改头像
				case Constant.HTTP_MODIFY_PHOTO_SUCCESS:
					CustomLoadDialog.dismiss(ModifyPhotoActivity.this);

					// The reply body is read from the static Http.mHttpPostStr, not from the
					// message.
					ParseAccountManageJsonData parseAccountManageJsonData = new ParseAccountManageJsonData(Http.mHttpPostStr);
					int statusCode = parseAccountManageJsonData.takeStatusCode();
					String msgStr = parseAccountManageJsonData.takeMsg();
					// Both conditions must hold; any other reply shows the server's message and
					// keeps the screen open for another attempt.
					if (statusCode == 0 && msgStr.equals("操作成功")) {
						SDCardUtil.savePicToSDCard(mPhoto, Constant.USER_PHOTO_SD_CARD_PATH, Constant.HEAD_PHOTO_FILE_NAME);
						ToastUtil.showShortToast(ModifyPhotoActivity.this, "保存成功");
						finish();
					} else {
						ToastUtil.showShortToast(ModifyPhotoActivity.this, msgStr);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// 从相册选择
		case Constant.PICK_GALLERY:
			// A pick that does not return RESULT_OK ends the chain here.
			if (resultCode == RESULT_OK) {
				cropPhoto(data.getData());
			}
			break;
		// 相机拍照，照片写在showCameraBtn给出的文件里
		case Constant.PICK_CAMERA:
			if (resultCode == RESULT_OK) {
				// The same path that showCameraBtn passed as EXTRA_OUTPUT, so the photo is read
				// from that file rather than from the returned Intent.
				File temp = new File(Environment.getExternalStorageDirectory() + "/" + Constant.HEAD_PHOTO_FILE_NAME);
				cropPhoto(Uri.fromFile(temp));
			}
			break;
		// 裁剪后上传
		case Constant.CROP_PHOTO:
			// Only a returned Intent carrying a "data" bitmap goes on to the upload.
			if (data != null) {
				mPhoto = data.getExtras().getParcelable("data");
				if (mPhoto != null) {
					ivPhoto.setImageBitmap(mPhoto);
					// The token comes from the "user_info" preferences, with an empty string when
					// none is saved.
					String tokenStr = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", "");
					// The reply comes back through mHandler, whose success and failure cases both
					// close the dialog shown next.
					AccountManageService.modifyPhoto(mHandler, tokenStr, PictureConvertUtil.bitmapToBase64(mPhoto));
					CustomLoadDialog.show(this, "正在上传，请稍后...");
				}
			}
			break;
		}
	}

	// 显示选择照片对话框
	public void showDialogBtn(View v) {
		MyTakePictureDialog.showDialog(this);
	}

	// 从相册选择照片
	public void showGalleryBtn(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, Constant.PICK_GALLERY);
		// The chooser is hidden right after the picker starts, so it is gone when the result comes
		// back.
		MyTakePictureDialog.hideDialog();
	}

	// 相机拍照
	public void showCameraBtn(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its output to this external-storage file, and onActivityResult
		// rebuilds the same path to read it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Constant.HEAD_PHOTO_FILE_NAME)));
		startActivityForResult(intent, Constant.PICK_CAMERA);
		MyTakePictureDialog.hideDialog();
	}

	// 取消
	public void cancelBtn(View v) {
		MyTakePictureDialog.hideDialog();
	}

	// 裁剪成300x300的正方形，结果在返回数据的"data"里
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, Constant.CROP_PHOTO);
	}

	// 返回账户管理界面
	public void backAccountManageAty(View v) {
		finish();
	}
}
