/*
 * Lists payment records for a date range taken from the fragment arguments "starttime" and
 * "stoptime". Each refresh launches ListviewLoading for a result: the first one comes from
 * onCreateView and later ones come from the swipe gesture. When the load returns with result code
 * 2, the fragment reads the static list ListviewLoading.newslist3 and rebuilds the rows from it.
 */
package com.zalvetia.center;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.rest.entity.Jiaokuanjilu;
import com.zalvetia.framework.ListviewLoading;
import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴款记录 (ShoukuanjiluFragment 的缴款版)
 */
@SuppressLint("NewApi")
public class JiaokuanjiluFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private ListView jiaokuanlist;
	private SwipeRefreshLayout mSwipeLayout;
	private View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.jiaokuanjilu_fragment, container, false);
		jiaokuanlist = (ListView) v.findViewById(R.id.jiaokuan);
		mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		// Loads once on creation. This must come after v and mSwipeLayout are set, because
		// onRefresh and onActivityResult use them.
		onRefresh();
		return v;
	}

	// 按起止日期查询缴款记录
	@Override
	public void onRefresh() {
		Intent it = new Intent(v.getContext(), ListviewLoading.class);
		// getArguments() must be non-null here; both dates are forwarded unchanged as intent
		// extras.
		it.putExtra("starttime", getArguments().getString("starttime"));
		it.putExtra("stoptime", getArguments().getString("stoptime"));
		it.putExtra("change", 66);
		startActivityForResult(it, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stops the spinner for any result, including a cancelled or failed load, so it never
		// keeps spinning after the loader returns.
		mSwipeLayout.setRefreshing(false);
		if (resultCode == 2) {
			List<Map<String, Object>> addlist = new ArrayList<Map<String, Object>>();
			for (Jiaokuanjilu jilu : ListviewLoading.newslist3) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("money", "￥" + jilu.getMoney());
				map.put("applytime", jilu.getApplyTime());
				map.put("payee", jilu.getPayee());
				addlist.add(map);
			}
			// A new adapter replaces the old one each time, so earlier rows are dropped rather
			// than appended to.
			jiaokuanlist.setAdapter(new SimpleAdapter(v.getContext(), addlist, R.layout.jiaokuanjilu,
					new String[] { "money", "applytime", "payee" }, new int[] { R.id.money, R.id.applytime, R.id.payee }));
			if (addlist.isEmpty()) {
				ToastView toast = new ToastView(v.getContext(), "没有缴款记录");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
