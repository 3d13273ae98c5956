/*
 * Binds one ParkDetail to views owned by ParkDetailActivity and publishes the park's location in
 * static fields. showBaseInfoView fills each text view, using fallback text when a field is null,
 * measures the distance from the current location, and sets the like and favourite backgrounds.
 * showParkPic loads the park picture through xUtils BitmapUtils, from its disk cache when
 * possible. Because the static fields are shared by all instances, they always describe the park
 * shown most recently.
 */
package com.nordelix.a99parking.main.parkdetail.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.parkdetail.model.ParkDetail;
import com.nordelix.a99parking.utils.PictureConvertUtil;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.cache.FileNameGenerator;

import java.io.File;
import java.text.DecimalFormat;

public class ParkDetailAdapter {
	private Context mContext;
	private TextView tvName;
	private ImageView ivPicture;
	private TextView tvType;
	private TextView tvAddress;
	private TextView tvKilometer;
	private TextView tvTotal;
	private TextView tvEmpty;
	private TextView tvChargeName;
	private TextView tvChargeDetail;
	private TextView tvZan;
	private Button btnCollect;

	private ParkDetail mParkDetail;
	/**
	 * Set by showBaseInfoView; ParkDetailActivity copies it right after that call.
	 */
	public static boolean mIsAdmired;// 记录是否被点赞了

	/** 停车场点坐标，百度坐标体系 **/
	public static GeoPoint mParkGeoPoint;

	/** 停车场文字描述地址 **/
	public static String mParkAddress;
	/**
	 * Holds the latitude and longitude as the strings the server sent, passed on as intent extras
	 * for route planning.
	 */
	public static String mParkLat;
	public static String mParkLng;

	private Drawable draCollected, draUnCollected;

	public ParkDetailAdapter(Context context, ParkDetail parkDetail,
			TextView tvName, ImageView ivPicture, TextView tvType,
			TextView tvAddress, TextView tvKilometer, TextView tvTotal,
			TextView tvEmpty, TextView tvChargeName, TextView tvChargeDetail,
			TextView tvZan, Button btnCollect, Drawable draCollected,
			Drawable draUnCollected) {
		mContext = context;
		this.tvName = tvName;
		this.ivPicture = ivPicture;
		this.tvType = tvType;
		this.tvAddress = tvAddress;
		this.tvKilometer = tvKilometer;
		this.tvTotal = tvTotal;
		this.tvEmpty = tvEmpty;
		this.tvChargeName = tvChargeName;
		this.tvChargeDetail = tvChargeDetail;
		this.tvZan = tvZan;
		this.btnCollect = btnCollect;
		this.draCollected = draCollected;
		this.draUnCollected = draUnCollected;

		this.mParkDetail = parkDetail;
	}

	public void showParkPic(String picPath) {// 加载网络图片
		// The cache folder sits under the root of external storage.
		String dirPath = Environment.getExternalStorageDirectory()+"/cacheFileDir";// 设置缓存文件夹
		BitmapUtils bitmapUtils = new BitmapUtils(mContext, dirPath);
		bitmapUtils.configDiskCacheFileNameGenerator(new FileNameGenerator() {

			@Override
			public String generate(String key) {
				// Each picture address gets its own cache file.
				return "parkDetailPic" + key.replaceAll("[^A-Za-z0-9.]", "_");// 缓存文件的名字
			}
		});
		// The full URL is the server's picture base address followed by the path taken from the
		// detail reply.
		String picUrlStr = Constant.PARK_PIC_ADDR + picPath;
		File bitmapFileFromDiskCache = bitmapUtils.getBitmapFileFromDiskCache(picUrlStr);
		// When this park's picture was cached, the network is skipped and that file is shown
		// instead.
		if(bitmapFileFromDiskCache == null){// 没有缓存文件时才从网络获取
			bitmapUtils.display(ivPicture, picUrlStr,
					new BitmapLoadCallBack<ImageView>() {
						@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
						@Override
						public void onLoadCompleted(ImageView container,
								String uri, Bitmap bitmap,
								BitmapDisplayConfig config,
								BitmapLoadFrom from) {
							Log.d("onLoadCompleted", uri);
							// Uses the loaded bitmap as the view's background; setBackground needs
							// API 16, hence the TargetApi annotation.
							ivPicture.setBackground(PictureConvertUtil
									.bitmapToDrawble(bitmap, mContext));
						}

						@Override
						public void onLoadFailed(ImageView container,
								String uri, Drawable drawable) {
						}
					});
		}else{
			bitmapUtils.display(ivPicture, bitmapFileFromDiskCache.getPath());
		}
	}

