/*
 * Shows the wallet detail layout, set directly with setContentView and no injection, and closes
 * itself from backMyWalletAty.
 */
package com.nordelix.a99parking.main.mine.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nordelix.a99parking.R;

public class MyWalletDetailActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_detail);
	}
	
	public void backMyWalletAty(View view){
		this.finish();
	}
}
