package com.baidu.mobads;

/** Stand-in for the ad SDK's settings: keeps the keywords it is given; there is no ad service here. */
public class AdSettings {
	private static String[] keys = new String[0];

	public static void setKey(String[] k) {
		keys = k.clone();
	}
}
