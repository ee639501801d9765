package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's splash ad: no ad service is run here, so there is never an ad to show,
 * and the listener is told so at once.
 */
public class SplashAd {
	public SplashAd(Context context, ViewGroup parent, SplashAdListener listener, String adPlaceId,
			boolean canClick) {
		listener.onAdFailed("no ad service");
	}
}
