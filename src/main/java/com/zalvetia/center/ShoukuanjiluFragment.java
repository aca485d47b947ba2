/*
 * Lists payment-collection records between a start and stop time taken from the fragment
 * arguments. onCreateView starts ListviewLoading with change 6 and both times. When it returns
 * resultCode 2, onActivityResult takes the records from ListviewLoading's static newslist2,
 * shoukuan binds them to the list, and have shows a centred toast if there are none.
 * Pull-to-refresh only redraws the current adapter after two seconds and fetches nothing.
 */
package com.zalvetia.center;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.rest.entity.Shoukuanjilu;
import com.zalvetia.framework.ListviewLoading;
import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ShoukuanjiluFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private ListView shoukuanlist;
	private List<Shoukuanjilu> newslist = new ArrayList<Shoukuanjilu>();
	private List<Map<String, Object>> addlist = new ArrayList<Map<String, Object>>();
	private Map<String, Object> map;
	private String starttime;
	private String stoptime;
	private SimpleAdapter adapter;
	private SwipeRefreshLayout mSwipeLayout;
	private int PageCount = 1000;
	private static final int REFRESH_COMPLETE = 0X110;
	private View v;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.shoukuanjilu_fragment, container, false);
		selectid();
		// The arguments Bundle must be set and hold "starttime" and "stoptime"; the same strings
		// go to ListviewLoading unchanged.
		starttime = getArguments().getString("starttime");
		stoptime = getArguments().getString("stoptime");
		mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Clears rows left from an earlier view creation before the new load starts.
		newslist.clear();
		addlist.clear();
		Intent it = new Intent(v.getContext(), ListviewLoading.class);
		it.putExtra("starttime", starttime);
		it.putExtra("stoptime", stoptime);
		it.putExtra("change", 6);
		// Started on the fragment, so the result is delivered to this fragment's onActivityResult.
		startActivityForResult(it, 2);
		return v;
	}
	
	private void have(){
		// Runs after shoukuan, so an empty result gives an empty list plus the "no records" toast.
		if(newslist.size()==0){
			ToastView toast = new ToastView(v.getContext(), "没有收款记录");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void selectid() {
		shoukuanlist = (ListView) v.findViewById(R.id.shoukuan);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) {
			newslist = ListviewLoading.newslist2;
			shoukuan();
			have();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void shoukuan() {
		addlist.clear();
		// One row per record; the map keys are the column names handed to SimpleAdapter below.
		for (int i = 0; i < newslist.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("date", newslist.get(i).getpDate());
			map.put("price", newslist.get(i).getPrice());
			map.put("classtime", newslist.get(i).getClassTime());
			map.put("lineName", newslist.get(i).getLineName());
			map.put("carNum", newslist.get(i).getCarNum());
			addlist.add(map);
		}
		// Keys date, classtime, price, lineName, carNum map in order to views date, time, price,
		// linename, carnum.
		adapter = new SimpleAdapter(v.getContext(), addlist,
				R.layout.shoukuanjilu, new String[] {
						"date", "classtime", "price", "lineName", "carNum" },
				new int[] { R.id.date, R.id.time, R.id.price, R.id.linename,
						R.id.carnum });
		shoukuanlist.setAdapter(adapter);
	}

	// 下拉刷新完成
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only notifies the existing adapter and stops the spinner; no reload is started, so
			// the data stays the same.
			case REFRESH_COMPLETE:
				PageCount += 10;
				adapter.notifyDataSetChanged();
				mSwipeLayout.setRefreshing(false);
				break;
			}
		}
	};

	// 触发重新加载数据
	@Override
	public void onRefresh() {
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}
}
