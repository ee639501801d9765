/*
 * Covers the history tab, backed by the private file trace.db, and the word book tab, backed by
 * bm.db, together with the more tab, its about screen and the back-key exit dialog. write seeds
 * these files before a tab reads them, so a test can feed exact lines, including malformed ones.
 * AppRun.read then checks what the app wrote back. Lines written by the app carry the current
 * time, so they are matched by pattern rather than compared whole.
 */
package com.aldatro.japanesexb.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldatro.japanesexb.AppRun;
import com.aldatro.japanesexb.R;
import com.baidu.mobads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Arrays;

/** Study history, saved words, more, about and feedback, and leaving the app. */
public class HistoryTest extends AppRun {
	/**
	 * MODE_PRIVATE replaces any earlier content, so the file holds exactly text.
	 */
	void write(String file, String text) throws Exception {
		OutputStream out = main.openFileOutput(file, Context.MODE_PRIVATE);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static ListView traces(Activity trace) {
		return (ListView) trace.findViewById(R.id.traceList);
	}

	@Test
	public void historyShowsTheLastLessonReadReopensItAndClears() {
		// Before any lesson has been opened, the message view shows in place of history rows.
		Activity trace = tab(1);
		assertEquals(View.VISIBLE, trace.findViewById(R.id.txtMsg).getVisibility());
		// The recorded entry is the lesson that was opened, lesson 26 of book 2, even though next
		// is pressed afterwards.
		openLesson(2, 0).findViewById(R.id.next).performClick();
		// The test goes to tab 0 and back before checking, so the history tab is shown again after
		// the lesson was read.
		tab(0);
		trace = tab(1);
		assertEquals(View.GONE, trace.findViewById(R.id.txtMsg).getVisibility());
		assertEquals(1, traces(trace).getAdapter().getCount());
		// The title joins book and lesson; the text is the time as month, day and h:m:s.
		assertTrue(row(traces(trace), 0, R.id.ItemTitle, R.id.ItemText)
				.matches("新版标准日本语初级下第26课\\|\\d+月\\d+号\\d+:\\d+:\\d+"));
		// Only the position is used here, so no row view is passed.
		traces(trace).performItemClick(null, 0, 0);
		Intent intent = shadowOf(trace).getNextStartedActivity();
		ActBookDetail lesson = Robolectric.buildActivity(ActBookDetail.class, intent).setup().get();
		assertEquals("第26课", LessonTest.text(lesson.getWindow().getDecorView(), R.id.title));
		trace.findViewById(R.id.trace_button).performClick();
		idle();
		// Confirming the clear dialog empties the list, brings the message back and deletes
		// trace.db.
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, traces(trace).getAdapter().getCount());
		assertEquals(View.VISIBLE, trace.findViewById(R.id.txtMsg).getVisibility());
		assertFalse(Arrays.asList(main.fileList()).contains("trace.db"));
	}

