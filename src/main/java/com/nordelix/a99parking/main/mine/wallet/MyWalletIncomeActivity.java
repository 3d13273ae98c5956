/*
 * Lets the user pick a top-up amount and a pay type, and each group behaves like radio buttons.
 * Every handler shows its own indicator image and sets the others in its group to GONE, so one per
 * group stays visible. Only the Other option makes etOther editable and clears its text, while
 * every fixed amount locks it again and restores its label. onCreate must inject the views before
 * the two init methods set the starting choice of ten and the first pay type.
 */
package com.nordelix.a99parking.main.mine.wallet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_wallet_income)
public class MyWalletIncomeActivity extends Activity {

	/**
	 * Amount indicators; after any handler exactly one of these six is VISIBLE.
	 */
	@ViewInject(R.id.my_wallet_income_iv_ten)
	private ImageView ivTen;
	@ViewInject(R.id.my_wallet_income_iv_fifty)
	private ImageView ivFifty;
	@ViewInject(R.id.my_wallet_income_iv_one_hundred)
	private ImageView ivOneHandred;
	@ViewInject(R.id.my_wallet_income_iv_two_hundred)
	private ImageView ivTwoHandred;
	@ViewInject(R.id.my_wallet_income_iv_five_hundred)
	private ImageView ivFiveHundred;
	@ViewInject(R.id.my_wallet_income_iv_other)
	private ImageView ivOther;
	/**
	 * Editable only while Other is chosen; both focus flags are toggled together.
	 */
	@ViewInject(R.id.my_wallet_income_et_other)
	private EditText etOther;
	
