// Stand-in for the Baidu map SDK's MKGeneralListener: told of network errors and of the key check's answer.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
