/*
 * Application subclass that stores itself as a static instance in onCreate and registers lifecycle
 * callbacks that feed ActivityCollector: each activity is added when created and removed when
 * destroyed. It also holds a public map manager field and a general listener that only logs
 * network and key-check results. getInstance returns null until onCreate has run.
 */
package com.nordelix.a99parking.comm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * 全局Application：持有地图管理器，并记录所有存活的Activity
 */
public class MyApplication extends Application {

	/**
	 * Set once in onCreate and static, so getInstance reaches the application without needing a
	 * Context.
	 */
	private static MyApplication mInstance = null;
	// 地图管理器，由MapsFragment创建并初始化一次
	public BMapManager mBMapManager = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// Activity创建时加入ActivityCollector，销毁时移除
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				ActivityCollector.addActivity(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				ActivityCollector.removeActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public static MyApplication getInstance() {
		return mInstance;
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Only logs the error code; no retry or user message follows.
			Log.d("MyGeneralListener", "网络状态，错误码：" + iError);
		}

		@Override
		public void onGetPermissionState(int iError) {
			// 非0表示key校验未通过，只记录日志
			if (iError != 0) {
				Log.d("MyGeneralListener", "key校验失败，错误码：" + iError);
			}
		}
	}
}
