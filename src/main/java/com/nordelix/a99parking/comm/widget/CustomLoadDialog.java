/*
 * Keeps at most one loading dialog per Context in a static map. show creates and registers a
 * dialog, or reuses the existing one and only changes its text; dismiss removes the dialog from
 * the map and closes it. A dismiss listener also drops the entry when the dialog closes some other
 * way, for example when the back key cancels it.
 */
package com.nordelix.a99parking.comm.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.nordelix.a99parking.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载中对话框，每个界面（Context）最多显示一个
 */
public class CustomLoadDialog {

	private static Map<Context, Dialog> mDialogs = new HashMap<Context, Dialog>();

	// 显示加载框，该界面已有加载框时只更新提示文字
	public static void show(final Context context, String message) {
		Dialog dialog = mDialogs.get(context);
		if (dialog == null) {
			dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
			dialog.setContentView(R.layout.car_list_loading_dialog);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setCanceledOnTouchOutside(false);
			// 关闭（包括按返回键取消）后不再记录
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					// The identity check stops an older dialog's dismissal from removing a newer
					// dialog registered for the same context.
					if (mDialogs.get(context) == d) {
						mDialogs.remove(context);
					}
				}
			});
			mDialogs.put(context, dialog);
		}
		((TextView) dialog.findViewById(R.id.car_list_loading_dialog_text)).setText(message);
		dialog.show();
	}

	// 关闭该界面的加载框，没有则忽略
	public static void dismiss(Context context) {
		// Because the entry is removed before dismiss, the dismiss listener finds no match and
		// does nothing more.
		Dialog dialog = mDialogs.remove(context);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
