// Stand-in for the Baidu map SDK's BMapManager: the engine handle whose init asks the key check,
// which always refuses, so the listener's onGetPermissionState gets a non-zero error.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.lbsapi.auth.LBSAuthManager;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public void init(final MKGeneralListener listener) {
		LBSAuthManager.authenticate(new LBSAuthManagerListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				listener.onGetPermissionState(status);
			}
		});
	}
}
