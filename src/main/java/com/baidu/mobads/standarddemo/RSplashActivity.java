/*
 * Shows a splash ad at launch, then opens japanesexbActivity and finishes itself so the splash
 * screen does not stay on the back stack. onCreate hands the ad container to toSplash, which
 * either jumps at once or starts the ad SDK and registers a listener whose dismiss and failure
 * callbacks lead to the hand-off. waitingOnRestart links jumpWhenCanClick and onRestart: a
 * dismissal that arrives without window focus is put off until the activity restarts.
 */
package com.baidu.mobads.standarddemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.aldatro.japanesexb.R;
import com.aldatro.japanesexb.japanesexbActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RSplashActivity extends Activity {

	/**
	 * Set when a dismissal arrives without focus; once true, the next jumpWhenCanClick call
	 * proceeds even without focus.
	 */
	public boolean waitingOnRestart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		// container for the splash ad
		RelativeLayout adsParent = (RelativeLayout) this
				.findViewById(R.id.rl);
		toSplash(adsParent);
	}

	private void toSplash(RelativeLayout adsParent) {
		if (compare_date()) {
			jump();
		} else {
			// The SDK is set up only on this branch, so when the date check returns true no ad
			// code runs.
			BaiduManager.init(this);
			AdView.setAppSid(this, "YOUR_APP_SID");
			SplashAdListener listener = new SplashAdListener() {
				public void onAdDismissed() {// 广告消失时调用此方法
					Log.i("RSplashActivity",
							"--------------Splash onAdDismissed--------------");
					jumpWhenCanClick();
				}

				public void onAdFailed(String arg0) {// 广告失败时调用此方法，错误信息通过arg0传递
					Log.i("RSplashActivity",
							"--------------Splash onAdFailed--------------");
					// A failed ad moves on at once, without the focus check that a dismissal gets.
					jump();
				}

				public void onAdPresent() {// 广告成功展示时调用此方法
					Log.i("RSplashActivity",
							"--------------Splash onAdPresent--------------");
				}

				public void onAdClick() {
					Log.i("RSplashActivity",
							"--------------Splash onAdClick--------------");
				}
			};
			new SplashAd(this, adsParent, listener,
					"YOUR_AD_PLACE_ID", true);
		}
	}

	private void jumpWhenCanClick() {
		Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
		// Without focus, the next screen is not started from the background; onRestart retries the
		// jump instead.
		if (this.hasWindowFocus() || waitingOnRestart) {
			Intent i = new Intent(RSplashActivity.this, japanesexbActivity.class);
			startActivity(i);
			RSplashActivity.this.finish();
		} else {
			waitingOnRestart = true;
		}
	}

	/**
	 * @return true while the current time is not later than 2015-12-31 00:00,
	 *         in which case the splash ad is skipped
	 */
	private boolean compare_date() {
		boolean flag = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse("2015-12-31");
			Date dt2 = new Date();
			if (dt1.getTime() >= dt2.getTime()) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return flag;
	}

	private void jump() {
		Intent i = new Intent(RSplashActivity.this, japanesexbActivity.class);
		startActivity(i);
		RSplashActivity.this.finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Navigation on return happens only for a deferred dismissal.
		if (waitingOnRestart) {
			jumpWhenCanClick();
		}
	}

}
