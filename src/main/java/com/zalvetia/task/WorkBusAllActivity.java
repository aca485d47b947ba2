/*
 * Shows the stations of one or more bus lines for a given day, with a two-image banner that
 * rotates about every two seconds. onCreate reads the line ids, role, type, day and order id from
 * the intent and binds the views. It then asks OrderLoading (state 2) for the station list, which
 * arrives through the static OrderLoading.newslist when the result code is 2. Tapping a station
 * opens CheckTicketActivity. Users whose role is not 0, on a single line, can end sign-in through
 * OrderLoading state 3. A background thread drives the banner by posting messages to a main-thread
 * Handler.
 */
package com.zalvetia.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rest.entity.CheckAllParam;
import com.rest.entity.InCar;
import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//上车详情
@SuppressLint("HandlerLeak")
public class WorkBusAllActivity extends Activity implements View.OnClickListener{

	private ListView worklist;
	private ViewFlipper flipper;
	private Button back;//返回按钮
	/**
	 * One image resource id per station row, sized to the current list on each rebuild.
	 */
	private int [] resIds;
	/**
	 * Station rows: index 0 is the list position for both display and click handling.
	 */
	private List<InCar> newslist = new ArrayList<InCar>();
	private ArrayList<HashMap<String, Object>> addlist = new ArrayList<HashMap<String, Object>>();
	private HashMap<String, Object> map;
	/**
	 * Index 0 is the in animation and index 1 is the out animation for the banner.
	 */
	private Animation[] animations = new Animation[2];
	private TextView textView1;
	private Handler handler;
	/**
	 * Role 0 marks ordinary staff, who cannot end sign-in.
	 */
	private int Role;
	private CheckAllParam checkAllParam;
	private ArrayList<String> lineIds = new ArrayList<String>();
	private int type;
	private String classDay;
	private String orderId;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Translucent status and navigation bars are only requested on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

		setContentView(R.layout.activity_work_bus_all);
	    Intent it = getIntent();
	    // Empties the initial list; the field is then replaced by the caller's list.
	    lineIds.clear();
		lineIds = it.getStringArrayListExtra("lineIds");
		Role = it.getExtras().getInt("Role");
		type =  it.getExtras().getInt("type");
		classDay = it.getExtras().getString("classDay");
		orderId = it.getExtras().getString("orderId");
		
