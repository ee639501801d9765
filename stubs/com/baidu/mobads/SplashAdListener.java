package com.baidu.mobads;

/** Stand-in for the ad SDK's splash callbacks, as the splash activities implement them. */
public interface SplashAdListener {
	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdPresent();

	void onAdClick();
}
