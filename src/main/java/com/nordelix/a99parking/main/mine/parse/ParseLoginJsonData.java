/*
 * Parses a login reply into a Gson map and reads the user's profile fields and session token from
 * its data object.
 */
package com.nordelix.a99parking.main.mine.parse;

import com.nordelix.a99parking.main.mine.model.UserInfo;
import com.google.gson.Gson;

import java.util.Map;

public class ParseLoginJsonData {
	private Map<String, Object> mJsonMap;

	public ParseLoginJsonData(String jsonStr) {
		Gson gson = new Gson();
		mJsonMap = gson.fromJson(jsonStr, Map.class);
	}

	@SuppressWarnings("unchecked")
	public UserInfo takeUserInfo() {
		UserInfo userInfo = new UserInfo();
		Map<String, Object> dataMap = (Map<String, Object>) mJsonMap.get("data");
		// String.valueOf turns a missing key into the text "null" and a JSON number into its
		// Double text, so gender 1 becomes "1.0".
		userInfo.setUserName(String.valueOf(dataMap.get("userName")));
		userInfo.setSex(String.valueOf(dataMap.get("gender")));
		userInfo.setPhoto(String.valueOf(dataMap.get("avatar")));
		userInfo.setPhone(String.valueOf(dataMap.get("phone")));
		return userInfo;
	}

	@SuppressWarnings("unchecked")
	public String takeToken() {
		// Stays null when data or its token is absent, so a missing token is returned as null
		// rather than as the text "null".
		String tokenStr = null;
		if (mJsonMap.get("data") != null) {
			Map<String, Object> dataMap = (Map<String, Object>) mJsonMap.get("data");
			if (dataMap.get("token") != null) {
				tokenStr = String.valueOf(dataMap.get("token"));
			}
		}
		return tokenStr;
	}

}
