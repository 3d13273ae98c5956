/*
 * Parses an account-management reply into an untyped Gson map and exposes its status code and
 * message.
 */
package com.nordelix.a99parking.main.mine.parse;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.Map;

public class ParseAccountManageJsonData {
	private Map<String, Object> mJsonMap;

	public ParseAccountManageJsonData(String jsonStr) {
		Gson gson = new Gson();
		mJsonMap = gson.fromJson(jsonStr, Map.class);
	}

	public int takeStatusCode() {
		// Gson reads JSON numbers into an untyped map as Double, so 200 arrives as 200.0; the "0"
		// pattern formats it as "200" before parseInt.
		String format = new DecimalFormat("0").format(mJsonMap.get("code"));
		return Integer.parseInt(format);
	}

	public String takeMsg() {
		// A missing msg comes back as the string "null", not as null.
		return String.valueOf(mJsonMap.get("msg"));
	}

}
