package com.aldatro.japanesexb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldatro.japanesexb.acts.ActBookCatalog;
import com.aldatro.japanesexb.acts.ActBookDetail;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;

/** Test helper: starts the app from its launcher and walks it as a user taps through it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	protected japanesexbActivity main;

	@Before
	public void startApp() {
		Activity splash = Robolectric.buildActivity(RSplashActivity.class).setup().get();
		main = Robolectric.buildActivity(japanesexbActivity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected ViewGroup footer() {
		return (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
	}

	/** Taps footer item i and returns the tab's activity. */
	protected Activity tab(int i) {
		footer().getChildAt(i).performClick();
		idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps book n (1 to 6) on the textbooks tab and starts the lesson list it asks for. */
	protected ActBookCatalog openBook(int n) {
		Activity books = tab(0);
		ViewGroup row = (ViewGroup) books.findViewById(n <= 3 ? R.id.row1 : R.id.row2);
		row.getChildAt((n - 1) % 3).performClick();
		return Robolectric.buildActivity(ActBookCatalog.class, shadowOf((Activity) main).getNextStartedActivity())
				.setup().get();
	}

	/** Taps row `row` (from 0) of a lesson list and starts the lesson it asks for. */
	protected static ActBookDetail openLesson(ActBookCatalog catalog, int row) {
		ListView list = (ListView) catalog.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		Intent intent = shadowOf(catalog).getNextStartedActivity();
		return Robolectric.buildActivity(ActBookDetail.class, intent).setup().get();
	}

	protected ActBookDetail openLesson(int book, int row) {
		return openLesson(openBook(book), row);
	}

	/** Presses the back key on the main screen (its release goes to the dialog) and returns the dialog. */
	protected AlertDialog pressBack() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		return latestDialog();
	}

	protected static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The whole of one of the app's private files. */
	protected String read(String file) throws Exception {
		InputStream in = main.openFileInput(file);
		String text = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return text;
	}

	/** The texts of views `ids` in row i of a list, joined by "|". */
	protected static String row(ListView list, int i, int... ids) {
		View v = list.getAdapter().getView(i, null, list);
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			out.append(out.length() == 0 ? "" : "|").append(((TextView) v.findViewById(id)).getText());
		}
		return out.toString();
	}

	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}
}
