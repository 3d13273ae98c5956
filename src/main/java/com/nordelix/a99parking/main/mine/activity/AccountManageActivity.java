/*
 * Shows the user's avatar, nickname, sex and phone number from the "user_info" preferences, opens
 * the edit screens, and logs out. The phone number is read once in onCreate. Avatar, nickname and
 * sex are read again in every onResume, so changes made in the edit screens show on return. The
 * string "unknown", written by the logout dialog, marks a cleared value, and an empty Token is
 * what blocks the edit buttons after logout.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.ActivityCollector;
import com.nordelix.a99parking.comm.widget.CustomConfirmDialog;
import com.nordelix.a99parking.utils.CropPicUtil;
import com.nordelix.a99parking.utils.SDCardUtil;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.StringUtil;
import com.nordelix.a99parking.utils.ToastUtil;

/**
 * 账户管理界面的主要功能实现
 */

public class AccountManageActivity extends Activity {
	
	/** 账号管理界面的用户头像显示ImageView对象 */	
	private ImageView ivPhoto;
	/** 账号管理界面的用户昵称显示TextView对象 */	
	private TextView tvUsername;
	/** 账号管理界面的用户性别显示TextView对象 */	
	private TextView tvSex;
	/** 账号管理界面的用户手机号码显示TextView对象 */	
	private TextView tvPhone;
	
