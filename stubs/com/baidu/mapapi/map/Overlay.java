// Stand-in for the Baidu map SDK's Overlay: something MapView draws over the map, in list order.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws this overlay on the map view's canvas, using the view's projection. */
	abstract void draw(Canvas canvas, MapView mapView);
}