	/**
	 * @Description 显示界面基础信息
	 */
	public void showBaseInfoView() {
		if (mParkDetail.getName() != null) {// 停车场名称
			tvName.setText(mParkDetail.getName());
		} else {
			tvName.setText("");
		}
		
		if (mParkDetail.getType() != null) {// 类型
			tvType.setText("停车场类型：" + mParkDetail.getType());
		} else {
			tvType.setText("停车场类型：" + "未知");
		}
		
		if (mParkDetail.getAddress() != null) {// 地址
			mParkAddress = mParkDetail.getAddress();
			tvAddress.setText(mParkAddress);
		} else {
			mParkAddress = null;
			tvAddress.setText("");
		}
		
		// The coordinates and distance are set only when the address is present too. If not, the
		// static coordinates are cleared, so no earlier park stays the destination.
		if (mParkDetail.getLat() != null && mParkDetail.getLng() != null
				&& mParkDetail.getAddress() != null) {// 距离
			mParkLat = mParkDetail.getLat();
			mParkLng = mParkDetail.getLng();
			// Degrees are scaled to integer micro-degrees for GeoPoint, for example "31.2304"
			// becomes 31230400. A string that is not a number makes Double.valueOf throw.
			mParkGeoPoint = new GeoPoint((int) (Double.valueOf(mParkDetail.getLat()) * 1E6),
					(int) (Double.valueOf(mParkDetail.getLng()) * 1E6));
			
			// The distance is in metres. For example, 1234 m is divided by 1000 to 1.234, which is
			// shown as "1.2km".
			double distance = DistanceUtil.getDistance(MyLocationListenner.mGeoPoint, mParkGeoPoint);
			if(distance < 100){
				tvKilometer.setText("小于100m");
			}else{
				DecimalFormat df = new DecimalFormat("#0.0");
				String distanceStr = df.format(distance/1000);
				tvKilometer.setText(distanceStr + "km");
			}
		} else {
			mParkLat = null;
			mParkLng = null;
			mParkGeoPoint = null;
			tvKilometer.setText("");
		}
		
		if (mParkDetail.getTotal() != null) {// 车位总数
			// The count may arrive with decimals and is truncated for display, for example "120.0"
			// shows as "120". A string that is not a number throws NumberFormatException.
			double total = Double.valueOf(mParkDetail.getTotal());
			int totalNum = (int)total;
			tvTotal.setText(String.valueOf(totalNum));
		} else {
			tvTotal.setText("未知");
		}
		
		if (mParkDetail.getEmpty() != null) {// 车位空余
			double empty = Double.valueOf(mParkDetail.getEmpty());
			int emptyNum = (int)empty;
			tvEmpty.setText(String.valueOf(emptyNum));
		} else {
			tvEmpty.setText("未知");
		}
		
		if (mParkDetail.getChargesName() != null) {// 收费名称
			tvChargeName.setText(mParkDetail.getChargesName());
		} else {
			tvChargeName.setText("暂无");
		}
		
		if (mParkDetail.getChargesDetail() != null) {// 收费详情
			tvChargeDetail.setText(mParkDetail.getChargesDetail());
		} else {
			tvChargeDetail.setText("暂无");
		}
		
		// 点赞个数显示
		if (mParkDetail.getAdmireCount() != null) {
			// Truncated in the same way as the space counts.
			double AdmireCount = Double.valueOf(mParkDetail.getAdmireCount());
			int admireNum = (int)AdmireCount;
			tvZan.setText(String.valueOf(admireNum));
		} else {
			tvZan.setText("0");
		}
		
		// 是否被点赞
		if (mParkDetail.isAdmired()) {
			// This static is what ParkDetailActivity copies into its own flag before it sends any
			// like toggle.
			mIsAdmired = true;
			tvZan.setBackgroundResource(R.drawable.car_detail_zanged);
		} else {
			mIsAdmired = false;
			tvZan.setBackgroundResource(R.drawable.car_detail_zang);
		}
		
		// Only the favourite background is set here; ParkDetailActivity reads the collected state
		// from the model itself.
		if (mParkDetail.isCollected()) {
			btnCollect.setBackgroundDrawable(draCollected);
		} else {
			btnCollect.setBackgroundDrawable(draUnCollected);
		}
	}
}
