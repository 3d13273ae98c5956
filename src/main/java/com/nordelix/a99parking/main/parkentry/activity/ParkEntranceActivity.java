/*
 * Shows one parking lot's entrance screen: an info panel, a single marker on a Baidu map, and
 * buttons to navigate there or open the lot's detail page. onCreate injects views and sets up the
 * map and Handler. If a ParkerInfo arrives as "entranceInfo", it is converted directly. Otherwise
 * the entrance data is requested by "parkID" and shown when the Handler gets the reply. Both paths
 * end in showParkEntrance, where ParkEntranceAdapter fills the views and sets its static point,
 * address and id. The marker, navigation and detail actions read those statics, so they depend on
 * the adapter having run first.
 */
package com.nordelix.a99parking.main.parkentry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.AliIconFontManager;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.main.parkentry.adapter.ParkEntranceAdapter;
import com.nordelix.a99parking.main.parkentry.model.ParkEntrance;
import com.nordelix.a99parking.main.parkentry.parse.ParseParkEntranceJsonData;
import com.nordelix.a99parking.main.parkentry.server.ParkEntranceService;
import com.nordelix.a99parking.main.parklist.overlay.MyArriveEntranceOverLay;
import com.nordelix.a99parking.navigation.listener.MyNavEngineInitListener;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.ToastUtil;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 这里都是车场入口的信息
 */
@SuppressWarnings("deprecation")
@ContentView(R.layout.activity_car_list_item_entrance)
public class ParkEntranceActivity extends Activity {
	/**
	 * Created in initHandler and passed to the service, so it must exist before
	 * initParkEntranceServer runs.
	 */
	private Handler mHandler = null;
	// 地图
	@ViewInject(R.id.navigation_map)
	private MapView mMapView = null;
	/**
	 * Kept from initMap so that showOverlay can later center the map on the lot.
	 */
	private MapController mMapController = null;

