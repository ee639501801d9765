/*
 * Checks, on the app that AppRun has already started, that both splash activities build their ad
 * container, finish and start the main screen, and that tapping footer items switches among the
 * four tabs and marks only the chosen item. It also checks that the textbooks tab shows six books
 * in two rows of three, each with its label and a two-state icon. The last test opens book 5
 * through AppRun.openBook and reads the lesson list that comes up.
 */
package com.aldatro.japanesexb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatro.japanesexb.acts.ActBookCatalog;
import com.aldatro.japanesexb.acts.ActBookmark;
import com.aldatro.japanesexb.acts.ActMore;
import com.aldatro.japanesexb.acts.ActTextBook;
import com.aldatro.japanesexb.acts.ActTrace;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The splash, the four tabs, and the books on the textbooks tab. */
public class StartTest extends AppRun {
	@Test
	public void bothSplashesShowTheAdContainerAndGoOnToTheMainScreen() {
		// The two splash classes share a simple name but live in different packages, and both must
		// behave alike.
		for (Class<? extends Activity> c : Arrays.asList(RSplashActivity.class,
				com.baidu.mobads.standarddemo.RSplashActivity.class)) {
			Activity splash = Robolectric.buildActivity(c).setup().get();
			assertNotNull(splash.findViewById(R.id.rl));
			// No ad ever shows and no clock is advanced, so the splash must already be finishing
			// right after setup.
			assertTrue(splash.isFinishing());
			Intent next = shadowOf(splash).getNextStartedActivity();
			assertEquals(japanesexbActivity.class.getName(), next.getComponent().getClassName());
		}
		// main was built in startApp from the intent the first splash started, so it too must hold
		// all four tabs.
		assertEquals(4, main.getTabWidget().getTabCount());
	}

	@Test
	public void footerItemsShowTheirTabsInOrderAndMarkTheChosenOne() {
		Class<?>[] tabs = { ActTextBook.class, ActTrace.class, ActBookmark.class, ActMore.class };
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ActTextBook);
		// Walking from the last tab down while tab 0 is current means every tap moves to a
		// different tab.
		for (int i = tabs.length - 1; i >= 0; i--) {
			assertEquals(tabs[i], tab(i).getClass());
			assertEquals(i, main.getTabHost().getCurrentTab());
			for (int j = 0; j < tabs.length; j++) {
				// Exactly footer child i is selected, as ViewFooter.select sets it, and every
				// other child is not.
				assertEquals(i == j, footer().getChildAt(j).isSelected());
			}
		}
	}

	@Test
	public void sixBooksThreeARowWithLabelsAndPressedIconsOpenTheirLessons() {
		Activity books = tab(0);
		assertEquals("教材", ((TextView) books.findViewById(R.id.title)).getText().toString());
		String[] labels = books.getResources().getStringArray(R.array.dict_labels);
		for (int n = 1; n <= 6; n++) {
			// Books 1 to 3 sit in row1 and 4 to 6 in row2, and (n - 1) % 3 gives the column: n = 5
			// is row2, child 1.
			ViewGroup row = (ViewGroup) books.findViewById(n <= 3 ? R.id.row1 : R.id.row2);
			assertEquals(3, row.getChildCount());
			ViewGroup item = (ViewGroup) row.getChildAt((n - 1) % 3);
			assertEquals(labels[n - 1], ((TextView) item.findViewById(R.id.text)).getText().toString());
			StateListDrawable icon = (StateListDrawable) ((ImageView) item.findViewById(R.id.image)).getDrawable();
			assertEquals(2, icon.getStateCount());
			// Two states whose drawables differ show that the icon changes when it is pressed.
			assertFalse(icon.getStateDrawable(0).getConstantState().equals(icon.getStateDrawable(1).getConstantState()));
		}
		ActBookCatalog catalog = openBook(5);
		assertEquals("book5", catalog.bookStr);
		assertEquals("新版标准日本语中级下", ((TextView) catalog.findViewById(R.id.title)).getText().toString());
	}
}
