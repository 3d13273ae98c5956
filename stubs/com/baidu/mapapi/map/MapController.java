// Stand-in for the Baidu map SDK's MapController: moves and zooms its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(float zoom) {
		mapView.setZoomLevel(zoom);
	}

	public void enableClick(boolean enable) {
		mapView.clickEnabled = enable;
	}

	/** Centres the map on the point. */
	public void animateTo(GeoPoint point) {
		// Jumps to the point at once, the same as setCenter; the SDK's animateTo moves the map
		// there smoothly.
		mapView.moveTo(point);
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point);
	}

	/** Picks the largest whole zoom level at which the spans (microdegrees) fit in the view. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mapView.zoomToSpan(latSpanE6, lonSpanE6);
	}
}
