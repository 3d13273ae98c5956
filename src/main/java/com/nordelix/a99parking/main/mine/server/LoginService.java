package com.nordelix.a99parking.main.mine.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

public class LoginService {
	public static void takeVificationCode(Handler handler,String Phone){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Phone", Phone);
	     new Http().httpPost(handler, "http://203.0.113.10:8080/api/UserSendSMS", params, "takeVificationCode");
    }
	
	public static void firstLoginCheckSMS(Handler handler,String Phone,String VerifyCode,String DeviceName,String DeviceCode){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Phone", Phone);
	     params.addBodyParameter("VerifyCode", VerifyCode);
	     params.addBodyParameter("DeviceName", DeviceName);
	     params.addBodyParameter("DeviceCode", DeviceCode);
	     new Http().httpPost(handler, "http://203.0.113.10:8080/api/UserCheckSMS", params, "firstLoginCheckSMS");
    }
	
	public static void autoLogin(Handler handler,String Phone,String Token,String DeviceName,String DeviceCode){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Phone", Phone);
	     params.addBodyParameter("Token", Token);
	     params.addBodyParameter("DeviceName", DeviceName);
	     params.addBodyParameter("DeviceCode", DeviceCode);
	     new Http().httpPost(handler, "http://203.0.113.10:8080/api/UserAutoLogin", params, "autoLogin");
    }
}
