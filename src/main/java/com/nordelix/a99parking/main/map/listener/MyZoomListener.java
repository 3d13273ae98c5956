/*
 * Keeps the zoom-in and zoom-out buttons in step with the map's zoom level. A button click moves
 * the zoom one level, and each map status change enables or disables the buttons around levels 4
 * and 18. One instance serves both buttons, telling them apart by view id, and also listens for
 * map status changes.
 */
package com.nordelix.a99parking.main.map.listener;

import android.view.View;
import android.widget.Button;

import com.nordelix.a99parking.R;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapStatusChangeListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;

/**
 * 放大缩小监听器
 * 
 * 
 */
public class MyZoomListener implements View.OnClickListener,
		MKMapStatusChangeListener {
	private MapView mMapView;
	private MapController mMapController;

	private Button zoomInBtn;
	private Button zoomOutBtn;

	public MyZoomListener(MapView mapView, MapController mapController,
			Button zoomInBtn, Button zoomOutBtn) {
		this.mMapView = mapView;
		this.mMapController = mapController;

		this.zoomInBtn = zoomInBtn;
		this.zoomOutBtn = zoomOutBtn;

	}

	/*
	 * 地图状态改变响应事件
	 */
	@Override
	public void onMapStatusChange(MKMapStatus mapStatus) {
		// At exactly 4 or exactly 18 no branch matches, so the buttons keep their earlier states.
		if (mapStatus.zoom > 18) {
			zoomInBtn.setEnabled(false);
		}
		if (mapStatus.zoom < 4) {
			zoomOutBtn.setEnabled(false);
		}
		if (mapStatus.zoom > 4 && mapStatus.zoom < 18) {
			zoomInBtn.setEnabled(true);
			zoomOutBtn.setEnabled(true);
		}
	}

	/*
	 * 放大缩小响应事件
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The zoom is a float, so steps keep any fraction, e.g. 17.5 becomes 18.5.
		float level = mMapView.getMapStatus().zoom;
		switch (v.getId()) {
		case R.id.zoomin:
			// 放大地图缩放级别
			System.out.println(level);
			// The test includes 18, so a click at 18 moves to 19.
			if (level <= 18) {
				mMapController.setZoom(++level);
				zoomOutBtn.setEnabled(true);
			} else {
				zoomInBtn.setEnabled(false);
			}
			break;
		case R.id.zoomout:
			// 缩小地图缩放级别
			System.out.println(level);
			// The test includes 4, so a click at 4 moves to 3.
			if (level >= 4) {
				mMapController.setZoom(--level);
				zoomInBtn.setEnabled(true);
			} else {
				zoomOutBtn.setEnabled(false);
			}
			break;
		default:
			break;
		}
	}

}
