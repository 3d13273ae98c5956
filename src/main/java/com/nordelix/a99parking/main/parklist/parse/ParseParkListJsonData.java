package com.nordelix.a99parking.main.parklist.parse;

import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.parklist.model.ParkList;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 解析Json数据
 * 
 */
public class ParseParkListJsonData {

	/**
	 * The parsed top-level JSON object, built once in the constructor and shared by both
	 * accessors.
	 */
	private Map<String, Object> mJsonMap;

	public ParseParkListJsonData(String jsonStr) {
		Gson gson = new Gson();
		mJsonMap = gson.fromJson(jsonStr, Map.class);
	}

	/**
	 * 获取返回信息
	 * 
	 * @return 返回信息
	 */
	public String takeParkListMsg() {
		// Falls back to an empty string when the reply has no msg key.
		String msgStr = "";
		if (mJsonMap.get("msg") != null) {
			msgStr = String.valueOf(mJsonMap.get("msg"));
		}
		return msgStr;
	}

	/**
	 * 获取停车场价格data数据
	 * 
	 * @return 停车场价格列表
	 */
	public List<ParkList> takeParkListPriceData() {
		// The result is never null; a reply without "data" gives an empty list, which the
		// fragments treat as the end of paging.
		List<ParkList> parkLists = new ArrayList<ParkList>();
		if (mJsonMap.get("data") != null) {
			List<Map<String, Object>> datas = (List<Map<String, Object>>) mJsonMap
					.get("data");
			for (Map<String, Object> datasMap : datas) {
				ParkList parkList = new ParkList();
				if (datasMap.get("ParkId") != null) {
					// With Gson's untyped parsing, a numeric ParkId becomes a Double, so 12 would
					// turn into "12.0".
					parkList.setParkId(String.valueOf(datasMap.get("ParkId")));
				}
				if (datasMap.get("Name") != null) {
					parkList.setParkName(String.valueOf(datasMap.get("Name")));
				}
				// The distance is filled in only when both coordinates are present; otherwise the
				// row has no distance text.
				if (datasMap.get("Lng") != null && datasMap.get("Lat") != null) {
					// 停车场地理坐标
					GeoPoint parkingLot = new GeoPoint(
							(int) (Double.valueOf(String.valueOf(datasMap.get("Lat"))) * 1E6), (int) (Double
									.valueOf(String.valueOf(datasMap.get("Lng"))) * 1E6));
					// The park is turned into microdegrees (degrees times 1E6, cut to int, so
					// 31.234567 becomes 31234567) and measured against the stored user point
					// MyLocationListenner.mGeoPoint.
					double distance = DistanceUtil.getDistance(
							MyLocationListenner.mGeoPoint, parkingLot);
					if (distance < 100) {
						parkList.setDistanceKilometer("小于100m");
					} else {
						// Metres are shown as kilometres with one decimal place; for example, 1234
						// m gives 1.234, which is shown as "1.2km".
						String distanceStr = new DecimalFormat("#0.0")
								.format(distance / 1000);
						parkList.setDistanceKilometer(distanceStr + "km");
					}
				}
				if (datasMap.get("Fees") != null) {
					List<Map<String,Object>> fees = (List<Map<String,Object>>) datasMap.get("Fees");
					String chargeStr = "";
					for (Map<String, Object> feesMap : fees) {
						String name = (String) feesMap.get("name");
						String detail = (String) feesMap.get("detail");
						// Each fee's name and detail are joined with no separator, and every fee
						// is added to the same charge text.
						chargeStr = chargeStr + name + detail;
					}
					parkList.setCharge(chargeStr);
				}
				parkLists.add(parkList);
			}
		}
		return parkLists;
	}

}