	/**
	 * 重写create方法对activity进行实例化。
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage);// 设置activity视图
		
		/** 初始化各个界面元素对象*/			
		init();
		/** 从SharedPreferencesUtil文件中获取并设置显示账号管理界面所关联的手机号码*/	
		initTvPhoneFromSP();
	}
	
	/**
	 * 重写resume方法，每次回到界面时刷新头像、昵称和性别。
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		/**
		 * 当从sd卡设置存储用户头像（优先），或用户头像采用默认图片（当SharedPreferencesUtil文件没有设置用户昵称或为空或为unknown时，此时设置显示默认头像）
		 */
		initIvPhotoFromSDCard(); 
		
		/** 从SharedPreferencesUtil文件中获取并设置显示账号管理界面所关联的用户昵称*/	
		initTvUsernameFromSP();
		/** 从SharedPreferencesUtil文件中获取并设置显示账号管理界面所关联的用户性别*/	
		initTvSexFromSP();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 初始化各个界面元素对象*/			
	private void init() {
		ivPhoto = (ImageView) findViewById(R.id.mine_img_mypicture);
		tvUsername = (TextView) findViewById(R.id.account_username_tv);
		tvSex = (TextView) findViewById(R.id.account_sex_tv);
		tvPhone = (TextView) findViewById(R.id.account_phone_tv);
	}
	
	/**
	 * 函数作用：设置用户头像
	 * 
	 * 当用户拍摄并裁剪头像并保存后，数据存储到sd卡后，当再次进入界面时，就会调用该方法，显示头像。
	 */
	private void initIvPhotoFromSDCard(){
		
		// The avatar file is used only while a real nickname is stored. After logout the name is
		// "unknown", so the default picture shows even if the old file is still on the card.
		String username = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "UserName", "");
		String photoPathStr = "/sdcard/myHead/head.jpg";
		Bitmap roundPhoto;
		Bitmap squarePhoto;
		
		// All three conditions must hold; a missing file, an empty name or the name "unknown" each
		// lead to the bundled default picture.
		if(SDCardUtil.takePicFromSDCard(photoPathStr) != null && !username.equals("unknown") && !StringUtil.isEmpty(username)){
			
			squarePhoto = SDCardUtil.takePicFromSDCard(photoPathStr); //拿到的bitmap是一个正方形。
			roundPhoto = CropPicUtil.toRoundBitmap(squarePhoto);// 在调用下面的方法处理成带圆边的bitmap。
			
			ivPhoto.setImageBitmap(roundPhoto);
		}else{
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.photo_default);
			ivPhoto.setImageBitmap(bm);
		}
	}
	
	/**
	 *  函数作用：当SharedPreferencesUtil文件中有记录用户昵称时，设置显示用户昵称, 否则不显示。重新进入此页面时调用。
	 */
	private void initTvUsernameFromSP(){
		String username = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "UserName", "");
		// An empty name leaves the view with the text set by the layout, and "unknown" shows the
		// not-set label instead of the raw marker.
		if(!StringUtil.isEmpty(username)){
			
			if(username.equals("unknown")){
				tvUsername.setText("未设置");
			}else{
				tvUsername.setText(username);
			}
		}
	}
	
	/**
	 *  函数作用：当SharedPreferencesUtil文件中有记录用户性别时，设置显示性别, 否则不显示
	 */
	private void initTvSexFromSP(){
		String sex = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Sex", "");
		// Any stored value other than unknown, male or female is ignored, and the view keeps its
		// previous text.
		if(!StringUtil.isEmpty(sex)){
			
			if(sex.equals("unknown")){
				tvSex.setText("未设置");
			}else if(sex.equals("male")){
				tvSex.setText("男");
			}else if(sex.equals("female")){
				tvSex.setText("女");
			}
		}
	}
	
	/**
	 *  函数作用：当SharedPreferencesUtil文件中有记录用户手机号时，设置显示手机号, 否则不显示
	 */
	private void initTvPhoneFromSP(){
		// This is read only from onCreate, so a number bound while this screen sits in the back
		// stack appears only when the screen is created again.
		String Phone = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Phone", "");
		if(!StringUtil.isEmpty(Phone)){
			
			if(Phone.equals("unknown")){
				tvPhone.setText("未绑定");
			}else{
				tvPhone.setText(Phone);
			}
		}
	}
	
	/**
	 * activity_account_manage界面中左上角按钮的onClick响应方法
	 */	
	public void backMineFragment(View v){
		finish();	
	}
	
	/**
	 * 函数作用：当点击修改昵称时调用此方法，跳入到 修改用户昵称界面。
	 */
	public void modifyUserName(View v){
		// A non-empty Token counts as logged in. Logout stores "" for Token, which is what makes
		// this check fail afterwards.
		String tokensp = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", "");
		
		if(StringUtil.isEmpty(tokensp))
		{
			ToastUtil.showShortToast(AccountManageActivity.this, "未登录，请先登陆");
			
		}
		else
		{
			Intent intentModifyUserName = new Intent(AccountManageActivity.this, ModifyUserNameActivity.class);
			startActivity(intentModifyUserName);
		}
		
	}
	
	/**
	 * 函数作用：设置修改性别按钮的点击事件，点击即进入修改性别界面。
	 */
	public void modifySex(View v){
		// Same login check as in modifyUserName.
		String tokensp = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", "");
		
		if(StringUtil.isEmpty(tokensp))
		{
			ToastUtil.showShortToast(AccountManageActivity.this, "未登录，请先登陆");
			
		}
		else
		{
			Intent intentModifySex = new Intent(AccountManageActivity.this, ModifySexActivity.class);
			startActivity(intentModifySex);
		}
		
	}
	
	/**
	 * 函数作用：当点击修改头像时调用此方法，跳入到 修改用户头像界面。
	 */
	public void modifyPhoto(View v){
		
		// Same login check as in modifyUserName.
		String tokensp = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", "");
		
		if(StringUtil.isEmpty(tokensp))
		{
			ToastUtil.showShortToast(AccountManageActivity.this, "未登录，请先登陆");
		}
		else
		{
			Intent intentModifyPhoto = new Intent(AccountManageActivity.this, ModifyPhotoActivity.class);
			startActivity(intentModifyPhoto);
		}
		
	}
	
	/**
	 * 函数作用：退出当前账号，清除存储的用户信息并退出程序。
	 */
	public void exitApp(View v){
		
		CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(this);
		builder.setMessage("是否确定退出当前账号？");
		builder.setTitle("退出");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Name, sex and phone are set to the "unknown" marker rather than removed, and the
				// init methods turn that marker into the not-set labels. Token is emptied, so the
				// edit buttons ask for a new login.
				dialog.dismiss();
				//清除用户信息即切换账号
				SharedPreferencesUtil.saveBaseTypeData(AccountManageActivity.this, "user_info", "UserName", "unknown");
				SharedPreferencesUtil.saveBaseTypeData(AccountManageActivity.this, "user_info", "Sex", "unknown");
				
				SharedPreferencesUtil.saveBaseTypeData(AccountManageActivity.this, "user_info", "Token", "");
				
				SharedPreferencesUtil.saveBaseTypeData(AccountManageActivity.this, "user_info", "Phone", "unknown");
				
				// The home screen is brought up first, then every collected activity is finished
				// and the process ends. The preference writes above come before System.exit, so
				// they are called before the process stops.
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addCategory("android.intent.category.HOME");
				startActivity(intent);
				
			     ActivityCollector.finishAll();
			       
			    System.exit(0);
				
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		
		builder.create().show();
		
	}
}
