/*
 * Parses a car-management reply into a Gson map, then reads its status code, an optional message
 * and the vehicle list. Each vehicle becomes a CarManageInfo with a display label for its review
 * state.
 */
package com.nordelix.a99parking.main.mine.parse;

import com.nordelix.a99parking.main.mine.model.CarManageInfo;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParseCarManageJsonData {
	private Map<String, Object> mJsonMap;

	public ParseCarManageJsonData(String jsonStr) {
		Gson gson = new Gson();
		mJsonMap = gson.fromJson(jsonStr, Map.class);
	}

	public int takeStatusCode() {
		String format = new DecimalFormat("0").format(mJsonMap.get("code"));
		return Integer.parseInt(format);
	}

	public String takeMsg() {
		// Unlike the account-management parser, a missing msg yields null here rather than "null".
		String msgStr = null;
		if (mJsonMap.get("msg") != null) {
			msgStr = String.valueOf(mJsonMap.get("msg"));
		}
		return msgStr;
	}

	public List<CarManageInfo> takeData() {
		// Returns null when the reply has no data, and an empty list when data is an empty array.
		List<CarManageInfo> carManageInfos = null;
		if (mJsonMap.get("data") != null) {
			carManageInfos = new ArrayList<CarManageInfo>();
			List datas = (List) mJsonMap.get("data");
			for (int i = 0; i < datas.size(); i++) {
				CarManageInfo carManageInfo = new CarManageInfo();
				Map<String, Object> dataMap = (Map<String, Object>) datas
						.get(i);
				String licenseStr = (String) dataMap.get("License");
				carManageInfo.setLicenseStr(licenseStr);
				String authStateStr = (String) dataMap.get("AuthState");
				// "passed" and "waiting" each get their own label; every other state, including
				// unexpected ones, gets the third label.
				if (authStateStr.equals("passed")) {
					carManageInfo.setAuthStateStr("已通过");
				} else if (authStateStr.equals("waiting")) {
					carManageInfo.setAuthStateStr("审核中");
				} else {
					carManageInfo.setAuthStateStr("未通过");
				}
				carManageInfos.add(carManageInfo);
			}

		}
		return carManageInfos;
	}
}
