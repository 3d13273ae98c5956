// Stand-in for the Baidu LBS key-check SDK's LBSAuthManagerListener: told the licence server's answer (0 = accepted).
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
	void onAuthResult(int status, String msg);
}
