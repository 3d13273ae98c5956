/*
 * Activity with no layout or behaviour beyond the default onCreate.
 */
package com.nordelix.a99parking.main.parkdetail.activity;

import android.app.Activity;
import android.os.Bundle;

public class ShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
