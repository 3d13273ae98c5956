/*
 * A map overlay for the arrival entrance marker that handles taps on its items without doing
 * anything.
 */
package com.nordelix.a99parking.main.parklist.overlay;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 自定义到达入口位置覆盖图
 */
public class MyArriveEntranceOverLay extends ItemizedOverlay<OverlayItem> {

	public MyArriveEntranceOverLay(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}

	@Override
	public boolean onTap(GeoPoint geoPoint, MapView mapView) {
		// Taps on empty map area go to the base class unchanged.
		return super.onTap(geoPoint, mapView);
	}

	@Override
	protected boolean onTap(int index) {
		// Returning true marks a tap on an item as handled, and no further action is taken.
		return true;
	}

}
