// Stand-in for the Baidu map SDK's MyLocationOverlay: draws the user's position (a dot inside
// its accuracy circle) from the LocationData it was given.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {

	public enum LocationMode {
		NORMAL
	}

	private LocationData data;
	private LocationMode mode;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (data == null || mode == null) {
			return;
		}
		Point p = mapView.toPixels(new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)));
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(60, 30, 120, 230));
		canvas.drawCircle(p.x, p.y, (float) (data.accuracy / mapView.metresPerPixel()), paint);
		paint.setColor(Color.rgb(30, 120, 230));
		canvas.drawCircle(p.x, p.y, 8, paint);
	}
}
