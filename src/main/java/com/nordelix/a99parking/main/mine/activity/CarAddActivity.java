/*
 * Collects a new car's plate and a driving-licence photo and uploads them. The province and
 * city-code pickers are overlay panels laid over the content and switched between GONE and
 * VISIBLE. The photo comes from the gallery or the camera, always goes through the crop activity,
 * and returns as a 300 by 200 bitmap kept in mDriveLicense. saveBtn checks the fields and the
 * photo, then sends the plate and a Base64 copy of the picture through CarManageService. The
 * Handler then reads the reply from Http.mHttpPostStr, and on success saves the picture to the
 * card and closes the screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.comm.widget.MyTakePictureDialog;
import com.nordelix.a99parking.main.mine.adapter.AddCarOptionAdapter;
import com.nordelix.a99parking.main.mine.parse.ParseCarManageJsonData;
import com.nordelix.a99parking.main.mine.server.CarManageService;
import com.nordelix.a99parking.utils.PictureConvertUtil;
import com.nordelix.a99parking.utils.SDCardUtil;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.SoftInputUtil;
import com.nordelix.a99parking.utils.StringUtil;
import com.nordelix.a99parking.utils.ToastUtil;

import java.io.File;

public class CarAddActivity extends Activity {
		
	private EditText mProviceEt, mCityCodeEt, mCarNumEt;	
	private LinearLayout mProviceOptionll, mCityCodell;
	private ImageView ivDriveLicense;
	/**
	 * This is set to true only when a crop returns a bitmap, and saveBtn will not upload while it
	 * is false.
	 */
	private boolean hasDriveLicensePic = false;
	private Bitmap mDriveLicense;
	/**
	 * Receives the upload result. It is created in onCreate, so it exists before saveBtn can be
	 * pressed.
	 */
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_add_car);
		
		ivDriveLicense = (ImageView)findViewById(R.id.car_add_drive_license_iv);
		
		initProviceAndCityCodeOptionWindows();
		initHandler();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		// 如果是直接从相册获取
		case Constant.PICK_GALLERY:
			if (resultCode == RESULT_OK) {
				cropPhoto(data.getData());
			}
			break;
		// 如果是调用相机拍照时
		case Constant.PICK_CAMERA:
			if (resultCode == RESULT_OK) {
				// The camera wrote its picture to this file, the same path that showCameraBtn
				// passes as EXTRA_OUTPUT, so the two must change together.
				File temp = new File(Environment.getExternalStorageDirectory() + "/driveLicense.jpg");
				cropPhoto(Uri.fromFile(temp));
			}
			break;
		// 取得裁剪后的图片
		case Constant.CROP_PHOTO:
			// data is null when the crop is cancelled. The bitmap comes in the "data" extra
			// because cropPhoto sets return-data.
			if (data != null) {
				mDriveLicense = data.getExtras().getParcelable("data");
				if (mDriveLicense != null) {
					ivDriveLicense.setImageBitmap(mDriveLicense);
					hasDriveLicensePic = true;
				}
			}
			break;
		}
	}
	
	/**
	 * 初始化Handler
	 */
	private void initHandler(){		
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				
				case Constant.HTTP_REQUEST_MSG_FAIL:
					// The loading dialog opened in saveBtn is closed on both failure and success.
					CustomLoadDialog.dismiss(CarAddActivity.this);
					ToastUtil.showShortToast(CarAddActivity.this, "服务器异常，请稍后");
					break;
					
				case Constant.HTTP_ADD_CAR_SUCCESS:					
					CustomLoadDialog.dismiss(CarAddActivity.this);
					// The reply body is read from the static Http.mHttpPostStr, not from the
					// message.
					ParseCarManageJsonData parseCarManageJsonData = new ParseCarManageJsonData(Http.mHttpPostStr);
			    	int statusCode = parseCarManageJsonData.takeStatusCode();
			    	String msgStr = parseCarManageJsonData.takeMsg();
			    	
			    	// Success needs both status 0 and the exact message "操作成功". Any other reply
			    	// has its message shown, and the screen stays open for another try.
			    	if(statusCode == 0 && msgStr.equals("操作成功")){
			    		// The picture is written to the card only after the server has accepted
			    		// the car.
			    		SDCardUtil.savePicToSDCard(mDriveLicense, "/sdcard/myDriveLicense/", "driveLicense.jpg");
			    		ToastUtil.showShortToast(CarAddActivity.this, "保存成功");
			    		CarAddActivity.this.finish();
			    	}else{
			    		ToastUtil.showShortToast(CarAddActivity.this, msgStr);
			    	}	    	
			    	break;
			    	
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 初始化省份选项窗和城市选选项窗
	 */
	private void initProviceAndCityCodeOptionWindows(){
		mProviceEt = (EditText)findViewById(R.id.car_add_provice_et);
		mCityCodeEt = (EditText)findViewById(R.id.car_add_city_code_et);
		mCarNumEt = (EditText)findViewById(R.id.car_add_car_num_et);
		
		LayoutInflater Inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		mProviceOptionll = (LinearLayout)Inflater.inflate(R.layout.car_add_option_provice, null);
		mCityCodell = (LinearLayout)Inflater.inflate(R.layout.car_add_option_city_code, null);
		// The panels are added on top of the existing content with full-width and full-height
		// parameters, so when shown they cover the whole screen.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		addContentView(mProviceOptionll,lp);
		addContentView(mCityCodell,lp);
		
		// The adapter gets both panels and the province and city-code fields, and the four init
		// calls register its item, background and shadow-zone listeners.
		AddCarOptionAdapter myAddCarOptionAdapter = new AddCarOptionAdapter(this, mProviceOptionll, mCityCodell, mProviceEt, mCityCodeEt);
		myAddCarOptionAdapter.initProviceOptionItemListenner();
		myAddCarOptionAdapter.initCityCodeOptionItemListenner();
		myAddCarOptionAdapter.initOptionBackgroudClickListenner();
		myAddCarOptionAdapter.initShadowZoneClickListenner();	

		// The panels start hidden, and the show methods below only switch them from GONE to
		// VISIBLE.
		if(mProviceOptionll.getVisibility() == View.VISIBLE){
			mProviceOptionll.setVisibility(View.GONE);
		}
		if(mCityCodell.getVisibility() == View.VISIBLE){
			mCityCodell.setVisibility(View.GONE);
		}
		
	}
				
	public void showProviceOptionWindow(View v) {
		
		// The keyboard tied to the plate-number field is closed before a panel opens.
		SoftInputUtil.hideSoftKeyboard(CarAddActivity.this, mCarNumEt);
		if(mProviceOptionll.getVisibility() == View.GONE){
			mProviceOptionll.setVisibility(View.VISIBLE);
		}
	}
	
	public void showCityCodeOptionWindow(View v){
		
		SoftInputUtil.hideSoftKeyboard(CarAddActivity.this, mCarNumEt);
		if(mCityCodell.getVisibility() == View.GONE){
			mCityCodell.setVisibility(View.VISIBLE);
		}	
	}
	
	public void showCarNumOptionWindow(View v){
		SoftInputUtil.showSoftKeyboard(CarAddActivity.this, mCarNumEt);
	}
	
	/**
	 * 显示上传行驶证对话框
	 */
	public void showTakePictureWindow(View v){
		MyTakePictureDialog.showDialog(this);
	}
	
	// 显示相册选择照片
	public void showGalleryBtn(View v) {
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		// 如果要限制上传到服务器的图片类型时可以直接写如："image/jpeg"等的类型
		// Media.EXTERNAL_CONTENT_URI获取存储图片的路径
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// 开启一个带有返回值的Activity，请求码为1
		startActivityForResult(intent, Constant.PICK_GALLERY);
		MyTakePictureDialog.hideDialog();
	}

	// 显示相机拍照
	public void showCameraBtn(View v) {
		// 激活相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"driveLicense.jpg")));

		startActivityForResult(intent, Constant.PICK_CAMERA);
		MyTakePictureDialog.hideDialog();
	}

	// 取消照片上传
	public void cancelBtn(View v) {
		MyTakePictureDialog.hideDialog();
	}
	
	/**
	 * 保存到服务器
	 */
	public void saveBtn(View v) {
		
		String provice = mProviceEt.getText().toString();
		String cityCode = mCityCodeEt.getText().toString();
		String carNum = mCarNumEt.getText().toString();
		String tokenSP;
		
		if(StringUtil.isEmpty(provice) || StringUtil.isEmpty(cityCode) || StringUtil.isEmpty(carNum)){
			ToastUtil.showShortToast(CarAddActivity.this, "请完善车牌号信息");
		}else if(hasDriveLicensePic == false){
			ToastUtil.showShortToast(CarAddActivity.this, "请拍照选择上传行驶证");
		}else{
			tokenSP = (String)SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", "");
			// The plate is the three parts joined with no separator: "苏", "A" and "12345" give
			// "苏A12345".
			String carAllInfoStr = provice + cityCode + carNum;
			String driveLicenseStr = PictureConvertUtil.bitmapToBase64(mDriveLicense);
			CarManageService.addCar(mHandler, tokenSP, carAllInfoStr, driveLicenseStr);
			// The loading dialog opens just after the request is started and is closed by the
			// Handler.
			CustomLoadDialog.show(this, "正在上传，请稍后...");		
		}
	}
	
	/**
	 * 裁剪照片
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 宽、高方向上的比例，系统默认1:1
		intent.putExtra("aspectX", 3);
		// The 3:2 ratio matches the 300 by 200 output below, so the crop box and the result keep
		// the same shape.
		intent.putExtra("aspectY", 2);

		// 裁剪后生成图片的宽与高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 200);

		// 裁剪后的图片通过返回数据取得
		intent.putExtra("return-data", true);

		// The cropped bitmap comes back in onActivityResult under CROP_PHOTO.
		startActivityForResult(intent, Constant.CROP_PHOTO);
	}
	
	public void backCarManageAtyAty(View v){
		finish();
		}

}
