/*
 * Forwards the end of each map move to the given Handler as an empty message, so the follow-up
 * work runs on that Handler's looper.
 */
package com.nordelix.a99parking.main.map.listener;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.baidu.mapapi.map.MKMapViewListener;

/**
 * 地图移动监听：地图停止移动时通知handler，按新的地图中心请求附近停车场
 */
public class MyMapFocusPointListener implements MKMapViewListener {
	private Handler mHandler;

	public MyMapFocusPointListener(Handler handler) {
		this.mHandler = handler;
	}

	/*
	 * 地图移动完成
	 */
	@Override
	public void onMapMoveFinish() {
		mHandler.sendEmptyMessage(Constant.HTTP_REQUEST_FOCUS_NEARLY_SERVER);
	}
}
