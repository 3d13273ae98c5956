// Stand-in for the Baidu map SDK's ItemizedOverlay: a list of markers drawn at their points.
// Null items are kept in place (drawn as nothing) so item i is always the i-th addItem.
// A tap on a marker calls onTap(index); MapView asks onTap(GeoPoint, MapView) on each tap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private static final int DEFAULT_MARKER_SIZE = 32;

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	/** Called with the index of a tapped marker; true if handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Called by the map on every tap: finds the topmost marker under it and calls onTap(index). */
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.toPixels(point);
		for (int i = items.size() - 1; i >= 0; i--) {
			Rect r = markerBounds(items.get(i), mapView);
			if (r != null && tap.x >= r.left && tap.x <= r.right && tap.y >= r.top && tap.y <= r.bottom) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (Item item : items) {
			Rect r = markerBounds(item, mapView);
			if (r != null) {
				Drawable marker = item.marker != null ? item.marker : defaultMarker;
				marker.setBounds(r);
				marker.draw(canvas);
			}
		}
	}

	/** The marker's rectangle on screen: its bottom centre stands on the item's point. */
	private Rect markerBounds(Item item, MapView mapView) {
		if (item == null || item.point == null) {
			return null;
		}
		Drawable marker = item.marker != null ? item.marker : defaultMarker;
		if (marker == null) {
			return null;
		}
		int w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : DEFAULT_MARKER_SIZE;
		int h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : DEFAULT_MARKER_SIZE;
		Point p = mapView.toPixels(item.point);
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}
}
