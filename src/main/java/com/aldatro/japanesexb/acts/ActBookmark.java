/*
 * Shows the saved word list kept in the private file bm.db, where each non-blank line holds four
 * fields joined by "ZZ": Japanese text, Chinese text, a word-book number and a date. getBM reads
 * the file, getData parses it into mData, and MyAdapter binds mData to the list. Each row can
 * delete its line through deleteWord or speak its Japanese text through SpeakTask. Every change
 * rebuilds mData and sets a fresh adapter, so list positions match the order of non-blank lines in
 * the file. A banner ad is added only once compare_date returns false, and onDestroy repeats that
 * check before destroying it.
 */
package com.aldatro.japanesexb.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.aldatro.japanesexb.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActBookmark extends Activity {

	AdView adView;
	private ListView listView;
	MyAdapter adapter;
	/**
	 * Parsed rows, one map per non-blank line of bm.db, with string values under jap, chn, seqNo
	 * and date; replaced whole on every reload and read by MyAdapter through the outer instance.
	 */
	private List<Map<String, Object>> mData;
	private static final String tag = "actBookmark: ";
	/**
	 * Player of the latest SpeakTask; each task overwrites it, and a player that finishes playing
	 * is released by its own completion listener.
	 */
	MediaPlayer mp;
	// 谷歌发音API（日文）
	String API = "http://translate.google.com/translate_tts?ie=UTF-8&&tl=ja&&q=%s";

	TextView button;

	/**
	 * The back key is consumed by returning true, so the screen closes only when the dialog is
	 * confirmed; the cancel button has no listener and just dismisses the dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 设置back键

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(ActBookmark.this).setTitle("退出程序")
					.setMessage("确认退出程序?")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							ActBookmark.this.finish();
						}
					}).setNegativeButton("取消", null).show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmarks);

		TextView title = (TextView) findViewById(R.id.title);

		title.setText(R.string.title_bookmark);
		// 清空生词本的button
		button = (TextView) findViewById(R.id.button);
		button.setText(R.string.empty_box);

		button.setOnClickListener(new EmptyListener());

		listView = (ListView) findViewById(R.id.list);

		// onResume runs right after onCreate and loads the data again, so the first display parses
		// the file twice.
		mData = getData();
		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);

		// Hardware volume keys then adjust the music stream, the stream MediaPlayer plays on by
		// default.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		toBanner();
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(getApplicationContext());

	}

	// 在2016-01-24（含）之前返回true，此时不显示广告
	private boolean compare_date() {
		// Parsing gives midnight at the start of that day in the default time zone, so diff stays
		// non-negative only until that instant; a parse failure falls through to false, which lets
		// the ad show.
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

	public String getBM() {
		String res = "";
		try {
			// A missing file throws and is swallowed, leaving res empty, which getData turns into
			// an empty list; the buffer is sized by available() and filled by one read.
			InputStream in = openFileInput("bm.db");
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			res = new String(buffer, 0, length, "UTF-8");
			in.close();
		} catch (Exception e) {
		}
		System.out.println("GetBM:" + res);

		return res;
	}

	private List<Map<String, Object>> getData() {

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		String bmString = this.getBM();
		// Blank lines are skipped, including the leading empty line left by the file deleteWord
		// writes.
		String[] bms = bmString.split("\n");
		for (int i = 0; i < bms.length; i++) {
			if (bms[i].trim().equals(""))
				continue;
			System.out.println("bms[i]:" + bms[i]);
			// For example "aZZbZZ2ZZx" gives jap "a", chn "b", seqNo "2" and date "x"; any fields
			// after the fourth are ignored.
			String[] tmp = bms[i].split("ZZ");
			System.out.println("tmp length:" + tmp.length);
			// Each non-blank line must have at least four fields, or indexing here throws and the
			// screen fails to load.
			String jap = tmp[0], chn = tmp[1], seqNo = tmp[2], date = tmp[3];

			Map<String, Object> map = new HashMap<String, Object>();

			map.put("jap", jap);
			map.put("chn", chn);
			map.put("seqNo", seqNo);
			map.put("date", date);

			data.add(map);
		}

		return data;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the file so any change to bm.db made while this screen was paused is shown.
		mData = getData();
		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println(tag + "onPause");
		MobclickAgent.onPause(this);

	}

	/**
	 * position is the mData index, which counts only non-blank lines, so the same skipping is used
	 * here; for lines "A", "", "B" and position 1, only "B" is dropped and the file becomes "\nA".
	 * Any exception is swallowed, and if it comes before the write the file stays as it was.
	 */
	public void deleteWord(int position) {
		try {
			InputStream in = openFileInput("bm.db");
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			String res = new String(buffer, 0, length, "UTF-8");
			String[] bms = res.split("\n");
			String ans = "";
			int ind = 0;
			for (int i = 0; i < bms.length; i++) {
				if (bms[i].trim().equals(""))
					continue;
				if (ind != position)
					ans += "\n" + bms[i];

				ind++;

			}
			in.close();
			// MODE_PRIVATE replaces the old contents; each kept line is written with a leading
			// newline, which the readers skip as blank.
			OutputStream out = openFileOutput("bm.db", MODE_PRIVATE);
			out.write(ans.getBytes("UTF-8"));
			out.close();

		} catch (Exception e) {
		}
	}

	// 去掉里面的括号
	public String simplify(String s) {
		// Cuts at the first ASCII "(" if there is one, else at the first full-width one: "abc(d)"
		// gives "abc", and "a（b(c" gives "a（b" because the ASCII bracket wins.
		int index1 = s.indexOf("(");
		int index2 = s.indexOf('（');
		if (index1 == -1 && index2 == -1) // 没括号
			return s;
		if (index1 != -1) // 英文括号
			s = s.substring(0, index1);
		else
			// 中文括号
			s = s.substring(0, index2);
		return s;
	}

	class SpeakTask extends AsyncTask<String, String, String> {

		@Override
		public void onPreExecute() {
			// Runs on the UI thread before the fetch starts, so the message shows while prepare()
			// blocks in the background.
			Toast toast = Toast.makeText(ActBookmark.this, "获取音频中...",
					Toast.LENGTH_LONG);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		/**
		 * prepare() blocks while the audio is fetched, so this must run off the UI thread. The
		 * player releases itself when playback completes. The input text is returned for the
		 * result toast; on failure the player is released at once and null is returned.
		 */
		@Override
		protected String doInBackground(String... params) {

			// 发音过程：从在线发音接口获取音频并播放，播放完毕后释放
			try {
				System.out.println("Start to speak:" + params[0]);
				// Only the text before any bracket is URL-encoded and put into the query.
				String textUnicode = URLEncoder.encode(simplify(params[0]),
						"UTF-8");
				String urlStr = String.format(API, textUnicode);
				System.out.println("url:" + urlStr);
				mp = new MediaPlayer();
				mp.setDataSource(urlStr);

				mp.prepare();

				mp.start();

				mp.setOnCompletionListener(new OnCompletionListener() {

					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});
			} catch (Exception e) {
				mp.release();
				return null;
			}
			return params[0];

		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(ActBookmark.this, "获取音频失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast toast = Toast.makeText(ActBookmark.this, result,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);

			// Adds the speaker icon by casting the toast's default view to a LinearLayout and
			// appending an ImageView.
			LinearLayout toastView = (LinearLayout) toast.getView();
			ImageView image = new ImageView(ActBookmark.this);
			image.setImageResource(R.drawable.speak_on);
			toastView.addView(image);

			toast.show();

		}

	};

	/**
	 * Holds the row's views so a recycled row needs no new findViewById calls; stored as the row
	 * view's tag.
	 */
	public final class ViewHolder {
		public TextView jap;
		public TextView chn;
		public TextView date;
		public TextView seqNo;
		public Button viewBtn;
		public Button speakBtn;
	}

	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int i) {
			return null;
		}

		public long getItemId(int i) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A row is inflated and its holder built only when the list gives no recycled view.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.bookmark_item, null);
				holder.jap = (TextView) convertView.findViewById(R.id.jap);

				holder.chn = (TextView) convertView.findViewById(R.id.chn);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);
				holder.speakBtn = (Button) convertView.findViewById(R.id.speak_btn);
				holder.seqNo = (TextView) convertView.findViewById(R.id.seqNo);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// seqNo must be an integer string. Word books 2, 4 and 5 get their own colour, any other
			// the first book's, so a reused row drops the colour it showed before.
			String seqNo = (String) mData.get(position).get("seqNo");
			int wordBookId = Integer.parseInt(seqNo);
			switch (wordBookId) {
			case 2:
				holder.seqNo.setBackgroundResource(R.color.color_2);
				break;
			case 4:
				holder.seqNo.setBackgroundResource(R.color.color_4);
				break;
			case 5:
				holder.seqNo.setBackgroundResource(R.color.color_5);
				break;
			default:
				holder.seqNo.setBackgroundResource(R.color.color_1);
				break;

			}

			holder.jap.setText((String) mData.get(position).get("jap"));
			holder.chn.setText((String) mData.get(position).get("chn"));
			holder.date.setText((String) mData.get(position).get("date"));
			// Listeners are made anew on each bind, so a recycled row deletes or speaks its
			// current entry and not the one it showed before.
			holder.viewBtn.setOnClickListener(new DeleteListener(position)); // 列表中删除按钮触发的事件
			holder.speakBtn.setOnClickListener(new SpeakListener((String) mData.get(position).get("jap")));

			return convertView;
		}

	}

	class DeleteListener implements OnClickListener {
		int position;

		public DeleteListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {

			// The file is rewritten first, then reread and bound to a new adapter, so later
			// positions shift down to match the file.
			deleteWord(position);
			mData = getData();
			adapter = new MyAdapter(ActBookmark.this);
			listView.setAdapter(adapter);

		}
	}

	class SpeakListener implements OnClickListener {
		String text;

		public SpeakListener(String t) {
			text = t;
		}

		@Override
		public void onClick(View v) {
			// A fresh task is made on each click because one AsyncTask instance can be executed
			// only once.
			SpeakTask st = new SpeakTask();
			st.execute(text);
		}

	}

	// 生词本的清空按钮点击时对应的事件对象
	class EmptyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(ActBookmark.this).setTitle("确认清空生词本?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Once the file is deleted, getBM's read fails and getData returns an
							// empty list.
							ActBookmark.this.deleteFile("bm.db");
							mData = getData();
							adapter = new MyAdapter(ActBookmark.this);
							listView.setAdapter(adapter);

						}

					}).setNegativeButton("取消", null).create().show();
		}

	}

	private void toBanner() {
		// Leaves adView null when it returns early, which is why onDestroy repeats the same check.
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

		// 退出应用，销毁banner条
		if (compare_date())
			return;
		// Reached only when compare_date is false, the same check toBanner used to decide whether
		// to build adView.
		adView.destroy();
	}

}
