/*
 * Shows the wallet screen, and its public handlers that take a View open the income or detail
 * screen or close this one.
 */
package com.nordelix.a99parking.main.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordelix.a99parking.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_my_wallet) 
public class MyWalletActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads @ContentView to set the layout, so there is no setContentView call here.
		ViewUtils.inject(this);
	}

	/**
	 * Has the public single-View-parameter form Android needs for a layout onClick handler, and
	 * only finishes this screen.
	 */
	public void backMineFragment(View view){
		this.finish();
	}
	
	public void toWalletIncomeAty(View view){
		Intent myWalletIncomeAtyIntent = new Intent(this,MyWalletIncomeActivity.class);
		startActivity(myWalletIncomeAtyIntent);
	}
	
	public void toWalletDetailAty(View view){
		Intent myWalletDetailAtyIntent = new Intent(this,MyWalletDetailActivity.class);
		startActivity(myWalletDetailAtyIntent);
	}
}
