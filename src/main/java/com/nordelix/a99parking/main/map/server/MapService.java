/*
 * Sends a nearby-parking search as an HTTP GET whose query carries the search radius and the
 * user's coordinates. The Handler and the tag "searchFucosNearByServer" are passed to Http.httpGet
 * along with the MAP_INIT address.
 */
package com.nordelix.a99parking.main.map.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 与服务器交互，将三个参数传递到后台，并等待后台的处理。
 */
public class MapService {
	
	/**
	 *  搜索附近的停车点的服务
	 * 参数
	 * ---距离（300m，1000ｍ，10000m）
	 * 经纬度坐标（118.335200 ， 32.187000）
	 * 搜索返回json格式数据。
	 */
	public static void searchFucosNearByServer(Handler handler, final String distanceStr, final String lngStr, final String latStr)
	{
		/**
		 * 封装在List<NameValuePair>中
		 */
		List<NameValuePair> kvList=new ArrayList<NameValuePair>();
		
		// The query keys are dist, lng and lat, and the values go out exactly as given, so the
		// caller supplies text such as "1000", "118.335200" and "32.187000".
		kvList.add(new BasicNameValuePair("dist", distanceStr));
		kvList.add(new BasicNameValuePair("lng", lngStr));
		kvList.add(new BasicNameValuePair("lat", latStr));
		
		/**
		 * 使用RequestParams类将参数添加到一块
		 */
		RequestParams params=new RequestParams();
		params.addQueryStringParameter(kvList);
		
		/**
		 * 使用httpGet进行数据的传递，并等待后台的处理。
		 */
		new Http().httpGet(handler, Constant.MAP_INIT, params, "searchFucosNearByServer");
	}

}
