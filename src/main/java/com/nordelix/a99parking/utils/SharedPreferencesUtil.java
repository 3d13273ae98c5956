/*
 * Stores or reads one value per call in a named private SharedPreferences file. The typed put or
 * get is chosen from the runtime type of the value or of the default.
 */
package com.nordelix.a99parking.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，按值的类型存取基本类型数据
 */
public class SharedPreferencesUtil {

	/**
	 * 保存数据（String、Integer、Boolean、Float、Long）
	 */
	public static void saveBaseTypeData(Context context, String fileName, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		// A null value, or a type not listed here such as Double, matches no branch; commit still
		// runs, but nothing is stored.
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		}
		// commit writes before it returns; its boolean result is dropped.
		editor.commit();
	}

	/**
	 * 取出数据，类型由默认值决定
	 */
	public static Object takeBaseTypeData(Context context, String fileName, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// The default must have the type the value was saved with. An Integer 5 read with default
		// 0 gives 5, but a String default makes SharedPreferences throw ClassCastException.
		if (defaultValue instanceof String) {
			return sp.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		return null;
	}
}
