/*
 * Shows a Baidu map of nearby parking lots and wires every control on it. onCreateView sets up, in
 * order, the map manager, the layout, the map and its buttons, a Handler, zoom tracking, the
 * search bar, location tracking and the navigation engine. The Handler is passed to the location
 * and map-focus listeners. It answers HTTP_REQUEST_FOCUS_NEARLY_SERVER by asking MapService for
 * nearby lots, then draws the "all" markers from the shared string Http.mHttpGetStr or shows a
 * toast on failure. The type buttons redraw from that same string, and the detail and navigation
 * buttons read static fields of MyLocationListenner and MyFourTypeOverLay at click time.
 */
package com.nordelix.a99parking.main.map.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.AliIconFontManager;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.MyApplication;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.map.listener.MyMapFocusPointListener;
import com.nordelix.a99parking.main.map.listener.MySearchBarItemClickListener;
import com.nordelix.a99parking.main.map.listener.MySearchBarTextChangeListener;
import com.nordelix.a99parking.main.map.overlay.FourTypeOverLayControler;
import com.nordelix.a99parking.main.map.overlay.MyFourTypeOverLay;
import com.nordelix.a99parking.main.map.server.MapService;
import com.nordelix.a99parking.main.mine.activity.CarLocationActivity;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.main.parklist.activity.ParkListActivity;
import com.nordelix.a99parking.navigation.listener.MyNavEngineInitListener;
import com.nordelix.a99parking.utils.SDCardUtil;
import com.nordelix.a99parking.utils.ToastUtil;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapStatusChangeListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.navi.location.LocationClient;
import com.baidu.navi.location.LocationClientOption;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 
 * 地图Fragment
 */
