/*
 * Checks three static helpers of Common with no screen: str2ID maps a title to a book index
 * counted from 0 by the book name it starts with, getBookId maps exact names "book2" to "book6" to
 * their numbers, and compress drops empty and tab fields.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the tabs rest on: book titles and names to numbers, and dropping empty fields. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	@Test
	public void str2IDFindsTheBookATitleStartsWithAndFallsBackToTheFirst() {
		assertEquals(1, Common.str2ID("新版标准日本语初级下第27课"));
		assertEquals(5, Common.str2ID("新闻热词第3篇"));
		// A book name that does not start the title gives 0.
		assertEquals(0, Common.str2ID("第3篇新闻热词"));
	}

	@Test
	public void getBookIdTakesOnlyExactNamesOfBooksTwoToSix() {
		assertEquals(6, Common.getBookId("book6"));
		assertEquals(2, Common.getBookId("book2"));
		assertEquals(1, Common.getBookId("book1"));
		// Unknown or differently cased names fall back to 1.
		assertEquals(1, Common.getBookId("book7"));
		assertEquals(1, Common.getBookId("Book3"));
	}

	@Test
	public void compressDropsOnlyEmptyAndTabFieldsAndKeepsOrder() {
		// A single space is kept; only "" and "\t" are removed.
		assertArrayEquals(new String[] { "空港", "くうこう", " ", "名" },
				Common.compress("空港\t\tくうこう\t \t\t名".split("\t")));
		assertArrayEquals(new String[] { "a", "b" }, Common.compress(new String[] { "", "a", "\t", "b", "" }));
	}
}
