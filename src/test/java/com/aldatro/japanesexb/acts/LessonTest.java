/*
 * Opens books and lessons through AppRun and checks how each book titles its lessons and parses
 * its word files into rows of number, word and meaning. It also checks which books show grammar or
 * a words/grammar switch, where previous and next stop, how a word is saved to bm.db and how a
 * word is spoken. The helpers text, list and words read views by id. speechSource and assertSpoken
 * prepare and check the media player and toast, and HistoryTest reuses them for the word book tab.
 */
package com.aldatro.japanesexb.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldatro.japanesexb.AppRun;
import com.aldatro.japanesexb.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A book's lessons, a lesson's words and grammar, saving and hearing a word. */
public class LessonTest extends AppRun {
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static ListView list(android.app.Activity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	/**
	 * Walks the whole adapter and renders each row as "seqNo|title|info".
	 */
	static List<String> words(ActBookDetail lesson) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list(lesson).getAdapter().getCount(); i++) {
			out.add(row(list(lesson), i, R.id.seqNo, R.id.title, R.id.info));
		}
		return out;
	}

	@Test
	public void lessonListTitlesEachCatalogLineAndOpensTheTappedLesson() {
		ActBookCatalog catalog = openBook(1);
		assertEquals("新版标准日本语初级上", text(catalog.getWindow().getDecorView(), R.id.title));
		// Book 1 lists 24 lessons, and the first row is lesson 1 with its subject.
		assertEquals(24, list(catalog).getAdapter().getCount());
		assertEquals("第1课|问候与自我介绍", row(list(catalog), 0, R.id.ItemTitle, R.id.ItemText));
		ActBookDetail lesson = openLesson(catalog, 3);
		// current is counted from 1: row 3 is lesson 4.
		assertEquals(4, lesson.current);
		assertEquals("第4课", text(lesson.getWindow().getDecorView(), R.id.title));
		catalog.findViewById(R.id.back).performClick();
		assertTrue(catalog.isFinishing());
	}

	@Test
	public void booksTwoAndFiveNumberOnFromBooksOneAndFour() {
		// Book 2 numbers on from book 1's 24 lessons: row 0 is lesson 25, row 23 is lesson 48, and
		// row 2 gives lesson 27 with files named 27.txt.
		ActBookCatalog catalog = openBook(2);
		assertEquals("第25课|条件（二）", row(list(catalog), 0, R.id.ItemTitle, R.id.ItemText));
		assertEquals("第48课|总复习", row(list(catalog), 23, R.id.ItemTitle, R.id.ItemText));
		ActBookDetail lesson = openLesson(catalog, 2);
		assertEquals("第27课", text(lesson.getWindow().getDecorView(), R.id.title));
		assertEquals("book2/words/27.txt", lesson.formWordStr());
		assertEquals("book2/grammer/27.txt", lesson.formGrammerStr());
		// Book 5 likewise starts at 17, and its first word has the "[part of speech]meaning" form.
		catalog = openBook(5);
		assertEquals("第17课|求职", row(list(catalog), 0, R.id.ItemTitle, R.id.ItemText));
		assertEquals("1|しゅうしょく(就職)|[名・自サ]就业", words(openLesson(catalog, 0)).get(0));
		// Book 3 counts pieces (篇) rather than lessons (课).
		assertEquals("第1篇|AはBです", row(list(openBook(3)), 0, R.id.ItemTitle, R.id.ItemText));
	}

	@Test
	public void bookOneKeepsTextBeforeTheBracketAndDropsItsFirstLineAndEllipsisLines() {
		// Row numbers come from the file, so a dropped line leaves a gap (no 5). The text from the
		// bracket on goes to info, and a word with nothing after it has empty info, as in 7.
		ActBookDetail lesson = openLesson(1, 0);
		assertEquals(Arrays.asList("1|わたし|〔私〕 我", "2|がくせい|〔学生〕 学生", "3|はい|是",
				"4|いいえ|不是", "6|せんせい|〔先生〕 老师", "7|どうぞ|"), words(lesson));
		assertTrue(text(lesson.getWindow().getDecorView(), R.id.grammer).startsWith("一、AはBです"));
	}

	@Test
	public void bookTwoSplitsAtSquareBracketsAndDropsDashLines() {
		// Book 2 splits at "[" in the same way and drops the dash line, so 3 is missing.
		assertEquals(Arrays.asList("1|はる|[春] 春天", "2|なつ|[夏] 夏天", "4|あき|[秋] 秋天", "5|もう|已经"),
				words(openLesson(2, 0)));
	}

	@Test
	public void booksFourAndFiveTakeRowsOfSixFiveOrFourFieldsOnly() {
		// Rows in other shapes are skipped, so only these four of book 4's first lesson remain.
		assertEquals(Arrays.asList("1|くうこう(空港)|[名]机场", "2|とうちゃく(到着)|[名・自サ]到达",
				"3|にもつ(荷物)|[名]行李", "4|りょう(寮)|宿舍"), words(openLesson(4, 0)));
	}

	@Test
	public void onlyBooksOneAndTwoSwitchBetweenWordsAndGrammar() {
		ActBookDetail lesson = openLesson(2, 0);
		// Book 2 opens on words: tab1 is shown and selected and the grammar pane is hidden until
		// tab2 is tapped.
		View tab1 = lesson.findViewById(R.id.tab1), sv = lesson.findViewById(R.id.grammertext);
		assertEquals(View.VISIBLE, tab1.getVisibility());
		assertTrue(tab1.isSelected());
		assertEquals(View.GONE, sv.getVisibility());
		lesson.findViewById(R.id.tab2).performClick();
		assertEquals(View.VISIBLE, sv.getVisibility());
		assertEquals(View.GONE, list(lesson).getVisibility());
		// Books 3 and 6 hide the switch and show only grammar, which must not be empty.
		for (int book : new int[] { 3, 6 }) {
			lesson = openLesson(book, 0);
			assertEquals(View.GONE, lesson.findViewById(R.id.tab2).getVisibility());
			assertEquals(View.VISIBLE, lesson.findViewById(R.id.grammertext).getVisibility());
			assertEquals(View.GONE, list(lesson).getVisibility());
			assertTrue(text(lesson.getWindow().getDecorView(), R.id.grammer).length() > 0);
		}
		// Book 5 shows only its word list, with tab1 hidden.
		lesson = openLesson(5, 0);
		assertEquals(View.GONE, lesson.findViewById(R.id.tab1).getVisibility());
		assertEquals(View.VISIBLE, list(lesson).getVisibility());
		assertEquals(View.GONE, lesson.findViewById(R.id.grammertext).getVisibility());
	}

	@Test
	public void previousAndNextStopWithAToastAtEitherEnd() {
		// Book 6 row 19 is piece 20, the last, so next only toasts and leaves the title as it is.
		ActBookDetail lesson = openLesson(6, 19);
		View decor = lesson.getWindow().getDecorView();
		assertEquals("上1篇|下1篇", text(decor, R.id.previous) + "|" + text(decor, R.id.next));
		lesson.findViewById(R.id.next).performClick();
		assertEquals("已经没有了哦", ShadowToast.getTextOfLatestToast());
		assertEquals("第20篇", text(decor, R.id.title));
		lesson.findViewById(R.id.previous).performClick();
		assertEquals("第19篇", text(decor, R.id.title));
		// At book 1 lesson 1 previous has nothing before it, while next loads lesson 2 with its
		// own words.
		lesson = openLesson(1, 0);
		lesson.findViewById(R.id.previous).performClick();
		assertEquals("前面已经没有了哦", ShadowToast.getTextOfLatestToast());
		lesson.findViewById(R.id.next).performClick();
		assertEquals("第2课", text(lesson.getWindow().getDecorView(), R.id.title));
		assertEquals("1|ほん|〔本〕 书", words(lesson).get(0));
		lesson.findViewById(R.id.back).performClick();
		assertTrue(lesson.isFinishing());
	}

	@Test
	public void saveAppendsTheWordToTheWordBook() throws Exception {
		ActBookDetail lesson = openLesson(1, 0);
		// Saves rows 0 and 2 of lesson 1, わたし and はい.
		for (int i : new int[] { 0, 2 }) {
			list(lesson).getAdapter().getView(i, null, list(lesson)).findViewById(R.id.view_btn).performClick();
		}
		assertEquals("已添加到生词本", ShadowToast.getTextOfLatestToast());
		// Each entry is appended after a newline, so the file splits into an empty first piece and
		// then the two entries, each ending in book 1 and the time.
		String[] lines = read("bm.db").split("\n");
		assertEquals(3, lines.length);
		assertTrue(lines[1].matches("わたしZZ〔私〕 我ZZ1ZZ\\d+月\\d+号\\d+:\\d+:\\d+"));
		assertTrue(lines[2].startsWith("はいZZ是ZZ1ZZ"));
	}

	/** Registers the speech URL of a word with the host's MediaPlayer, as the speech server is not run here. */
	public static String speechSource(String word) throws Exception {
		// The word is URL-encoded as UTF-8 into the speech URL that the app plays.
		String url = String.format("http://translate.google.com/translate_tts?ie=UTF-8&&tl=ja&&q=%s",
				URLEncoder.encode(word, "UTF-8"));
		// Registered media of 2000 ms with no preparation delay lets the player prepare and start
		// on this source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
		// Async tasks then run on the calling thread, so playback has begun once the tap and idle
		// return.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return url;
	}

	/** Checks that the player plays url and the toast shows the word with the speaker icon. */
	public static void assertSpoken(MediaPlayer mp, String url, String shown) {
		ShadowMediaPlayer player = Shadow.extract(mp);
		// The player must be started on exactly the given URL, and the toast must end with an
		// image view after its text.
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(DataSource.toDataSource(url), player.getDataSource());
		assertEquals(shown, ShadowToast.getTextOfLatestToast());
		LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
		assertTrue(view.getChildAt(view.getChildCount() - 1) instanceof ImageView);
	}

	@Test
	public void speakPlaysTheWordWithoutItsBracketedReading() throws Exception {
		String url = speechSource("くうこう");
		ActBookDetail lesson = openLesson(4, 0);
		list(lesson).getAdapter().getView(0, null, list(lesson)).findViewById(R.id.speak_btn).performClick();
		idle();
		// The URL holds only the reading くうこう, while the toast shows the full word with its kanji.
		assertSpoken(lesson.mp, url, "くうこう(空港)");
	}

	@Test
	public void simplifyCutsAtTheAsciiBracketFirstThenTheFullWidthOne() {
		// The lesson and word book screens each have simplify, and both must give the same
		// results.
		ActBookDetail lesson = openLesson(1, 0);
		ActBookmark bookmarks = (ActBookmark) tab(2);
		// An ASCII "(" cuts first, even after a full-width bracket ("a（b）(c)" gives "a（b）"); a
		// full-width "（" cuts only when there is no ASCII one, and text with no bracket is
		// returned unchanged.
		for (String[] c : new String[][] { { "かな(漢字)", "かな" }, { "a（b）(c)", "a（b）" },
				{ "たべる（食べる）", "たべる" }, { "ほん", "ほん" } }) {
			assertEquals(c[1], lesson.simplify(c[0]));
			assertEquals(c[1], bookmarks.simplify(c[0]));
		}
	}
}
