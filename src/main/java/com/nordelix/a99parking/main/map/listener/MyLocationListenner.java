/*
 * Receives location fixes, draws each one on the map's location overlay, and on the first fix or
 * after a manual request centres the map there and starts a reverse-geocode lookup. The static
 * fields publish the last centred position and its address to other classes: the suggestion-click
 * listener measures distances from mGeoPoint, and the text-change listener scopes suggestions to
 * mCity. The reverse-geocode callback stores the city and address, then posts a message to the
 * handler that was passed in. The locate button only gets its click handler once a fix arrives,
 * and a click sets a flag so the next fix recentres the map.
 */
package com.nordelix.a99parking.main.map.listener;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.MyApplication;
import com.nordelix.a99parking.utils.ToastUtil;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.navi.location.BDLocation;
import com.baidu.navi.location.BDLocationListener;
import com.baidu.navi.location.LocationClient;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 监听定位成功
 *
 */
public class MyLocationListenner implements BDLocationListener {


    private Context mContext;
    private MapView mMapView;
    private LocationData locData;
    private MyLocationOverlay myLocationOverlay;
    private MapController mMapController;
    private Button mRequestLocButton;
    private LocationClient mLocClient;
    private MKSearch mMkSearch;
    private Handler mHandler;

    /**
     * Null until the first centred fix, then updated only when the map is recentred, not on every
     * fix; coordinates are in microdegrees.
     */
    public static GeoPoint mGeoPoint;
    // 当前所在城市
    public static String mCity;
    // 当前位置
    public static String mAddress;
    /**
     * The same centred position as mGeoPoint, in plain degrees.
     */
    public static double lat;
    public static double lng;

    /**
     * Set by the locate button and cleared once the next fix has recentred the map.
     */
    private boolean mIsRequest = false;// 是否手动触发请求定位
    /**
     * Stays true until the first non-null fix has been handled.
     */
    private boolean isFirstLoc = true;// 是否首次定位

    /**
     * Only stores references; the button's click handler is attached later, inside
     * onReceiveLocation.
     */
    public MyLocationListenner(Context context, LocationData locData, MyLocationOverlay myLocationOverlay,
                               MapView mapView, MapController mapController, Button requestLocButton, LocationClient client,
                               MKSearch mkSearch, Handler handler) {
        this.mContext = context;
        this.mMapView = mapView;
        this.locData = locData;
        this.myLocationOverlay = myLocationOverlay;
        this.mMapController = mapController;
        this.mRequestLocButton = requestLocButton;

        this.mLocClient = client;
        this.mMkSearch = mkSearch;

        this.mHandler = handler;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix changes nothing: no marker update, no recentring, and the button handler is
        // not installed by this call.
        if (location == null)
            return;

        // locData is the object given to the overlay, so its fields are overwritten in place on
        // every fix.
        locData.latitude = location.getLatitude();
        locData.longitude = location.getLongitude();

        // 如果不显示定位精度圈，将accuracy赋值为0即可
        locData.accuracy = location.getRadius();
        // 此处可以设置 locData的方向信息。如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
        locData.direction = location.getDerect();
        // 更新定位点
        myLocationOverlay.setData(locData);
        // 更新图层数据执行刷新后生效
        mMapView.refresh();
        // 是手动触发请求或首次定位时，移动到定位点
        if (mIsRequest || isFirstLoc) {
            // 移动地图到定位点
            Log.d("LocationOverlay", "receive location, animate to it");
            // 将给定的经纬度位置作为地图中心点

            lng = locData.longitude;
            lat = locData.latitude;

            // GeoPoint takes integer microdegrees, e.g. latitude 39.915 becomes 39915000; the int
            // cast drops any fraction beyond that.
            mGeoPoint = new GeoPoint((int) (locData.latitude * 1e6),
                    (int) (locData.longitude * 1e6));
            mMapController.animateTo(mGeoPoint);
            // 显示定位图层
            myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
            // Clearing the flag means later periodic fixes only move the marker and leave the map
            // where the user put it.
            mIsRequest = false;
            // The lookup reads mGeoPoint, so it must run after the assignment above.
            getCurLocationInfo();
        }
        // From here on only a manual request causes recentring.
        isFirstLoc = false;
        // The handler is replaced on every fix with an identical one, so the button works from the
        // first fix onward.
        mRequestLocButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 手动定位请求
                mIsRequest = true;
                // The flag stays set even when the client is not started, so whichever fix arrives
                // next will recentre the map.
                if (mLocClient != null && mLocClient.isStarted()) {
                    ToastUtil.showShortToast(mContext, "正在定位......");
                    // 请求定位
                    mLocClient.requestLocation();
                } else
                    Log.d("LocSDK3", "locClient is null or not started");
            }
        });
    }

    public void onReceivePoi(BDLocation poiLocation) {
    }

    public void getCurLocationInfo() {
        // init installs a new callback set on mMkSearch; of these callbacks, only onGetAddrResult
        // acts.
        mMkSearch.init(MyApplication.getInstance().mBMapManager, new MKSearchListener() {

            @Override
            public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
                                                int arg1) {
            }

            @Override
            public void onGetTransitRouteResult(MKTransitRouteResult arg0,
                                                int arg1) {
            }

            @Override
            public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
            }

            @Override
            public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
                                            int arg2) {
            }

            @Override
            public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
            }

            @Override
            public void onGetPoiDetailSearchResult(int arg0, int arg1) {
            }

            @Override
            public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
                                                int arg1) {
            }

            @Override
            public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
            }

            @Override
            public void onGetAddrResult(MKAddrInfo result, int iError) {
                // A failed lookup (non-zero iError, null result) keeps the earlier city and address.
                if (iError == 0 && result != null) {
                    // On success the city feeds later suggestion searches and the address is shown
                    // in a toast.
                    mCity = result.addressComponents.city;
                    mAddress = result.strAddr;
                    ToastUtil.showShortToast(mContext, "当前位置："
                            + mAddress);
                }
                // The handler is notified after mCity and mAddress have been assigned.
                mHandler.sendEmptyMessage(Constant.HTTP_REQUEST_FOCUS_NEARLY_SERVER);
            }

        });
        // The answer arrives asynchronously in onGetAddrResult above.
        mMkSearch.reverseGeocode(mGeoPoint);
    }

}
