/*
 * Draws a route search result on a map view as its only overlay and fills a summary panel for it.
 * The constructor keeps the map view and route. showRouteOverlay swaps out every overlay for this
 * one, then zooms and moves the view to fit the route. showPanelInfo works on its own: it writes
 * the route distance in kilometres, the current address from MyLocationListenner and the given
 * destination text into three text views.
 */
package com.nordelix.a99parking.main.parkdetail.route.overlay;

import android.app.Activity;
import android.widget.TextView;

import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKRoute;

import java.text.DecimalFormat;

/**
 * 这里重写路线图层，重写了百度自带的路线图层
 * 方便在里面添加一些自己想要的东西
 */
public class MyRouteOverlay extends RouteOverlay {

	private MKRoute mMkRoute = null;
	private MapView mMapView = null;

	public MyRouteOverlay(Activity activity, MapView mapView, MKRoute route ) {
		super(activity, mapView);
		mMapView = mapView;
    	mMkRoute = route;
	}

    // 显示路线图层
    public void showRouteOverlay(){
    	// Clearing first drops any earlier route or marker layers, so only this route stays on the
    	// map.
    	mMapView.getOverlays().clear();
    	mMapView.getOverlays().add(this);
    	mMapView.refresh();
    	// 缩放地图，使所有 Overlay 都在合适的视野内
    	mMapView.getController().zoomToSpan(this.getLatSpanE6(), this.getLonSpanE6());
    	// The span is set before moving, so the camera ends on the route start at the zoom that
    	// fits the whole route.
    	mMapView.getController().animateTo(mMkRoute.getStart());
    }

    public void showPanelInfo(TextView tvDistance, TextView tvStartAddress, TextView tvEndAddress, String addrStr){
    	// 提供路线总距离
        double distance = mMkRoute.getDistance();
        DecimalFormat df = new DecimalFormat("#0.0");
        // The distance is divided by 1000 and shown with one decimal, so 12340 becomes "12.3" and
        // 800 becomes "0.8".
        String distanceStr = df.format(distance/1000);

        tvDistance.setText(distanceStr + "KM");
        tvStartAddress.setText(MyLocationListenner.mAddress);
        tvEndAddress.setText(addrStr);
    }

}
