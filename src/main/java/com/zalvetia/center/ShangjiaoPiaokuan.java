/*
 * Lists Shangjiaopiaokuan records and lets the user submit a new amount, routing all loading and
 * sending through the ListviewLoading activity. Each request launches it with a "change" code: 5
 * loads the list, and 55 plus a "money" float submits. Replies come back through onActivityResult,
 * which reads the data from static fields of ListviewLoading, not from the returned Intent. A
 * swipe-down refresh waits two seconds, stops the spinner and starts another load. The new rows
 * appear when that load's result arrives.
 */
package com.zalvetia.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.rest.entity.Shangjiaopiaokuan;
import com.zalvetia.framework.ListviewLoading;
import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseValueOf")
public class ShangjiaoPiaokuan extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	private Button fanhui, shenqing;
	private ListView shangjiaolistview;
	private List<Shangjiaopiaokuan> newslist = new ArrayList<Shangjiaopiaokuan>();
	private List<Map<String, Object>> addlist = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private Map<String, Object> map;
	private EditText shuru;
	private int PageCount = 100;
	
	//下拉刷新
	private SwipeRefreshLayout mSwipeLayout;
	private static final int REFRESH_COMPLETE = 0X110;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangjiao_piaokuan);

		selectid();
		shenqing.setOnClickListener(this);
		fanhui.setOnClickListener(this);

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
		
		Intent it = new Intent(ShangjiaoPiaokuan.this, ListviewLoading.class);
		it.putExtra("change", 5);
		// The list appears only once this load returns result code 2.
		startActivityForResult(it, 2);

	}

	public void selectid() {
		shangjiaolistview = (ListView) findViewById(R.id.shangjiaolistview);
		fanhui = (Button) findViewById(R.id.fanhui);
		shenqing = (Button) findViewById(R.id.shenqing);
		shuru = (EditText) findViewById(R.id.shuru);
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (v == fanhui) {
			finish();
		}
		if (v == shenqing) {
			// The regex test alone rejects any text with no digit 1 to 9, which includes the empty
			// and all-zero strings before it; "0.5" passes, "0.00" is rejected.
			if (shuru.getText().toString().equals("")
					|| shuru.getText().toString().equals("0")
					|| shuru.getText().toString().equals("00")
					|| shuru.getText().toString().equals("000")
					|| shuru.getText().toString().equals("0000")
					|| shuru.getText().toString().equals("00000")
					|| shuru.getText().toString().equals("000000")
					|| !shuru.getText().toString().matches(".*[1-9].*")) {
				Toast.makeText(ShangjiaoPiaokuan.this, "对不起请您输入上交金额",
						Toast.LENGTH_SHORT).show();
				shuru.setText("");
			} else {
				// Text that holds a nonzero digit but is not a number, such as "1a", makes this
				// constructor throw NumberFormatException.
				Float money = new Float(shuru.getText().toString()); // 金额
				Intent i = new Intent(ShangjiaoPiaokuan.this,
						ListviewLoading.class);
				i.putExtra("change", 55);
				i.putExtra("money", money);
				startActivityForResult(i, 3);

			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Branches on the result code set by ListviewLoading, not the request code: 2 carries a
		// loaded list, 3 a submit outcome, and any other code, such as a cancelled launch, changes
		// nothing.
		if (resultCode == 2) {
			newslist = ListviewLoading.newslist;
			shangjiao();

		} else if (resultCode == 3) {
			// Both outcomes show the result's message; only success reloads the list so the new
			// entry appears.
			if (ListviewLoading.result.getResult()) {
				ToastView toast = new ToastView(ShangjiaoPiaokuan.this,
						ListviewLoading.result.getErrMessage());
				toast.show();
				Intent it = new Intent(ShangjiaoPiaokuan.this,
						ListviewLoading.class);
				it.putExtra("change", 5);
				startActivityForResult(it, 2);
			} else {
				ToastView toast = new ToastView(ShangjiaoPiaokuan.this,
						ListviewLoading.result.getErrMessage());
				toast.show();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void shangjiao() {
		// Rows are rebuilt from scratch on each load and bound through a new adapter, so old and
		// new contents never mix.
		addlist.clear();
		for (int i = 0; i < newslist.size(); i++) {
			// A fresh map each pass keeps rows separate; one shared map object would make every
			// row show the last record.
			map = new HashMap<String, Object>(); // 金额
			map.put("money", "￥" + newslist.get(i).getMoney());
			// 申请时间
			map.put("applytime", newslist.get(i).getApplyTime());
			// 处理状态——+结算时间
			if (newslist.get(i).getaStatus() == 0) {
				map.put("handtime", "申请中");
				map.put("payee", "申请中");
			}
			// Status 0 fills both columns with a fixed placeholder text, status 1 with the
			// record's time and payee; any other status leaves those keys out of the row.
			if (newslist.get(i).getaStatus() == 1) {
				map.put("handtime", newslist.get(i).getHandTime());
				map.put("payee", newslist.get(i).getPayee());
			}
			addlist.add(map);
		}
		adapter = new SimpleAdapter(ShangjiaoPiaokuan.this, addlist,
				R.layout.shangjiaoitem, new String[] { "money", "applytime",
						"handtime", "payee" },
				new int[] { R.id.money, R.id.applytime, R.id.handtime,
						R.id.payee });
		shangjiaolistview.setAdapter(adapter);
	}
	
	  /**
	   * Built with the activity on the main thread, so its messages run there and may touch views.
	   */
	  private Handler mHandler = new Handler()
	  {
	    @Override
	    public void handleMessage(Message msg)
	    {
	      switch (msg.what)
	      {
	      case REFRESH_COMPLETE:
	        // 此处可以调用listView 展示数据
	    	PageCount=PageCount+10;
	    	Intent it = new Intent(ShangjiaoPiaokuan.this, ListviewLoading.class);
			it.putExtra("change", 5);
			startActivityForResult(it, 2);
	        // This only refreshes rows already shown; fresh rows come later through
	        // onActivityResult with code 2, which binds a new adapter.
	        adapter.notifyDataSetChanged();
	        // Stops the spinner as soon as the load is launched, without waiting for its result.
	        mSwipeLayout.setRefreshing(false);
	        break;

	      }
	    }

	  };

	@Override
	public void onRefresh()
	{
	// The two-second delay keeps the spinner visible at least that long before the handler runs.
	mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

}
