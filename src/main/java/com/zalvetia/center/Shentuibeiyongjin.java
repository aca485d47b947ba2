/*
 * Shows the user's petty-cash refund requests and lets them submit a new refund amount. Loading
 * and submitting both go through ListviewLoading, started for a result with a "change" extra of 8
 * to load or 88 to submit. onActivityResult then reads the outcome from ListviewLoading's static
 * fields newslistshenling and result, not from the returned Intent. A successful submit restarts
 * the load. Pull-to-refresh waits two seconds through mHandler and then starts the same load.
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

/**
 * 申退备用金页面
 */
public class Shentuibeiyongjin extends Activity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private ListView shentuilistview;
	private Button fanhui;
	private EditText shuru;
	private Button shenqing;
	private SimpleAdapter adapter;
	/**
	 * Reassigned to ListviewLoading's published list on each resultCode 2 return, so it is only
	 * meaningful after a load.
	 */
	private List<LingTuiResult> newslist = new ArrayList<LingTuiResult>();
	/**
	 * One map per record, keyed by the column names shentui gives SimpleAdapter; cleared before
	 * each rebuild so repeated loads do not duplicate rows.
	 */
	private List<Map<String, Object>> addlist = new ArrayList<Map<String, Object>>();
	private Map<String, Object> map;
	private SwipeRefreshLayout mSwipeLayout;
	private int PageCount = 100;
	private static final int REFRESH_COMPLETE = 0X110;
	private int type;

	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shentuibeiyongjin);
		selectid();
		shenqing.setOnClickListener(this);
		fanhui.setOnClickListener(this);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// Initial load; the rows appear only when ListviewLoading comes back with resultCode 2.
		Intent it = new Intent(Shentuibeiyongjin.this, ListviewLoading.class);
		it.putExtra("change", 8);
		startActivityForResult(it, 2);
	}

	public void selectid() {
		shentuilistview = (ListView) findViewById(R.id.shentuilistview);
		fanhui = (Button) findViewById(R.id.fanhui);
		shuru = (EditText) findViewById(R.id.shuru);
		shenqing = (Button) findViewById(R.id.shenqing);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, which ListviewLoading sets, not on requestCode: 2 means the list
		// is ready in newslistshenling, 3 means a submit finished with its outcome in result.
		if (resultCode == 2) {
			newslist = ListviewLoading.newslistshenling;
			shentui();
		} else if (resultCode == 3) { // 申退申请
			// The server message is shown either way; only on success is the list reloaded so the
			// new request appears.
			if (ListviewLoading.result.getResult()) {// 信息没有错
				ToastView toastView = new ToastView(Shentuibeiyongjin.this,
						ListviewLoading.result.getErrMessage());
				toastView.show();
				// 申请成功将界面刷新
				Intent it = new Intent(Shentuibeiyongjin.this,
						ListviewLoading.class);
				it.putExtra("change", 8);
				startActivityForResult(it, 2);
			} else {
				ToastView toastView = new ToastView(Shentuibeiyongjin.this,
						ListviewLoading.result.getErrMessage());
				toastView.show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("UseValueOf")
	@Override
	public void onClick(View v) {
		if (v == fanhui) {
			finish();
		}
		if (v == shenqing) {
			// Input is accepted only if it is non-empty and holds a digit 1 to 9, so "0", "000" or
			// "0.00" are rejected while "0.5" passes; rejected input also clears the field.
			if (!shuru.getText().toString().equals("")
					&& !shuru.getText().toString().equals("0")
					&& !shuru.getText().toString().equals("00")
					&& !shuru.getText().toString().equals("000")
					&& !shuru.getText().toString().equals("0000")
					&& !shuru.getText().toString().equals("00000")
					&& !shuru.getText().toString().equals("000000")
					&& shuru.getText().toString().matches(".*[1-9].*")) {
				// The amount travels as a Float extra under "money" together with change 88, and
				// the reply returns as resultCode 3.
				Float money = new Float(shuru.getText().toString());
				Intent i = new Intent(Shentuibeiyongjin.this,
						ListviewLoading.class);
				i.putExtra("change", 88);
				i.putExtra("money", money);
				startActivityForResult(i, 3);

			} else {
				Toast.makeText(Shentuibeiyongjin.this, "对不起请您输入申退金额",
						Toast.LENGTH_SHORT).show();
				shuru.setText("");
			}

		}
	}

	public void shentui() {
		addlist.clear();
		for (int i = 0; i < newslist.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("money", "￥" + newslist.get(i).getMoney());
			map.put("applytime", newslist.get(i).getApplyTime());
			// Status 0 puts the pending label in both status columns, status 1 shows submit time
			// and payee, and any other status leaves both keys out of the map.
			if (newslist.get(i).getaStatus() == 0) {
				map.put("zhuangtai", "申请中");
				map.put("payee", "申请中");
			}
			if (newslist.get(i).getaStatus() == 1) {
				map.put("zhuangtai", newslist.get(i).getSubmitTime());
				map.put("payee", newslist.get(i).getPayee());
			}
			addlist.add(map);
		}
		// A new adapter is built on every load, binding money, applytime, zhuangtai and payee to
		// the shentuiitem views in that order.
		adapter = new SimpleAdapter(this, addlist,
				com.zalvetia.framework.R.layout.shentuiitem, new String[] {
						"money", "applytime", "zhuangtai", "payee" },
				new int[] { R.id.money, R.id.applytime, R.id.zhuangtai,
						R.id.payee });
		shentuilistview.setAdapter(adapter);
	}

	// 下拉刷新：重新加载数据
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Starts the same load as onCreate; the fresh rows arrive later through
			// onActivityResult, which builds a new adapter, while the spinner is hidden at once.
			case REFRESH_COMPLETE:
				PageCount += 10;
				Intent it = new Intent(Shentuibeiyongjin.this, ListviewLoading.class);
				it.putExtra("change", 8);
				startActivityForResult(it, 2);
				adapter.notifyDataSetChanged();
				mSwipeLayout.setRefreshing(false);
				break;
			}
		}
	};

	// 触发重新加载数据
	@Override
	public void onRefresh() {
		// The two-second delay keeps the spinner visible before mHandler starts the reload.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}
}
