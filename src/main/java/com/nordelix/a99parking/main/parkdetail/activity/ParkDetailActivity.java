/*
 * Shows the detail page of one parking lot, chosen by the "parkID" extra, and lets the user like
 * it, favourite it, start navigation, open route planning or call the service line. onCreate
 * builds the handler before sending the detail request, because the request carries mHandler.
 * Every server reply comes back as a message whose body is read from the shared Http.mHttpPostStr.
 * A detail reply is handed to ParkDetailAdapter, which fills the views and static destination
 * fields that the navigation buttons later read. The like and favourite buttons flip their flag as
 * soon as the request is sent, and the reply cases either keep that flag or flip it back.
 */
package com.nordelix.a99parking.main.parkdetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.AliIconFontManager;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.parkdetail.adapter.ParkDetailAdapter;
import com.nordelix.a99parking.main.parkdetail.model.ParkDetail;
import com.nordelix.a99parking.main.parkdetail.parse.ParseParkDetailJsonData;
import com.nordelix.a99parking.main.parkdetail.route.activity.RoutePlanMapOverviewActivity;
import com.nordelix.a99parking.main.parkdetail.server.ParkDetailService;
import com.nordelix.a99parking.navigation.listener.MyNavEngineInitListener;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.ToastUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ParkDetailActivity extends Activity {

	private TextView tvType, tvAddress, tvKilometer, tvTotal, tvEmpty;
	private TextView tvChargeName, tvChargeDetail, tvName, tvZan;
	private ImageView ivPicture;

	private Button btnCollect;
	private Handler mHandler;
	private LinearLayout llIconAddrDistance;

	private Drawable collectedDra, unCollectedDra;

	/** 记录该停车场是否已经点赞，默认未点赞 **/
	private boolean mIsAdmired;

	/** 记录该停车场是否已经收藏，默认未收藏 **/
	private boolean mIsCollected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_detail);
		// Must run before initParkDetailServer, or the service would be given a null handler. The
		// views are bound after the request is sent, but replies are only handled once onCreate
		// has returned, so the views are ready by then.
		initHandler();
		initParkDetailServer();
		initFindViewById();
		initDrawableRes();
		// Applies the icon font from the app's assets to the map_popu_name_v view.
		AliIconFontManager.showAliIconFont(findViewById(R.id.map_popu_name_v),
				getAssets());
	}

	/**
	 * @Description 初始化对停车场详情服务
	 */
	private void initParkDetailServer() {
		CustomLoadDialog.show(this, "加载中...");
		String parkID = getIntent().getStringExtra("parkID");// 这个是上一个activity传递过来的参数
		// The token is read from the "user_info" preferences with "" as the default, and
		// String.valueOf turns whatever is stored into text.
		String tokenStr = String.valueOf(SharedPreferencesUtil
				.takeBaseTypeData(this, "user_info", "Token", ""));
		ParkDetailService.initParkDetail(mHandler, tokenStr, parkID);
	}

	/**
	 * @Description 初始化View
	 */
	private void initFindViewById() {
		tvName = (TextView) findViewById(R.id.park_detail_name);
		ivPicture = (ImageView) findViewById(R.id.content_iv);
		tvType = (TextView) findViewById(R.id.park_detail_type);
		tvAddress = (TextView) findViewById(R.id.park_detail_address);
		tvKilometer = (TextView) findViewById(R.id.park_detail_kilometer);
		tvTotal = (TextView) findViewById(R.id.park_detail_total);
		tvEmpty = (TextView) findViewById(R.id.park_detail_empty);
		tvChargeName = (TextView) findViewById(R.id.park_detail_charge_name);
		tvChargeDetail = (TextView) findViewById(R.id.park_detail_charge_detail);
		btnCollect = (Button) findViewById(R.id.car_detail_collect_btn);
		tvZan = (TextView) findViewById(R.id.car_detail_zan_tv);
	}

	/**
	 * @Description 初始化Drawable资源
	 */
	private void initDrawableRes() {
		collectedDra = getBaseContext().getResources().getDrawable(
				R.drawable.icon_collected_yellow);// 被收藏
		unCollectedDra = getBaseContext().getResources().getDrawable(
				R.drawable.icon_collected);// 未被收藏
	}

	/**
	 * @Description 初始化Handler
	 */
	private void initHandler() {
		// The handler is created on the UI thread and bound to its looper, so every case below
		// runs there and may update views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constant.HTTP_REQUEST_MSG_FAIL:
					CustomLoadDialog.dismiss(ParkDetailActivity.this);
					ToastUtil.showShortToast(ParkDetailActivity.this,
							"暂无停车场数据！");
					break;

				case Constant.HTTP_PARK_DETAIL_INIT_SUCCESS:
					// The body is taken from the static Http.mHttpPostStr, which holds the latest
					// response, not from the message itself.
					ParseParkDetailJsonData parseParkDetailJsonData = new ParseParkDetailJsonData(
							Http.mHttpPostStr);
					ParkDetail parkDetail = parseParkDetailJsonData
							.takeParkDetailData();
					String picPathStr = parseParkDetailJsonData
							.takeParkPicUrl();
					ParkDetailAdapter parkDetailAdapter = new ParkDetailAdapter(
							ParkDetailActivity.this, parkDetail, tvName,
							ivPicture, tvType, tvAddress, tvKilometer,
							tvTotal, tvEmpty, tvChargeName, tvChargeDetail,
							tvZan, btnCollect, collectedDra, unCollectedDra);
					parkDetailAdapter.showBaseInfoView();// 显示数据
					parkDetailAdapter.showParkPic(picPathStr);// 显示图片
					// Copies the adapter's static like flag, which showBaseInfoView has just set,
					// so this line must stay after that call.
					mIsAdmired = ParkDetailAdapter.mIsAdmired;
					mIsCollected = parkDetail.isCollected();
					// The loading dialog opened in initParkDetailServer is dismissed here or on
					// HTTP_REQUEST_MSG_FAIL.
					CustomLoadDialog.dismiss(ParkDetailActivity.this);
					break;

				case Constant.HTTP_PARK_ADMIRE_SUCCESS:
					ParseParkDetailJsonData admireReply = new ParseParkDetailJsonData(
							Http.mHttpPostStr);
					// The view shows the count the server returns, whether the like was accepted
					// or not.
					String count = admireReply.takeParkAdmireCount();
					tvZan.setText(count);
					// admireBtn has already flipped mIsAdmired before this reply arrives; a rejected
					// like flips it back, so the background shows the server's state.
					if (admireReply.takeStatusCode() != 0) {
						mIsAdmired = !mIsAdmired;
					}
					if (mIsAdmired) {
						tvZan.setBackgroundResource(R.drawable.car_detail_zanged);
					} else {
						tvZan.setBackgroundResource(R.drawable.car_detail_zang);
					}
					break;

				case Constant.HTTP_PARK_COLLECT_SUCCESS:
					int status = new ParseParkDetailJsonData(
							Http.mHttpPostStr).takeStatusCode();
					// A status of 0 means success, and mIsCollected already holds the new state
					// that carCollectBtn set before sending.
					if (status == 0) {
						if (mIsCollected) {
							btnCollect.setBackgroundDrawable(collectedDra);
							ToastUtil.showShortToast(ParkDetailActivity.this,
									"已收藏");
						} else {
							btnCollect.setBackgroundDrawable(unCollectedDra);
							ToastUtil.showShortToast(ParkDetailActivity.this,
									"已取消收藏");
						}
					} else {
						// The favourite did not change, so the flag flipped by carCollectBtn goes back.
						mIsCollected = !mIsCollected;
						ToastUtil.showShortToast(ParkDetailActivity.this,
								"服务器异常");
					}
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * @Description 点赞按钮
	 */
	public void admireBtn(View v) {
		String parkID = getIntent().getStringExtra("parkID");// 这个是上一个activity传递过来的参数
		String tokenStr = String.valueOf(SharedPreferencesUtil
				.takeBaseTypeData(this, "user_info", "Token", ""));
		// Sends "0" to remove an existing like and "1" to add one. The flag flips at once without
		// waiting for the reply, so several quick taps send alternating requests.
		if (mIsAdmired) {// 已经点赞
			ParkDetailService.clickAdmire(mHandler, tokenStr, parkID, "0");
			mIsAdmired = false;
		} else {
			ParkDetailService.clickAdmire(mHandler, tokenStr, parkID, "1");
			mIsAdmired = true;
		}
	}

	/**
	 * @Description 收藏按钮
	 */
	public void carCollectBtn(View v) {
		String parkID = getIntent().getStringExtra("parkID");// 这个是上一个activity传递过来的参数
		String tokenStr = String.valueOf(SharedPreferencesUtil
				.takeBaseTypeData(this, "user_info", "Token", ""));
		// Uses the same "0" and "1" scheme as admireBtn. The button background only changes when
		// the reply arrives, in the HTTP_PARK_COLLECT_SUCCESS case.
		if (mIsCollected) {// 已经收藏
			ParkDetailService.clickCollect(mHandler, tokenStr, parkID, "0");
			mIsCollected = false;
		} else {
			ParkDetailService.clickCollect(mHandler, tokenStr, parkID, "1");
			mIsCollected = true;
		}
	}

	/**
	 * @Description 回退按钮
	 */
	public void backMainAtyBtn(View v) {
		finish();
	}

	/**
	 * @Description 到这里去按钮
	 */
	public void arriveHereToNavigationAty(View v) {
		// The start comes from the location listener's static fields. The destination comes from
		// adapter statics filled by showBaseInfoView, so they stay unset until a detail with a
		// location has been shown.
		if (ParkDetailAdapter.mParkGeoPoint == null) {
			ToastUtil.showShortToast(this, "暂无停车场数据！");
			return;
		}
		// The start point is whatever the location listener last stored.
		GeoPoint startGeoPoint = MyLocationListenner.mGeoPoint;// 起点
		String startAddrStr = MyLocationListenner.mAddress;// 起点文字描述
		MyNavEngineInitListener.launchNavigator(this, startGeoPoint,
				startAddrStr, ParkDetailAdapter.mParkGeoPoint,
				ParkDetailAdapter.mParkAddress);// 启动百度导航
	}

	/**
	 * @Description 到达按钮
	 */
	public void bottomToRouteLineAty(View v) {
		// 跳转到路线规划界面，显示详细路线导航
		Intent intent = new Intent();
		// Lat and lng are passed as the strings the server sent. They are unset when this park lacks
		// its coordinates or address.
		if (ParkDetailAdapter.mParkLat == null) {
			ToastUtil.showShortToast(this, "暂无停车场数据！");
			return;
		}
		intent.putExtra("parkLat", ParkDetailAdapter.mParkLat);
		intent.putExtra("parkLng", ParkDetailAdapter.mParkLng);
		intent.putExtra("parkAddress", ParkDetailAdapter.mParkAddress);
		intent.setClass(this, RoutePlanMapOverviewActivity.class);
		startActivity(intent);
	}

	/**
	 * @Description 客服电话按钮
	 */
	public void callServiceTel(View v) {
		// Opens PhoneActivity, which handles the service call.
		Intent intent = new Intent(this, PhoneActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
