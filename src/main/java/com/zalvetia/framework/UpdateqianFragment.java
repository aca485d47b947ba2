/*
 * Shows the tickets of one order as a list in which each ticket's fare type can be switched, then
 * submits the chosen fares. onCreateView reads the order identifiers from the arguments and starts
 * OrderLoading with request 14. When that returns result 14, the ticket list from
 * OrderLoading.updatelist replaces newslist, the parallel arrays priceTypes, pricesure and idsure
 * are resized to match it, the adapter is built and myprice seeds the arrays. Row clicks in the
 * adapter overwrite that row's array slots. The receipt and signin buttons turn the arrays into
 * UpdatePriceParam entries and start OrderLoading with request 15, whose result leads to the
 * payment screen, to finishing the host activity, or to a message.
 */
package com.zalvetia.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rest.core.RestFactory;
import com.rest.entity.LoginKey;
import com.rest.entity.Update;
import com.rest.entity.UpdatePriceParam;
import com.zalvetia.task.OrderLoading;
import com.zalvetia.util.NoNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class UpdateqianFragment extends Fragment implements View.OnClickListener{
	private String classDay;
	private String orderId;
	private String lineId,orderSN,stationId;
	private ListView mListCppView;
	private List<Update> newslist =  new ArrayList<Update>();
	/**
	 * Static list, so it is shared by every instance of this fragment; updatesuree clears it and
	 * refills it with one entry per ticket on each submission.
	 */
	public static List<UpdatePriceParam> updatesure=new ArrayList<UpdatePriceParam>();
	private UpdatePriceParam sure;
	private ArrayList<HashMap<String, Object>> addlist = new ArrayList<HashMap<String, Object>>();
	private HashMap<String, Object> map;
	private View v;
	private float money=0;
	/**
	 * payType is stored before each submission because the result-15 branch of onActivityResult
	 * decides between online and cash handling by reading it.
	 */
	private int checkState , type , payType;
	private int count = 0 ;
	/**
	 * Parallel arrays indexed by list position: fare type code (0 to 4), the price in effect, and
	 * the ticket id. They start with 5 empty slots and are replaced by arrays sized to the ticket
	 * list once it loads.
	 */
	private int[] priceTypes = new int[5];
	private float[] pricesure = new float[5];
	private String[] idsure = new String[5];
	private ImageView receipt , signin;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		v = inflater.inflate(R.layout.updateqian_fragment, container, false);
		mListCppView = (ListView)v.findViewById(R.id.listView1);
		receipt = (ImageView)v.findViewById(R.id.receipt);
		receipt.setOnClickListener(this);
		signin = (ImageView)v.findViewById(R.id.signin);
		signin.setOnClickListener(this);
		// getArguments() must be non-null here; a missing string key yields null and a missing int
		// key yields 0, so a missing checkState shows the signin button.
		lineId = getArguments().getString("lineId");
		orderSN = getArguments().getString("orderSN");
		stationId = getArguments().getString("stationId");
		orderId = getArguments().getString("orderId");
		classDay = getArguments().getString("classDay");
		type = getArguments().getInt("type");
		checkState = getArguments().getInt("checkState");
		// Only 0 and 1 change visibility; any other value leaves the layout's own setting.
		if(checkState == 0){
			signin.setVisibility(View.VISIBLE);
		}else if(checkState == 1){
			signin.setVisibility(View.GONE);
		}
		// Request code and orderstate are both 14; the reply is handled in onActivityResult by the
		// resultCode-14 branch.
		Intent it = new Intent (v.getContext(),OrderLoading.class);
		it.putExtra("orderstate", 14);
		it.putExtra("lineId", lineId);
		it.putExtra("orderSN", orderSN);
		it.putExtra("orderId", orderId);
		it.putExtra("classDay", classDay);
		startActivityForResult(it,14);
		return v;
	}
	
	/**
	 * Copies each ticket's server pType into priceTypes and picks the matching price string: 0
	 * price, 1 childPrice, 2 vipPrice, 3 freePrice, and any other number activityPrice. For
	 * example, pType "1" with childPrice "12.5" gives priceTypes[i]=1 and pricesure[i]=12.5.
	 * Non-numeric pType or price strings throw NumberFormatException, and the arrays must be at
	 * least newslist.size() long.
	 */
	public void myprice () {
		for(int i=0;i<newslist.size();i++){
			if (Integer.parseInt(newslist.get(i).getpType())==0){
				priceTypes[i]=0;
				pricesure[i] = Float.valueOf(newslist.get(i).getPrice());
			}else if (Integer.parseInt(newslist.get(i).getpType())==1){
				priceTypes[i]=1;
				pricesure[i] =Float.valueOf(newslist.get(i).getChildPrice());
			}else if (Integer.parseInt(newslist.get(i).getpType())==2){
				priceTypes[i]=2;
				pricesure[i] = Float.valueOf(newslist.get(i).getVipPrice());
			}else if (Integer.parseInt(newslist.get(i).getpType())==3){
				priceTypes[i]=3;
				pricesure[i] = Float.valueOf(newslist.get(i).getFreePrice());
			}else {
				priceTypes[i] = 4;
				pricesure[i] = Float.valueOf(newslist.get(i).getActivityPrice());
			}
			idsure[i] = newslist.get(i).gettId();
		}
	}
	
	/**
	 * Builds one map per ticket under the keys getView reads, then sets a fresh adapter. Values
	 * keep their getter types; getView casts isChild and isvip to Integer and the prices and pType
	 * to String, so other types would throw ClassCastException.
	 */
	private void queryCppList(){
		addlist.clear();
		for(int i=0;i<newslist.size();i++){
			map=new HashMap<String, Object>();
			map.put("isChild", newslist.get(i).getIsChild());
			map.put("seatNo", newslist.get(i).getSeatNo());
			map.put("price", newslist.get(i).getPrice());
			map.put("vipPrice", newslist.get(i).getVipPrice());
			map.put("childPrice", newslist.get(i).getChildPrice());
			map.put("freePrice", newslist.get(i).getFreePrice());
			map.put("activityPrice", newslist.get(i).getActivityPrice());
			map.put("Tid", newslist.get(i).gettId());
			map.put("pType",newslist.get(i).getpType());
			map.put("isvip", newslist.get(i).getIsVip());
			addlist.add(map);
		}
		Updateadapter adapter=new Updateadapter(v.getContext(), addlist, R.layout.updateitems);
		mListCppView.setAdapter(adapter);
	}

	
	/**
	 * Renders each ticket map as a row, and through PriceClickListener writes the row's choice
	 * into the fragment's priceTypes and pricesure at the row position.
	 */
	public class Updateadapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context context;
		private ArrayList<HashMap<String, Object>> listItems;
		private UpdateViewHolder holder;
		private class UpdateViewHolder
		{
			TextView isChild;
			TextView seatNo;
			TextView pType;
			TextView price;
			TextView vipPrice;
			TextView childPrice;
			ImageView huiyuanimage;
			ImageView yuanjiaimage;
			ImageView ertongimage;
			TextView zhuangtai;
		}
		public Updateadapter (Context context , ArrayList<HashMap<String, Object>> listItems ,int resource) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.listItems = listItems;
		}
		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return listItems.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			Log.e("method", "getView");
			holder=null;
			// Holder pattern: a new row inflates updateitems and caches its views in the tag,
			// while a recycled row reuses the cached holder.
			if (convertView == null)
			{
				holder = new UpdateViewHolder();
				convertView = inflater.inflate(R.layout.updateitems, null);
				holder.isChild=(TextView)convertView.findViewById(R.id.isChild);
				holder.seatNo=(TextView)convertView.findViewById(R.id.seatNo);
				holder.pType = (TextView)convertView.findViewById(R.id.pType);
				holder.price=(TextView)convertView.findViewById(R.id.price);
				holder.vipPrice=(TextView)convertView.findViewById(R.id.vipPrice);
				holder.childPrice=(TextView)convertView.findViewById(R.id.childPrice);
				holder.huiyuanimage=(ImageView)convertView.findViewById(R.id.huiyuanimage);
				holder.yuanjiaimage=(ImageView)convertView.findViewById(R.id.yuanjiaimage);
				holder.ertongimage=(ImageView)convertView.findViewById(R.id.ertongimage);
				holder.zhuangtai = (TextView)convertView.findViewById(R.id.zhuangtai);
				convertView.setTag(holder);
			}
			else
			{
				holder=(UpdateViewHolder)convertView.getTag();
			}
			
			HashMap<String, Object> appinfo = listItems.get(position);
			
			if (appinfo != null) {		
				int isChild= ((Integer)appinfo.get("isChild")).intValue();
				String isseatNo=(String)appinfo.get("seatNo");
				String yuanjia =(String)appinfo.get("price");
				String childprice=(String) appinfo.get("childPrice");
				String vipPrice=(String) appinfo.get("vipPrice");
				String freePrice=(String)appinfo.get("freePrice");
				String activityPrice=(String)appinfo.get("activityPrice");
				int ptype =Integer.valueOf((String) appinfo.get("pType")).intValue();
				holder.seatNo.setText("座位号" + isseatNo);
				// All three markers are reset first because a recycled row may still show another
				// ticket's selection. Only the marker for ptype is then set, and types 3 and 4
				// light the original-price marker.
				holder.yuanjiaimage.setImageResource(R.drawable.noqueding);
				holder.ertongimage.setImageResource(R.drawable.noqueding);
				holder.huiyuanimage.setImageResource(R.drawable.noqueding);
				if (ptype == 0){
					holder.isChild.setText("成人票");
					holder.zhuangtai.setText("原价￥");
					holder.pType.setText(yuanjia);
					holder.yuanjiaimage.setImageResource(R.drawable.queding);
					// The slot is written only while it is still 0, so a value already stored by
					// myprice or by a click is kept. A slot is 0 only before seeding or when the
					// stored price itself is 0.
					if (pricesure[position] == 0) {
						priceTypes[position] = 0;
						pricesure[position] = Float.valueOf(yuanjia);
					}
				}else if (ptype == 1){
					holder.isChild.setText("儿童票");
					holder.zhuangtai.setText("儿童价￥");
					holder.pType.setText(childprice);
					holder.ertongimage.setImageResource(R.drawable.queding);
					if (pricesure[position] == 0) {
						priceTypes[position] = 1;
						pricesure[position] = Float.valueOf(childprice);
					}
				}else if (ptype == 2){
					holder.isChild.setText("成人票");
					holder.zhuangtai.setText("专享价￥");
					holder.pType.setText(vipPrice);
					holder.huiyuanimage.setImageResource(R.drawable.queding);
					if (pricesure[position] == 0) {
						priceTypes[position] = 2;
						pricesure[position] = Float.valueOf(vipPrice);
					}
				}else if (ptype ==3){
					holder.isChild.setText("成人票");
					holder.zhuangtai.setText("自由价￥");
					holder.pType.setText(freePrice);
					holder.yuanjiaimage.setImageResource(R.drawable.queding);
					if (pricesure[position] == 0) {
						priceTypes[position] = 3;
						pricesure[position] = Float.valueOf(freePrice);
					}
				}else{
					holder.isChild.setText("成人票");
					holder.zhuangtai.setText("活动价￥");
					holder.pType.setText(activityPrice);
					holder.yuanjiaimage.setImageResource(R.drawable.queding);
					if (pricesure[position] == 0) {
						priceTypes[position] = 4;
						pricesure[position] = Float.valueOf(activityPrice);
					}
				}
			}				
			// New listeners are attached on every bind, so each one captures this row's current
			// position and holder even after the view is recycled for another ticket.
			holder.ertongimage.setOnClickListener(new PriceClickListener(holder,position));
			holder.yuanjiaimage.setOnClickListener(new PriceClickListener(holder,position));
			holder.huiyuanimage.setOnClickListener(new PriceClickListener(holder,position));
			holder.childPrice.setOnClickListener(new PriceClickListener(holder,position));
			holder.price.setOnClickListener(new PriceClickListener(holder,position));
			holder.vipPrice.setOnClickListener(new PriceClickListener(holder,position));
			return convertView;
		}
		/*
		 * 按钮的监听事件
		 */
		public class PriceClickListener implements View.OnClickListener
		{
			private UpdateViewHolder viewHolder;
			private int position;
			PriceClickListener(UpdateViewHolder viewHolder, int pos)
			{
				this.viewHolder = viewHolder;
				position = pos;
			}
			
			@Override
			public void onClick(View v)
			{
				// Each image and price-text pair selects the same fare: the child pair sets type
				// 1, the original pair type 0 and the VIP pair type 2, updating both the row's
				// views and the array slot. Types 3 and 4 cannot be chosen by clicking and come
				// only from the server's pType.
				HashMap<String, Object> appinfo = listItems.get(position);			
				if (v == viewHolder.ertongimage)                         //儿童票的改签
				{
					priceTypes[position] = 1;
					viewHolder.ertongimage.setImageResource(R.drawable.queding);
					viewHolder.yuanjiaimage.setImageResource(R.drawable.noqueding);
					viewHolder.huiyuanimage.setImageResource(R.drawable.noqueding);
					viewHolder.isChild.setText("儿童票");
					viewHolder.zhuangtai.setText("儿童价￥");
					viewHolder.pType.setText(appinfo.get("childPrice")+"");
					pricesure[position] = Float.valueOf((String)appinfo.get("childPrice"));
				}
				if (v == viewHolder.childPrice)
				{
					priceTypes[position] = 1;
					viewHolder.ertongimage.setImageResource(R.drawable.queding);
					viewHolder.yuanjiaimage.setImageResource(R.drawable.noqueding);
					viewHolder.huiyuanimage.setImageResource(R.drawable.noqueding);
					viewHolder.isChild.setText("儿童票");
					viewHolder.zhuangtai.setText("儿童价￥");	
					viewHolder.pType.setText(appinfo.get("childPrice")+"");
					pricesure[position] = Float.valueOf((String)appinfo.get("childPrice"));
				}
				if (v == viewHolder.yuanjiaimage)                                //原价的改签
				{
					priceTypes[position] = 0;
					viewHolder.yuanjiaimage.setImageResource(R.drawable.queding);
					viewHolder.ertongimage.setImageResource(R.drawable.noqueding);				
					viewHolder.huiyuanimage.setImageResource(R.drawable.noqueding);
					viewHolder.isChild.setText("成人票");
					viewHolder.zhuangtai.setText("原价  ￥");
					viewHolder.pType.setText(appinfo.get("price")+"");
					pricesure[position] = Float.valueOf((String) appinfo.get("price"));
				}	
				if (v == viewHolder.price) {
					priceTypes[position] = 0;
					viewHolder.yuanjiaimage.setImageResource(R.drawable.queding);
					viewHolder.ertongimage.setImageResource(R.drawable.noqueding);				
					viewHolder.huiyuanimage.setImageResource(R.drawable.noqueding);
					viewHolder.isChild.setText("成人票");
					viewHolder.zhuangtai.setText("原价  ￥");
					viewHolder.pType.setText(appinfo.get("price")+"");
					pricesure[position] = Float.valueOf((String) appinfo.get("price"));
				}
				if (v == viewHolder.huiyuanimage)                             //专享价的改签
				{
					// The VIP fare is allowed only when isvip is non-zero; for 0 a toast is shown
					// and the slot keeps its previous type and price.
					if (((Integer)appinfo.get("isvip")).intValue() == 0) {
						 ToastView toast=new ToastView(v.getContext(), "此票没有专享价的改价权限");  
						 toast.setGravity(Gravity.CENTER, 0, 0);  
				         toast.show();
					} else {
						priceTypes[position] = 2;
						viewHolder.huiyuanimage.setImageResource(R.drawable.queding);
						viewHolder.ertongimage.setImageResource(R.drawable.noqueding);
						viewHolder.yuanjiaimage.setImageResource(R.drawable.noqueding);
						viewHolder.isChild.setText("成人票");
						viewHolder.zhuangtai.setText("专享价 ￥");
						viewHolder.pType.setText(appinfo.get("vipPrice")+"");
						pricesure[position] = Float.valueOf((String)appinfo.get("vipPrice"));
					}
				}
				if (v == viewHolder.vipPrice) {
					if (((Integer)appinfo.get("isvip")).intValue() == 0) {
						 ToastView toast=new ToastView(v.getContext(), "此票没有专享价的改价权限");  
						 toast.setGravity(Gravity.CENTER, 0, 0);  
				         toast.show();
					} else {
						priceTypes[position] = 2;
						viewHolder.huiyuanimage.setImageResource(R.drawable.queding);
						viewHolder.ertongimage.setImageResource(R.drawable.noqueding);
						viewHolder.yuanjiaimage.setImageResource(R.drawable.noqueding);
						viewHolder.isChild.setText("成人票");
						viewHolder.zhuangtai.setText("专享价 ￥");
						viewHolder.pType.setText(appinfo.get("vipPrice")+"");
						pricesure[position] = Float.valueOf((String)appinfo.get("vipPrice"));
					}
				}
			}
		}
	}
	
	/**
	 * status and payType are copied into every entry (status 1 from receipt, 0 from signin). Entry
	 * i takes slot i of the arrays, so they must match newslist. Before the list loads, newslist
	 * is empty, so no entries are added but request 15 is still started. Any exception opens NoNet
	 * instead.
	 */
	private void updatesuree(int status,int payType){
		updatesure.clear();
		try {
		RestFactory rest = RestFactory.getInstance();
		LoginKey lk = rest.getLoginKey();
		if (lk != null)
		{
			lk.getLoginKey();
		}
		for(int i=0;i<newslist.size();i++){
			sure = new UpdatePriceParam();
			sure.settId(idsure[i]);
			sure.setLineId(lineId);
			sure.setOrderSN(orderSN);
			sure.setOrderId(orderId);
			sure.setPrice(pricesure[i]);
			sure.setpType(priceTypes[i]);
			sure.setfStatus(status);
			sure.setPayType(payType);
			updatesure.add(sure);
		}
		// The Intent carries only orderstate 15; the per-ticket parameters are left in the static
		// updatesure list.
		Intent it = new Intent (v.getContext(),OrderLoading.class);
		it.putExtra("orderstate", 15);
		startActivityForResult(it,15);
		} catch (Exception e) {
			Intent it = new Intent (v.getContext(),NoNet.class);
			startActivity(it);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == receipt) {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());  
			builder.setTitle("支付选择");  
	    	builder.setPositiveButton("线上支付", new DialogInterface.OnClickListener(){
	    		@Override
	    		public void onClick(DialogInterface dialog, int which){
	    			payType = 2;
	    			updatesuree(1, 2);
	    		}  
	        });  
			builder.setNegativeButton("现金支付", new DialogInterface.OnClickListener(){
				@Override  
	    		public void onClick(DialogInterface dialog, int which){
					payType = 1;
					updatesuree(1, 1);
	    		}  
	    	});  
	    	builder.show();	
		} else if (v == signin){
			payType = 1;
			updatesuree(0, 1);
		}
	}

	@Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	       if (resultCode == 14) {
	    	   if (OrderLoading.updatelist.getResult()) {
	    		   newslist.clear();
	    		   newslist = OrderLoading.updatelist.getObjectResult();
	    		   // The arrays are recreated at list size so their indices line up with row
	    		   // positions; myprice then fills every slot from the server's pType.
	    		   priceTypes = new int[newslist.size()];
	    		   pricesure = new float[newslist.size()];
	    		   idsure = new String[newslist.size()];
	    		   queryCppList();
	    		   myprice();
	    	   } else {
	    		   ToastView toastView=new ToastView(v.getContext(),OrderLoading.updatelist.getErrMessage());
					toastView.show();
	    	   }
	       } else if (resultCode == 15) {
	    	   // Online payment hands off to ChangePay with request 2, and its result 2 finishes
	    	   // the host. Cash or signin checks OrderLoading.orderResultt: on success it shows
	    	   // the message, sets result 2 on the host activity and finishes it; on failure it
	    	   // only shows the message and stays.
	    	   if (payType == 2) {
	    		   Intent it = new Intent(v.getContext(),ChangePay.class);
	    		   Bundle bundle = new Bundle();
	    		   bundle.putInt("state", 1);
	    		   bundle.putString("lineId", lineId);
	    		   bundle.putString("orderSN", orderSN);
	    		   bundle.putString("orderId", orderId);
	    		   bundle.putString("classDay", classDay);
	    		   it.putExtras(bundle);
	    		   startActivityForResult(it, 2);
	    	   } else {
	    		   if (OrderLoading.orderResultt.getResult()) {
	    			   ToastView toastView=new ToastView(v.getContext(), OrderLoading.orderResultt.getErrMessage());
	    			   toastView.show();
	    			   ((Activity) v.getContext()).setResult(2);
	    			   ((Activity) v.getContext()).finish();
	    		   } else {
	    			   ToastView toastView=new ToastView(v.getContext(), OrderLoading.orderResultt.getErrMessage());
	    			   toastView.show();
	    		   }
	    	   }
	       } else if (resultCode == 2) {
	    	   ((Activity) v.getContext()).setResult(2);
			   ((Activity) v.getContext()).finish();
	       }
	       super.onActivityResult(requestCode, resultCode, data);
	    }  
}
