// Stand-in for the Baidu location SDK's LocationClient (the device's locator). It delivers fixes to
// its listeners on the main Looper: one on start(), one every scan span while started, and one on
// requestLocation(). Each fix is read, when it is taken, from the system property
// a99parking.location = "lat,lng" in degrees (default "26.0680,119.2980"), with a 30 m accuracy.
package com.baidu.navi.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final String LOCATION_PROPERTY = "a99parking.location";
	private static final String DEFAULT_LOCATION = "26.0680,119.2980";
	private static final float ACCURACY_M = 30f;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			deliverFix();
			if (started && option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix now; only while started. */
	public void requestLocation() {
		if (started) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					deliverFix();
				}
			});
		}
	}

	private void deliverFix() {
		if (!started) {
			return;
		}
		// Unlike the Baidu location SDK, which locates by GPS, cell or Wi-Fi, nothing is measured
		// here; a property without a comma, or with a part that is not a number, throws on the
		// main Looper.
		String[] latLng = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
		BDLocation fix = new BDLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()),
				ACCURACY_M, 0f);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(fix);
		}
	}
}
