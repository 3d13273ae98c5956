/*
 * Reads the "entrance" object from a JSON reply into a ParkerInfo; if the object is missing, the
 * result is an empty ParkerInfo, and each field is set only when its key is present.
 */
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
		// The JSON is parsed without types, so Gson gives nested objects as maps and numbers as
		// Double.
		Map<String, Object> map = (Map<String, Object>) gson.fromJson(jsonStr, Map.class);
		if (map.get("entrance") != null) {
			Map<String, Object> entranceMap = (Map<String, Object>) map.get("entrance");
			if (entranceMap.get("lng") != null) {
				// lng, lat and markerType go through String.valueOf, so they may arrive as
				// numbers; for example, 120.5 becomes "120.5".
				parkerInfo.setLng(String.valueOf(entranceMap.get("lng")));
			}
			if (entranceMap.get("lat") != null) {
				parkerInfo.setLat(String.valueOf(entranceMap.get("lat")));
			}
			if (entranceMap.get("markerType") != null) {
				parkerInfo.setMarkerType(String.valueOf(entranceMap.get("markerType")));
			}
			if (entranceMap.get("name") != null) {
				// The remaining fields are cast straight to String, so they must be JSON strings.
				parkerInfo.setName((String) entranceMap.get("name"));
			}
			if (entranceMap.get("isAuthentication") != null) {
				parkerInfo.setIsAuthentication((String) entranceMap.get("isAuthentication"));
			}
			if (entranceMap.get("address") != null) {
				parkerInfo.setAddress((String) entranceMap.get("address"));
			}
			if (entranceMap.get("type") != null) {
				parkerInfo.setType((String) entranceMap.get("type"));
			}
			if (entranceMap.get("total") != null) {
				parkerInfo.setTotal((String) entranceMap.get("total"));
			}
			if (entranceMap.get("empty") != null) {
				parkerInfo.setEmpty((String) entranceMap.get("empty"));
			}
		}

		return parkerInfo;
	}

}
