/*
 * Lets the user keep one car-location photo. A camera shot or a gallery pick is sent to a system
 * crop activity, and the cropped bitmap comes back in onActivityResult, where it becomes the
 * background of mLinearLayout with a timestamp. saveBtn writes that bitmap to
 * /sdcard/myCarLocation/carLoc.jpg and stores the timestamp under "takeCarLocationPicTime" in the
 * "user_info" preferences. initCarLocationPicture reads both back when the screen opens, and
 * clearBtn deletes the file and blanks the time. backMineFragment compares the stored time with
 * mDateTimeStr to tell whether the latest crop is unsaved.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.widget.CustomConfirmDialog;
import com.nordelix.a99parking.comm.widget.MyTakePictureDialog;
import com.nordelix.a99parking.utils.DateTimeUtil;
import com.nordelix.a99parking.utils.PictureConvertUtil;
import com.nordelix.a99parking.utils.SDCardUtil;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.ToastUtil;

import java.io.File;

//停车定位专题图片处理Activity
public class CarLocationActivity extends Activity
{

	/**
	 * The background of this layout shows the picture, and mImageView is the empty-state hint that
	 * is hidden whenever a picture is shown.
	 */
	private LinearLayout mLinearLayout;
	private ImageView mImageView;
	private TextView mTextView;
	/**
	 * Holds only the latest cropped picture and stays null until a crop returns, which is what
	 * saveBtn checks before writing.
	 */
	private Bitmap mBitmap;
	/**
	 * Time of the latest crop; saveBtn stores it and backMineFragment compares the stored value
	 * against it.
	 */
	private String mDateTimeStr;
	
	//标记是否拍照或从图册选择并剪切了新图片，返回时据此判断是否需要提示
	private boolean isCorpNewPicture=false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_car_location);
		mLinearLayout = (LinearLayout) findViewById(R.id.car_location_ll);
		mImageView = (ImageView) findViewById(R.id.car_location_icon_hint);
		mTextView = (TextView) findViewById(R.id.car_location_save_time_tv);
		// Loads any saved picture before the user acts, so the screen opens on the previous save.
		initCarLocationPicture();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The request codes chain the steps: a gallery or camera result feeds cropPhoto, whose own
		// result arrives under CROP_PHOTO.
		switch (requestCode)
		{
		case Constant.PICK_GALLERY:// 相册
			if (resultCode == RESULT_OK)
			{
				// The gallery returns the picked image's Uri in the result intent.
				cropPhoto(data.getData());
			}
			break;
		case Constant.PICK_CAMERA:// 相机
			if (resultCode == RESULT_OK)
			{
				// The camera wrote its image to the file named in EXTRA_OUTPUT by showCameraBtn,
				// so this path must match that one.
				File temp = new File(Environment.getExternalStorageDirectory() + "/carLoc.jpg");
				cropPhoto(Uri.fromFile(temp));
			}
			break;
		case Constant.CROP_PHOTO:// 剪切
			// This branch tests data rather than resultCode; a crop that returns no intent leaves
			// the shown picture and mBitmap unchanged.
			if (data != null)
			{
				// cropPhoto asked for return-data, so the cropped bitmap arrives as the "data"
				// extra.
				mBitmap = data.getExtras().getParcelable("data");
				if (mLinearLayout != null)
				{
					mImageView.setVisibility(View.GONE);
					Drawable drawable = PictureConvertUtil.bitmapToDrawble(mBitmap, this);
					mLinearLayout.setBackgroundDrawable(drawable);
					
					//显示图片和保存时间
					mDateTimeStr = DateTimeUtil.getDateTimeStr();
					mTextView.setText("保存时间："+mDateTimeStr);
					
					// Set only after the picture is on screen, so backMineFragment prompts only
					// for a crop that was actually shown.
					isCorpNewPicture=true;//表示剪切了新图片
				}
			}
			break;
		}
	}
	
	//初始化并显示位置信息主题
	public void initCarLocationPicture()
	{
		// Same directory and file name that saveBtn and clearBtn use; the three must stay in step.
		String urlStr="/sdcard/myCarLocation/carLoc.jpg";
		
		// A null result means there is no saved picture, which leads to the white background and
		// the visible hint in the else branch.
		if (SDCardUtil.takePicFromSDCard(urlStr)!= null)
		{
			Drawable drawable=PictureConvertUtil.bitmapToDrawble(SDCardUtil.takePicFromSDCard(urlStr), this);
			mLinearLayout.setBackgroundDrawable(drawable);
			mImageView.setVisibility(View.GONE);
			//显示位置信息保存时间
			String takeCarLocationPicTimeStr=(String)SharedPreferencesUtil.takeBaseTypeData(this, "user_info","takeCarLocationPicTime", "");
			// The empty default stands for "no time stored", for example after clearBtn blanked
			// it.
			if (takeCarLocationPicTimeStr.equals(""))
			{
				mTextView.setText("");
			}
			else
			{
				mTextView.setText("保存时间："+takeCarLocationPicTimeStr);
			}
		}
		else
		{
			mLinearLayout.setBackgroundColor(Color.WHITE);
			mImageView.setVisibility(View.VISIBLE);
			
		}
	}
	
	//显示弹出窗口
	public void showDialogBtn(View view)
	{
		MyTakePictureDialog.showDialog(CarLocationActivity.this);
	}

	// 点击相册按钮，选择照片
	public void showGalleryBtn(View view)
	{
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, Constant.PICK_GALLERY);

		MyTakePictureDialog.hideDialog();
	}

	// 点击照相按钮，拍照
	public void showCameraBtn(View view)
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera output goes to the external storage root, apart from the saved copy in
		// /sdcard/myCarLocation/; onActivityResult reads it back from there.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "carLoc.jpg")));
		startActivityForResult(intent, Constant.PICK_CAMERA);

		MyTakePictureDialog.hideDialog();
	}
	
	//取消按钮
	public void cancelBtn(View view)
	{
		MyTakePictureDialog.hideDialog();
	}
		
	//保存图片操作
	public void saveBtn(View view)
	{
		// Only the in-memory crop is written, so a picture loaded by initCarLocationPicture cannot
		// be saved again without a new crop.
		if (mBitmap!= null)
		{
			String directoryName="/sdcard/myCarLocation/";
			String fileName="carLoc.jpg";
			SDCardUtil.savePicToSDCard(mBitmap, directoryName, fileName);
			
			//存入位置信息保存时间
			SharedPreferencesUtil.saveBaseTypeData(this, "user_info", "takeCarLocationPicTime", mDateTimeStr);
			ToastUtil.showShortToast(this, "保存成功");
		}
		else
		{
			ToastUtil.showShortToast(this, "请拍照或选择图片");
		}
		
	}

	//清空图片操作
	public void clearBtn(View view)
	{
		String directoryName="/sdcard/myCarLocation/";
		String fileName="carLoc.jpg";
		// The delete result picks the branch: on true the view and the stored time are reset; on
		// false there was nothing to delete and only a toast shows.
		if(SDCardUtil.deletePicFromSDCard(directoryName, fileName))
		{
			mLinearLayout.setBackgroundColor(Color.WHITE);
			mImageView.setVisibility(View.VISIBLE);
			//当清空保存了的图片时，保存时间和TextView里的值也要清空
			SharedPreferencesUtil.saveBaseTypeData(this, "user_info", "takeCarLocationPicTime", "");
			mTextView.setText("");
			ToastUtil.showShortToast(this, "删除成功");
		}
		else
		{
			ToastUtil.showShortToast(this, "暂无删除图片");
		}
	}
	
	//返回按钮
	public void backMineFragment(View view)
	{
		// The prompt appears when a new crop exists and the stored save time is not this crop's
		// time, i.e. the latest crop was not saved.
		if (isCorpNewPicture==false)//默认打开activity时为false
		{
			finish();
		}
		else if (isCorpNewPicture==true)//打开activity并剪切了新图片的情况
		{
			//判断这次剪切的图片有没有保存过
			String takeCarLocationPicTimeStr=(String)SharedPreferencesUtil.takeBaseTypeData(this, "user_info","takeCarLocationPicTime", "");
			// Example: a crop at time T sets mDateTimeStr to T, and saveBtn stores T, so the
			// strings are equal and the screen closes. Without a save, the stored value is an
			// older time or "", so the dialog appears.
			if (!takeCarLocationPicTimeStr.equals(mDateTimeStr))//表示没有保存这次剪切的图片
			{
				//有拍照或有从图册里选择未保存的提示
				// 设置对话框
				CustomConfirmDialog.Builder mBuilder = new CustomConfirmDialog.Builder(this);// 自定义样式dialog
				mBuilder.setMessage("图片未保存，确定返回？");// 内容
				mBuilder.setTitle("返回");// 主题
				// 确定监听器
				mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// Only the positive button leaves the screen; the negative one just closes
						// the dialog and keeps the unsaved crop.
						finish();						
					}
				});
				// 取消监听器
				mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				// 创建显示
				mBuilder.create().show();
			}
			else//表示保存过这次剪切的图片
			{
				finish();
				
			}
			
			
		}
	}
	
	// 剪切图片
	public void cropPhoto(Uri uri)
	{
		// This asks for a 1:1 crop scaled to 300x300, returned as a bitmap in the result extras
		// under request code CROP_PHOTO.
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


}
