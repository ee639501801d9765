/*
 * Fills this layout with a grid of dictionary entries, three per row, built from the dict_names
 * and dict_labels string arrays; tapping an entry opens the book catalog for its position. The
 * constructor only posts a message, and the handler builds the items later on the UI thread. Each
 * item goes into a row container found by the id name row1, row2 and so on.
 */
package com.aldatro.japanesexb.templates;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatro.japanesexb.R;
import com.aldatro.japanesexb.acts.ActBookCatalog;

import utils.Common;

public class ViewGridDicts extends LinearLayout{
	public ViewGridDicts(final Context context,AttributeSet attrs) {
		super(context,attrs);
		// Even a zero delay defers the building until the looper handles the message, after the
		// constructor has returned.
		handler.sendEmptyMessageDelayed(0, 0);
   }

   private Handler handler=new Handler(new Handler.Callback() {

  	@Override
  	public boolean handleMessage(Message msg) {
  		System.out.println("viewgriddicts: handle message");
  		
  		LinearLayout.LayoutParams layoutParams=Common.paramsFillParent;  
  		
  		String[] dictNames=getResources().getStringArray(R.array.dict_names);
  		String[] dictLabels=getResources().getStringArray(R.array.dict_labels);
  		// Weight 1 on every item makes the items in a row share its width equally.
  		layoutParams.weight=1;	
  
		// dict_labels is indexed by the same position, so it needs at least as many entries as
		// dict_names.
		int count=dictNames.length;
		
		for(int i=0;i<count;i++){
			// The pressed state shows the drawable named dicts_icon_<name>_focus and any other
			// state shows dicts_icon_<name>, so both resources must exist for each name.
			StateListDrawable iconStateDrawable =new StateListDrawable();
       		iconStateDrawable.addState(new int[]{-android.R.attr.state_pressed},getResources().getDrawable(getResources().getIdentifier("dicts_icon_"+dictNames[i],
    				"drawable", Common.activity().getPackageName())));
       		iconStateDrawable.addState(new int[]{android.R.attr.state_pressed},getResources().getDrawable(getResources().getIdentifier("dicts_icon_"+dictNames[i]+"_focus",
    				"drawable", Common.activity().getPackageName())));
       	
       		LinearLayout v=(LinearLayout) Common.activity().getLayoutInflater().inflate(R.layout.dicts_item, null);
    		((ImageView)v.findViewById(R.id.image)).setImageDrawable(iconStateDrawable);
    		TextView textView=(TextView) v.findViewById(R.id.text); 
   	
       		textView.setText(dictLabels[i]);
       		
       		// three items per row: row1, row2, ...
       		ViewGroup row=(ViewGroup) ViewGridDicts.this.findViewById(getResources().getIdentifier("row"+((i/3)+1), "id", Common.activity().getPackageName()));
       		row.addView(v, layoutParams);
       		// Each listener captures its own index i, which MyClickListener turns into a book
       		// number.
       		v.setOnClickListener(new MyClickListener(i));
		}  
  		return false;
  	}
   });
  public class MyClickListener implements View.OnClickListener{

	 int ind;
	 /**
	  * Index 0 opens book1, index 1 opens book2, and so on, passed to the catalog as the bookStr
	  * extra.
	  */
	 public MyClickListener(int index){
		ind=index;
	 }
	 @Override
		public void onClick(View view) {
			Intent intent=new Intent().setClass(Common.context(), ActBookCatalog.class);
			Bundle bundle=new Bundle();
			bundle.putString("bookStr", "book"+(ind+1));	
			intent.putExtras(bundle);
			Common.activity().startActivity(intent);
		}
  }
}
