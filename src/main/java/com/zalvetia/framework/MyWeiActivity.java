/*
 * Shows a list of unsigned passenger orders for one station and lets the user mark each as boarded
 * and phone each passenger. Loading and submission are handed to ListviewLoading through
 * startActivityForResult, with the "change" extra selecting the job. The rows loaded there are
 * copied into cpplist. A background thread then posts that list to a main-thread Handler, which
 * refills cpplist2, the list the adapter draws. Row taps update the parallel inchange and callmax
 * arrays. marksure turns cpplist and those arrays into MarkParam records, which are sent back to
 * ListviewLoading on back, switch or pull-to-refresh.
 */
package com.zalvetia.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rest.core.RestFactory;
import com.rest.entity.Cpp;
import com.rest.entity.LoginKey;
import com.rest.entity.MarkParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InlinedApi", "ResourceAsColor", "HandlerLeak",
		"ClickableViewAccessibility" })
public class MyWeiActivity extends Activity implements OnClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener,
		OnTouchListener, OnGestureListener {

	private GestureDetector gestureDetector;
	private SwipeRefreshLayout mSwipeLayout;
	private static final int REFRESH_COMPLETE = 0X110;
	private MyweiAdapter weiadapter;
	private AutoListView mListCppView;
	private ImageView finish1;
	private ImageView finish2;
	private Button fanhui;
	private TextView weiqiandao;
	private TextView yiqianweidao;
	// Snapshot of the rows returned by ListviewLoading; marksure reads it by index alongside
	// inchange and callmax.
	private List<Cpp> cpplist = new ArrayList<Cpp>();
	// Backing list of the adapter; its contents are replaced from cpplist in the handler, so row
	// positions match cpplist indexes.
	private List<Cpp> cpplist2 = new ArrayList<Cpp>();
	private LinearLayout mywei;
	private RelativeLayout my_task_view_relative;

	// Time of the last back-press submission, used to ignore repeat presses within 3 seconds.
	private long exitTime;
	private long exceTime;
	private TextView myweitv;

	private int PageCount = 500;// 页面数量
	private int FlingMinDistance = 200;// 最小滑动距离
	private int FLING_MIN_VELOCITY = 100;// 滑动速度
	// Per-row mark status and call count, indexed like cpplist; resized and reseeded on each
	// successful load.
	private int[] inchange = new int[100];
	private int[] callmax = new int[100];
	private TextView Switch;
	private float xd;
	private float yd;
	private float xl;
	private float yl;
	private ArrayList<String> lineIds = new ArrayList<String>();
	private String stationId;
	private int type;
	private String classDay;
	private MarkParam markParam;
	// Rebuilt by each marksure call and passed as a Serializable extra to ListviewLoading.
	private List<MarkParam> marklist = new ArrayList<MarkParam>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 半透明状态栏和导航栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.my_wei);
		Intent it = getIntent();
		// These four extras are forwarded unchanged to ListviewLoading and PhoneorderActivity.
		lineIds = it.getStringArrayListExtra("lineIds");
		stationId = it.getExtras().getString("stationId");
		type = it.getExtras().getInt("type");
		classDay = it.getExtras().getString("classDay");
		selectid();
	}

	// Binds views and listeners, then immediately starts the first load through ListviewLoading
	// with change 1 and request code 2.
	public void selectid() {
		my_task_view_relative = (RelativeLayout) findViewById(R.id.my_task_view_relative);
		Switch = (TextView) findViewById(R.id.Switch);
		Switch.setOnClickListener(this);
		mywei = (LinearLayout) findViewById(R.id.mywei);
		fanhui = (Button) findViewById(R.id.fanhui);
		myweitv = (TextView) findViewById(R.id.myweitv);
		mListCppView = (AutoListView) findViewById(R.id.my_task_view);

		// The adapter holds the cpplist2 reference itself, so later clear/addAll calls on cpplist2
		// plus notifyDataSetChanged refresh the list.
		weiadapter = new MyweiAdapter(this, cpplist2, R.layout.weijianitem);
		mListCppView.setAdapter(weiadapter);

		// The activity is both gesture listener and touch listener, so touches on the container
		// and list pass through this detector.
		gestureDetector = new GestureDetector(this);
		mywei.setOnTouchListener(this);
		mywei.setLongClickable(true);
		mListCppView.setOnTouchListener(this);
		mListCppView.setLongClickable(true);
		mListCppView.setOnRefreshListener(this);
		mListCppView.setOnLoadListener(this);

		fanhui.setOnClickListener(this);
		myweitv.setText("未签订单");
		

		Intent it = new Intent(this, ListviewLoading.class);
		it.putStringArrayListExtra("lineIds", lineIds);
		it.putExtra("stationId", stationId);
		it.putExtra("change", 1);
		it.putExtra("classDay", classDay);
		startActivityForResult(it, 2);
	}

	// Only warns with a centred toast when the loaded list is empty; nothing else changes.
	public void selecttype() {
		if (cpplist.size() == 0) {
			ToastView toast = new ToastView(getApplicationContext(),
					"此站点没有未签人员");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches test resultCode first; the requestCode 33 branch runs only when resultCode is
		// not 2, 3, 4 or 33.
		if (resultCode == 2) {
			// Copies the static list so later changes to ListviewLoading.cpplist do not alter rows
			// indexed by inchange and callmax.
			cpplist = new ArrayList<Cpp>(ListviewLoading.cpplist);
			// Arrays are sized to the new list and seeded from each row, keeping index i aligned
			// with cpplist and the adapter positions.
			inchange = new int[cpplist.size()];
			callmax = new int[cpplist.size()];
			for (int i = 0; i < cpplist.size(); i++) {
				inchange[i] = cpplist.get(i).getmStatus();
				callmax[i] = cpplist.get(i).getCounts();
			}
			selecttype();
			initData();
		} else if (resultCode == 3) {
			setResult(0);
			finish();
		} else if (resultCode == 4) {
			// finish() does not stop this method, so skip() still starts PhoneorderActivity
			// afterwards.
			finish();
			skip();
		} else if (resultCode == 33) {
			// Starts a fresh load after a refresh submission, and also reposts the current cpplist
			// so the list view ends its refresh state.
			Intent it = new Intent(this, ListviewLoading.class);
			it.putStringArrayListExtra("lineIds", lineIds);
			it.putExtra("stationId", stationId);
			it.putExtra("change", 1);
			it.putExtra("classDay", classDay);
			startActivityForResult(it, 2);
			loadData(0);
		} else if (requestCode == 33) {
			// Ends the pull-to-refresh indicator when the refresh request returns any other result
			// code.
			mListCppView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons submit the current marks first; the back button uses change 110 with
		// request 3, and Switch uses change 111 with request 4.
		if (v == fanhui) {
			marksure();
			Intent it = new Intent(this, ListviewLoading.class);
			it.putExtra("marklist", (Serializable) marklist);
			it.putExtra("change", 110);
			startActivityForResult(it, 3);
		} else if (v == Switch) {
			marksure();
			
			Intent it = new Intent(this, ListviewLoading.class);
			it.putExtra("marklist", (Serializable) marklist);
			it.putExtra("change", 111);
			startActivityForResult(it, 4);
		}
	}

	// Builds one MarkParam per cpplist row; returns false if any step throws, leaving marklist
	// holding only the rows added before the failure.
	private Boolean marksure() {
		marklist.clear();
		Boolean b;
		try {
			String loginKey = "";
			RestFactory rest = RestFactory.getInstance();
			// A null login key leaves an empty string in every record.
			LoginKey lk = rest.getLoginKey();
			if (lk != null)
				loginKey = lk.getLoginKey();

			for (int i = 0; i < cpplist.size(); i++) {
				markParam = new MarkParam();
				// Integer.valueOf throws NumberFormatException for a non-numeric line id, which
				// lands in the catch block.
				markParam.setLineId(Integer.valueOf(cpplist.get(i).getLineId()));
				markParam.setOrderSN(cpplist.get(i).getOrderSN());
				// Status and count come from the arrays rather than the Cpp row, so taps recorded
				// in inchange and callmax are what get submitted.
				markParam.setmStatus(inchange[i]);
				markParam.setCounts(callmax[i]);
				markParam.setLoginKey(loginKey);
				markParam.setMobile(cpplist.get(i).getMobile());
				markParam.setClassTime(cpplist.get(i).getClassTime());
				markParam.setOrderId(cpplist.get(i).getOrderId());
				markParam.setClassDay(cpplist.get(i).getClassDay());

				marklist.add(markParam);
			}
			b = true;
		} catch (Exception e) {
			b = false;
		}
		return b;
	}

	// 返回键: 拦截该事件, 间隔超过3秒时提交标记结果
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back-key event is consumed: the down event submits, and up events and presses
		// inside the 3-second window do nothing.
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exceTime = System.currentTimeMillis();
			// Example: a press at 10 000 ms submits and stores 10 000; a press at 12 000 ms gives
			// 2 000, which is not above 3000, so it is ignored.
			if ((exceTime - exitTime) > 3000) {
				exitTime = System.currentTimeMillis();
				marksure();
				Intent it = new Intent(this, ListviewLoading.class);
				it.putExtra("marklist", (Serializable) marklist);
				it.putExtra("change", 110);
				startActivityForResult(it, 3);
			}
		} else {
			// Keys other than back keep the default behaviour.
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private void initData() {
		System.out.println("------------1");
		loadData(0);
	}

	// After a 700 ms pause a worker thread posts the cpplist reference; what 0 means refresh and 1
	// means load-more.
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				msg.what = what;
				// getData returns the cpplist object itself, not a copy, so the handler copies
				// whatever cpplist holds at that moment.
				msg.obj = getData();
				handler.sendMessage(msg);
			}
		}).start();
	}

	// Created on the thread that builds the activity, so handleMessage runs there and may touch
	// views.
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<Cpp> result = (List<Cpp>) msg.obj;
			switch (msg.what) {
			case 0:
				mListCppView.onRefreshComplete();
				// Both cases replace the adapter's contents with the whole list; they differ only
				// in which list-view completion call is made.
				cpplist2.clear();
				cpplist2.addAll(result);
				break;
			case 1:
				mListCppView.onLoadComplete();
				cpplist2.clear();
				cpplist2.addAll(result);
				break;
			default:
				break;
			}
			// Passes the row count to the list view, which receives it on both refresh and
			// load-more.
			mListCppView.setResultSize(result.size());
			System.out.println("============");
			weiadapter.notifyDataSetChanged();
		}
	};

	// Pull-to-refresh submits the current marks with change 33 and request 33; the list view's
	// refresh ends in onActivityResult.
	@Override
	public void onRefresh() {
		System.out.println("--------------2");
		marksure();
		Intent itt = new Intent(this, ListviewLoading.class);
		itt.putExtra("marklist", (Serializable) marklist);
		itt.putExtra("change", 33);
		
		startActivityForResult(itt, 33);
		System.out.println("---");
	}

	// Load-more reloads the same cpplist rather than fetching a further page.
	@Override
	public void onLoad() {
		System.out.println("=-=-=");
		loadData(1);
	}

	public List<Cpp> getData() {
		return cpplist;
	}

	// Draws one order per row and writes tap results into the outer activity's inchange and
	// callmax arrays.
	public class MyweiAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		/**
		 * Refers to the activity's cpplist2 and shadows the outer cpplist inside this class,
		 * including ItemClickListener.
		 */
		private List<Cpp> cpplist;
		private myWeiHolder holder;
		private Cpp cpp;
		private int mStatus;

		public MyweiAdapter(Context context, List<Cpp> cpplist, int resource) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.cpplist = cpplist;
		}

		@Override
		public int getCount() {
			return cpplist.size();
		}

		@Override
		public Object getItem(int position) {
			return cpplist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.e("method", "getView");
			holder = null;
			// Recycled rows reuse the holder stored in the view tag, so every field is reset below
			// on each bind.
			if (convertView == null) {
				holder = new myWeiHolder();
				convertView = inflater.inflate(R.layout.myweiitems, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.zuoweinum = (TextView) convertView
						.findViewById(R.id.zuoweinum);
				holder.zhuangtai = (TextView) convertView
						.findViewById(R.id.zhuangtai);
				holder.callphone = (TextView) convertView
						.findViewById(R.id.callphone);
				holder.change = (ImageView) convertView
						.findViewById(R.id.change);
				holder.startwork = (TextView) convertView
						.findViewById(R.id.startwork);
				holder.calltv = (TextView) convertView.findViewById(R.id.calltv);
				holder.startstop = (TextView) convertView.findViewById(R.id.startstop);
				holder.endstop = (TextView) convertView.findViewById(R.id.endstop);
				holder.classtime = (TextView) convertView.findViewById(R.id.classtime);

				convertView.setTag(holder);
			} else {
				holder = (myWeiHolder) convertView.getTag();
			}

			cpp = cpplist.get(position);
			if(cpp != null){
				holder.startstop.setText(cpp.getStartStop());
				holder.endstop.setText(cpp.getEndStop());
				holder.classtime.setText(cpp.getClassTime());
				
				// Numbers of five or more characters keep the first three, replace indexes 3 to 4
				// with "**", and keep the rest: "13812345678" becomes "138**2345678".
				if (cpp.getMobile().length() < 5) {
					holder.callphone.setText("电话：");
				}else{
					holder.callphone.setText("电话："
							+ (cpp.getMobile()).substring(0, 3)
							+ "**"
							+ (cpp.getMobile()).substring(5,
									(cpp.getMobile()).length()));
				}
				
				// Reseeds the arrays from the row on every bind; a status other than 0 or 1 leaves
				// the existing inchange value.
				callmax[position] = cpp.getCounts();
				if(cpp.getmStatus()==0){
					holder.change.setImageResource(R.drawable.myweiloading);
					inchange[position] = 0;
				}
				if(cpp.getmStatus() == 1){
					holder.change.setImageResource(R.drawable.myweiup);
					inchange[position] = 1;
				}
				// A count of 0 shows the call prompt; otherwise it shows the count, for example "2
				// 次".
				if (cpp.getCounts() == 0) {
					holder.calltv.setText("拨打");
				} else {
					holder.calltv.setText(cpp.getCounts() + " 次");
				}
				
				if (inchange[position] == 0) {
					holder.change.setImageResource(R.drawable.myweiloading);
				}
				holder.name.setText("姓名：" + cpp.getRealName());
				holder.zuoweinum.setText("座位号：" + cpp.getSeatVal());
				// 0 means unpaid, 1 means paying, and any other value shows paid.
				if (cpp.getHasPay() == 0) {
					holder.zhuangtai.setText("未付款");
				} else if (cpp.getHasPay() == 1) {
					holder.zhuangtai.setText("付款中");

				} else {
					holder.zhuangtai.setText("已付款");
				}
				// A new listener per bind captures the current holder and position, so a recycled
				// view acts on the row it now shows.
				ItemClickListener listener = new ItemClickListener(holder,
						position);
				holder.change.setOnClickListener(listener);
				holder.startwork.setOnClickListener(listener);
			}
			return convertView;
		}

		public class ItemClickListener implements OnClickListener {
			private int position;
			private myWeiHolder weiholder;

			ItemClickListener(myWeiHolder holder, int pos) {
				weiholder = holder;
				position = pos;
			}

			public void onClick(View v) {
				// Also writes the change back to the Cpp row, so the next bind keeps the toggled
				// status.
				cpp = cpplist.get(position);
				if (v == weiholder.change) {
					if (inchange[position] == 0) {
						weiholder.change.setImageResource(R.drawable.myweiup);
						inchange[position] = 1;
					} else {
						weiholder.change
								.setImageResource(R.drawable.myweiloading);
						inchange[position] = 0;
					}
					cpp.setmStatus(inchange[position]);
				}
				if (v == weiholder.startwork) {
					// Counts the call before opening the dialer; the dialer only pre-fills the
					// number and does not place the call.
					callmax[position] = callmax[position] + 1;
					cpp.setCounts(callmax[position]);
					weiholder.calltv.setText(callmax[position] + " 次");
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel: " + cpp.getMobile()));
					context.startActivity(intent);
				}
			}
		}

		/**
		 * Caches the row's child views to avoid repeated findViewById calls.
		 */
		private class myWeiHolder {
			TextView name, zuoweinum, zhuangtai, callphone, startwork,endstop,startstop,classtime;
			ImageView change;
			TextView calltv;

		}
	}

	// Every gesture callback returns false, so the detector never consumes touches.
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;

	}

	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}

	// Feeds each touch to the detector before normal dispatch, so child views still receive every
	// event.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		
		return super.dispatchTouchEvent(ev);
	}

	// Starts PhoneorderActivity with the same line, station, day and type extras, using request
	// code 1 and the scan action string.
	public void skip() {
		Intent i = new Intent(MyWeiActivity.this, PhoneorderActivity.class);
		i.putStringArrayListExtra("lineIds", lineIds);
		i.putExtra("stationId", stationId);
		i.putExtra("classDay", classDay);
		i.putExtra("type", type);
		i.setAction("com.google.zxing.client.android.SCAN");
		MyWeiActivity.this.startActivityForResult(i, 1);
	}

}