public class MapsFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Root of fragment_map; every findViewById goes through it, so it must be inflated before
	 * initMaps and the other init methods run.
	 */
	private View vFragmentMaps;
	private MapView mMapView = null;
	private MapController mMapController = null;
	
	/**
	 * Created with the fragment and shared by the location listener and both search-bar listeners;
	 * onDestroy releases it.
	 */
	private MKSearch mMKSearch = new MKSearch();
	
	/**
	 * Started in initFocusPointListenner, stopped in onPause and onDestroy, and restarted in
	 * onResume only if it is not already running.
	 */
	private LocationClient mLocClient;
	
	/**
	 * Created by initHandler and handed to MyLocationListenner, MyMapFocusPointListener and each
	 * MapService request, so initHandler must run before initFocusPointListenner.
	 */
	private Handler mHandler;

	private Button requestLocButton;
	/**
	 * Opens ParkDetailActivity for the park id held in MyFourTypeOverLay.mParkId.
	 */
	private LinearLayout detailBtn;
	
	/**
	 * Enabled and disabled both by the map status listener in initCustomZoomListenner and by the
	 * zoom cases of onClick.
	 */
	private Button zoomInBtn,zoomOutBtn;
	private Button carLocationBtn;
	
	/**
	 * Shared result list, passed to both search-bar listeners.
	 */
	private ListView mListView;
	
	//首页标题栏模块
	private AutoCompleteTextView aCTVSearchBar = null; 
	/**
	 * Starts visible with the cancel text hidden; both search-bar listeners receive these two
	 * views.
	 */
	private ImageView ivSwitchCarListBtn;
	private TextView mTextView;
	
	// Four Type Maker+Poi PopLayout
	private FrameLayout mParkTypePopLayout;
	/**
	 * Passed with mParkTypePopLayout to every FourTypeOverLayControler call and to the search item
	 * click listener.
	 */
	private LinearLayout mPoiOrNearBySearchPopLayout;
	
	//弹出窗口
	private TextView tvAllBtn,tvFreeBtn,tvPriceBtn,tvRentBtn;
	private ImageView ivToNavigationBtn;
	private TextView tvToNavigationBtn;
	
	//初始化标志
	private boolean isInitFocusPointListennner = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Each call builds a new LocationClient, overlay and set of listeners for the freshly inflated
	 * view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//百度地图资源(需要在加载布局之前调用)
		this.initBMapManager();
		
		//加载fragment
		vFragmentMaps = inflater.inflate(R.layout.fragment_map, container, false);
		
		//阿里图标
		AliIconFontManager.showAliIconFont(vFragmentMaps.findViewById(R.id.map_popu_name_v), this.getActivity().getAssets());
		
		//初始化地图
		this.initMaps();
		//初始化异步消息机制
		this.initHandler();
		
		//初始化自定义地图缩放控件
		this.initCustomZoomListenner();
		//初始化地图查询框事件
		this.initMapSearchBarListenner();
		//初始化定点位置信息
		this.initFocusPointListenner();
		//初始化导航服务
		this.initNavigation();
		
		//返回视图
		return vFragmentMaps;
	}
	
	/**
	 * A Handler built without a Looper binds to the calling thread's looper, which is the main
	 * thread here, so handleMessage may touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Each new result resets the type filter to "all" and lights only the All button,
				// whatever type was chosen before.
				case Constant.HTTP_SEARCH_FUCOS_NEAR_SUCCESS://success
					CustomLoadDialog.dismiss(getActivity());
					
					String jsonStr = Http.mHttpGetStr;
					// The result is read from the static Http.mHttpGetStr, not from msg; Http
					// stores each reply there just before its message is handled.
					FourTypeOverLayControler.showFourTypeOverLay("all", jsonStr,
							getActivity(), mMapView, mParkTypePopLayout,
							mPoiOrNearBySearchPopLayout);
					
					tvAllBtn.setBackgroundResource(R.drawable.marker_style_all_light);
					tvFreeBtn.setBackgroundResource(R.drawable.marker_style_free_dark);
					tvPriceBtn.setBackgroundResource(R.drawable.marker_style_price_dark);
					tvRentBtn.setBackgroundResource(R.drawable.marker_style_rent_dark);
					
					break;

				// Only the dialog and a toast are handled here; the markers already on the map are
				// not touched by this case.
				case Constant.HTTP_REQUEST_MSG_FAIL://failure
					CustomLoadDialog.dismiss(getActivity());
					ToastUtil.showShortToast(getActivity(), "暂无停车场数据！");
					break;

				case Constant.HTTP_REQUEST_FOCUS_NEARLY_SERVER://定点请求
					
					if (isInitFocusPointListennner) {
						
						// Sends the last coordinates stored statically by MyLocationListenner,
						// longitude first, then clears the flag so later requests follow the map
						// center.
						MapService.searchFucosNearByServer(mHandler, "2", String.valueOf(MyLocationListenner.lng), String.valueOf(MyLocationListenner.lat));
						isInitFocusPointListennner = false;
						
					} else {
						//经度
						double lngDou = mMapView.getMapCenter().getLongitudeE6() / 1e6;
						//纬度
						double latDou = mMapView.getMapCenter().getLatitudeE6() / 1e6;
						MapService.searchFucosNearByServer(mHandler, "2", String.valueOf(lngDou), String.valueOf(latDou));
					}
					// The dialog is shown after the request is issued and is dismissed on
					// HTTP_SEARCH_FUCOS_NEAR_SUCCESS or HTTP_REQUEST_MSG_FAIL.
					CustomLoadDialog.show(getActivity(), "加载中，请稍后...");
					break;
				}
			}
		};
	}
	
	/**
	 * Keeps a single BMapManager on MyApplication, so fragments created later reuse it instead of
	 * initializing it again.
	 */
	private void initBMapManager() {
		MyApplication app = (MyApplication) this.getActivity().getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this.getActivity().getApplicationContext());
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init(new MyApplication.MyGeneralListener());
		}
	}
	
	//地图初始化实例
	private void initMaps() {
		// Removes the MapView child at index 1, so this depends on the order in which the SDK adds
		// its child views.
		mMapView = (MapView)vFragmentMaps.findViewById(R.id.bmapView);
		mMapView.removeViewAt(1); 
		
		//隐藏缩放控件
		mMapView.setBuiltInZoomControls(false);
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		
		// Starts at level 16, inside the 4 to 18 range that the custom zoom buttons keep.
		mMapController.setZoom(16.0F);
		
		// Map Maker Type PopLayout
		mParkTypePopLayout = (FrameLayout) vFragmentMaps.findViewById(R.id.marker_type_popu_layout);
		// Map All, Free, Price, Rent Button
		tvAllBtn = (TextView) vFragmentMaps.findViewById(R.id.map_btn_all);
		// The four type buttons all route to onClick, where each redraws the markers with its own
		// filter.
		tvAllBtn.setOnClickListener(this);
		tvFreeBtn = (TextView) vFragmentMaps.findViewById(R.id.map_btn_free);
		tvFreeBtn.setOnClickListener(this);
		tvPriceBtn = (TextView) vFragmentMaps.findViewById(R.id.map_btn_price);
		tvPriceBtn.setOnClickListener(this);
		tvRentBtn = (TextView) vFragmentMaps.findViewById(R.id.map_btn_rent);
		tvRentBtn.setOnClickListener(this);
		
		// Poi Or Rent Search Result List PopLayout
		mPoiOrNearBySearchPopLayout = (LinearLayout) vFragmentMaps.findViewById(R.id.search_detail_border_ll);
		
		//加载地图查询框
		aCTVSearchBar = (AutoCompleteTextView) vFragmentMaps.findViewById(R.id.map_title_bar_search_et);
		ivSwitchCarListBtn = (ImageView) vFragmentMaps.findViewById(R.id.map_title_search_car_list_iv_test);
		ivSwitchCarListBtn.setOnClickListener(this);
		mTextView = (TextView) vFragmentMaps.findViewById(R.id.map_title_search_cancel_tv);
		
		mListView = (ListView) vFragmentMaps.findViewById(R.id.search_listview);
		
		// Initial title bar state: car list icon shown, cancel text hidden.
		ivSwitchCarListBtn.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.GONE);
		
		//获取地图控件 加载查询条
		aCTVSearchBar = (AutoCompleteTextView) vFragmentMaps.findViewById(R.id.map_title_bar_search_et);
		//获取edit组件的焦点变成false
		aCTVSearchBar.setFocusableInTouchMode(false);
		//定位按钮
		requestLocButton = (Button) vFragmentMaps.findViewById(R.id.map_locate_btn);
		
		//弹出窗口事件绑定 详情按钮
		detailBtn = (LinearLayout) vFragmentMaps.findViewById(R.id.map_popu_layout_detail_btn);
		detailBtn.setOnClickListener(this);
		
		//地图缩放功能
		zoomInBtn = (Button) vFragmentMaps.findViewById(R.id.zoomin);
		zoomOutBtn = (Button) vFragmentMaps.findViewById(R.id.zoomout);
		zoomInBtn.setOnClickListener(this);
		zoomOutBtn.setOnClickListener(this);
		
		//我的车位定位功能
		carLocationBtn = (Button) vFragmentMaps.findViewById(R.id.car_location_btn);
		carLocationBtn.setOnClickListener(this);
		
		//详情按钮  事件绑定
		detailBtn = (LinearLayout) vFragmentMaps.findViewById(R.id.map_popu_layout_detail_btn);
		detailBtn.setOnClickListener(this);
	}
	
	//初始化定点定位服务
	private void initFocusPointListenner() {
		//定位初始化
		mLocClient = new LocationClient(this.getActivity().getApplicationContext());
	
		// Shared between the listener, which receives it, and the overlay, which shows it through
		// setData below.
		LocationData locData = new LocationData();
		
		// 我的位置
		MyLocationOverlay myLocationOverlay = new MyLocationOverlay(mMapView);
		
		// The listener receives the client, map, controller, locate button, search object and
		// Handler, so all of them must already exist.
		MyLocationListenner myLocationListenner = new MyLocationListenner(this.getActivity().getApplicationContext(), locData, myLocationOverlay, mMapView, mMapController, requestLocButton, mLocClient, mMKSearch, mHandler);
		mLocClient.registerLocationListener(myLocationListenner);
		
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        // With a 5000 ms span, a new fix is requested about every five seconds while the client is
        // started.
        option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
        option.disableCache(false); // 不禁用缓存定位
        mLocClient.setLocOption(option);
        mLocClient.start(); // 调用此方法开始定位
        
        //在地图上添加定位图标
        myLocationOverlay.setData(locData);
		// The overlay is added only after setData, and refresh redraws the map so the location
		// icon appears.
		mMapView.getOverlays().add(myLocationOverlay);
		mMapView.refresh();
		
		// 地图移动, 缩放观测
		MyMapFocusPointListener myMapFocusPointListener = new MyMapFocusPointListener(mHandler);
		// Uses the BMapManager stored on MyApplication, which initBMapManager guarantees is
		// created first.
		mMapView.regMapViewListener(MyApplication.getInstance().mBMapManager, myMapFocusPointListener);
	}
	
	//初始化地图查询接口
	private void initMapSearchBarListenner() {
		// Reverses the setFocusableInTouchMode(false) from initMaps on the first tap.
		aCTVSearchBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//获取焦点
				aCTVSearchBar.setFocusableInTouchMode(true);
			}
		});
		
		//初始化打开输入状态的处理类
		MySearchBarTextChangeListener mySearchBarTextChangeListener = new MySearchBarTextChangeListener(this.getActivity(), mMKSearch, vFragmentMaps, mListView, ivSwitchCarListBtn, mTextView, aCTVSearchBar);
		// init attaches the text-change handling to the search bar.
		mySearchBarTextChangeListener.init();
		
		//搜索结果标记图标
		Drawable mDrawable = getResources().getDrawable(R.drawable.marker_search);
		//初始化获取点击listview条目时的处理类
  		MySearchBarItemClickListener mySearchBarItemClickListener = new MySearchBarItemClickListener(this.getActivity(), mMapView, mMKSearch, vFragmentMaps, mListView, ivSwitchCarListBtn, mTextView, aCTVSearchBar, mDrawable, mParkTypePopLayout, mPoiOrNearBySearchPopLayout);
		// init attaches the list item click handling, which receives the map and both popup
		// layouts.
		mySearchBarItemClickListener.init();
	}
	
	//初始化百度导航
	private void initNavigation() {
		// 详情弹框-导航图标按钮
		ivToNavigationBtn = (ImageView) vFragmentMaps.findViewById(R.id.map_popu_layout_navigation_iv);
		ivToNavigationBtn.setOnClickListener(this);
		tvToNavigationBtn = (TextView) vFragmentMaps.findViewById(R.id.search_detail_navigation);
		tvToNavigationBtn.setOnClickListener(this);
		//初始化导航，SDK初始化
		BaiduNaviManager.getInstance().initEngine(this.getActivity(), SDCardUtil.getSdcardDir(), MyNavEngineInitListener.mNaviEngineInitListener, new LBSAuthManagerListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				String str = null;
				// A status of 0 counts as success; any other status logs the returned message.
				if (status == 0) {
					str = "key校验成功!";
				} else {
					str = "key校验失败, " + msg;
				}
				Log.d("onAuthResult", str);
			}
		});
		
	}
	
	//自定义缩放控件目的是为屏蔽百度地图自带的控件
	private void initCustomZoomListenner() {
		// Worked cases: at 18.5 zoom-in is disabled, at 3.5 zoom-out is disabled, and at 12 both
		// are enabled. At exactly 4.0 or 18.0 no branch matches, so both buttons keep their last
		// state.
		mMapView.regMapStatusChangeListener(new MKMapStatusChangeListener() {  
			@Override
			public void onMapStatusChange(MKMapStatus mkMapStatus) {
				//缩放级别超过18时，不能再放大；低于4时，不能再缩小。
				//缩放级别范围为：4-18级
				if(mkMapStatus.zoom > 18.0){
					zoomInBtn.setEnabled(false);
				}
				if(mkMapStatus.zoom < 4.0){  
					zoomOutBtn.setEnabled(false);
				}  
				if(mkMapStatus.zoom > 4.0 && mkMapStatus.zoom < 18.0){  
					zoomInBtn.setEnabled(true);
					zoomOutBtn.setEnabled(true);
				}
			}
		});
	}
	
	/**
	 * Stops the location client so fixes are not requested while the fragment is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
	}
	
	/**
	 * Resumes the map and restarts location only if onPause stopped it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		if (mLocClient != null && !mLocClient.isStarted()) {
			mLocClient.start();
		}
	}
	
	/**
	 * Releases the map, the shared search object and the location client when the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		System.out.println("onDestroy");
		mMapView.destroy();
		//销毁搜索，关闭定位
		mMKSearch.destory();
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
	}
	
	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * 地图页面点击事件处理
	 * 停车场列表、缩放、类型切换、车位定位、详情及导航
	 * 
	 */
	@Override
	public void onClick(View v) {
		
		// Button ids map to actions; ids not listed here do nothing.
		switch(v.getId()){
		//停车场列表-事件跳转
		case R.id.map_title_search_car_list_iv_test:
			// The activity is started from the application context, which Android requires to
			// carry FLAG_ACTIVITY_NEW_TASK.
			Intent intent = new Intent();
			intent.setClass(this.getActivity().getApplicationContext(), ParkListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			this.getActivity().getApplicationContext().startActivity(intent);
			break;
			
		case R.id.zoomin:
			// Any level up to 18 goes up by one. For example, 17.5 becomes 18.5, and the status
			// listener then disables zoom-in.
			float curZoomVal = mMapView.getMapStatus().zoom;
			if (curZoomVal <= 18) {
				mMapController.setZoom(curZoomVal + 1);
				zoomOutBtn.setEnabled(true);
			} else {
				zoomInBtn.setEnabled(false);
			}
			break;
			
		case R.id.zoomout:
			float curZoomVal1 = mMapView.getMapStatus().zoom;
			// Any level from 4 upward goes down by one. For example, 4.5 becomes 3.5, and the
			// status listener then disables zoom-out.
			if (curZoomVal1 >= 4) {
				mMapController.setZoom(curZoomVal1 - 1);
				zoomInBtn.setEnabled(true);
			} else {
				zoomOutBtn.setEnabled(false);
			}
			break;
		
		//弹出窗口事件编写
		case R.id.map_btn_all:
			// Redraws from the last reply held in Http.mHttpGetStr without a new request; each
			// type case lights its own button and darkens the other three.
			FourTypeOverLayControler.showFourTypeOverLay("all", Http.mHttpGetStr, this.getActivity(),
					mMapView, mParkTypePopLayout, mPoiOrNearBySearchPopLayout);
			
			tvAllBtn.setBackgroundResource(R.drawable.marker_style_all_light);
			tvFreeBtn.setBackgroundResource(R.drawable.marker_style_free_dark);
			tvPriceBtn.setBackgroundResource(R.drawable.marker_style_price_dark);
			tvRentBtn.setBackgroundResource(R.drawable.marker_style_rent_dark);
			
			break;
		case R.id.map_btn_free:
			FourTypeOverLayControler.showFourTypeOverLay("free", Http.mHttpGetStr, this.getActivity(),
					mMapView, mParkTypePopLayout, mPoiOrNearBySearchPopLayout);
			
			tvFreeBtn.setBackgroundResource(R.drawable.marker_style_free_light);
			tvAllBtn.setBackgroundResource(R.drawable.marker_style_all_dark);
			tvPriceBtn.setBackgroundResource(R.drawable.marker_style_price_dark);
			tvRentBtn.setBackgroundResource(R.drawable.marker_style_rent_dark);
			
			break;
		case R.id.map_btn_price:
			
			FourTypeOverLayControler.showFourTypeOverLay("price", Http.mHttpGetStr, this.getActivity(),
					mMapView, mParkTypePopLayout, mPoiOrNearBySearchPopLayout);
			
			tvPriceBtn.setBackgroundResource(R.drawable.marker_style_price_light);
			tvFreeBtn.setBackgroundResource(R.drawable.marker_style_free_dark);
			tvAllBtn.setBackgroundResource(R.drawable.marker_style_all_dark);
			tvRentBtn.setBackgroundResource(R.drawable.marker_style_rent_dark);
			
			break;
		case R.id.map_btn_rent:
			FourTypeOverLayControler.showFourTypeOverLay("rent", Http.mHttpGetStr, this.getActivity(),
					mMapView, mParkTypePopLayout, mPoiOrNearBySearchPopLayout);
			
			tvRentBtn.setBackgroundResource(R.drawable.marker_style_rent_light);
			tvFreeBtn.setBackgroundResource(R.drawable.marker_style_free_dark);
			tvPriceBtn.setBackgroundResource(R.drawable.marker_style_price_dark);
			tvAllBtn.setBackgroundResource(R.drawable.marker_style_all_dark);
			
			break;
			
		//我的车位定位
		case R.id.car_location_btn:
			// Opens the car location screen from the fragment's activity.
			Intent intent2 = new Intent(this.getActivity(), CarLocationActivity.class);
			startActivity(intent2);
			break;
			
		//弹出窗口事件编写
		case R.id.map_popu_layout_detail_btn:
			Intent intent3 = new Intent();
			// The park id is read from the static field at click time, so it reflects whatever
			// MyFourTypeOverLay stored last.
			intent3.putExtra("parkID", MyFourTypeOverLay.mParkId);
			intent3.setClass(this.getActivity(), ParkDetailActivity.class);
			//经跳转指定页面
			startActivity(intent3);
			break;
			
		//弹出窗口事件编写
		case R.id.map_popu_layout_navigation_iv:
			//启动引导
			GeoPoint startGeoPoint = MyLocationListenner.mGeoPoint;
			String startAddrStr = MyLocationListenner.mAddress;
			GeoPoint endGeoPoint = MyFourTypeOverLay.mGeoPoint;
			String endAddrStr = MyFourTypeOverLay.mAddress;
			MyNavEngineInitListener.launchNavigator(this.getActivity(), startGeoPoint, startAddrStr, endGeoPoint, endAddrStr);
			break;
			
		//弹出窗口事件编写
		case R.id.search_detail_navigation:
			//启动引导
			GeoPoint startGeoPoint1 = MyLocationListenner.mGeoPoint;
			String startAddrStr1 = MyLocationListenner.mAddress;
			
			//目的地
			GeoPoint endGeoPoint1 = MyFourTypeOverLay.mGeoPoint;
			String endAddrStr1 = MyFourTypeOverLay.mAddress;
			
			MyNavEngineInitListener.launchNavigator(this.getActivity(), startGeoPoint1, startAddrStr1, endGeoPoint1, endAddrStr1);
			break;
			
		}
	}
	
	
}
