/*
 * Requests PARK_GET_COLLECT_LIST by posting the Token as a form body field, not a query parameter,
 * through a new Http tagged getParkCollectList.
 */
package com.nordelix.a99parking.main.mine.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

public class ParkCollectService {
	
	public static void getParkCollectList(Handler handler, String Token) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("Token", Token);

		new Http().httpPost(
				handler,
				Constant.PARK_GET_COLLECT_LIST,
				params, "getParkCollectList");
	}
}
