/*
 * Shows a full-width photo chooser dialog anchored to the bottom of the screen and kept in one
 * static field; hideDialog dismisses it and clears the field. The chooser is built on the activity
 * passed to showDialog.
 */
package com.nordelix.a99parking.comm.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.nordelix.a99parking.R;

/**
 * 底部弹出的选择图片对话框（相册、拍照、取消）
 * 布局里按钮的android:onClick调用Activity中的showGalleryBtn、showCameraBtn、cancelBtn
 */
public class MyTakePictureDialog {

	private static Dialog mDialog;

	public static void showDialog(Activity activity) {
		// 以Activity为Context创建，布局中的onClick才能找到Activity里的方法
		mDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		mDialog.setContentView(R.layout.photo_choose_dialog);
		Window window = mDialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setGravity(Gravity.BOTTOM);
		// MATCH_PARENT width, WRAP_CONTENT height and bottom gravity make the dialog a strip
		// across the bottom of the screen, sized to its buttons.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}

	public static void hideDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			// Cleared so that a second hideDialog call does nothing.
			mDialog = null;
		}
	}
}
