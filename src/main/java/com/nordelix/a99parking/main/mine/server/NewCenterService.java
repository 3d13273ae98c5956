/*
 * Sends a GET with no parameters to GET_SYSTEM_NOTICES through a new Http, tagged
 * getNewCenterList.
 */
package com.nordelix.a99parking.main.mine.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

public class NewCenterService {
	public static void getNewCenterList(Handler handler){
		RequestParams params = new RequestParams();
		new Http().httpGet(handler, Constant.GET_SYSTEM_NOTICES, params, "getNewCenterList");
    }
}
