/*
 * Parses a message-centre reply into a Gson map, exposing the status code and turning each entry
 * of its data array into a NewCenter.
 */
package com.nordelix.a99parking.main.mine.parse;

import com.nordelix.a99parking.main.mine.model.NewCenter;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParseNewCenterListJsonData {
	private Map<String, Object> mJsonMap;

	public ParseNewCenterListJsonData(String jsonStr) {
		Gson gson = new Gson();
		mJsonMap = gson.fromJson(jsonStr, Map.class);
	}

	public int takeStatusCode() {
		// Gson gives numbers as Double, so 200 arrives as 200.0 and is formatted as "200" before
		// parseInt.
		String format = new DecimalFormat("0").format(mJsonMap.get("code"));
		return Integer.parseInt(format);
	}

	@SuppressWarnings("unchecked")
	public List<NewCenter> takeNewCenterListData() {
		List<NewCenter> newCenters = new ArrayList<NewCenter>();
		// The data array must be present. Content and Time are copied only when present, so an
		// absent key leaves that field of the NewCenter unset.
		List<Map> datas = (List<Map>) mJsonMap.get("data");
		for (Map<String, Object> map : datas) {
			NewCenter newCenter = new NewCenter();
			if (map.get("Content") != null) {
				newCenter.setContent(String.valueOf(map.get("Content")));
			}
			if (map.get("Time") != null) {
				newCenter.setTime(String.valueOf(map.get("Time")));
			}
			newCenters.add(newCenter);
		}
		return newCenters;
	}

}
