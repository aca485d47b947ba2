/*
 * Loads the orders for a station and its lines through ListviewLoading and keeps them in newslist.
 * It shows those whose mobile contains the typed digits. Subclasses change the layout, row layout,
 * query code and title by setting the protected fields before calling onCreate. Tapping a row
 * opens PhoneSureActivity for that order, and when any child returns result 3 the list is loaded
 * again.
 */
package com.zalvetia.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rest.entity.Cpp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机号查询: 本站点的全部订单, 按输入的号码过滤, 点击进入订单确认
 */
public class PhoneorderActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected int layout = R.layout.phoneorder;
	protected int item = R.layout.phonelineitems;
	protected int change = 9;// ListviewLoading 的查询类别
	protected String title = "手机号查询";
	private ArrayList<String> lineIds = new ArrayList<String>();
	private String stationId;
	private String classDay;
	private int type;
	private List<Cpp> newslist = new ArrayList<Cpp>();
	private List<Cpp> showlist = new ArrayList<Cpp>();
	private ListView listView;
	private EditText phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		Intent it = getIntent();
		lineIds = it.getStringArrayListExtra("lineIds");
		stationId = it.getExtras().getString("stationId");
		classDay = it.getExtras().getString("classDay");
		type = it.getExtras().getInt("type");
		((TextView) findViewById(R.id.main_title)).setText(title);
		findViewById(R.id.fanhui).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.phonelinelistview);
		listView.setOnItemClickListener(this);
		phone = (EditText) findViewById(R.id.telphone);
		// A layout without a telphone field gives null here. Then no filter is wired and every
		// order is shown.
		if (phone != null) {
			findViewById(R.id.start).setOnClickListener(this);
			phone.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void afterTextChanged(Editable s) {
					show();
				}
			});
		}
		load();
	}

	private void load() {
		Intent it = new Intent(this, ListviewLoading.class);
		it.putStringArrayListExtra("lineIds", lineIds);
		it.putExtra("stationId", stationId);
		it.putExtra("classDay", classDay);
		it.putExtra("type", type);
		it.putExtra("change", change);
		startActivityForResult(it, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) {
			// The copy keeps newslist apart from later changes to ListviewLoading.cpplist.
			newslist = new ArrayList<Cpp>(ListviewLoading.cpplist);
			show();
		} else if (resultCode == 3) {
			load();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 按输入的号码过滤后显示
	private void show() {
		// An empty filter matches every mobile, since contains("") is always true.
		String digits = phone == null ? "" : phone.getText().toString();
		showlist = new ArrayList<Cpp>();
		List<Map<String, Object>> addlist = new ArrayList<Map<String, Object>>();
		for (Cpp cpp : newslist) {
			if (cpp.getMobile().contains(digits)) {
				// showlist is filled in the same order as the adapter rows, so a tapped position
				// indexes straight into it.
				showlist.add(cpp);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", cpp.getRealName());
				map.put("zuoweihao", "座位号：" + cpp.getSeatVal());
				// Keeps the first three digits, replaces digits 4 and 5 with "**" and keeps the
				// rest: "12345678901" shows as "123**678901". Numbers shorter than 5 characters
				// show blank.
				map.put("phone", cpp.getMobile().length() < 5 ? "" : cpp.getMobile().substring(0, 3) + "**" + cpp.getMobile().substring(5));
				// hasPay 0 shows unpaid, 1 shows paying, and any other value shows paid.
				map.put("zhuangtai", cpp.getHasPay() == 0 ? "未付款" : cpp.getHasPay() == 1 ? "付款中" : "已付款");
				addlist.add(map);
			}
		}
		listView.setAdapter(new SimpleAdapter(this, addlist, item,
				new String[] { "name", "zuoweihao", "phone", "zhuangtai" },
				new int[] { R.id.namee, R.id.zuoweihaoo, R.id.phone, R.id.zhuangtaii }));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cpp cpp = showlist.get(position);
		Intent it = new Intent(this, PhoneSureActivity.class);
		it.putExtra("returnedvalue", 3);
		it.putExtra("lineId", cpp.getLineId());
		it.putExtra("orderId", cpp.getOrderId());
		it.putExtra("orderSN", cpp.getOrderSN());
		it.putExtra("mobile", cpp.getMobile());
		it.putExtra("stationId", stationId);
		it.putExtra("classDay", classDay);
		it.putExtra("type", type);
		startActivityForResult(it, 3);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.start) {
			// Clearing the text fires afterTextChanged, which redraws the full list.
			phone.setText("");
		} else {
			// Every other registered click, which here is only the back button, closes the page.
			finish();
		}
	}
}
