// Stand-in for the Baidu navigation SDK's BaiduNaviManager (the navigation host). initEngine starts
// the engine (engineInitStart, then engineInitSuccess on the main Looper) and asks the key check,
// which always refuses (the auth listener gets a non-zero status and the refusal message).
// launchNavigator hands the route to onJumpToNavigator, on the main Looper, as a Bundle with keys:
//   "start_name" (String), "start_lng", "start_lat" (double degrees),
//   "end_name" (String), "end_lng", "end_lat" (double degrees).
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManager;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static BaiduNaviManager instance;

	public static synchronized BaiduNaviManager getInstance() {
		if (instance == null) {
			instance = new BaiduNaviManager();
		}
		return instance;
	}

	/** The sd-card directory is not needed by this stand-in. */
	public void initEngine(Activity activity, String sdcardDir,
			final BNaviEngineManager.NaviEngineInitListener initListener, LBSAuthManagerListener authListener) {
		initListener.engineInitStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				initListener.engineInitSuccess();
			}
		});
		LBSAuthManager.authenticate(authListener);
	}

	/** Preference, real-GPS and source-type choices do not change this stand-in's hand-over. */
	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int preference,
			boolean realGps, int sourceType, final OnStartNavigationListener listener) {
		final Bundle params = new Bundle();
		params.putString("start_name", start.name);
		params.putDouble("start_lng", start.longitude);
		params.putDouble("start_lat", start.latitude);
		params.putString("end_name", end.name);
		params.putDouble("end_lng", end.longitude);
		params.putDouble("end_lat", end.latitude);
		// Unlike the Baidu navigation SDK, no route is computed and no navigation screen opens;
		// the listener only receives the two endpoints, and onJumpToDownloader is never called.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onJumpToNavigator(params);
			}
		});
	}
}
