/*
 * Waits for a pause in typing in the park-list search bar. Each text change stores the whole text
 * in the static mChangeTxtStr and reschedules one shared Runnable on the given Handler. After 500
 * ms with no further change, that Runnable sends PARK_AUTO_COMPLETE_TEXTVIEW_CHANGE_FINISH to the
 * same Handler, whose receiver reads mChangeTxtStr. Nothing is watched until init() is called.
 */
package com.nordelix.a99parking.main.parklist.listener;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.nordelix.a99parking.comm.Constant;

/**
 * 停车场列表搜索框内容改变监听：保存输入的关键字，输入停顿后通知handler发起关键字查询
 */
public class MySearchBarTextChangeListener {
	/** 输入停顿多久（毫秒）算输入完成 */
	private static final long DELAY_MILLIS = 500;

	/** 搜索框当前的关键字，handler收到通知后用它查询 */
	public static String mChangeTxtStr;

	/**
	 * Gets both the delayed Runnable and the finish message, so both run on this handler's thread.
	 */
	private Handler mHandler;
	private AutoCompleteTextView aCTVSearchBar;

	// 输入停顿后执行：通知handler输入完成
	private Runnable mChangeFinishRunnable = new Runnable() {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(Constant.PARK_AUTO_COMPLETE_TEXTVIEW_CHANGE_FINISH);
		}
	};

	public MySearchBarTextChangeListener(Handler handler, AutoCompleteTextView aCTVSearchBar) {
		this.mHandler = handler;
		this.aCTVSearchBar = aCTVSearchBar;
	}

	public void init() {

		// 添加输入框内容改变监听
		aCTVSearchBar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// Stored before the length check, so clearing the box sets it to "" and also
				// cancels any pending message.
				mChangeTxtStr = cs.toString();
				// Every change restarts the wait, so only a pause in typing sends the message;
				// empty text sends none.
				mHandler.removeCallbacks(mChangeFinishRunnable);
				if (cs.length() > 0) {
					mHandler.postDelayed(mChangeFinishRunnable, DELAY_MILLIS);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

}
