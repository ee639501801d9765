/*
 * Shows the reading history kept in the app-private file trace.db as a list, opens a chosen entry
 * in the book detail screen, and can delete the whole history. getData parses the file into
 * title/text maps held in mData, and MyAdapter reads those maps by position. onCreate, onResume
 * and the clear dialog each rebuild mData and attach a fresh adapter. Titles carry per-book lesson
 * offsets that the item click handler subtracts again to recover the stored lesson number.
 */
package com.aldatro.japanesexb.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.aldatro.japanesexb.R;

import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.Common;

public class ActTrace extends Activity {
	String tag="ActTrace: ";
	AdView adView;
	TextView button,clear;
	TextView msg;
	ListView listView;
	MyAdapter adapter;
  	/**
  	 * Rows parsed from trace.db, each with keys ItemTitle and ItemText; getData replaces the list
  	 * as a whole, and the adapter reads it directly rather than holding a copy.
  	 */
  	private List<Map<String, Object>> mData;
  	EditText et1,et2;
  	
  	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and a confirm dialog is shown; the activity finishes only on the
		// positive button, while cancel just dismisses the dialog.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
			.setTitle("退出程序")
			.setMessage("确认退出程序?")
			.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {	
					finish();
				}
			})	
			.setNegativeButton("取消", null)
			.show();
			return true;
		}
		else return super.onKeyDown(keyCode, event);
	}  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.trace);
    	TextView textView=(TextView) findViewById(R.id.title);
		textView.setText(R.string.title_trace);
		button=(TextView) findViewById(R.id.trace_button);
		button.setText(R.string.empty_box);
		button.setOnClickListener(new EmptyListener());

    	msg=(TextView) findViewById(R.id.txtMsg);
    
    	listView= (ListView)findViewById(R.id.traceList);
    
    	mData = getData();
    	adapter=new MyAdapter(this);
    	listView.setAdapter(adapter);
    	
    	listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {		
				System.out.println("ClickeeD");
	       		
				Intent intent = new Intent(ActTrace.this, ActBookDetail.class);
	      
				
				String now=(String)mData.get(position).get("ItemTitle");
				System.out.println("Now: "+now);
				// Common.str2ID on the title plus one is used as the book number, both for the
				// bookStr extra and for choosing which lesson offset to undo below.
				int ind=Common.str2ID(now)+1;
				Bundle bundle = new Bundle();
				bundle.putString("bookStr", "book"+ind);
				
				// the lesson number sits between "第" and the final character
				int p=now.indexOf("第");
				String num=now.substring(p+1,now.length()-1);
				int n=Integer.parseInt(num);
				// Reverses the offsets getData adds: a stored line "2 3 ..." is shown as 第27课, and
				// 27 - 24 gives back lesson 3 for book 2; book 5 subtracts 16 the same way, and
				// the other books keep the number as shown.
				if(ind==2) n=n-24;
				if(ind==5) n=n-16;
				bundle.putInt("current", n);
				intent.putExtras(bundle);
				startActivity(intent);	
			}
     });
    	
	
		// The hardware volume keys adjust media volume while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		toBanner();
    	//umeng update
    	UmengUpdateAgent.setUpdateCheckConfig(false);
    	UmengUpdateAgent.setUpdateOnlyWifi(false);
    	UmengUpdateAgent.update(this.getApplicationContext());  
	}
	/**
	 * Returns true while the current time is on or before a fixed cutoff date, and false after it
	 * or if parsing throws; the banner code skips the ad while this is true.
	 */
	private boolean compare_date() {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
          
        try {
            Date dt1 = df.parse("2016-01-24");
            Date dt2 = new Date();
            if(dt1.getTime() >= dt2.getTime()) {
               return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
          return false;
     }
	/**
	 * Reads all of trace.db as UTF-8; any failure, including a missing file after clearing, yields
	 * an empty string, which getData turns into an empty list.
	 */
	public String getTraces(){
		String ret="";
		try{
			FileInputStream fin = openFileInput("trace.db");
			int count=fin.available();
			byte [] buffer=new byte[count];
			fin.read(buffer);
			ret = new String(buffer,0,count,"UTF-8");
			fin.close();
		}
		catch(Exception e){
			
		}
		return ret;
	}
	/**
	 * Each non-blank line is split on spaces into book number, lesson number and info text; only
	 * the first three fields are used, so info containing a space keeps just its first word.
	 */
	private List<Map<String, Object>> getData(){

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		String traces=getTraces();
		String [] alltraces=traces.split("\n");
		System.out.println(tag+alltraces.length);
		for(int i=0;i<alltraces.length;i++){
			if(alltraces[i].trim().equals("")) continue;
			map = new HashMap<String, Object>();
			String[] singleTraces=alltraces[i].split(" ");
			String title,info;
			int ind=Integer.parseInt(singleTraces[0]);
			// Books 3 and 6 keep the stored number with the 篇 suffix; the others use 课, with the
			// number raised by 24 for book 2 and by 16 for book 5.
			if(ind==3||ind==6){
				title=Common.getBookName(ind-1)+"第"+singleTraces[1]+"篇";
			}
			else {
				int v=Integer.parseInt(singleTraces[1]);
				if(ind==2) v=v+24;
				if(ind==5) v=v+16;
				
				title=Common.getBookName(ind-1)+"第"+v+"课";
			}
			info=singleTraces[2];
		
			map.put("ItemTitle", title);
       		map.put("ItemText", info);
       		list.add(map);
		}
		// The empty-history message shows only when no rows were parsed; because this touches msg,
		// getData must run after msg is looked up in onCreate.
		if(list.size()!=0) msg.setVisibility(View.GONE);
		else msg.setVisibility(View.VISIBLE);
       return list;
	}
	/**
	 * Binds mData rows to trace_list_item views, reusing recycled rows through a ViewHolder kept
	 * as the view tag.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.trace_list_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.ItemTitle);
				holder.info = (TextView) convertView.findViewById(R.id.ItemText);
				holder.traceNo = (TextView) convertView.findViewById(R.id.traceNo);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			String title=(String)mData.get(position).get("ItemTitle");
			// The badge colour follows the book number recovered from the title; book 1 gets the
			// first colour back, so a reused row drops the one it showed before.
			int bookId=Common.str2ID(title)+1;
			if(bookId==2)
				holder.traceNo.setBackgroundResource(R.color.color_2);
			else if(bookId==3)
				holder.traceNo.setBackgroundResource(R.color.color_3);
			else if(bookId==4)
				holder.traceNo.setBackgroundResource(R.color.color_4);
			else if(bookId==5)
				holder.traceNo.setBackgroundResource(R.color.color_5);		
			else if(bookId==6)
				holder.traceNo.setBackgroundResource(R.color.color_6);			
			else
				holder.traceNo.setBackgroundResource(R.color.color_1);
			holder.title.setText(title);
			holder.info.setText((String)mData.get(position).get("ItemText"));

			return convertView;
		}

	}
	/**
	 * Holds the three child views of one list row, so getView looks them up only when a row is
	 * first inflated.
	 */
	public final class ViewHolder {
		public TextView title;
		public TextView info;
		public TextView traceNo;
	}
	
  	
    @Override
	public void onResume(){
		super.onResume();
    	// Rebuilding on resume picks up entries written to trace.db while another screen was in
    	// front.
    	mData = getData();
    	adapter=new MyAdapter(this);
    	listView.setAdapter(adapter);
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause(); 
		MobclickAgent.onPause(this);
	}

	private void toBanner(){
    	// No ad view is created while the cutoff check is true; onDestroy tests the same condition
    	// before destroying it.
    	if(compare_date()) return;
    	AdSettings.setKey(new String[] { "baidu", "中 国 " } );
		AdView.setAppSid(this, "YOUR_BAIDU_APP_SID");
		adView=new AdView(this, "YOUR_AD_PLACE_ID"); 
        LinearLayout adsParent = (LinearLayout)this.findViewById(R.id.adLayout);
        adsParent.addView(adView);
    }	
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
		// Mirrors the check in toBanner, because adView is created only when that check is false.
		if(compare_date()) return;
    	adView.destroy();
    	
    }	
	/**
	 * After confirmation, deletes trace.db and reloads; getData then reads an empty string, builds
	 * no rows and shows the empty message.
	 */
	class EmptyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(ActTrace.this)
			.setTitle("确认清空足迹?")
			.setPositiveButton("确定", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteFile("trace.db");
					
					mData = getData();
			    	adapter=new MyAdapter(ActTrace.this);
			    	listView.setAdapter(adapter);
				}			
			})
			.setNegativeButton("取消", null)
			.create()
			.show();	
		}
	}
}
