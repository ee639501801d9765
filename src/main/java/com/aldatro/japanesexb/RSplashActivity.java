/*
 * Shows a splash ad, then opens the main tab activity. While now is on or before the fixed date
 * parsed in compare_date, the ad is skipped entirely. A dismissed ad hands off only once this
 * activity has window focus; otherwise waitingOnRestart is set and onRestart completes the jump.
 * Each path starts japanesexbActivity and finishes this activity.
 */
package com.aldatro.japanesexb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RSplashActivity extends Activity {
	/**
	 * Set when the ad was dismissed without window focus; a true value lets jumpWhenCanClick
	 * proceed without rechecking focus.
	 */
	public boolean waitingOnRestart = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        RelativeLayout adsParent = (RelativeLayout) this.findViewById(R.id.rl);
        toSplash(adsParent);
    }
	
	private void toSplash(RelativeLayout adsParent) {
		// When this is true, the SDK is never initialised and no ad is requested.
		if(compare_date()){
			jump();
			return;
		}
		
		BaiduManager.init(this);
		AdView.setAppSid(RSplashActivity.this,
				"YOUR_APP_SID");
		SplashAdListener listener = new SplashAdListener() {
			@Override
			public void onAdDismissed() {
				Log.i("RSplashActivity",
						"--------------Splash onAdDismissed--------------");
				jumpWhenCanClick();
			}

			@Override
			public void onAdFailed(String arg0) {
				Log.i("RSplashActivity",
						"--------------Splash onAdFailed--------------");
				// A failed ad load moves on at once, so the splash is not left empty.
				jump();
			}
			
			@Override
			public void onAdPresent() {
				Log.i("RSplashActivity",
						"--------------Splash onAdPresent--------------");
			}

			@Override
			public void onAdClick() {
				Log.i("RSplashActivity",
						"--------------Splash onAdClick--------------");
			}
		};

		new SplashAd(this, adsParent, listener, "YOUR_AD_PLACE_ID", true);
	}
	
	private void jumpWhenCanClick() {  
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());  
        // Coming from onRestart, waitingOnRestart is already true, so the jump happens even if
        // focus has not returned yet.
        if (this.hasWindowFocus() || waitingOnRestart) {  
            Intent intent = new Intent(this, japanesexbActivity.class);  
            startActivity(intent);  
            this.finish();  
        } else {  
            waitingOnRestart = true;  
        }  
    }
	
	private boolean compare_date() { 
		boolean flag = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try { 
            Date dt1 = df.parse("2016-01-24");
            Date dt2 = new Date();
            // True while the current time is at or before the parsed date; a parse error leaves
            // false, so the ad is shown.
            if (dt1.getTime() >=dt2.getTime()) {  
            	flag = true;
            }  
        } catch (Exception exception) { 
            exception.printStackTrace(); 
        }
        
        return flag;
    }
	
	private void jump() {
		Intent i = new Intent(RSplashActivity.this, japanesexbActivity.class);
		startActivity(i);
		finish();
	}
	
	@Override  
    protected void onRestart() {  
        super.onRestart();  
        if (waitingOnRestart) {  
            jumpWhenCanClick();  
        }  
    }    
}
