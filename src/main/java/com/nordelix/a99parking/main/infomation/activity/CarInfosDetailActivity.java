/*
 * Shows one of five static detail layouts chosen by the itemName extra, and closes itself from a
 * view callback.
 */
package com.nordelix.a99parking.main.infomation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nordelix.a99parking.R;

public class CarInfosDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// The launching intent must carry extras with an itemName string; names are compared
		// case-sensitively.
		String itemNameStr = getIntent().getExtras().getString("itemName");

		if( itemNameStr.equals("One") ){
			setContentView(R.layout.activity_car_infos_detail_one);
		}else if( itemNameStr.equals("Two") ){
			setContentView(R.layout.activity_car_infos_detail_two);
		}else if( itemNameStr.equals("Three") ){
			setContentView(R.layout.activity_car_infos_detail_three);
		}else if( itemNameStr.equals("Four")){
			setContentView(R.layout.activity_car_infos_detail_four);
		}else{
			// Any name other than One to Four, such as Five or a misspelling, falls back to the
			// fifth layout.
			setContentView(R.layout.activity_car_infos_detail_five);
		}
	}
	
	/**
	 * Public with a single View parameter, the form a layout's onClick attribute needs.
	 */
	public void backCarInfosAty(View v){
		finish();
	}
	
}
