package com.nordelix.a99parking.main.mine.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

public class ParkCollectService {
	
	public static void getParkCollectList(Handler handler, String Token) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("Token", Token);

		new Http().httpPost(
				handler,
				"http://203.0.113.10:8080/User/GetCollectList",
				params, "getParkCollectList");
	}
}