		// Must run before the lines below, which use textView1, flipper and worklist.
		selectid();
		//轮番动画
		handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == 2){
					flipper.setInAnimation(animations[0]);
					flipper.setOutAnimation(animations[1]);
					flipper.showNext();
				}
			};
		};

		//如果值 有多个线路 则隐藏掉 一键结束 和 接单结束景点
		if(lineIds.size()>1){
			textView1.setVisibility(View.GONE);
		}
        //普通员工权限： 隐藏掉结束景点
		if(Role == 0){
			textView1.setVisibility(View.GONE);
		}
		
		// Loads the station list; OrderLoading answers with result code 2, which triggers the
		// rebuild in onActivityResult.
		Intent intent = new Intent(this, OrderLoading.class);
		intent.putExtra("orderstate", 2);
		intent.putStringArrayListExtra("lineIds", lineIds);
		intent.putExtra("classDay", classDay);
		startActivityForResult(intent, 2);
		
		
		// Started only after handler is assigned, because the thread posts through it.
		Thread myThread1 = new myThread();// 创建一个线程
		myThread1.start();// 线程启动
		//item 跳转点击事件
		worklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent(WorkBusAllActivity.this, CheckTicketActivity.class);
				intent.putStringArrayListExtra("lineIds", lineIds);
				intent.putExtra("classDay", classDay);
				intent.putExtra("type", type);
				intent.putExtra("Role", Role);
				intent.putExtra("orderId", orderId);
				// Position 0 is labelled as all stations. Other rows use their list position as
				// the stop number, so position 2 sends 第2站：name.
				if(position == 0){
					intent.putExtra("StationName", "全部站点");
				}else{
					intent.putExtra("StationName","第"+position+"站："+newslist.get(position).getStationName());
				}
				intent.putExtra("stationId", newslist.get(position).getStationId());
				// Request code 1; only result codes 2 and 3 cause any action here.
				startActivityForResult(intent, 1);
			}
		});
	}
	//返回刷新列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) { //2是刷新 列表
			newslist.clear();
			// The list now shares the static list held by OrderLoading.
			newslist = OrderLoading.newslist;
			// Cleared so the rebuild does not append rows to the old ones.
			addlist.clear();
			queryCppList();
		}else if(resultCode == 3){ //3 是结束签到的结果
           // Both outcomes show OrderLoading's message, but only success returns result 1 and
           // closes this screen.
           if(OrderLoading.orderResultt.getResult()){
             ToastView tv = new ToastView(this, OrderLoading.orderResultt.getErrMessage());
             tv.show();
             setResult(1);
             finish();
           }else{
        	   ToastView tv = new ToastView(this, OrderLoading.orderResultt.getErrMessage());
               tv.show();
           }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 按钮控件ID绑定及相关设置
	 * **/
	public void selectid() {
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		animations[0] = AnimationUtils.loadAnimation(this,R.anim.right_in);
		animations[1] = AnimationUtils.loadAnimation(this,R.anim.right_out);
        flipper.setInAnimation(animations[0]);
		flipper.setOutAnimation(animations[1]);
		// Two banner images; showNext cycles between them on each timer message.
		flipper.addView(addImageView(R.drawable.jiaodiantu1));
		flipper.addView(addImageView(R.drawable.jiaodiantu4));
		worklist = (ListView) findViewById(R.id.worklist);//主列表对象
		
	}
	/**
	 * 滚动图片
	 * */
	public View addImageView(int id) {
		ImageView imageView = new ImageView(this);
		// FIT_XY stretches each image to the flipper's size.
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(id);
		return imageView;
	}
	//按钮
	@Override
	public void onClick(View v) {
		if(v == back){
			// Result 1 is the same code that the hardware back key and the successful end of
			// sign-in return.
			setResult(1);
			finish();
		}
		if(v == textView1){//结束签到
			//先确定再进行 结束
			if(Role ==0){ //普通员工 无权限
				// For ordinary staff, confirming only closes the dialog, while cancelling leaves
				// the screen with result 1.
				AlertDialog.Builder builder = new AlertDialog.Builder(WorkBusAllActivity.this);
                builder.setTitle("对不起、您没有权限");
				
        		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
                        
					}
				});
				
        		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(1);
						finish();
					}
				});
        		builder.show();
			}else{ // 领班 以上 可以进行结束
			AlertDialog.Builder builder = new AlertDialog.Builder(WorkBusAllActivity.this);
			builder.setTitle("您要确定结束签到吗？");
			
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// State 3 ends sign-in for all listed lines on classDay, and the outcome
					// arrives as result code 3.
					Intent intent = new Intent(WorkBusAllActivity.this, OrderLoading.class);
					intent.putExtra("orderstate", 3);
					intent.putStringArrayListExtra("lineIds", lineIds);
					intent.putExtra("classDay", classDay);
					startActivityForResult(intent, 3);
				}
			});
			
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			builder.show();
		  }
		}
		
	}
	/**
	 *  显示站点列表
	 * **/
	@SuppressLint("Recycle")
	private void queryCppList(){
		   TypedArray ar = getResources().obtainTypedArray(R.array.actions_images);
	        // Both the row data and resIds are rebuilt from newslist on each refresh.
	        resIds  = new  int [newslist.size()];
		//循环添加 数组 适配器 中 绑定 li布局 中控件
	        for(int i=0;i<newslist.size();i++){
	        	 map = new HashMap<String, Object>();
	        	 // Falls back to 0 when the image array has fewer entries than the station list.
	        	 resIds[i] = ar.getResourceId(i, 0);
	        	 map.put("image", resIds[i]);
	        	 // A station id of "0" marks the all-stations row. For other rows the index is the
	        	 // stop number, so for [all, A, B] the labels are 全部站点, 第1站点 and 第2站点.
	        	 if(newslist.get(i).getStationId().equals("0")){
	        	     map.put("stationId", "全部站点");
	        	 }else{
	        	     map.put("stationId","第"+i+"站点");
	        	 }
	        	 
	        	 map.put("stationName", newslist.get(i).getStationName());
	        	 addlist.add(map);
	         }
	        // Releases the TypedArray after reading all ids.
	        ar.recycle();
	     //将 站点 显示到 主界面 主列表中
		SimpleAdapter adapter = new SimpleAdapter(WorkBusAllActivity.this,
				addlist, R.layout.workitems, new String[] { "image", "stationId",
						"stationName" }, new int[] { R.id.imageView1, R.id.textView2,
						R.id.textView1 });
		// Maps image to imageView1, the stop label to textView2 and stationName to textView1
		// inside each workitems row.
		worklist.setAdapter(adapter);//列表中显示数据（绑定列表）
		
		
	}
	/**
	 * 手机自带返回
	 * **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		
		// Only the back key's down event closes the screen and is consumed; every other key goes
		// to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==KeyEvent.ACTION_DOWN){
			setResult(1);//代表从其他返回
			finish();
			bool = true;
			
		}else{
			bool = super.onKeyDown(keyCode,event);
		}
		
		return bool;
	}
	//多线程
	class myThread extends Thread {
		@Override
		public void run() {
			// Checked about every two seconds, so the thread stops within one sleep after the
			// activity starts finishing. An interrupt is only printed and the loop continues.
			while (!isFinishing() && !isDestroyed()) {
				try {
					sleep(2000);// 等待指定的毫秒数
					Message msg = handler.obtainMessage();//利用消息发送数据  循环动画
					// what 2 is the only message code the handler acts on.
					msg.what = 2;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
