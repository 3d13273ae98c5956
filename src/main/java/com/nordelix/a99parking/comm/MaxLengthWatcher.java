/*
 * Shows a short toast whenever the watched EditText holds at least mMaxLen characters after a
 * change; it only warns and never trims the text.
 */
package com.nordelix.a99parking.comm;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.nordelix.a99parking.utils.ToastUtil;

// 自定义控制字符串长度的监听器
public class MaxLengthWatcher implements TextWatcher {

	private int mMaxLen = 0;
	private EditText mEditText = null;
    private Context mContext = null;
	// 构造方法中传入需要控制长度的EditText和允许输入的最大长度
	public MaxLengthWatcher(Context context, EditText editText, int maxLen) {
		mContext = context;
		mEditText = editText;
		mMaxLen = maxLen;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	// 输入长度达到最大长度时弹出提示
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With maxLen 10, typing the tenth character shows the toast, and so does every later
		// change that leaves ten or more, deletions included.
		if (mEditText.length() >= mMaxLen) {
			ToastUtil.showShortToast(mContext, "当前只能输入小于" + mMaxLen + "个字符");
		}

	}
}