	// 车场信息布局对应控件
	@ViewInject(R.id.car_detail_title_name)
	private TextView tvTitleName = null;
	@ViewInject(R.id.car_list_item_entrance_name)
	private TextView tvName = null;
    @ViewInject(R.id.car_list_item_entrance_type)
    private TextView tvType = null;
	@ViewInject(R.id.car_list_item_entrance_address)
	private TextView tvAddress = null;
    @ViewInject(R.id.car_list_item_entrance_kilometer)
    private TextView tvKilometer = null;
    @ViewInject(R.id.car_list_item_entrance_total)
    private TextView tvTotal = null;
    @ViewInject(R.id.car_list_item_entrance_empty)
    private TextView tvEmpty = null;
    @ViewInject(R.id.car_list_item_entrance_v)
    private TextView tvIsAuthentication = null;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @ViewInject fields stay null until this call, so it must come before anything
		// touches the views or the map.
		ViewUtils.inject(this);
        AliIconFontManager.showAliIconFont(tvIsAuthentication, this.getAssets());
        initMap();
        // The Handler is built before either data path, because the server path hands it to the
        // request right away.
        initHandler();
        ParkerInfo parkerInfo = this.getIntent().getParcelableExtra("entranceInfo");
        // A passed-in lot skips the network call and needs no loading dialog.
        if(parkerInfo != null){
            showParkEntrance(toParkEntrance(parkerInfo));
        }else{
            initParkEntranceServer();
        }
	}

	@Override
	protected void onPause() {
		// Map lifecycle calls are forwarded so the map view pauses, resumes and frees its
		// resources along with the activity.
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
		mMapView.destroy();
		super.onDestroy();
	}

	/**
	 * 初始化地图
	 */
	public void initMap(){
		mMapView.removeViewAt(1);
        // 删除缩放控件
        mMapView.showScaleControl(false);
        mMapView.setBuiltInZoomControls(false);

        // A single controller is kept for click handling, the starting zoom and later centering.
        mMapController = mMapView.getController();
        mMapController.enableClick(true);
        mMapController.setZoom(16.0f);
	}

    /**
     * 请求服务器
     */
    private void initParkEntranceServer(){
        // The dialog stays open until the Handler gets a success or failure message.
        CustomLoadDialog.show(this, "加载中...");

        String parkID = this.getIntent().getStringExtra("parkID");
        // The token comes from the "user_info" preferences with "" as default. String.valueOf
        // turns the stored value into text.
        String tokenStr = String.valueOf(SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", ""));
        ParkEntranceService.getParkEntrance(mHandler, tokenStr, parkID);
    }


	/**
	 * 创建Handler 用于处理子线程请求服务器所返回的数据
	 */
    private void initHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case Constant.HTTP_PARK_ENTRANCE_SUCCESS:
                        // The response body is read from the static Http.mHttpPostStr, not from
                        // the message.
                        ParseParkEntranceJsonData parseParkEntranceJsonData = new ParseParkEntranceJsonData(Http.mHttpPostStr);
                        showParkEntrance(parseParkEntranceJsonData.takeParkEntranceData());

                        CustomLoadDialog.dismiss(ParkEntranceActivity.this);
                        break;
                    // On a network failure the screen closes, since there is no entrance data to
                    // show.
                    case Constant.HTTP_REQUEST_MSG_FAIL:
                        CustomLoadDialog.dismiss(ParkEntranceActivity.this);
                        ToastUtil.showShortToast(ParkEntranceActivity.this, "网络异常，稍后再试");
                        ParkEntranceActivity.this.finish();
                        break;

                }
            }
        };
    }


    /**
     * 显示车场信息及其覆盖物
     */
    private void showParkEntrance(ParkEntrance parkEntrance){
        // A new adapter is made for each display. Its showInfoWindows must run before showOverlay,
        // which reads ParkEntranceAdapter.mParkGeoPoint.
        ParkEntranceAdapter parkEntranceAdapter = new ParkEntranceAdapter(parkEntrance, tvName,
                tvType, tvAddress, tvKilometer, tvTotal, tvEmpty, tvIsAuthentication);
        //显示标题
        if(parkEntrance.getName() != null){
            // A null name leaves the title blank.
            tvTitleName.setText(parkEntrance.getName());
        }else{
            tvTitleName.setText("");
        }

        parkEntranceAdapter.showInfoWindows();
        showOverlay();
    }

    /**
     * 由传入的车场（"entranceInfo"）得到入口信息
     */
    private static ParkEntrance toParkEntrance(ParkerInfo parkerInfo){
        // Copies only the fields the entrance panel shows. Lat and lng are copied as the adapter
        // later turns them into a map point.
        ParkEntrance parkEntrance = new ParkEntrance();
        parkEntrance.setParkId(parkerInfo.getParkID());
        parkEntrance.setName(parkerInfo.getName());
        parkEntrance.setType(parkerInfo.getType());
        parkEntrance.setAddress(parkerInfo.getAddress());
        parkEntrance.setIsAuthentication(parkerInfo.getIsAuthentication());
        parkEntrance.setLng(parkerInfo.getLng());
        parkEntrance.setLat(parkerInfo.getLat());
        parkEntrance.setTotal(parkerInfo.getTotal());
        parkEntrance.setEmpty(parkerInfo.getEmpty());
        return parkEntrance;
    }

	/**
	 * 添加覆盖物
	 */
	public void showOverlay(){
		// No overlay is removed here, so each call adds one more marker layer to the map.
		MyArriveEntranceOverLay overLay = new
				MyArriveEntranceOverLay(getResources().getDrawable(R.drawable.marker_all_full), mMapView);
		// The marker sits on the static point last set by ParkEntranceAdapter.
		OverlayItem overiItem = new OverlayItem(
				ParkEntranceAdapter.mParkGeoPoint, "", "");
		overiItem.setMarker(getResources().getDrawable(R.drawable.marker_all_full));
		overLay.addItem(overiItem);
		mMapView.getOverlays().add(overLay);
        // 标记地图中心
		mMapController.setCenter(ParkEntranceAdapter.mParkGeoPoint);
		mMapView.refresh();
	}

    /**
     * 转到导航页
     * @param v
     */
    public void toNavigationAty(View v){
        // The start point and address come from the location listener's static fields, so they
        // hold the last position it reported.
        GeoPoint startGeoPoint = MyLocationListenner.mGeoPoint;
        String startAddrStr = MyLocationListenner.mAddress;
        MyNavEngineInitListener.launchNavigator(this, startGeoPoint, startAddrStr,
                ParkEntranceAdapter.mParkGeoPoint, ParkEntranceAdapter.mParkAddrStr);
    }

    /**
     * 转到车场详情
     * @param v
     */
    public void  toCarDetailAty(View v){
        Intent intent = new Intent();
        // The id is the adapter's static mParkId. It is set only when the entrance had a non-null
        // park id.
        intent.putExtra("parkID", ParkEntranceAdapter.mParkId);
        intent.setClass(this, ParkDetailActivity.class);
        startActivity(intent);
    }

	/**
	 * 关闭当前页面，返回上一页
	 * @param v
	 */
	public void backCarListAtyBtn(View v){
		finish();
	}

}
