/*
 * Shows the "more" screen: one list row is inflated into the list container, and tapping it opens
 * ActMoreAbout. The back key asks for confirmation before closing. A banner ad is built only when
 * compare_date returns false, and onDestroy repeats that check so it destroys the banner only in
 * the case where toBanner built it.
 */
package com.aldatro.japanesexb.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.aldatro.japanesexb.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActMore extends Activity {
	AdView adView;

	/**
	 * Returning true consumes the back key; finish is called only from the confirm button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 设置back键

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(ActMore.this).setTitle("退出程序")
					.setMessage("确认退出程序?")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							ActMore.this.finish();
						}
					}).setNegativeButton("取消", null).show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("ActMore:Here!!!!");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.title_more);

		// A single item is inflated from common_list_item and added by hand rather than through an
		// adapter; the click listener set on it below opens the about screen.
		ViewGroup view = (ViewGroup) findViewById(R.id.list);
		LayoutInflater inflater = getLayoutInflater();
		ViewGroup item = (ViewGroup) inflater.inflate(R.layout.common_list_item, null);

		TextView title1 = (TextView) item.findViewById(R.id.text);
		title1.setText(R.string.more_about);

		ImageView image1 = (ImageView) item.findViewById(R.id.icon);
		image1.setImageResource(R.drawable.more_howto);
		view.addView(item);
		System.out.println("ActMore taskId:" + this.getTaskId());
		item.setOnClickListener(new ForwardListener());
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		toBanner();
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(getApplicationContext());

	}

	// 在2016-01-24（含）之前返回true，此时不显示广告
	private boolean compare_date() {
		// True until the start of the parsed day in the default time zone; a parse error returns
		// false, so the banner is built.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		Date d1;

		try {
			d1 = df.parse("2016-01-24");
			Date d2 = new Date();

			long diff = (d1.getTime() - d2.getTime());// 这样得到的差值是毫秒级别
			if (diff >= 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// 输入的日期格式异常解析出错 catch这个异常
			e.printStackTrace();
		}

		return false;
	}

	class ForwardListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the about screen on top of this one; this activity is not finished, so going
			// back returns here.
			Intent intent = new Intent(ActMore.this, ActMoreAbout.class);

			startActivity(intent);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	private void toBanner() {
		// When this returns early, adView stays null.
		if (compare_date())
			return;
		AdSettings.setKey(new String[] { "baidu", "中 国 " });
		// 联盟sid如下设置
		AdView.setAppSid(this, "YOUR_APP_SID");

		// 广告banner条的构建函数 adView就是广告banner条了,代码如下：
		adView = new AdView(this, "YOUR_AD_PLACE_ID");
		// 以下代码，将构建好的banner条放置到你的界面中去。
		LinearLayout ll = (LinearLayout) findViewById(R.id.adLayout);
		ll.addView(adView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//退出应用，销毁banner条
		if (compare_date())
			return;
		// Runs only under the same condition in which toBanner built adView.
		adView.destroy();
	}

}
