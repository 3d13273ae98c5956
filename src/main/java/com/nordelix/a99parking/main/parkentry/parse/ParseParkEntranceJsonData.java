/*
 * Turns a park-entrance JSON response into a ParkEntrance. The constructor parses the whole text
 * into a generic map once. takeParkEntranceData then copies the fields found under "data" into a
 * new model and leaves any missing or null field unset.
 */
package com.nordelix.a99parking.main.parkentry.parse;

import com.nordelix.a99parking.main.parkentry.model.ParkEntrance;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 解析停车场入口Json数据
 */
public class ParseParkEntranceJsonData {
	/**
	 * Top-level JSON object as parsed by Gson; with Map.class as the target, JSON numbers arrive
	 * as Double.
	 */
	private Map<String, Object> mJsonMap;

	public ParseParkEntranceJsonData(String jsonStr) {
		Gson gson = new Gson();
		mJsonMap = gson.fromJson(jsonStr, Map.class);
	}

	public ParkEntrance takeParkEntranceData() {
		ParkEntrance carParkEntrance = new ParkEntrance();
		if (mJsonMap.get("data") != null) {
			@SuppressWarnings("unchecked")
			Map<String, Object> carParkMap = (Map<String, Object>) mJsonMap
					.get("data");
			if (carParkMap.get("ParkId") != null) {
				carParkEntrance.setParkId(String.valueOf(carParkMap
						.get("ParkId")));
			}
			if (carParkMap.get("Name") != null) {
				carParkEntrance
						.setName(String.valueOf(carParkMap.get("Name")));
			}
			if (carParkMap.get("Type") != null) {
				carParkEntrance
						.setType(String.valueOf(carParkMap.get("Type")));
			}
			if (carParkMap.get("Address") != null) {
				carParkEntrance.setAddress(String.valueOf(carParkMap
						.get("Address")));
			}
			if (carParkMap.get("isAuthentication") != null) {
				carParkEntrance.setIsAuthentication(String.valueOf(carParkMap
						.get("isAuthentication")));
			}
			if (carParkMap.get("Lng") != null) {
				carParkEntrance.setLng(String.valueOf(carParkMap.get("Lng")));
			}
			if (carParkMap.get("Lat") != null) {
				carParkEntrance.setLat(String.valueOf(carParkMap.get("Lat")));
			}
			// Total and Empty go through DecimalFormat("0") rather than String.valueOf, so a Gson
			// Double such as 12.0 becomes "12" instead of "12.0"; a fraction is rounded, e.g. 12.7
			// gives "13".
			if (carParkMap.get("Total") != null) {
				String total = new DecimalFormat("0").format(carParkMap
						.get("Total"));
				carParkEntrance.setTotal(total);
			}
			if (carParkMap.get("Empty") != null) {
				String empty = new DecimalFormat("0").format(carParkMap
						.get("Empty"));
				carParkEntrance.setEmpty(empty);
			}
		}
		return carParkEntrance;
	}
}
