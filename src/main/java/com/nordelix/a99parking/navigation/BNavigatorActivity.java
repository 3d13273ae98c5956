/*
 * Builds a screen in code from the extras of its starting intent. It shows a title, then a start
 * line and an end line, each with a name followed by longitude and then latitude, and a back
 * button that finishes the activity. No layout resource is used, and the extras are read only in
 * onCreate.
 */
package com.nordelix.a99parking.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 导航界面：显示导航SDK在onJumpToNavigator中交给的起点和终点（名称与经纬度），返回按钮结束导航
 */
public class BNavigatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs the intent to carry extras. A missing name shows as "null" and a missing
		// coordinate as 0.0, because those are the Bundle defaults.
		Bundle configParams = getIntent().getExtras();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(30, 30, 30, 30);

		TextView tvTitle = new TextView(this);
		tvTitle.setText("导航");
		tvTitle.setTextSize(20);
		layout.addView(tvTitle);

		TextView tvStart = new TextView(this);
		tvStart.setText("起点：" + configParams.getString("start_name")
				+ "（" + configParams.getDouble("start_lng") + "，" + configParams.getDouble("start_lat") + "）");
		layout.addView(tvStart);

		TextView tvEnd = new TextView(this);
		tvEnd.setText("终点：" + configParams.getString("end_name")
				+ "（" + configParams.getDouble("end_lng") + "，" + configParams.getDouble("end_lat") + "）");
		layout.addView(tvEnd);

		Button btnBack = new Button(this);
		btnBack.setText("返回");
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(btnBack);

		setContentView(layout);
	}
}
