package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banner view: the ad service is not run here, so this is a plain,
 * empty view that takes its place in the layout and holds no ad.
 */
public class AdView extends View {
	private static String appSid;

	public AdView(Context context, String adPlaceId) {
		super(context);
		// No ad to show, so the banner takes no room from the screen.
		setVisibility(GONE);
	}

	public static void setAppSid(Context context, String sid) {
		appSid = sid;
	}

	/** Takes the empty banner out of its layout. */
	public void destroy() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