	/**
	 * Pay type indicators, kept to one VISIBLE by the three select handlers.
	 */
	@ViewInject(R.id.my_wallet_income_iv_wechat)
	private ImageView ivWechat;
	@ViewInject(R.id.my_wallet_income_iv_alipay)
	private ImageView ivAlipay;
	@ViewInject(R.id.my_wallet_income_iv_bankpay)
	private ImageView ivBankpay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields are null until this injection runs, so both init calls must come after it.
		ViewUtils.inject(this);
		initPayNumStatus();
		initPayTypeStatus();
	}
	
	private void initPayNumStatus(){
		ivTen.setVisibility(View.VISIBLE);
		ivFifty.setVisibility(View.GONE);
		ivOneHandred.setVisibility(View.GONE);
		ivTwoHandred.setVisibility(View.GONE);
		ivFiveHundred.setVisibility(View.GONE);
		ivOther.setVisibility(View.GONE);
		// Clearing both focus flags keeps a tap from focusing the field, and the initial text is
		// left as the layout sets it.
		etOther.setFocusable(false);
		etOther.setFocusableInTouchMode(false);
	}
	
	private void initPayTypeStatus(){
		ivWechat.setVisibility(View.VISIBLE);
		ivAlipay.setVisibility(View.GONE);
		ivBankpay.setVisibility(View.GONE);
	}
	
	public void backMyWalletAty(View view){
		this.finish();
	}
	
	/**
	 * View.setBackground needs API 16 (JELLY_BEAN), and the annotation tells lint this method
	 * targets that level.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void selectTenOption(View view){
		// The selected background is applied to the chosen indicator and never removed; unchosen
		// indicators are GONE, so their background does not show.
		ivTen.setBackground(getResources().getDrawable(R.drawable.wallet_income_selected));
		ivTen.setVisibility(View.VISIBLE);
		ivFifty.setVisibility(View.GONE);
		ivOneHandred.setVisibility(View.GONE);
		ivTwoHandred.setVisibility(View.GONE);
		ivFiveHundred.setVisibility(View.GONE);
		ivOther.setVisibility(View.GONE);
		etOther.setText("其他金额");
		etOther.setFocusable(false);
		etOther.setFocusableInTouchMode(false);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void selectFiftyOption(View view){
		ivFifty.setBackground(getResources().getDrawable(R.drawable.wallet_income_selected));
		ivFifty.setVisibility(View.VISIBLE);
		ivTen.setVisibility(View.GONE);
		ivOneHandred.setVisibility(View.GONE);
		ivTwoHandred.setVisibility(View.GONE);
		ivFiveHundred.setVisibility(View.GONE);
		ivOther.setVisibility(View.GONE);
		etOther.setText("其他金额");
		etOther.setFocusable(false);
		etOther.setFocusableInTouchMode(false);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void selectOneHandredOption(View view){
		ivOneHandred.setBackground(getResources().getDrawable(R.drawable.wallet_income_selected));
		ivOneHandred.setVisibility(View.VISIBLE);
		ivTen.setVisibility(View.GONE);
		ivFifty.setVisibility(View.GONE);
		ivTwoHandred.setVisibility(View.GONE);
		ivFiveHundred.setVisibility(View.GONE);
		ivOther.setVisibility(View.GONE);
		etOther.setText("其他金额");
		etOther.setFocusable(false);
		etOther.setFocusableInTouchMode(false);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void selectTwoHandredOption(View view){
		ivTwoHandred.setBackground(getResources().getDrawable(R.drawable.wallet_income_selected));
		ivTwoHandred.setVisibility(View.VISIBLE);
		ivTen.setVisibility(View.GONE);
		ivFifty.setVisibility(View.GONE);
		ivOneHandred.setVisibility(View.GONE);
		ivFiveHundred.setVisibility(View.GONE);
		ivOther.setVisibility(View.GONE);
		etOther.setText("其他金额");
		etOther.setFocusable(false);
		etOther.setFocusableInTouchMode(false);
	}
	
	/**
	 * Drives ivFiveHundred, hiding the other five indicators.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void selectThreeHandredOption(View view){
		ivFiveHundred.setBackground(getResources().getDrawable(R.drawable.wallet_income_selected));
		ivFiveHundred.setVisibility(View.VISIBLE);
		ivTen.setVisibility(View.GONE);
		ivFifty.setVisibility(View.GONE);
		ivOneHandred.setVisibility(View.GONE);
		ivTwoHandred.setVisibility(View.GONE);
		ivOther.setVisibility(View.GONE);
		etOther.setText("其他金额");
		etOther.setFocusable(false);
		etOther.setFocusableInTouchMode(false);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void selectOtherOption(View view) {
		ToastUtil.showShortToast(this, "请输入金额");
		ivOther.setVisibility(View.VISIBLE);
		ivOther.setBackground(getResources().getDrawable(R.drawable.wallet_income_selected));
		etOther.setText("");
		etOther.setFocusable(true);
		etOther.setFocusableInTouchMode(true);
		ivTen.setVisibility(View.GONE);
		ivFifty.setVisibility(View.GONE);
		ivOneHandred.setVisibility(View.GONE);
		ivTwoHandred.setVisibility(View.GONE);
		ivFiveHundred.setVisibility(View.GONE);
	}

	/**
	 * The pay type handlers touch only this group and leave the amount choice as it is.
	 */
	public void selectWeChatOption(View view){
		ivWechat.setVisibility(View.VISIBLE);
		ivAlipay.setVisibility(View.GONE);
		ivBankpay.setVisibility(View.GONE);
	}
	
	public void selectAliPayOption(View view){
		ivAlipay.setVisibility(View.VISIBLE);
		ivWechat.setVisibility(View.GONE);
		ivBankpay.setVisibility(View.GONE);
	}
	
	public void selectBankPayOption(View view){
		ivBankpay.setVisibility(View.VISIBLE);
		ivWechat.setVisibility(View.GONE);
		ivAlipay.setVisibility(View.GONE);
	}
	
	/**
	 * Shows a short toast and reads none of the chosen amount or pay type.
	 */
	public void toIncomeAty(View view){
		ToastUtil.showShortToast(this, "等待接口");
	}
}
