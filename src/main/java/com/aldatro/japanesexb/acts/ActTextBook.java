/*
 * Shows the textbook screen with its title set and the volume keys tied to the music stream. The
 * back key asks for confirmation before finishing; onResume and onPause only call the superclass.
 */
package com.aldatro.japanesexb.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.aldatro.japanesexb.R;

public class ActTextBook extends Activity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 设置back键

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and the screen finishes only when the dialog is confirmed;
			// cancelling just closes the dialog.
			new AlertDialog.Builder(ActTextBook.this)
					.setTitle("退出程序")
					.setMessage("确认退出程序?")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									ActTextBook.this.finish();
								}
							}).setNegativeButton("取消", null).show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dicts);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.title_textbook);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}
}
