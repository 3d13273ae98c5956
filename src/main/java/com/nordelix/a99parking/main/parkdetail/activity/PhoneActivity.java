/*
 * Screen showing the service number in a text view with two buttons: call opens the dialer with
 * that number filled in, and cancel only closes the screen. Both paths finish the activity.
 */
package com.nordelix.a99parking.main.parkdetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordelix.a99parking.R;

/**
 * 拨打客服电话：显示客服号码，呼叫或取消
 */
public class PhoneActivity extends Activity {
	private TextView tvPhoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_detail_call_service_tel);

		tvPhoneNumber = (TextView) findViewById(R.id.phone_number_tv);
		Button btnCall = (Button) findViewById(R.id.btn_call);
		Button btnCancel = (Button) findViewById(R.id.btn_cancle);

		btnCall.setOnClickListener(new View.OnClickListener() {
			// Builds a tel: URI from the displayed text, so whatever phone_number_tv holds is what
			// gets dialled; ACTION_DIAL only opens the dialer and does not place the call, so it
			// needs no call permission.
			@Override
			public void onClick(View v) {
				// 打开拨号界面，号码已填好
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + tvPhoneNumber.getText().toString()));
				startActivity(intent);
				finish();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
