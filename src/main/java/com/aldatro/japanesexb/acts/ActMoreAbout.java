/*
 * Shows the about screen: its title is set in code, the back text closes it, and the button opens
 * the Umeng feedback screen.
 */
package com.aldatro.japanesexb.acts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.feedback.UMFeedbackService;
import com.aldatro.japanesexb.R;

public class ActMoreAbout extends Activity {
	private static final String tag = "actMoreAbout: ";
	TextView feedback;
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);

		TextView title = (TextView) findViewById(R.id.title);

		title.setText("关于此软件");

		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new BackListener());

		// 引入反馈
		feedback = (TextView) findViewById(R.id.button);
		feedback.setText("反馈");

		feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UMFeedbackService.openUmengFeedbackSDK(ActMoreAbout.this);
			}

		});

	}

	class BackListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			// Only this screen is finished, so the user returns to the one that opened it.
			ActMoreAbout.this.finish();
		}
	}

}