	@Test
	public void aLessonReplacesItsBooksLineAndMalformedLinesAreDropped() throws Exception {
		// Each line is "book number time". The seed holds an entry for book 2, a line with no such
		// fields, and an entry for book 4.
		write("trace.db", "2 5 1月1号1:1:1\nbad-line\n4 1 1月2号2:2:2\n");
		// Book 2 row 2 is stored as number 3, and its line takes the place of the old "2 5" line
		// at the front. The bad line is dropped and book 4's line is kept.
		openLesson(2, 2);
		String[] lines = read("trace.db").split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0].matches("2 3 \\d+月\\d+号\\d+:\\d+:\\d+"));
		assertEquals("4 1 1月2号2:2:2", lines[1]);
		// Book 6 had no line yet, so its entry is appended as the third line.
		openLesson(6, 0);
		assertTrue(read("trace.db").split("\n")[2].startsWith("6 1 "));
	}

	@Test
	public void historyTitlesBooksThreeAndSixInPiecesAndReopensTheStoredLesson() throws Exception {
		// The times t1 to t3 are plain text; only book and number build the title and the reopened
		// lesson.
		write("trace.db", "3 4 t1\n5 2 t2\n1 7 t3\n");
		Activity trace = tab(1);
		// The stored number is counted within the book: book 5 with 2 shows lesson 18, since book
		// 5 numbers on from 17, while book 1 with 7 shows 7.
		String[][] expected = { { "基础句型第4篇", "book3", "4" }, { "新版标准日本语中级下第18课", "book5", "2" },
				{ "新版标准日本语初级上第7课", "book1", "7" } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], row(traces(trace), i, R.id.ItemTitle));
			traces(trace).performItemClick(null, i, 0);
			Intent intent = shadowOf(trace).getNextStartedActivity();
			assertEquals(expected[i][1], intent.getStringExtra("bookStr"));
			// The default of 0 is never a stored number, so a missing extra fails here.
			assertEquals(Integer.parseInt(expected[i][2]), intent.getIntExtra("current", 0));
		}
	}

	@Test
	public void savedWordsShowDeleteSpeakAndClear() throws Exception {
		// The save button is tapped on the first three words of book 4's first lesson.
		ActBookDetail lesson = openLesson(4, 0);
		ListView words = LessonTest.list(lesson);
		for (int i = 0; i < 3; i++) {
			words.getAdapter().getView(i, null, words).findViewById(R.id.view_btn).performClick();
		}
		Activity bookmarks = tab(2);
		ListView list = LessonTest.list(bookmarks);
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		// Each saved row shows the word, its meaning and the date it was saved.
		assertTrue(row(list, 0, R.id.jap, R.id.chn, R.id.date).matches("くうこう\\(空港\\)\\|\\[名\\]机场\\|\\d+月.*"));
		// The number badge takes the colour of the book the word came from, book 4 here.
		assertEquals(bookmarks.getColor(R.color.color_4), ((ColorDrawable) first.findViewById(R.id.seqNo).getBackground()).getColor());

		// speechSource must run before the tap, so that the player finds the URL and the task runs
		// inline.
		String url = LessonTest.speechSource("くうこう");
		first.findViewById(R.id.speak_btn).performClick();
		idle();
		LessonTest.assertSpoken(((ActBookmark) bookmarks).mp, url, "くうこう(空港)");

		// In the word book, view_btn deletes the row, so the third word moves up to row 1.
		list.getAdapter().getView(1, null, list).findViewById(R.id.view_btn).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("にもつ(荷物)", row(list, 1, R.id.jap));

		bookmarks.findViewById(R.id.button).performClick();
		idle();
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(Arrays.asList(main.fileList()).contains("bm.db"));
	}

	@Test
	public void deleteCountsOnlyNonBlankLinesAndAReusedRowTakesItsOwnBooksColour() throws Exception {
		// bm.db lines hold word, meaning, book number and date joined by "ZZ". The seed mixes in
		// empty and space-only lines, with entries from books 1, 2 and 4.
		write("bm.db", "\n\na1ZZb1ZZ1ZZd1\n \na2ZZb2ZZ2ZZd2\na3ZZb3ZZ4ZZd3");
		ActBookmark bookmarks = (ActBookmark) tab(2);
		ListView list = LessonTest.list(bookmarks);
		// Row 0 is drawn into the view made for row 2, which came from book 4, so it must be
		// recoloured with book 1's colour and not keep the old one.
		View reused = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
		assertEquals(bookmarks.getColor(R.color.color_1), ((ColorDrawable) reused.findViewById(R.id.seqNo).getBackground()).getColor());
		// Index 1 counts only non-blank lines, so a2 is removed. The file is rewritten with each
		// kept entry after a newline, and the blank lines are gone.
		bookmarks.deleteWord(1);
		assertEquals("\na1ZZb1ZZ1ZZd1\na3ZZb3ZZ4ZZd3", read("bm.db"));
	}

	@Test
	public void moreOpensAboutWhoseFeedbackReachesTheServiceAndBackCloses() {
		Activity more = tab(3);
		assertEquals("更多", LessonTest.text(more.getWindow().getDecorView(), R.id.title));
		// The more tab places an ad view as the first child of its ad layout.
		assertTrue(((LinearLayout) more.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
		View about = ((LinearLayout) more.findViewById(R.id.list)).getChildAt(0);
		assertEquals("关于此软件", LessonTest.text(about, R.id.text));
		about.performClick();
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(ActMoreAbout.class.getName(), intent.getComponent().getClassName());
		Activity aboutScreen = Robolectric.buildActivity(ActMoreAbout.class, intent).setup().get();
		View decor = aboutScreen.getWindow().getDecorView();
		assertEquals("关于此软件|反馈", LessonTest.text(decor, R.id.title) + "|" + LessonTest.text(decor, R.id.button));
		aboutScreen.findViewById(R.id.button).performClick();
		// Feedback reaches the feedback service, whose only visible effect in this run is this
		// toast.
		assertEquals("反馈服务暂不可用", ShadowToast.getTextOfLatestToast());
		aboutScreen.findViewById(R.id.back).performClick();
		assertTrue(aboutScreen.isFinishing());
	}

	@Test
	public void backOnEachTabAsksBeforeLeaving() {
		// On every tab, back asks first, and declining keeps both the tab activity and the main
		// screen running.
		for (int i = 0; i < 4; i++) {
			Activity shown = tab(i);
			AlertDialog dialog = pressBack();
			assertEquals("确认退出程序?", shadowOf(dialog).getMessage().toString());
			press(dialog, AlertDialog.BUTTON_NEGATIVE);
			assertFalse(shown.isFinishing() || main.isFinishing());
		}
		Activity shown = tab(0);
		// Confirming finishes the activity of the tab that is shown.
		press(pressBack(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(shown.isFinishing());
	}
}
