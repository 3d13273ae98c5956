// Stand-in for the Baidu map SDK's RouteOverlay: draws a route's line from its start through the
// points of its steps, with a start and an end dot.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay extends Overlay {

	private final List<GeoPoint> points = new ArrayList<GeoPoint>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		points.clear();
		points.add(route.getStart());
		for (int i = 0; i < route.getNumSteps(); i++) {
			points.add(route.getStep(i).getPoint());
		}
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint p : points) {
			min = Math.min(min, p.getLatitudeE6());
			max = Math.max(max, p.getLatitudeE6());
		}
		return points.isEmpty() ? 0 : max - min;
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint p : points) {
			min = Math.min(min, p.getLongitudeE6());
			max = Math.max(max, p.getLongitudeE6());
		}
		return points.isEmpty() ? 0 : max - min;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (points.isEmpty()) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setColor(Color.rgb(60, 140, 230));
		Point prev = mapView.toPixels(points.get(0));
		for (int i = 1; i < points.size(); i++) {
			Point next = mapView.toPixels(points.get(i));
			canvas.drawLine(prev.x, prev.y, next.x, next.y, paint);
			prev = next;
		}
		paint.setStyle(Paint.Style.FILL);
		Point start = mapView.toPixels(points.get(0));
		paint.setColor(Color.rgb(40, 170, 60));
		canvas.drawCircle(start.x, start.y, 12, paint);
		paint.setColor(Color.rgb(220, 50, 40));
		canvas.drawCircle(prev.x, prev.y, 12, paint);
	}
}
