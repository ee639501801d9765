package com.baidu.mobads;

import android.content.Context;

/** Stand-in for the ad SDK's start-up: keeps the application context; no ad service runs here. */
public class BaiduManager {
	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}
}
