/*
 * Keeps one static list of live activities so that finishAll can close them all together;
 * MyApplication's lifecycle callbacks add each activity on creation and remove it on destruction.
 */
package com.nordelix.a99parking.comm;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有存活的Activity，用于退出程序时全部关闭
 */
public class ActivityCollector {

	public static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	// 关闭所有Activity
	public static void finishAll() {
		// Loops over a copy of the list so that removals made while activities finish cannot
		// disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
