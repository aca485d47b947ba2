/*
 * Lists LingTuiResult records and lets the user request a new amount, handing every load and
 * submit to the ListviewLoading activity. Loads use "change" 7, and submits use 78 with a "money"
 * float. Both come back through onActivityResult, which takes the list or outcome from
 * ListviewLoading's static fields. A pull-to-refresh posts a delayed message whose handler
 * launches a new load and hides the spinner. The rows are then rebuilt when that load reports
 * back.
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

import com.rest.entity.LingTuiResult;
import com.zalvetia.framework.ListviewLoading;
import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseValueOf")
public class Shenlingbeiyongjin extends Activity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	private Button fanhui, shenqing;
	private ListView shenlinglistview;
	private List<LingTuiResult> newslist = new ArrayList<LingTuiResult>();
	private List<Map<String, Object>> addlist = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private Map<String, Object> map;
	private EditText shuru;
	private int PageCount = 100;

	private SwipeRefreshLayout mSwipeLayout;
	private static final int REFRESH_COMPLETE = 0X110;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shenlingbeiyongjin);

		selectid();
		shenqing.setOnClickListener(this);
		fanhui.setOnClickListener(this);

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		Intent it = new Intent(Shenlingbeiyongjin.this, ListviewLoading.class);
		it.putExtra("change", 7);
		// Request code 2 is passed, but onActivityResult dispatches on the result code alone.
		startActivityForResult(it, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 2 means newslistshenling holds a fresh list and 3 means result holds a
		// submit outcome; other codes, including a cancelled launch, are ignored.
		if (resultCode == 2) {
			newslist = ListviewLoading.newslistshenling;
			shenling();

		} else if (resultCode == 3) {
			// On success the message is shown and the list reloaded so the new request is listed;
			// on failure only the message is shown.
			if (ListviewLoading.result.getResult()) {
				ToastView toast = new ToastView(Shenlingbeiyongjin.this,
						ListviewLoading.result.getErrMessage());
				toast.show();
				Intent it = new Intent(Shenlingbeiyongjin.this,
						ListviewLoading.class);
				it.putExtra("change", 7);
				startActivityForResult(it, 2);
			} else {
				ToastView toast = new ToastView(Shenlingbeiyongjin.this,
						ListviewLoading.result.getErrMessage());
				toast.show();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void selectid() {
		fanhui = (Button) findViewById(R.id.fanhui);
		shuru = (EditText) findViewById(R.id.shuru);
		shenlinglistview = (ListView) findViewById(R.id.shenlinglistview);
		shenqing = (Button) findViewById(R.id.shenqing);
	}

	@Override
	public void onClick(View v) {
		if (v == fanhui) {
			finish();
		}
		if (v == shenqing) {
			// Any text without a digit 1 to 9 fails the regex, so the empty and all-zero cases
			// above are already covered by it; "0.5" is accepted and "000.0" is not.
			if (shuru.getText().toString().equals("")
					|| shuru.getText().toString().equals("0")
					|| shuru.getText().toString().equals("00")
					|| shuru.getText().toString().equals("000")
					|| shuru.getText().toString().equals("0000")
					|| shuru.getText().toString().equals("00000")
					|| shuru.getText().toString().equals("000000")
					|| !shuru.getText().toString().matches(".*[1-9].*")) {
				Toast.makeText(Shenlingbeiyongjin.this, "对不起请您输入申领金额",
						Toast.LENGTH_SHORT).show();
				shuru.setText("");
			} else {
				// Accepted text that is still not a number, such as "5x", makes this constructor
				// throw NumberFormatException.
				Float money = new Float(shuru.getText().toString()); // 金额
				Intent i = new Intent(Shenlingbeiyongjin.this,
						ListviewLoading.class);
				i.putExtra("change", 78);
				i.putExtra("money", money);
				startActivityForResult(i, 3);

			}

		}
	}

	public void shenling() {
		// Clearing first means each load fully replaces the rows instead of appending to them.
		addlist.clear();
		for (int i = 0; i < newslist.size(); i++) {
			map = new HashMap<String, Object>(); // 金额
			map.put("money", "￥" + newslist.get(i).getMoney());
			// 申领时间
			map.put("applytime", newslist.get(i).getApplyTime());
			// 领取状态——+领取时间
			if (newslist.get(i).getaStatus() == 0) {
				map.put("zhuangtai", "申请中");
				map.put("payee", "申请中");
			}
			// Status 1 shows the submit time and payee, status 0 a fixed placeholder text in both
			// columns; other status values leave both keys unset.
			if (newslist.get(i).getaStatus() == 1) {
				map.put("zhuangtai", newslist.get(i).getSubmitTime());
				map.put("payee", newslist.get(i).getPayee());
			}
			addlist.add(map);
		}

		// The key order in the from array must match the view ids in the to array, since
		// SimpleAdapter pairs them by position.
		adapter = new SimpleAdapter(Shenlingbeiyongjin.this, addlist,
				R.layout.shenlingitem, new String[] { "money", "applytime",
						"zhuangtai", "payee" }, new int[] { R.id.money,
						R.id.applytime, R.id.zhuangtai, R.id.payee });
		shenlinglistview.setAdapter(adapter);
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				// 此处可以调用listView 展示数据
				PageCount = PageCount + 10;
				Intent it = new Intent(Shenlingbeiyongjin.this,
						ListviewLoading.class);
				it.putExtra("change", 7);
				startActivityForResult(it, 2);
				// Redraws the current rows only; the newly loaded rows replace them when the load
				// returns code 2 and a new adapter is bound.
				adapter.notifyDataSetChanged();
				// Hides the spinner right after launching the load, not when its data arrives.
				mSwipeLayout.setRefreshing(false);
				break;

			}
		}

	};

	@Override
	public void onRefresh() {
		// Handled after a two-second delay, so the spinner stays at least that long.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

}
