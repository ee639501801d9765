/*
 * Hosts four tabs, each running its own activity, and drives them from a custom footer instead of
 * the tab indicators. onCreate adds the tabs in a fixed order, wires each footer child's click to
 * choose with that child's index, and starts on tab 0. choose keeps footer highlight and visible
 * tab in step, so footer child n must match tab n.
 */
package com.aldatro.japanesexb;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.aldatro.japanesexb.acts.ActBookmark;
import com.aldatro.japanesexb.acts.ActMore;
import com.aldatro.japanesexb.acts.ActTextBook;
import com.aldatro.japanesexb.acts.ActTrace;
import com.aldatro.japanesexb.templates.ViewFooter;

import utils.Common;

public class japanesexbActivity extends TabActivity {
	public static final String TAB_Dict = "tabDicts";
	public static final String TAB_Bookmark = "tabBookmark";
	public static final String TAB_More = "tabMore";
	public static final String TAB_Trace = "tabTrans";
	private TabHost tabHost;
	private ViewFooter vf;
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		tabHost = getTabHost();
		// Registered before the tabs are added, so their activities can reach this one through
		// Common.
		Common.setActivity(this);
		iniTabs();
		
		LinearLayout footer=(LinearLayout)findViewById(R.id.footer);
		// vf must be assigned before addFooterListener and choose, both of which use it.
		vf=(ViewFooter)footer.getChildAt(0);
		addFooterListener();
		choose(0);
	}

	public void iniTabs() {
		System.out.println("initializing!!!");
		// Order fixes tab indices: 0 text books, 1 trace, 2 bookmarks, 3 more.
		tabHost.addTab((tabHost.newTabSpec(TAB_Dict).setIndicator(TAB_Dict))
				.setContent(new Intent(this, ActTextBook.class)));

		tabHost.addTab((tabHost.newTabSpec(TAB_Trace).setIndicator(TAB_Trace))
				.setContent(new Intent(this, ActTrace.class)));

		tabHost.addTab((tabHost.newTabSpec(TAB_Bookmark)
				.setIndicator(TAB_Bookmark)).setContent(new Intent(this,
				ActBookmark.class)));

		tabHost.addTab((tabHost.newTabSpec(TAB_More).setIndicator(TAB_More))
				.setContent(new Intent(this, ActMore.class)));

	}
	public void addFooterListener(){
		int count=vf.getChildCount();
		for(int a=0;a<count;a++){
			// Each listener keeps its child's index; a footer with more children than tabs would
			// pass choose an index with no tab.
			vf.getChildAt(a).setOnClickListener(new ViewFooterClickListener(a));
		}
	}
	class ViewFooterClickListener implements View.OnClickListener{
		int ind=0;
		public ViewFooterClickListener(int index){
			ind=index;
		}
		@Override
		public void onClick(View v) {
			choose(ind);
		}
		
	}
	
	public void choose(int ind){
		vf.select(ind);
		tabHost.setCurrentTab(ind);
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
