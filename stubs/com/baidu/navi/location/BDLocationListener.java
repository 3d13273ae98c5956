// Stand-in for the Baidu location SDK's BDLocationListener: receives fixes on the main Looper.
package com.baidu.navi.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
