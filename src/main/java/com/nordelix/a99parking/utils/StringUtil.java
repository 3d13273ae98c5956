/*
 * Treats null, "" and whitespace-only strings such as "  " alike as empty.
 */
package com.nordelix.a99parking.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

	// null、空串或只有空白都算空
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
