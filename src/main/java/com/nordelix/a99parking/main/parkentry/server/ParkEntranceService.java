/*
 * Posts the token and park id as body parameters to Constant.PARK_DETAIL through Http.httpPost,
 * handing over the caller's Handler along with the tag "initParkEntrance".
 */
package com.nordelix.a99parking.main.parkentry.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

/**
 * 停车场入口服务和网络请求
 */
public class ParkEntranceService {
	/**
	 * 通过入口列表跳转，得到停车场入口信息
	 * @param tokenStr 
	 * @param parkIDStr
	 */
	public static void getParkEntrance(Handler handler,String tokenStr,String parkIDStr ){
		RequestParams params=new RequestParams();
		params.addBodyParameter("Token", tokenStr);
		params.addBodyParameter("ParkId", parkIDStr);
		Http http=new Http();
		http.httpPost(handler, Constant.PARK_DETAIL, params, "initParkEntrance");
	}
}
