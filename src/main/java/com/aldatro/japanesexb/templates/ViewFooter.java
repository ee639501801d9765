package com.aldatro.japanesexb.templates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The footer bar of the main screen: one child per tab, in the order the tabs are added.
 */
public class ViewFooter extends LinearLayout {
	public ViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Marks child ind as chosen and every other child as not. */
	public void select(int ind) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == ind);
		}
	}
}
