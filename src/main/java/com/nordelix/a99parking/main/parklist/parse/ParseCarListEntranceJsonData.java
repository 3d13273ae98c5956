package com.nordelix.a99parking.main.parklist.parse;

import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 解析Json数据
 * 
 */
public class ParseCarListEntranceJsonData {

	/**
	 * 获取停车位信息
	 * @param jsonStr json字符串
	 * @return ParkerInfo bean类
	 */
	public static ParkerInfo takeParkerInfos(String jsonStr) {
		Gson gson = new Gson();
		ParkerInfo parkerInfo = new ParkerInfo();
		// Gson parses into an untyped map where JSON numbers become Double, so lng, lat and
		// markerType go through String.valueOf (5 becomes "5.0"); the other fields are cast and
		// must be JSON strings.
		Map<String, Object> map = (Map<String, Object>) gson.fromJson(jsonStr, Map.class);
		// Without "entrance" the returned ParkerInfo has no field set; it is never null.
		if (map.get("entrance") != null) {
			Map<String, Object> mapsObj = (Map<String, Object>) map.get("entrance");
			if (mapsObj.get("lng") != null) {
				parkerInfo.setLng(String.valueOf(mapsObj.get("lng")));
			}
			if (mapsObj.get("lat") != null) {
				parkerInfo.setLat(String.valueOf(mapsObj.get("lat")));
			}
			if (mapsObj.get("markerType") != null) {
				parkerInfo.setMarkerType(String.valueOf(mapsObj.get("markerType")));
			}
			if (mapsObj.get("name") != null) {
				parkerInfo.setName((String) mapsObj.get("name"));
			}
			if (mapsObj.get("isAuthentication") != null) {
				parkerInfo.setIsAuthentication(((String) mapsObj.get("isAuthentication")));
			}
			if (mapsObj.get("address") != null) {
				parkerInfo.setAddress((String) mapsObj.get("address"));
			}
			if (mapsObj.get("type") != null) {
				parkerInfo.setType((String) mapsObj.get("type"));
			}
			if (mapsObj.get("total") != null) {
				parkerInfo.setTotal((String) mapsObj.get("total"));
			}
			if (mapsObj.get("empty") != null) {
				parkerInfo.setEmpty((String) mapsObj.get("empty"));
			}
		}

		return parkerInfo;
	}

}
