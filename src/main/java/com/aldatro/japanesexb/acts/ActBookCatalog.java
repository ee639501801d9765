/*
 * Lists the lessons of one book, chosen by the "bookStr" intent extra, and opens the detail screen
 * for the tapped row. onCreate reads the extra in init, reads the book's catalog.txt asset through
 * getCatalog, and turns each line into a row in mData. MyAdapter draws those rows, tinting the
 * number badge by book id. A tap passes the book string and the row's 1-based position to
 * ActBookDetail.
 */
package com.aldatro.japanesexb.acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.aldatro.japanesexb.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.Common;

public class ActBookCatalog extends Activity {

	private static final String tag = "actBookCatalog: "; 
	/**
	 * Filled only by buildListView, which builds the same rows as getData but binds them through a
	 * SimpleAdapter, so listView must already be set.
	 */
	private ArrayList<HashMap<String, Object>> listItem;
	private SimpleAdapter listItemAdapter;
	private ListView listView;
	public String bookStr = "book1";
	public int bookId = 1;
	

	public void init(){
		// Requires the launching intent to carry extras with "bookStr"; it names the asset folder,
		// and Common.getBookId maps it to the id used for numbering and colours.
		bookStr = this.getIntent().getExtras().getString("bookStr");
		bookId = Common.getBookId(bookStr);
	}
	
	/**
	 * Rows behind MyAdapter, each map holding "ItemTitle" and "ItemText".
	 */
	private List<Map<String, Object>> mData;
	private String[] from = { "icon", "text1", "text2" };
	private int[] to = { R.id.icon, R.id.text1, R.id.text2 };
	private TextView catalogNo, text1, text2;
	private ImageView icon, arrow;
	
	private List<Map<String, Object>> getData() {  
	      
	    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();  
	    String catalog = this.getCatalog();
	    // One row per catalog line; an empty catalog still splits into a single empty line, giving
	    // one row.
	    String[] catarray = catalog.split("\n");
	    for(int i=0;i<catarray.length;i++){
	    	Map<String, Object> map = new HashMap<String, Object>(); 
	    	// Numbering continues across books: book 2 starts at 25 (row 0 gives 1 + 24) and book
	    	// 5 at 17 (1 + 16); other books start at 1.
	    	int ind = i+1;
			if(bookId==2){
				ind = ind + 24;
			}
			if(bookId==5){
				ind = ind+16;
			}
			// isKe picks which of the two title suffixes follows the number.
			if(isKe()){
				map.put("ItemTitle", "第"+ind+"课"); 
			}else{
				map.put("ItemTitle", "第"+ind+"篇"); 
			}	    	
	    	map.put("ItemText", catarray[i]); 
	    	
	    	list.add(map);
	    }
	    
	    return list;  
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookcatalog_list);
		this.init();
	
		TextView title = (TextView) findViewById(R.id.title);
		// getBookName is indexed from zero, so the id is reduced by one.
		title.setText(Common.getBookName(Common.getBookId(bookStr)-1));
		
		
		listView = (ListView)findViewById(R.id.list);
		// mData must be filled before the adapter is set, since getCount reads its size.
		mData = this.getData();
		MyAdapter adapter = new MyAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("ClickeeD");
				Intent intent = new Intent();
				intent.setClass(ActBookCatalog.this, ActBookDetail.class);
				Bundle bundle=new Bundle();  
				bundle.putString("bookStr", bookStr);
	            // Passes the 1-based row position, not the number shown in the title; book 2's
	            // first row sends 1 although it reads 25.
	            bundle.putInt("current", position+1);  
	            intent.putExtras(bundle); 
				startActivity(intent);
			}
		});
		
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new BackListener());
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	

	public String getCatalog(){
		String ret = "";
		AssetManager am = this.getAssets();
		try {
			InputStream is = am.open(bookStr + "/catalog.txt",
					AssetManager.ACCESS_STREAMING);

			// Reads the whole file in one call, relying on available() to report its full length;
			// any exception leaves ret empty.
			int cnt = is.available();
			byte[] tmp = new byte[cnt];
			is.read(tmp);
			ret = new String(tmp,0,cnt,"UTF-8");
			is.close();

		} catch (Exception e) {

		}
		return ret;
	}
	
	public boolean isKe(){
		// Books 3 and 6, like any other id, get the other suffix.
		return (bookId==1 || bookId==2 || bookId==4 || bookId==5);
	}
	
	public void buildListView(){
		String catalog = this.getCatalog();
		String[] catarray = catalog.split("\n");
		listItem = new ArrayList<HashMap<String, Object>>();  
	    for(int i=0;i<catarray.length;i++){
	    	HashMap<String, Object> map = new HashMap<String, Object>();
	    	int ind = i+1;
			if(bookId==2){
				ind = ind + 24;
			}
			if(bookId==5){
				ind = ind+16;
			}
			if(isKe()){
				map.put("ItemTitle", "第"+ind+"课"); 
			}else{
				map.put("ItemTitle", "第"+ind+"篇"); 
			}	    	
	    	map.put("ItemText", catarray[i]); 
	    	
	    	listItem.add(map);
	    }
	    
	    listItemAdapter = new SimpleAdapter(this,listItem,
					R.layout.catalog_list_items,	
					new String[] {"ItemTitle", "ItemText"},  
					new int[] {R.id.ItemTitle,R.id.ItemText} 
				);
	    listView.setAdapter(listItemAdapter);	
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	class BackListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
	
	public final class ViewHolder{  	      
	    public TextView title;  
	    public TextView info;
	    public TextView catalogNo;	    

	}
	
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
	        // Fixed values only; getView reads rows from mData by position instead.
	        return null;  
	    }  
	  
	    @Override  
	    public long getItemId(int arg0) {  
	        return 0;  
	    }
	    
	      
	    @Override  
	    public View getView(int position, View convertView, ViewGroup parent) {  
	        ViewHolder holder = null;    
	        // Inflates only when no recycled row is offered, caching the looked-up views in a
	        // ViewHolder tag so reused rows skip findViewById.
	        if (convertView == null) {  
	                            
	            holder=new ViewHolder();    
	              
	            convertView = mInflater.inflate(R.layout.catalog_list_items, null);
	            
	            holder.title = (TextView)convertView.findViewById(R.id.ItemTitle);
	            holder.info = (TextView)convertView.findViewById(R.id.ItemText);
	            holder.catalogNo = (TextView)convertView.findViewById(R.id.catalogNo);
	               
	            convertView.setTag(holder);      
	              
	        }else {             
	              
	            holder = (ViewHolder)convertView.getTag();                  
	        }      
	          
	        holder.title.setText((String)mData.get(position).get("ItemTitle"));  
	            
	        // Book 1 and unlisted ids keep the layout's own background on catalogNo.
	        if(bookId==2) holder.catalogNo.setBackgroundResource(R.color.color_2);
	        else if(bookId==3) holder.catalogNo.setBackgroundResource(R.color.color_3);
	        else if(bookId==4) holder.catalogNo.setBackgroundResource(R.color.color_4);
	        else if(bookId==5) holder.catalogNo.setBackgroundResource(R.color.color_5);
	        else if(bookId==6) holder.catalogNo.setBackgroundResource(R.color.color_6);
	        
	        holder.info.setText((String)mData.get(position).get("ItemText"));
	        return convertView;  
	    } 
	      
	  
	}
}
