package com.feedback;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the feedback service: no feedback server is run here, so opening it tells the user
 * that feedback cannot be sent.
 */
public class UMFeedbackService {
	public static void openUmengFeedbackSDK(Activity activity) {
		Toast.makeText(activity, "反馈服务暂不可用", Toast.LENGTH_SHORT).show();
	}
}
