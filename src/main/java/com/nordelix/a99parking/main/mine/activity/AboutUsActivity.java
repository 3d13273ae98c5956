/*
 * Static about page; backMineFragment, which takes the clicked View, only finishes the activity to
 * return to the screen below it.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nordelix.a99parking.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
	}

	//返回我的界面
	public void backMineFragment(View v) {
		finish();
	}
}
