/*
 * Wraps a CountDownTimer around a button. start disables the button, onTick shows the whole
 * seconds left, and onFinish re-enables it, restores the given text and calls the optional
 * listener. The listener can be set at any time before the timer ends, because onFinish reads it
 * only then.
 */
package com.nordelix.a99parking.comm;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时按钮：开始后按钮不可点击并显示剩余秒数，结束后恢复原文字
 */
public class CountDownButtonHelper {

	private CountDownTimer mCountDownTimer;
	private OnFinishListener mListener;
	private Button mButton;

	/**
	 * @param button   需要倒计时的按钮
	 * @param text     倒计时结束后按钮显示的文字
	 * @param max      倒计时总秒数
	 * @param interval 间隔秒数
	 */
	public CountDownButtonHelper(final Button button, final String text, int max, int interval) {
		mButton = button;
		// Both values become milliseconds as long, so large second counts do not overflow int
		// arithmetic.
		mCountDownTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
			// Example: millisUntilFinished 4001 gives (4001 + 999) / 1000 = 5, so the label reads
			// 5 rather than 4.
			@Override
			public void onTick(long millisUntilFinished) {
				// 向上取整，显示剩余秒数
				mButton.setText((millisUntilFinished + 999) / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				mButton.setEnabled(true);
				mButton.setText(text);
				if (mListener != null) {
					mListener.finish();
				}
			}
		};
	}

	// 开始倒计时
	public void start() {
		mButton.setEnabled(false);
		mCountDownTimer.start();
	}

	public void setOnFinishListener(OnFinishListener listener) {
		mListener = listener;
	}

	// 倒计时结束的回调
	public interface OnFinishListener {
		void finish();
	}
}
