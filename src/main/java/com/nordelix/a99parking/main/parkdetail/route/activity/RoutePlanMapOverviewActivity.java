/*
 * Shows a driving route from the user's current position to a parking lot and offers turn-by-turn
 * navigation to it. onCreate reads the lot's coordinates and address from the intent, binds the
 * views and the map, then starts a driving search. The search listener draws the first route with
 * MyRouteOverlay, fills the distance and address panel, and keeps the route's steps in mkSteps.
 * The list button feeds mkSteps to RoutePlanAdapter and reveals the step list, which the back
 * button hides again. Both navigation buttons go through showNavigation, and lifecycle calls are
 * forwarded to the map view.
 */
package com.nordelix.a99parking.main.parkdetail.route.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.MyApplication;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.parkdetail.route.adapter.RoutePlanAdapter;
import com.nordelix.a99parking.main.parkdetail.route.overlay.MyRouteOverlay;
import com.nordelix.a99parking.navigation.listener.MyNavEngineInitListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKStep;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanMapOverviewActivity extends Activity {
	/**
	 * 成员变量
	 */
	private LinearLayout mLinearlLayout;
	private TextView mTvDistance;						//路线距离，时间
	private TextView mTvStartAddress;					//起点
	private TextView mTvEndAddress;						//终点
	private List<MKStep> mkSteps;						//记录行车时详图路线
	
	private String mParkAddress;						//获取传递过来的address
	private double mParkLat;							//获取传递过来的停车场lat
	private double mParkLng;							//获取传递过来的停车场lng
	
	/**
	 * 百度地图
	 */
	private MapView mMapView = null;
	private MKSearch mSearch = null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_plan_map);
		// Order matters: the extras must be read before initRouteLine builds the end point from
		// them, and the views must be bound before the search callback writes to them.
		getIntentData();
		initRouteMaps();
		initRouteLine();
	}
	
	/**
	 * 获取intent传递过来的数据              
	 * <p>Summary:getIntentData</p>
	 */
	private void getIntentData(){
		// The caller must put parkLat and parkLng as decimal strings; a missing or non-numeric
		// extra throws here and the screen fails to open.
		mParkLat = Double.valueOf(getIntent().getStringExtra("parkLat"));
		mParkLng = Double.valueOf(getIntent().getStringExtra("parkLng"));
		mParkAddress = getIntent().getStringExtra("parkAddress");
	}
	
	/**
	 * 初始化地图
	 * <p>Summary:initRouteMaps</p>
	 */
	private void initRouteMaps(){
		mTvDistance = (TextView) findViewById(R.id.route_plan_map_distance);
		mTvStartAddress = (TextView) findViewById(R.id.route_plan_map_title_start_address);
		mTvEndAddress = (TextView) findViewById(R.id.route_plan_map_end_address);
		mLinearlLayout = (LinearLayout) findViewById(R.id.route_plan_list_ll);
		mMapView = (MapView) findViewById(R.id.route_plan_bmapView);
		mMapView.setBuiltInZoomControls(false);
		mMapView.getController().setZoom(12);
		mMapView.getController().enableClick(true);
	}
	
	/**
	 * 初始化路线
	 * <p>Summary:initRouteLine</p>
	 */
	private void initRouteLine(){
		mSearch = new MKSearch();
		// The search is asynchronous and its results come back through this listener. Only the
		// driving callback does any work; the other callbacks are empty.
		mSearch.init(MyApplication.getInstance().mBMapManager, new MKSearchListener(){

			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {}
			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				if(error == 4){
					//起点或终点有歧义
					Toast.makeText(RoutePlanMapOverviewActivity.this, "抱歉，起点或终点有歧义", Toast.LENGTH_SHORT).show();
				}else if(error == 0 && res != null){
					// Error 0 with a non-null result is taken as success, and only the first route
					// of the first plan is drawn and listed. Any code other than 0 or 4 shows the
					// not-found message.
					MKRoute mkRoute = res.getPlan(0).getRoute(0);
					MyRouteOverlay myRouteOverlay = new MyRouteOverlay(RoutePlanMapOverviewActivity.this, mMapView, mkRoute);
					myRouteOverlay.setData(mkRoute);
					//设置路线
					myRouteOverlay.showRouteOverlay();
					//显示路线概况信息
					myRouteOverlay.showPanelInfo(mTvDistance, mTvStartAddress, mTvEndAddress,mParkAddress);
					
					// A fresh list replaces any earlier one. Until this runs, mkSteps stays null,
					// which RoutePlanAdapter treats as zero rows.
					mkSteps = new ArrayList<MKStep>();
					for(int i=0; i < res.getPlan(0).getRoute(0).getNumSteps(); i++){
						MKStep mkStep = res.getPlan(0).getRoute(0).getStep(i);
						mkSteps.add(mkStep);
					}
				}else{
					Toast.makeText(RoutePlanMapOverviewActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {}
			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {}
			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {}
			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {}
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {}
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {}
		
		});
		
		
		MKPlanNode stNode = new MKPlanNode();
		// The start point and its name are read once here, from the static fields of
		// MyLocationListenner.
		stNode.pt = MyLocationListenner.mGeoPoint;
		stNode.name = MyLocationListenner.mAddress;
		
		MKPlanNode enNode = new MKPlanNode();
		// GeoPoint takes whole micro-degrees. For example, latitude 31.2345678 times 1E6 is
		// 31234567.8, which truncates to 31234567.
		enNode.pt = new GeoPoint((int) (mParkLat * 1E6), (int) (mParkLng*1E6));
		enNode.name = mParkAddress;
		
		// Both ends are searched within the same city, taken from MyLocationListenner.
		mSearch.drivingSearch(MyLocationListenner.mCity, stNode, MyLocationListenner.mCity, enNode);
	}
	
	
	/**
	 * 显示路线图ListView
	 * <p>Summary:showRouteLineListBtn</p>
	 * @param view void
	 */
	public void showRouteLineListBtn(View view){
		ListView mListView = (ListView) findViewById(R.id.routeplan_listview);
		// The adapter is built each time the list button is pressed, from whatever mkSteps holds
		// at that moment. Pressing it before the search returns shows an empty list.
		RoutePlanAdapter routePlanAdapter = new RoutePlanAdapter(this, mkSteps);
		mListView.setAdapter(routePlanAdapter);
		mLinearlLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 路线图界面导航按钮
	 * <p>Summary:routeMapToNavigationBtn</p>
	 * @param view void
	 */
	public void routeMapToNavigationBtn(View view){
		showNavigation();
	}
	
	/**
	 * 路径列表导航按钮
	 * <p>Summary:routeListToNavigationBtn</p>
	 * @param view void
	 */
	public void routeListToNavigationBtn(View view){
		showNavigation();
	}
	
	/**
	 * 启动百度路线导航功能
	 * <p>Summary:showNavigation</p>
	 */
	private void showNavigation(){
		// Uses the same start and end points as the route search, so navigation starts and ends
		// where the drawn route does.
		GeoPoint startGeoPoint = MyLocationListenner.mGeoPoint;
		String startAddrStr = MyLocationListenner.mAddress;
		
		GeoPoint endGeoPoint = new GeoPoint((int) (mParkLat * 1E6), (int) (mParkLng * 1E6));
		String  endAddrStr = mParkAddress;
		
		MyNavEngineInitListener.launchNavigator(this, startGeoPoint, startAddrStr, endGeoPoint, endAddrStr);
	}
	
	/**
	 * 返回地图模式
	 * <p>Summary:backRoutePlanMapView</p>
	 * @param view void
	 */
	public void backRoutePlanMapView(View view){
		mLinearlLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 返回CarDetailActivity
	 * <p>Summary:backCarDetailAty</p>
	 * @param view void
	 */
	public void backCarDetailAty(View view){
		finish();
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the map view and the search object created in initRouteLine.
		mMapView.destroy();
		mSearch.destory();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view's state is saved and restored together with the activity's own bundle.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}
}
