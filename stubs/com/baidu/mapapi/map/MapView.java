// Stand-in for the Baidu map SDK's MapView (a renderer): a FrameLayout whose children are the map
// surface (0), the logo (1) and the built-in zoom controls (2). It keeps a centre and a zoom level,
// draws its overlays with a simple linear projection around the centre (256 * 2^zoom pixels for
// 360 degrees of longitude, latitude stretched by 1/cos of the centre's latitude), pans on drags,
// turns a tap on a marker into that overlay's onTap(index) and any other tap into the touch
// listener's onMapClick, tells the status listener of zoom/centre changes and the view listener
// of the end of a move the user dragged (moves made through the controller are not reported).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 19;

	private double centerLat = 39.915;
	private double centerLng = 116.404;
	private float zoom = 12;
	boolean clickEnabled = true;
	private boolean showScale = true;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final MapSurface surface;
	private final LinearLayout zoomControls;
	/** A span asked for before the map had its size; applied once it has one. */
	private int[] pendingSpan;

	private MKMapStatusChangeListener statusListener;
	private MKMapTouchListener touchListener;
	private MKMapViewListener viewListener;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		surface = new MapSurface(context);
		addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TextView logo = new TextView(context);
		logo.setText("map");
		logo.setTextColor(Color.GRAY);
		addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.LEFT));

		zoomControls = new LinearLayout(context);
		Button in = new Button(context);
		in.setText("+");
		in.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setZoomLevel(zoom + 1);
			}
		});
		Button out = new Button(context);
		out.setText("-");
		out.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setZoomLevel(zoom - 1);
			}
		});
		zoomControls.addView(in);
		zoomControls.addView(out);
		addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return new GeoPoint((int) Math.round(centerLat * 1e6), (int) Math.round(centerLng * 1e6));
	}

	public MKMapStatus getMapStatus() {
		MKMapStatus status = new MKMapStatus();
		status.zoom = zoom;
		return status;
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls.setVisibility(on ? View.VISIBLE : View.GONE);
	}

	public void showScaleControl(boolean show) {
		showScale = show;
		surface.invalidate();
	}

	public void regMapStatusChangeListener(MKMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	/** The manager is not needed by this stand-in. */
	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		viewListener = listener;
	}

	/** Redraws the overlays after their data changed. */
	public void refresh() {
		surface.invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
		surface.invalidate();
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		overlays.clear();
		statusListener = null;
		touchListener = null;
		viewListener = null;
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putDouble("map_center_lat", centerLat);
		outState.putDouble("map_center_lng", centerLng);
		outState.putFloat("map_zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("map_zoom")) {
			centerLat = savedInstanceState.getDouble("map_center_lat");
			centerLng = savedInstanceState.getDouble("map_center_lng");
			setZoomLevel(savedInstanceState.getFloat("map_zoom"));
		}
	}

	// ---- used by MapController and the overlays ----

	void setZoomLevel(float z) {
		z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
		if (z != zoom) {
			zoom = z;
			statusChanged();
		}
	}

	void moveTo(GeoPoint point) {
		centerLat = point.getLatitudeE6() / 1e6;
		centerLng = point.getLongitudeE6() / 1e6;
		statusChanged();
	}

	void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int w = surface.getWidth(), h = surface.getHeight();
		if (w == 0 || h == 0) {
			pendingSpan = new int[] { latSpanE6, lonSpanE6 };
			return;
		}
		pendingSpan = null;
		float z = MAX_ZOOM;
		while (z > MIN_ZOOM && (Math.abs(lonSpanE6) / 1e6 * pixelsPerDegree(z) > w
				|| Math.abs(latSpanE6) / 1e6 * pixelsPerDegree(z) / cosCenter() > h)) {
			z--;
		}
		setZoomLevel(z);
	}

	/** Screen position (in this view) of a point. */
	Point toPixels(GeoPoint p) {
		double s = pixelsPerDegree(zoom);
		double x = surface.getWidth() / 2.0 + (p.getLongitudeE6() / 1e6 - centerLng) * s;
		double y = surface.getHeight() / 2.0 - (p.getLatitudeE6() / 1e6 - centerLat) * s / cosCenter();
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	GeoPoint fromPixels(float x, float y) {
		double s = pixelsPerDegree(zoom);
		double lng = centerLng + (x - surface.getWidth() / 2.0) / s;
		double lat = centerLat - (y - surface.getHeight() / 2.0) * cosCenter() / s;
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
	}

	/** Ground metres one pixel covers at the centre. */
	double metresPerPixel() {
		return 111319.49 * cosCenter() / pixelsPerDegree(zoom);
	}

	private static double pixelsPerDegree(float z) {
		return 256 * Math.pow(2, z) / 360;
	}

	private double cosCenter() {
		return Math.cos(Math.toRadians(centerLat));
	}

	private void statusChanged() {
		surface.invalidate();
		if (statusListener != null) {
			statusListener.onMapStatusChange(getMapStatus());
		}
	}

	private void moveFinished() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (viewListener != null) {
					viewListener.onMapMoveFinish();
				}
			}
		});
	}

	/** A tap: the topmost overlay with a marker there takes it, else the touch listener. */
	private void tap(float x, float y) {
		if (!clickEnabled) {
			return;
		}
		GeoPoint point = fromPixels(x, y);
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay o = overlays.get(i);
			if (o instanceof ItemizedOverlay && ((ItemizedOverlay<?>) o).onTap(point, this)) {
				return;
			}
		}
		if (touchListener != null) {
			touchListener.onMapClick(point);
		}
	}

	/** Child 0: draws the map's background, the overlays and the scale, and takes the touches. */
	private class MapSurface extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int touchSlop;
		private float downX, downY, lastX, lastY;
		private boolean dragging;

		MapSurface(Context context) {
			super(context);
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			if (pendingSpan != null) {
				zoomToSpan(pendingSpan[0], pendingSpan[1]);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// A flat colour with no map tiles, whereas the SDK's map view draws the map itself
			// under the overlays.
			canvas.drawColor(Color.rgb(242, 239, 233));
			for (Overlay o : new ArrayList<Overlay>(overlays)) {
				o.draw(canvas, MapView.this);
			}
			if (showScale) {
				int metres = (int) Math.round(100 * metresPerPixel());
				paint.setColor(Color.DKGRAY);
				paint.setStrokeWidth(3);
				paint.setTextSize(20);
				float y = getHeight() - 40;
				canvas.drawLine(20, y, 120, y, paint);
				canvas.drawText(metres >= 1000 ? metres / 1000 + "km" : metres + "m", 20, y - 6, paint);
			}
		}

		/**
		 * Only one-finger drags and taps are handled: there is no pinch zoom, and onMapDoubleClick
		 * and onMapLongClick are never called, while the SDK's map view pinch-zooms and reports
		 * double and long taps to the touch listener.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent e) {
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = e.getX();
				downY = lastY = e.getY();
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					double s = pixelsPerDegree(zoom);
					centerLng -= (e.getX() - lastX) / s;
					centerLat += (e.getY() - lastY) * cosCenter() / s;
					lastX = e.getX();
					lastY = e.getY();
					statusChanged();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					moveFinished();
				} else {
					tap(e.getX(), e.getY());
				}
				return true;
			default:
				return true;
			}
		}
	}
}
