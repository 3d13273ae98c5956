/*
 * Turns the server's nearby-parking JSON into ParkerInfo objects for the map markers.
 * takeAllMarkers parses the whole string with Gson into untyped maps and walks every entry of the
 * "data" array, copying each key that is present into a new ParkerInfo. When both coordinates
 * exist, it also measures the distance from the position held in MyLocationListenner.mGeoPoint and
 * stores it as display text. Absent keys are skipped, so those fields keep whatever a fresh
 * ParkerInfo holds.
 */
package com.nordelix.a99parking.main.map.parse;

import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParseMapJsonData {

	/*
	 * 
	 * 【返回的json数据】格式如下：
	 * 	{
	 *		"data": [
	 *				{
	 *					"parkID": "...",
	 *					"lng": "...",
	 *					"lat": "...",
	 *					"markerType": "1",
	 *					"name": "...",
	 *					"isAuthentication": "1",
	 *					"address": "...",
	 *					"type": "0",
	 *					"total": "1220",
	 *					"empty": "953",
	 *					"zanNum": "468",
	 *					"isRented": true,
	 *					"isFree": false,
	 *					"feeScale": [
	 *									{
	 *										"scope": "0.5",
	 *										"price": "5"
	 *									},
	 *									{
	 *										"scope": "1",
	 *										"price": "8"
	 *									}
	 *								],
	 *					"serviceTel": "...",
	 *					"conditionForecast": "...",
	 *					"parkImg": "资源名称"
	 *				}
	 *               ....................................
	 *			]
	 *	}	
	 *  
	 */
	
	/**
	 * 循环获取标注物即停车点信息
	 * @param allParkInfoStr --->全部从服务器返回的json数据。
	 * @return 标注物集合
	 */
	public static List<ParkerInfo> takeAllMarkers(String allParkInfoStr){
		
		// This list is returned even when nothing is parsed, so a reply without a "data" key gives
		// an empty list, not null.
		List<ParkerInfo> pickerInfoList = new ArrayList<ParkerInfo>();
		
		/**
		 * 创建Gson对象，解析数据
		 */
		Gson gson = new Gson();
		
		/**
		 * 根据key值的不同，获取map。
		 */
		Map<String, Object> jMessage = gson.fromJson(allParkInfoStr, Map.class);
		
		// With Map.class as the target, Gson builds nested maps and lists and turns JSON numbers
		// into Double, strings into String and true/false into Boolean, and the casts below depend
		// on those types.
		if(jMessage.get("data") != null){
			
			// Each element of "data" is a JSON object, so it arrives as a map.
			List<Map> parkList = (List<Map>) jMessage.get("data");
			
			for (Map<String, Object> map : parkList) {
				
				/**
				 * 添加停车点信息到ParkerInfo实体中
				 */
				ParkerInfo parkerInfo = new ParkerInfo();
				
				if(map.get("parkID")!=null)
				{
					// String.valueOf takes the value whether it is sent as a string or as a
					// number, but a number arrives as a Double, so 12 becomes "12.0".
					parkerInfo.setParkID(String.valueOf(map.get("parkID")));
				}
				
				if(map.get("lng")!=null)
				{
					parkerInfo.setLng(String.valueOf(map.get("lng")));
				}
				if(map.get("lat")!=null)
				{
					parkerInfo.setLat(String.valueOf(map.get("lat")));
				}
				
				if(map.get("markerType")!=null)
				{
					parkerInfo.setMarkerType(String.valueOf(map.get("markerType")));
				}
				if(map.get("name")!=null)
				{
					parkerInfo.setName((String)map.get("name"));
				}
				
				if(map.get("isAuthentication")!=null)
				{
					parkerInfo.setIsAuthentication((String)map.get("isAuthentication"));
				}
				
				if(map.get("address")!=null)
				{
					parkerInfo.setAddress((String)map.get("address"));
				}
				
				if(map.get("type")!=null)
				{
					parkerInfo.setType((String)map.get("type"));
				}
				if(map.get("total")!=null)
				{
					parkerInfo.setTotal((String)map.get("total"));
				}
				if(map.get("empty")!=null)
				{
					parkerInfo.setEmpty((String)map.get("empty"));
				}
				if(map.get("zanNum")!=null)
				{
					parkerInfo.setZanNum((String)map.get("zanNum"));
				}
				
				
				if(map.get("isRented")!=null)
				{
					// This cast expects a JSON literal true or false; a quoted "true" would be a
					// String.
					Boolean isRented = (Boolean) map.get("isRented");
					
					if(isRented){
						parkerInfo.setIsRented("isRented"); //isRented,已经被预约
					}else{
						parkerInfo.setIsRented("notRented"); //notRented,未被预约
					}
				}
				
				if(map.get("isFree")!=null)
				{
					Boolean isFree = (Boolean) map.get("isFree");
					if(isFree){
						parkerInfo.setIsFree("isFree"); //isFree,停车点免费      
					}else{
						parkerInfo.setIsFree("notFree"); //notFree,停车点收费
					}
				}
				
				if(map.get("feeScale")!=null)
				{
					// Fee entries stay as raw maps with "scope" and "price" keys, and an empty
					// array leaves the fee scale unset.
					List<Map> feeScaleList = (List<Map>) map.get("feeScale");
					if(feeScaleList!= null && feeScaleList.size()>0)
					{
						parkerInfo.setFeeScale(feeScaleList);
					}
				}
				
				if(map.get("serviceTel")!=null)
				{
					parkerInfo.setServiceTel((String)map.get("serviceTel"));
				}
				
				if(map.get("conditionForecast")!=null)
				{
					parkerInfo.setConditionForecast((String)map.get("conditionForecast"));
				}
				
				if(map.get("parkImg")!=null)
				{
					parkerInfo.setParkImg((String)map.get("parkImg"));
				}
				
				/**
				 * 分别代表经纬度的值
				 */
				if(map.get("lng")!= null && map.get("lat")!=null)
				{
					/**
					 * GeoPoint的经纬度值类型应该是int型
					 */
					GeoPoint parkPoint = new GeoPoint((int)(Double.valueOf(String.valueOf(map.get("lat"))) * 1e6), (int)(Double.valueOf(String.valueOf(map.get("lng"))) * 1e6));
							
					// The park point is built as lat then lng in millionths of a degree, so 32.187
					// becomes 32187000 after truncation. The distance to it is in metres from the
					// user's last stored position.
					double judgeDistance = DistanceUtil.getDistance(MyLocationListenner.mGeoPoint, parkPoint);

					// Below 100 m a fixed label is used. Otherwise metres become kilometres with
					// one decimal: 1234 m gives 1.234, shown as "1.2km", and 560 m is shown as
					// "0.6km".
					if(judgeDistance < 100){
						parkerInfo.setDistanceStr("小于100m");
					}else{
						String distanceStr = new DecimalFormat("#0.0").format(judgeDistance / 1000);
						parkerInfo.setDistanceStr(distanceStr + "km");
					}
				}
				
				// Every entry is added, including one without coordinates, which then has no
				// distance text.
				pickerInfoList.add(parkerInfo);
			}
			
		}
		
		return pickerInfoList;
	}

}
