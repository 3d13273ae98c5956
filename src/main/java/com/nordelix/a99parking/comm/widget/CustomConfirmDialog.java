/*
 * Dialog built through a chained Builder that collects a title, a message and two button labels
 * with their listeners; create() then inflates dialog_normal_layout and wires each button to its
 * listener. The buttons do not dismiss the dialog themselves: each listener receives the dialog
 * together with BUTTON_POSITIVE or BUTTON_NEGATIVE and decides whether to close it. The caller
 * shows the dialog that create() returns.
 */
package com.nordelix.a99parking.comm.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordelix.a99parking.R;

/**
 * 自定义样式的确认对话框（标题、内容、确定、取消）
 */
public class CustomConfirmDialog extends Dialog {

	/**
	 * The theme is passed straight to Dialog; create() always uses the light device-default dialog
	 * theme without an action bar.
	 */
	public CustomConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter stores its value and returns the builder, so the calls can be chained before
	 * create().
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		// 创建对话框，按钮点击交给监听器处理（由监听器决定是否关闭）
		public CustomConfirmDialog create() {
			// A new dialog is built on every call, so one builder can produce several dialogs with
			// the same content.
			final CustomConfirmDialog dialog = new CustomConfirmDialog(context,
					android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialog.setContentView(R.layout.dialog_normal_layout);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			((TextView) dialog.findViewById(R.id.message)).setText(message);
			Button positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener receives the dialog itself, which lets it call dismiss or keep
					// the dialog open.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			Button negativeButton = (Button) dialog.findViewById(R.id.negativeButton);
			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}
	}
}
