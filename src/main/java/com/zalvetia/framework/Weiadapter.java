/*
 * Shows a list of string-keyed maps as rows built from the weijianitem layout. The constructor
 * copies the key array, and getView reads seven values by keystring indices 0 to 6 into TextViews
 * cached in a holder kept as each row's tag. removeItem and changeItem edit the list and then call
 * notifyDataSetChanged so the list redraws.
 */
package com.zalvetia.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Weiadapter extends BaseAdapter{
	/**
	 * This is the caller's own list, held by reference, so outside edits show up once
	 * notifyDataSetChanged runs.
	 */
	private ArrayList<HashMap<String, Object>> mApplist;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is overwritten on every getView call, so it only points at the right row during that
	 * call.
	 */
	private WeiViewHolder holder;
	/**
	 * This needs at least seven entries, because getView reads indices 0 to 6; fewer would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] keystring;
	private int[] valueViewId;
	private class WeiViewHolder
	{
		TextView namee;
		TextView zhuangtaii;
		TextView zuoweihaoo;
		TextView phone;
		TextView startstop;
		TextView endstop;
		TextView classtime;
		TextView call;
	}
	
	public Weiadapter (Context c, ArrayList<HashMap<String, Object>> appList, int resource,String[] from, int[] to) {
		mApplist = appList;
		context = c;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The copies keep later edits to the caller's arrays from changing the adapter.
		keystring = new String[from.length];
		valueViewId = new int[to.length];
		System.arraycopy(from, 0, keystring, 0, from.length);
		System.arraycopy(to, 0, valueViewId, 0, to.length);
	}
	@Override
	public int getCount() {
		return mApplist.size();
	}

	@Override
	public Object getItem(int position) {
		return mApplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so every row after a removed one gets a new id.
		return position;
	}
	
	public void removeItem (int position) {
		// Later items shift down one index; an out-of-range position throws
		// IndexOutOfBoundsException.
		mApplist.remove(position);
		this.notifyDataSetChanged();
	}
	
	public void changeItem (int position,HashMap<String, Object> map) {
		// Removing and then adding at the same index replaces the entry in place, so position must
		// be below size.
		mApplist.remove(position);
		mApplist.add(position, map);
		this.notifyDataSetChanged();
	}
	
	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (WeiViewHolder) convertView.getTag();
		}
		else {
			convertView = inflater.inflate(R.layout.weijianitem, null);
			holder = new WeiViewHolder();
			holder.namee = (TextView) convertView.findViewById(R.id.namee);
			holder.zhuangtaii = (TextView) convertView.findViewById(R.id.zhuangtaii);
			holder.zuoweihaoo = (TextView) convertView.findViewById(R.id.zuoweihaoo);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.startstop = (TextView) convertView.findViewById(R.id.startstop);
			holder.endstop = (TextView) convertView.findViewById(R.id.endstop);
			holder.classtime = (TextView) convertView.findViewById(R.id.classtime);
			convertView.setTag(holder);
		}
		HashMap<String, Object> appinfo = mApplist.get(position);
		// For a null entry the recycled row keeps its previous texts.
		if (appinfo != null) {
			// A non-String value throws ClassCastException; a missing key yields null, which the
			// concatenations below print as "null".
			String name = (String)appinfo.get(keystring[0]);
			String zuoweihao = (String)appinfo.get(keystring[1]);
			String zhuangtai = (String)appinfo.get(keystring[2]);
			String number = (String)appinfo.get(keystring[3]);
			String start = (String)appinfo.get(keystring[4]);
			String end = (String)appinfo.get(keystring[5]);
			String time = (String)appinfo.get(keystring[6]);
			holder.namee.setText(name + "：");
			holder.zuoweihaoo.setText("座位号：" + zuoweihao);
			holder.zhuangtaii.setText(zhuangtai);
			holder.phone.setText(number);
			holder.startstop.setText(start);
			holder.endstop.setText(end);
			holder.classtime.setText(time);
		}
		return convertView;
	}
	private class weiadapteronlistener implements View.OnClickListener {
		private int position;
		weiadapteronlistener (int pos) {
			position = pos;
		}
		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {
			v.getId();
		}
	}
}
