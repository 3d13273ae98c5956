/*
 * Wraps the car endpoints. Adding and deleting a car post the Token and License as body fields,
 * while listing cars sends the Token as a GET query parameter. Each call creates a fresh Http and
 * tags the request with the method's name.
 */
package com.nordelix.a99parking.main.mine.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CarManageService {
	
	public static void addCar(Handler handler,String Token,String License,String Image){
	     RequestParams params = new RequestParams();
	     params.addBodyParameter("Token", Token);
	     params.addBodyParameter("License", License);
	     params.addBodyParameter("Image", Image);
	     new Http().httpPost(handler, Constant.ADD_CAR, params, "addCar");
    }
	
	
	/**
	 * The Token goes into the URL through a one-entry NameValuePair list, because this request is
	 * a GET with no form body.
	 */
	public static void getCarList(Handler handler,String Token){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Token", Token));
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter(params);
		new Http().httpGet(handler, Constant.GET_CAR_LIST, requestParams, "getCarList");
	}
	
	
	public static void deleteCar(Handler handler,String Token,String License){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Token", Token);
	     params.addBodyParameter("License", License);
	     new Http().httpPost(handler, Constant.DELETE_CAR, params, "deleteCar");
    }
}
