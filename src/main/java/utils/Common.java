/*
 * Static holder of app-wide state and helpers: database file names, the current tab index and its
 * activities, the hosting tab activity and its application context, shared layout params, and
 * lookups over a fixed table of book titles and lengths. setActivity must run before getTabHost or
 * context() give anything useful, since both read the fields it fills.
 */
package utils;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.Calendar;

public class Common {
	public final static String bookmarkDB = "bm.db";
	public final static String traceDB= "trace.db";
	public static int tabCurrent = -1;
	public static ArrayList<Activity> tabCurrentActivities = new ArrayList<Activity>();
	public static TabActivity activity;
	public static Context context;
	public final static LinearLayout.LayoutParams paramsFillParent = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	public final static LinearLayout.LayoutParams paramsFillWidth = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	public static Calendar cal;
	static String[] bookname = new String[] { "新版标准日本语初级上", "新版标准日本语初级下", "基础句型",
		"新版标准日本语中级上", "新版标准日本语中级下", "新闻热词" };
	/**
	 * Paired with bookname by index, so index 2 gives the third title and 30.
	 */
	static int[] booklength = new int[]{ 24,24,30,16,16,20};

	static public void initialize() {
	}

	static public int str2ID(String s) {
		int ret = 0;
		for (int i=0;i<bookname.length;i++)
		{
			// Prefix match, and the first match wins; a string matching no title falls back to 0,
			// the same as the first book.
			if (s.startsWith(bookname[i]))
			{
				ret = i;
				break;
			}
		}
		return ret;
	}
	
	static public String getCurrentTime() {
		cal = Calendar.getInstance();
		int m = cal.get(Calendar.MONTH);
		int d = cal.get(Calendar.DAY_OF_MONTH);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);
		// MONTH is zero-based, hence the +1; fields are not zero-padded, so 9:05:07 prints as
		// 9:5:7.
		return "" + (m + 1) + "月" + d + "号" + h + ":" + min + ":" + s;
	}

	static public String getBookName(int idx) {
		return bookname[idx];
	}

	static public int getBookLength(int idx) {
		return booklength[idx];
	}
	static public int getBookId(String s) {
		// Any string other than book2 to book6 maps to 1, and these ids are one-based, unlike the
		// array indexes above.
		return s.equals("book6") ? 6 : (s.equals("book5") ? 5 : (s
				.equals("book4") ? 4 : (s.equals("book3") ? 3 : (s
				.equals("book2") ? 2 : 1))));
	}
	static public String[] compress(String[] a)
	{
		int cnt=0;
		// Counts first so the result array is sized exactly, then copies in order; only entries
		// exactly "" or a single tab are dropped.
		for (int i=0;i<a.length;i++)
		{
			if (!a[i].equals("") && !a[i].equals("\t"))
			{
				cnt++;
			}
		}
		String[] ret = new String[cnt];
		int ind=0;
		for (int i=0;i<a.length;i++)
		{
			if (!a[i].equals("") && !a[i].equals("\t"))
			{
				ret[ind++] = a[i];
			}
		}
		
		return ret;
	}
	static public TabHost getTabHost() {
		return activity().getTabHost();
	}

	static public TabActivity activity() {
		return activity;
	}

	static public void setActivity(TabActivity act) {
		activity = act;
		// Derives the context from act at once, so act must not be null.
		context = activity.getApplicationContext();
	}

	static public Context context() {
		return context;
	}
}
