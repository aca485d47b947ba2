/*
 * Shows a searchable list of signed orders for one station, line set and class day. On start and
 * on every pull-to-refresh it launches ListviewLoading for a result, and when that returns code 2
 * it copies ListviewLoading.cpplist into newslist. Display rows are built from newslist in two
 * lists: addlist holds every order, and addlist2, which backs the adapter, holds only the orders
 * whose mobile contains the text in the phone box. Loads run on a worker thread that sends the row
 * snapshot to a main-thread handler, which rebuilds addlist2 and refreshes the list.
 */
package com.zalvetia.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rest.entity.Cpp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Weiqiandaoorder  extends Activity implements View.OnClickListener,AutoListView.OnRefreshListener,AutoListView.OnLoadListener {
	private List<Cpp> newslist = new ArrayList<Cpp>();
	/**
	 * Scratch row map, reassigned for each order by getmDataSub and queryCppList before it is
	 * filled and added.
	 */
	private HashMap<String, Object> map;
	private ArrayList<HashMap<String, Object>> addlist = new ArrayList<HashMap<String, Object>>();
	/**
	 * Filtered rows shown by the adapter; it is cleared and refilled in place so the adapter keeps
	 * the same list instance.
	 */
	ArrayList<HashMap<String, Object>> addlist2 = new ArrayList<HashMap<String,Object>>();
	private Weiadapter adapter;
	private TextView main_title;
	private Button fanhui;
	AutoListView mListCppView;
	private int PageCount = 500;
	private ArrayList<String> lineIds = new ArrayList<String>();
	private String stationId;
	private int type;
	private String classDay;
	private EditText phone;
	private Button start;
	@Override
	@SuppressLint({ "HandlerLeak", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				}
		setContentView(R.layout.weiqiandaoorder);

		// All four extras are passed on unchanged each time ListviewLoading is relaunched.
		lineIds = getIntent().getStringArrayListExtra("lineIds");
		stationId = getIntent().getExtras().getString("stationId");
		type = getIntent().getExtras().getInt("type");
		classDay = getIntent().getExtras().getString("classDay");

		// Must run before main_title, phone or mListCppView are used below, because it assigns
		// those fields.
		selectid();
		main_title.setText("已签订单");
		Intent it = new Intent(Weiqiandaoorder.this,ListviewLoading.class);
		it.putStringArrayListExtra("lineIds", lineIds);
		it.putExtra("stationId", stationId);
		it.putExtra("classDay", classDay);
		it.putExtra("change", 2);
		// Request code 2 with change 2; the orders arrive later in onActivityResult, so the first
		// initData below still sees an empty newslist.
		startActivityForResult(it, 2);
		adapter = new Weiadapter(Weiqiandaoorder.this, addlist2, R.layout.weijianitem,
			new String[] { "name", "zuoweihao","zhuangtai","phone","startstop","endstop","classtime" },
				new int[] { R.id.namee, R.id.zuoweihaoo,R.id.zhuangtaii,R.id.phone,R.id.startstop,R.id.endstop,R.id.classtime });

		mListCppView.setAdapter(adapter);

		initData();
    	set_eSearch_TextChanged();
    	set_ivDeleteText_OnClick();
	}
	
	private void selecttype() {

		// Called only once newslist has been replaced, so the toast reflects the loader's result
		// and not the empty list from before loading.
		if (newslist.size() == 0) {
			ToastView toast = new ToastView(getApplicationContext(), "此站点没有已签订单");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 means the loader filled its static cpplist; copying it keeps later changes to
		// that list from affecting newslist. Code 3 repeats the same request.
		if (resultCode == 2) {
			newslist = new ArrayList<Cpp>(ListviewLoading.cpplist);
			selecttype();
			// Refresh and load-more listeners are registered only once data has arrived.
			mListCppView.setOnRefreshListener(this);
			mListCppView.setOnLoadListener(this);
			initData();
		} else if (resultCode == 3) {
			Intent it = new Intent(Weiqiandaoorder.this,ListviewLoading.class);
			it.putStringArrayListExtra("lineIds", lineIds);
			it.putExtra("stationId", stationId);
			it.putExtra("classDay", classDay);
			it.putExtra("change", 2);
			startActivityForResult(it, 2);
		}
	}
	
	
	/*
	 * 监听搜索编辑框文字改变
	 */
	 private void set_eSearch_TextChanged() {
	    
		phone.addTextChangedListener(new TextWatcher() {
		    public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {
				
				//eSearch搜索内容改变
				myhandler.post(eChanged);
			}
		});
		
	}
	
	 
	Handler myhandler = new Handler();
	//监听用户输入字符的改变事件
	Runnable eChanged = new Runnable(){public void run(){
		 
		
			String data = phone.getText().toString();
			// Clearing first prevents rows from the previous search text from piling up.
			addlist2.clear();
			getmDataSub(addlist2,data);
			adapter.notifyDataSetChanged();
		
     }};
     
     
    /**
     * An empty search string matches every order, because contains("") is true, so clearing the
     * box shows the full list.
     */
    private void getmDataSub(ArrayList<HashMap<String, Object>> addlist,String data)
    {

		for(int i=0;i<newslist.size();i++){
				if(newslist.get(i).getMobile().contains(data)){
					map = new HashMap<String, Object>();
					map.put("name",	newslist.get(i).getRealName());
				
					map.put("zuoweihao",newslist.get(i).getSeatVal());
					if(newslist.get(i).getHasPay()==0)
					{
               			 map.put("zhuangtai","未付款");
					}else if(newslist.get(i).getHasPay()==1){
               			 map.put("zhuangtai","付款中");
					}else{
               			 map.put("zhuangtai","已付款");
					}

					if (newslist.get(i).getMobile().length() < 5) {
						map.put("phone","");
					}else{
               			 // Masks the two digits at indexes 3 and 4, for example "13812345678"
               			 // becomes "138**2345678"; numbers shorter than 5 characters are shown as
               			 // empty, which keeps substring(5) within bounds.
               			 map.put("phone",newslist.get(i).getMobile().substring(0,3)+"**"+newslist.get(i).getMobile().substring(5, newslist.get(i).getMobile().length()));
					}
					map.put("startstop", newslist.get(i).getStartStop());
					map.put("endstop", newslist.get(i).getEndStop());
					map.put("classtime", newslist.get(i).getClassTime());
					addlist.add(map);
				}
			}
     	      
    }
    
    private void set_ivDeleteText_OnClick() {

		/*
		 * 设置start按钮点击事件，清除编辑框里的文字
		 */
    	start = (Button) findViewById(R.id.start);
    	start.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Setting empty text fires afterTextChanged, which re-runs the filter and restores
    			// every order.
    			phone.setText("");
    		}
    	});
	}

	@SuppressLint("InlinedApi")
	public void selectid() {
		main_title = (TextView) findViewById(R.id.main_title);
		fanhui = (Button) findViewById(R.id.fanhui);
		phone = (EditText) findViewById(R.id.telphone);
		fanhui.setOnClickListener(this);

		mListCppView = (AutoListView) findViewById(R.id.phonelinelistview);
	}

	@Override
	public void onClick(View v) {

		if (v == fanhui) {
			finish();
		}
	}

	private void initData() {
		loadData(0);
	}

	private static final int REFRESH_COMPLETE = 0X110;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> result = (ArrayList<HashMap<String, Object>>) msg.obj;
			switch (msg.what) {
			case 0: {// 下拉刷新完成
				mListCppView.onRefreshComplete();
				addlist2.clear();
				getmDataSub(addlist2, phone.getText().toString());
				break;

			}
			case 1: {// 加载更多完成
				mListCppView.onLoadComplete();
				addlist2.clear();
				getmDataSub(addlist2, phone.getText().toString());
				break;
			}
			}

			// Passes the unfiltered row count to the list view even when a search narrows what is
			// displayed.
			mListCppView.setResultSize(result.size());
			adapter.notifyDataSetChanged();
		}
	};

	private void loadData(final int what) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// Delays the result by 700 ms, so the list's refresh or load indicator stays
					// visible at least that long.
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The handler was created on the main thread, so handleMessage runs there, and
				// what 0 or 1 picks which completion callback is used.
				Message msg = handler.obtainMessage();
				msg.what = what;
				msg.obj = getData();
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onRefresh() {

		Intent it = new Intent(Weiqiandaoorder.this, ListviewLoading.class);
		it.putStringArrayListExtra("lineIds", lineIds);
		it.putExtra("stationId", stationId);
		it.putExtra("change", 2);
		it.putExtra("classDay", classDay);
		startActivityForResult(it, 2);
		// Ends the current refresh with the existing newslist right away; the fresh orders trigger
		// a further initData when the loader returns code 2.
		loadData(0);
	}

	@Override
	public void onLoad() {
		// No paging happens: load-more rebuilds the same full list from newslist.
		loadData(1);
	}

	public ArrayList<HashMap<String, Object>> getData() {
		ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
		// Locking keeps a second loadData thread from clearing addlist while the snapshot is being
		// copied, and returning the copy keeps handler code off the shared list.
		synchronized (addlist) {
			queryCppList();
			datalist.addAll(addlist);
		}
		return datalist;
	}

	private void queryCppList() {
		// Fully rebuilt from newslist on every call, so rows never accumulate across loads.
		addlist.clear();
		for (int i = 0; i < newslist.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("name",	newslist.get(i).getRealName());
				
			map.put("zuoweihao",newslist.get(i).getSeatVal());
			if(newslist.get(i).getHasPay()==0)
			{
				 map.put("zhuangtai","未付款");
			}else if(newslist.get(i).getHasPay()==1){
				 map.put("zhuangtai","付款中");
			}else{
				 map.put("zhuangtai","已付款");
			}
			
			if (newslist.get(i).getMobile().length() < 5) {
				map.put("phone","");
			}else{
				 map.put("phone",newslist.get(i).getMobile().substring(0,3)+"**"+newslist.get(i).getMobile().substring(5, newslist.get(i).getMobile().length()));
			}
			map.put("startstop", newslist.get(i).getStartStop());
			map.put("endstop", newslist.get(i).getEndStop());
			map.put("classtime", newslist.get(i).getClassTime());
			addlist.add(map);
		}
	}

	private ProgressDialog progressDialog = null; 
}
