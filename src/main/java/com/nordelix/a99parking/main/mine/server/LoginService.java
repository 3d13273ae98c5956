/*
 * Builds the POST requests for phone login. takeVificationCode sends only the phone, and
 * firstLoginCheckSMS sends the phone with a verify code plus the device name and code. autoLogin
 * sends the same device fields with a Token in place of the code. Each request goes through a new
 * Http, tagged with the method's name.
 */
package com.nordelix.a99parking.main.mine.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

public class LoginService {
	public static void takeVificationCode(Handler handler,String Phone){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Phone", Phone);
	     new Http().httpPost(handler, Constant.LOGIN_REGISTER_SEND_VIFICATION_CODE, params, "takeVificationCode");
    }
	
	public static void firstLoginCheckSMS(Handler handler,String Phone,String VerifyCode,String DeviceName,String DeviceCode){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Phone", Phone);
	     params.addBodyParameter("VerifyCode", VerifyCode);
	     params.addBodyParameter("DeviceName", DeviceName);
	     params.addBodyParameter("DeviceCode", DeviceCode);
	     new Http().httpPost(handler, Constant.FIRST_LOGIN_CHECK_SMS, params, "firstLoginCheckSMS");
    }
	
	/**
	 * Posts to AUTO_LOGIN_AGAIN, an endpoint apart from firstLoginCheckSMS, though the device
	 * fields match.
	 */
	public static void autoLogin(Handler handler,String Phone,String Token,String DeviceName,String DeviceCode){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Phone", Phone);
	     params.addBodyParameter("Token", Token);
	     params.addBodyParameter("DeviceName", DeviceName);
	     params.addBodyParameter("DeviceCode", DeviceCode);
	     new Http().httpPost(handler, Constant.AUTO_LOGIN_AGAIN, params, "autoLogin");
    }
}
