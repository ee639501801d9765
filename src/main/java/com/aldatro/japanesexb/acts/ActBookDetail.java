/*
 * Shows one lesson of a chosen book as a list of word rows and a grammar text. Both come from
 * asset text files whose paths are built from the book name and lesson number passed in the
 * launching intent. onCreate reads those extras, fills the caption, rows and grammar pane, and
 * wires the back, tab and previous/next controls. previous() and next() change current and rebuild
 * the same views. Each caption update rewrites trace.db with the last lesson seen per book, a
 * row's save button appends the word to bm.db, and its speak button plays remote text-to-speech
 * audio from a background task.
 */
package com.aldatro.japanesexb.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.aldatro.japanesexb.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.Common;

public class ActBookDetail extends Activity{
	private TextView previous;
	private TextView next;
	private TextView title;
	private ListView listView;
	private ScrollView sv;
	private TextView grammer;
	private SimpleAdapter listItemAdapter;
	private ArrayList<HashMap<String, Object>> listItem;
	private TextView tab1;
	private TextView tab2;
	AdView adView;
    MediaPlayer mp;
    /**
     * Format template with one %s, which SpeakTask fills with the URL-encoded word; the query asks
     * for Japanese speech.
     */
    String API = "http://translate.google.com/translate_tts?ie=UTF-8" + "&&tl=ja&&q=%s";
	private static final String tag = "actBookDetail: ";
	/**
	 * These defaults stand until init() overwrites them from the intent. bookStr is also the asset
	 * folder prefix, and current is the 1-based lesson number within the book.
	 */
	public String bookStr="book1";
	public int bookId=1;
	public int current = 1;
	/**
	 * Checks the app's private files for trace.db so updateTimeStamp knows whether to merge into
	 * it or create it.
	 */
	public boolean hasTraceDB(){
		String []ret = fileList();
		for(int i=0;i<ret.length;i++){
			if(ret[i].equals( "trace.db" )){
				return true;
			}
		}
		return false;
	}
	/**
	 * Keeps one line per book in trace.db, holding book id, lesson and time separated by spaces.
	 * The file is read whole, this book's line is replaced, other lines are copied, and the result
	 * overwrites the file. For example, '1 3 t1' and '2 5 t2' with bookId 2 and current 6 become
	 * '1 3 t1' and '2 6 now'.
	 */
	public void updateTimeStamp(){
		if(hasTraceDB()){
			try{
				InputStream is = openFileInput("trace.db");
				int cnt = is.available();
				byte[] tmp = new byte[cnt];
				is.read(tmp);
				String s = new String(tmp,0,cnt,"UTF-8");
				String traces[] = s.split("\n");
				String ans = "";
				boolean flag = false;
				for(int i=0;i<traces.length;i++){
					String ts[] = traces[i].split(" ");
					// Lines that do not split into exactly three space-separated fields are left
					// out of the rewritten file.
					if(ts.length!=3)continue;
					if(Integer.parseInt(ts[0])==bookId){
						ans += bookId + " "+current +" " + Common.getCurrentTime()+"\n";
						flag = true;
					}else{
						ans += traces[i] + "\n";
					}
				}
				// No line for this book yet, so its entry is appended at the end.
				if(!flag)ans += bookId + " " + current + " " + Common.getCurrentTime()+"\n";
				is.close();
				// MODE_PRIVATE replaces the whole file with the merged text.
				OutputStream os = openFileOutput("trace.db",MODE_PRIVATE);
				os.write(ans.getBytes("UTF-8"));
				os.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			// First record ever: the file is created holding only this book's line.
			String ans = bookId + " " + current + " " + Common.getCurrentTime()+"\n";
			try{
				OutputStream os = openFileOutput("trace.db",MODE_PRIVATE);
				os.write(ans.getBytes("UTF-8"));
				os.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns true while the current time is at or before a fixed cutoff date, and false after it
	 * or if parsing fails. toBanner and onDestroy use it to decide whether the banner exists.
	 */
	private boolean compare_date() {
		boolean flag = false;
    	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    	try {
    		Date dt1 = df.parse("2016-01-24");
    		Date dt2 = new Date();
    		if (dt1.getTime() >= dt2.getTime()) {
    			return true;
    		}
    	} catch (Exception exception) {
    		exception.printStackTrace();
    	}
    	return flag;
    }
	/**
	 * Reads bookStr and current from the intent extras and maps book2..book6 to ids 2..6; any
	 * other name, book1 included, leaves bookId at 1. Must run before setCaption and getData,
	 * which both read these fields.
	 */
	public void init(){
		Bundle b = getIntent().getExtras();
		bookStr = b.getString("bookStr");
		current = b.getInt("current");
		if(bookStr.equals("book2")){
			bookId = 2;
		}else if(bookStr.equals("book3")){
			bookId = 3;
		}else if(bookStr.equals("book4")){
			bookId = 4;
		}else if(bookStr.equals("book5")){
			bookId = 5;
		}else if(bookStr.equals("book6")){
			bookId = 6;
		}
		System.out.println(tag+bookStr+bookId);
	}
	public void setCaption(){
		// Every id other than 1, 2, 4 and 5 (books 3 and 6 here) gets per-book text numbering and
		// its own previous/next captions.
		if(bookId!=1&&bookId!=2&&bookId!=4&&bookId!=5){
			title.setText("第"+current+"篇");
			previous.setText("上1篇");
			next.setText("下1篇");
		}else{
			int ind = current;
			// Book 2 lessons are offset by 24 and book 5 lessons by 16, matching the asset file
			// numbers; e.g. book 5 lesson 2 is captioned and loaded as 18.
			if(bookId==2)ind += 24;
			if(bookId==5)ind += 16;
			title.setText("第"+ind+"课");
		}
		// Every lesson shown, opened or reached with previous/next, is recorded for the history tab.
		updateTimeStamp();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_detail);
		// init must come first: the caption, asset paths and row parsing all depend on bookId and
		// current.
		init();
		title = (TextView)findViewById(R.id.title);
		previous = (TextView)findViewById(R.id.previous);
		next = (TextView)findViewById(R.id.next);
		// The caption views are looked up above, before setCaption writes into them.
		setCaption();
		listView = (ListView)findViewById(R.id.list);
		sv = (ScrollView)findViewById(R.id.grammertext);
		grammer = (TextView)findViewById(R.id.grammer);
		// mData has to be filled before the adapter is attached, since getCount and getView read
		// it.
		mData = getData();
		MyAdapter adapter = new MyAdapter(this);
        listView.setAdapter(adapter);	
		buildScrollView();
		TextView back = (TextView)findViewById(R.id.back);
		tab1 = (TextView)findViewById(R.id.tab1);
		tab2 = (TextView)findViewById(R.id.tab2);
		back.setOnClickListener(new BackListener());
		tab1.setOnClickListener(new SwitchTabListener(0));
		tab2.setOnClickListener(new SwitchTabListener(1));
		previous.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				previous();
			}
		});
		next.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				next();
			}
		});
		// Hardware volume keys then adjust the music stream, the one MediaPlayer uses by default.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// hideSwitch needs tab1 and tab2 found above and picks the visible pane for this book.
		hideSwitch();
		toBanner();
		// Update check through the update agent, not limited to WiFi.
		UmengUpdateAgent.setUpdateCheckConfig(false);
    	UmengUpdateAgent.setUpdateOnlyWifi(false);
    	UmengUpdateAgent.update(this.getApplicationContext());
	}
	/**
	 * Builds the word file's asset path with the same offsets as setCaption; e.g. book2 lesson 3
	 * gives book2/words/27.txt.
	 */
	public String formWordStr(){
		String ret;
		if(bookId==2){
			ret = bookStr+"/words/"+String.valueOf(current+24)+".txt";
		}else if(bookId==5){
			ret = bookStr+"/words/"+String.valueOf(current+16)+".txt";
		}else{
			ret = bookStr+"/words/"+String.valueOf(current)+".txt";
		}
		return ret;
	}
	/**
	 * Same path rule as formWordStr under the grammer folder; e.g. book5 lesson 2 gives
	 * book5/grammer/18.txt.
	 */
	public String formGrammerStr(){
		String ret;
		if(bookId==2){
			ret = bookStr+"/grammer/"+String.valueOf(current+24)+".txt";
		}else if(bookId==5){
			ret = bookStr+"/grammer/"+String.valueOf(current+16)+".txt";
		}else{
			ret = bookStr+"/grammer/"+String.valueOf(current)+".txt";
		}
		return ret;
	}
	/**
	 * Reads the whole asset as UTF-8, sizing the buffer with available(). Any failure, such as a
	 * missing file, yields an empty string, which getData turns into no rows.
	 */
	public String getWords(){
		InputStream is;
		String ret = "";
		AssetManager assets = getAssets();
		try {
			is = assets.open(formWordStr(),AssetManager.ACCESS_BUFFER);
			int cnt = is.available();
			byte[] tmp = new byte[cnt];
			System.out.println("cnts:"+cnt);
			is.read(tmp);
			ret = new String(tmp,0,cnt,"UTF-8");
			is.close();
		} catch (Exception e) {
		}
		return ret;
	}
	/**
	 * Same read as getWords; a missing grammar file leaves the grammar pane blank.
	 */
	public String getGrammer(){
		InputStream is;
		String ret = "";
		AssetManager assets = getAssets();
		try {
			is = assets.open(formGrammerStr(),AssetManager.ACCESS_BUFFER);
			int cnt = is.available();
			byte[] tmp = new byte[cnt];
			is.read(tmp);
			ret = new String(tmp,0,cnt,"UTF-8");
			is.close();
		} catch (Exception e) {
		}
		return ret;
	}
	/**
	 * Builds rows numbered from 1 from every line of the word file with a SimpleAdapter; onCreate,
	 * previous and next use getData with MyAdapter instead.
	 */
	public void buildListView(){
		String catarray[] = getWords().split("\n");
		listItem = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<catarray.length;i++){
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("ItemTitle","第"+(i+1)+"个");
			map.put("ItemText",catarray[i]);
			listItem.add(map);
		}
		listItemAdapter = new SimpleAdapter(this,listItem,R.layout.word_list_item,new String[] {"ItemTitle", "ItemText" },new int[] {R.id.ItemTitle,R.id.ItemText});
		listView.setAdapter(listItemAdapter);
	}
	/**
	 * Jumps the grammar pane to the top without animation before loading the new text, so a lesson
	 * change does not keep the old scroll offset.
	 */
	public void buildScrollView(){
		System.out.println(grammer.getMeasuredHeight()+" "+sv.getHeight());
		sv.setSmoothScrollingEnabled(false);
		sv.fullScroll(ScrollView.FOCUS_UP);
		grammer.setText(getGrammer());
	}
	/**
	 * Index 0 shows the word list and index 1 the grammar pane; the selected flag marks which tab
	 * is active.
	 */
	public void switchTab(int i){
		if(i==0){
			tab1.setSelected(true);
			tab2.setSelected(false);
			listView.setVisibility(View.VISIBLE);
			sv.setVisibility(View.GONE);
		}else{
			tab1.setSelected(false);
			tab2.setSelected(true);
			listView.setVisibility(View.GONE);
			sv.setVisibility(View.VISIBLE);
		}
	}
	class BackListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
	}
    /**
     * Each listener remembers the tab index it switches to.
     */
    class SwitchTabListener implements View.OnClickListener{
    	int ind;
		public SwitchTabListener(int i) {
			ind = i;
		}
		@Override
		public void onClick(View v) {
			switchTab(ind);
		}
	}
    public void showInfo(){
    	new AlertDialog.Builder(this)
    	.setTitle("listview")
    	.setMessage("click")
    	.setPositiveButton("Haha", new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
        })
        .show();
    }
    private List<Map<String, Object>> mData;
    /**
     * Parses the word file into rows with title, info and seqNo keys. Books 3 and 6 match no
     * branch and get an empty list.
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();       
        if(bookId==1){
        	String wordlist[] = getWords().split("\n");
            for(int i=1;i<wordlist.length;i++){//first line doesn't need
            	Map<String, Object> map = new HashMap<String, Object>();
            	String tmp = wordlist[i];
            	if(tmp.startsWith("…"))continue;
            	// With a 〔 bracket, the text before it is the title and the bracket onward is the
            	// info; e.g. 'ab〔cd〕' gives 'ab' and '〔cd〕'.
            	int p = tmp.indexOf("〔");
            	if(p!=-1){
            		String jap = tmp.substring(0, p);
            		String chn = tmp.substring(p);
            		map.put("title", jap);
            		map.put("info", chn);
            		map.put("seqNo", String.valueOf(i));
            		list.add(map);
            		continue;
            	}
            	// Otherwise the line is split on spaces: the first piece is the title, the second
            	// the info, and any further pieces are dropped.
            	String part[] = tmp.split(" ");
            	if(part.length==1){
            		map.put("title", part[0]);
            		map.put("info", "");
            		map.put("seqNo", String.valueOf(i));
            	}else{
            		map.put("title", part[0]);
            		map.put("info", part[1]);
            		map.put("seqNo", String.valueOf(i));
            	}
            	list.add(map);
            }
        }else if(bookId==2){
        	String wordlist[] = getWords().split("\n");
            for(int i=1;i<wordlist.length;i++){
            	Map<String, Object> map = new HashMap<String, Object>();
            	String tmp = wordlist[i];
            	// Book 2 skips lines starting with '--' and uses '[' as the bracket; otherwise it
            	// is parsed like book 1.
            	if(tmp.startsWith("--"))continue;
            	int p = tmp.indexOf("[");
            	if(p!=-1){
            		String jap = tmp.substring(0, p);
            		String chn = tmp.substring(p);
            		map.put("title", jap);
            		map.put("info", chn);
            		map.put("seqNo", String.valueOf(i));
            		list.add(map);
            		continue;
            	}
            	String part[] = tmp.split(" ");
            	if(part.length==1){
            		map.put("title", part[0]);
            		map.put("info", "");
            		map.put("seqNo", String.valueOf(i));
            	}else{
            		map.put("title", part[0]);
            		map.put("info", part[1]);
            		map.put("seqNo", String.valueOf(i));
            	}
            	list.add(map);
            }
        }else if(bookId==4||bookId==5){
        	String wordlist[] = getWords().split("\n");
            for(int i=0;i<wordlist.length;i++){
            	// Books 4 and 5 are tab-separated and filtered through Common.compress, and the
            	// piece count picks the layout. For pieces a,b,c,d,e,f the title is 'b(a)' and the
            	// info '[e]c'. Five pieces give '[d]c', four give just 'c', and other counts add
            	// no row. seqNo starts at 0 here.
            	String part[] = wordlist[i].split("\t");
            	part = Common.compress(part);
            	Map<String, Object> map = new HashMap<String, Object>();
            	if(part.length==6){
            		String jap = part[1]+"("+part[0]+")";
            		String chn = "["+part[4]+"]"+part[2];
            		map.put("title", jap);
            		map.put("info", chn);
            		map.put("seqNo", String.valueOf(i));
            		list.add(map);
            	}else if(part.length==5){
            		String jap = part[1]+"("+part[0]+")";
            		String chn = "["+part[3]+"]"+part[2];
            		map.put("title", jap);
            		map.put("info", chn);
            		map.put("seqNo", String.valueOf(i));
            		list.add(map);
            	}else if(part.length==4){
            		String jap = part[1]+"("+part[0]+")";
            		String chn = part[2];
            		map.put("title", jap);
            		map.put("info", chn);
            		map.put("seqNo", String.valueOf(i));
            		list.add(map);
            	}
            }
        }
        return list;
    }
    /**
     * Caches a row's child views in the row's tag so recycled rows skip the lookups.
     */
    public final class ViewHolder{
    	public TextView title;
    	public TextView info;
    	public Button viewBtn;
    	public Button speakBtn;
    	public TextView seqNo;
    }
    /**
     * Adapter over mData. getItem returns null and getItemId 0, and the click listeners read mData
     * by position instead.
     */
    public class MyAdapter extends BaseAdapter{
        private LayoutInflater mInflater;
        public MyAdapter(Context context){
            this.mInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return mData.size();
        }
        @Override
        public Object getItem(int arg0) {
            return null;
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
                // A null convertView means a fresh row is inflated; otherwise the recycled row's
                // holder is reused.
                if (convertView == null) {
                    holder=new ViewHolder();  
                    convertView = mInflater.inflate(R.layout.word_list_item, null);
                   
                    holder.title = (TextView)convertView.findViewById(R.id.title);
                    holder.info = (TextView)convertView.findViewById(R.id.info);
                    holder.viewBtn = (Button)convertView.findViewById(R.id.view_btn);
                    holder.speakBtn = (Button)convertView.findViewById(R.id.speak_btn);
                    holder.seqNo = (TextView)convertView.findViewById(R.id.seqNo);
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder)convertView.getTag();
                }
                // Books 1, 3 and 6 set no color, so the seqNo keeps the layout's background.
                if(bookId==2){
                	holder.seqNo.setBackgroundResource(R.color.color_2);
                }else if(bookId==4){
                	holder.seqNo.setBackgroundResource(R.color.color_4);
                }else if(bookId==5){
                	holder.seqNo.setBackgroundResource(R.color.color_5);
                }
                String jap = (String)mData.get(position).get("title");
                String chn = (String)mData.get(position).get("info");
                String seqNo = (String)mData.get(position).get("seqNo");
                holder.title.setText(jap);
                holder.info.setText(chn);
                holder.seqNo.setText(seqNo);
                // Listeners are reattached on every bind so a recycled row acts on its new
                // position and word.
                holder.viewBtn.setOnClickListener(new SaveListener(position));
                holder.speakBtn.setOnClickListener(new SpeakListener(jap));
            return convertView;
        }
    }

	/**
	 * Holds the row's full title; simplify trims it to the first bracket before it is spoken.
	 */
	class SpeakListener implements View.OnClickListener{
		String s;
		public SpeakListener(String s) {
			this.s = s;
		}
		@Override
		public void onClick(View v) {
			SpeakTask st = new SpeakTask();
			st.execute(new String[]{s});
		}
	}
	/**
	 * Copies the row's title and info into the word book file; saving the same row twice stores
	 * two records.
	 */
	class SaveListener implements View.OnClickListener{
    	int p;
    	public SaveListener(int p) {
    		this.p = p;
    	}
		@Override
		public void onClick(View v) {
			String jap = (String)mData.get(p).get("title");
			String chn = (String)mData.get(p).get("info");
			saveToBM(jap,chn);
			Toast.makeText(ActBookDetail.this, "已添加到生词本",Toast.LENGTH_SHORT).show();
		}
	}
    /**
     * Stops at lesson 1. Otherwise it steps back and reloads words, grammar and caption, and
     * setCaption also records the lesson in trace.db.
     */
    public void previous(){
    	if(current==1){
    		Toast.makeText(this, "前面已经没有了哦", Toast.LENGTH_SHORT).show();
    	}else{
    		current--;
    		mData = getData();
			MyAdapter adapter = new MyAdapter(this);
	        listView.setAdapter(adapter);	
			buildScrollView();
			setCaption();
    	}
    }
    public void next(){
    	// The upper limit comes from Common.getBookLength indexed from 0, so book id 1 uses index
    	// 0.
    	if(current==Common.getBookLength(bookId-1)){
    		Toast.makeText(this, "已经没有了哦", Toast.LENGTH_SHORT).show();
    	}else{
    		current++;
    		mData = getData();
			MyAdapter adapter = new MyAdapter(this);
	        listView.setAdapter(adapter);	
			buildScrollView();
			setCaption();
    	}
    }
    /**
     * Books 1 and 2 keep both tabs and start on words. For other books the tabs are hidden: 3 and
     * 6 show only grammar, and 4 and 5 only words.
     */
    public void hideSwitch(){
    	if(bookId==1||bookId==2){
			switchTab(0);
		}else{
			if(bookId==3||bookId==6){
				switchTab(1);
			}else{
				switchTab(0);
			}
			tab1.setVisibility(View.GONE);
			tab2.setVisibility(View.GONE);
		}
    }
    public void saveToBM(String jap,String chn){
    	// Appends one record per save, with title, info, book id and time joined by ZZ. The
    	// leading newline puts each record on its own line, so a new file starts with an empty
    	// line. MODE_PRIVATE is 0, so the mode amounts to MODE_APPEND.
    	String ans = "\n"+jap+"ZZ"+chn + "ZZ" +bookId+"ZZ"+ Common.getCurrentTime();
    	
		try{
			OutputStream os = openFileOutput("bm.db",MODE_PRIVATE+MODE_APPEND);
			os.write(ans.getBytes("UTF-8"));
			os.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
	@Override
	public void onResume() {
		// Session tracking with the analytics agent, paired with the onPause call below.
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Fetches and plays speech for one word off the UI thread, since prepare() blocks while the
	 * remote audio is loaded.
	 */
	class SpeakTask extends AsyncTask<String, String, String>{
    	@Override
    	public void onPreExecute(){
    		Toast toast = Toast.makeText(ActBookDetail.this,"获取音频中...", Toast.LENGTH_LONG);
        	toast.setGravity(Gravity.CENTER, 0, 0);
        	toast.show();
    	}
    	@Override
    	protected String doInBackground(String... params) {
    		try {
    			System.out.println("Start to speak:"+params[0]);
    			// simplify drops the bracketed part, e.g. 'b(a)' becomes 'b', before it is
    			// URL-encoded into the query.
    			String text = URLEncoder.encode(simplify(params[0]), "UTF-8");
	    		String url = String.format(API, text);
	    		System.out.println("url:"+url);
	            // The field is replaced on every tap, so an earlier player is reached only through
	            // its own completion callback.
	            mp = new MediaPlayer();
	            mp.setDataSource(url);
	            mp.prepare();
	            mp.start();
	            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					@Override
					public void onCompletion(MediaPlayer player) {
						// release the player that finished, not whichever one the field holds now
						player.release();
					}
	            });
    		}catch(Exception e){
    			// the player that failed is released at once, and the result toast says so
    			mp.release();
    			return null;
    		}
    		// Returning the word tells onPostExecute that playback started; null means it failed.
    		return params[0];
    		
    	}
    	@Override
    	protected void onPostExecute(String result) {
    		if(result==null){
    			Toast.makeText(ActBookDetail.this,"获取音频失败", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		// The success toast shows the word, with a speaker image added to the toast's own
    		// layout.
    		Toast toast = Toast.makeText(ActBookDetail.this,result, Toast.LENGTH_SHORT);
        	toast.setGravity(Gravity.CENTER, 0, 0);
        	LinearLayout toastView = (LinearLayout) toast.getView();
        	ImageView image = new ImageView(ActBookDetail.this);
        	image.setImageResource(R.drawable.speak_on);
        	toastView.addView(image);
        	toast.show();
    	}
    }
	/**
	 * Cuts the text at the first ASCII '(' or, if there is none, at the first full-width '（'. Text
	 * with neither is returned unchanged.
	 */
	public String simplify(String s){
		int p = s.indexOf("(");
		int q = s.indexOf("（");
		if(p==-1&&q==-1)return s;
		if(p!=-1)return s.substring(0,p);
		else return s.substring(0,q);
    }
	/**
	 * No banner is created while compare_date is true, which leaves adView null.
	 */
	private void toBanner() {
    	if (compare_date()) {
    		return;
    	}
         AdSettings.setKey(new String[]{"baidu" , "中 国 "});
         AdView.setAppSid(this, "YOUR_APP_SID");

        // 创建广告View
        adView = new AdView(this, "YOUR_AD_PLACE_ID");

        // 将Banner广告条添加到页面的容器中
        LinearLayout adsParent = (LinearLayout) findViewById(R.id.adLayout);
        // The banner goes into the page's adLayout container.
        adsParent.addView(adView);
       
    }
	
	@Override 
	protected void onDestroy(){ 
		super.onDestroy(); 
		// adView was never created while compare_date is true, so destroy is skipped in that case.
		if (compare_date()) {
        	return;
        }
		adView.destroy();
    }
	
}
