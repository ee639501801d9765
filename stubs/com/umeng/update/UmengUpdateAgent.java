package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the update service: it keeps its settings, and a check finds no newer version,
 * since no update server is run here.
 */
public class UmengUpdateAgent {
	private static boolean checkConfig = true;
	private static boolean onlyWifi = true;

	public static void setUpdateCheckConfig(boolean check) {
		checkConfig = check;
	}

	public static void setUpdateOnlyWifi(boolean wifi) {
		onlyWifi = wifi;
	}

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "no update for " + context.getPackageName());
	}
}
