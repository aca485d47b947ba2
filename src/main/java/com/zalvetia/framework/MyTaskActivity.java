/*
 * Shows one day's tasks in a list under two tabs (selecttype 0 and 1) and lets the user step or
 * pick the date, open the person center or the joint-sign screen, or start a task. Each date or
 * tab change starts LoginLoadingActivity with the tab and the yyyy-MM-dd date text.
 * onActivityResult then takes the loaded list from LoginLoadingActivity.getListTask() when the
 * result code is 5 and rebuilds TaskAdapter. A row's start button stores that task's role, type,
 * day and line id in activity fields and starts OrderLoading. On result code 2 the same fields go
 * on to WorkBusAllActivity. Results are told apart by result code, not request code, and the date
 * lives in static fields shared by every instance.
 */
package com.zalvetia.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rest.entity.CheckAllParam;
import com.rest.entity.Person;
import com.rest.entity.Task;
import com.zalvetia.center.AppManager;
import com.zalvetia.center.PersonCenterActivity;
import com.zalvetia.task.OrderLoading;
import com.zalvetia.task.WorkBusAllActivity;
import com.zalvetia.util.UpdateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint({ "InlinedApi", "SdCardPath", "DefaultLocale" })
public class MyTaskActivity extends Activity implements OnClickListener,
		OnRefreshListener {

	// Tab indicator images: mTabImg is shown for selecttype 0 and mTabImg2 for 1, and every tab
	// switch, reload and refresh toggles both.
	private ImageView mTabImg;
	private ImageView mTabImg2;
	private ListView listView;

	
	private TaskAdapter adapter;
	private TextView task_finished;
	private TextView task_unfinished;
	private Person person;
	// Set from the launching intent, then overwritten by PersonCenterActivity.type, by every row
	// bound in getView and by a start-button click; whatever value it holds last is what goes to
	// OrderLoading and WorkBusAllActivity.
	private int type;

	private TextView showdate;
	private ImageView pickdate;
	private Button fanhui;
	private ImageView downimage;
	private TextView down;
	private TextView workchange;
	private ImageView img_person_center;

	// These date fields are static, so they are shared across instances; mMonth is 0-based for
	// Calendar and the picker, month is the 1-based value used for display and addDay, and the two
	// must be kept in step.
	private static int mYear;
	private static int mMonth;
	private static int month;
	private static int mDay;
	private static final int SHOW_DATAPICK = 0;
	// Id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
	private static final int DATE_DIALOG_ID = 1;
	private ImageView upimage;
	private TextView up;
	private static String path = null;
	private SwipeRefreshLayout mSwipeLayout;
	private CheckAllParam checkAllParam;
	// Role, classDay and lineIds are filled by StartClickListener from the tapped task and read
	// again when OrderLoading returns code 2, carrying the chosen task across both screens.
	private int Role;
	private String classDay;
	private List<Task> listTask = new ArrayList<Task>();
	private ArrayList<String> lineIds = new ArrayList<String>();
	// Starts at 5 and grows by 5 on each completed pull-to-refresh.
	private int PageCount = 5;
	// Current tab: 0 shows seat count and the start button on each row, 1 hides both; it is sent
	// to LoginLoadingActivity with every load.
	private int selecttype = 0;
	private Handler handler = new Handler();
	private ProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		AppManager.getAppManager().addActivity(this);

		// ##顶部全屏沉浸式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// These window flags exist only from KitKat on, hence the version check.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setContentView(R.layout.my_task);
		// The launching intent must carry an extras bundle, since getExtras() returns null when
		// there is none.
		type = getIntent().getExtras().getInt("type");

		// selectid and initializeViews must run before setDateTime, because updateDateDisplay
		// writes to showdate and the tab images and reads showdate's text back.
		selectid();
		initializeViews();
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Resets the date to today and, through updateDateDisplay, starts the first load.
		setDateTime();
		showshenfen();
		if (selecttype == 0) {
			
			mTabImg.setVisibility(View.VISIBLE);
			mTabImg2.setVisibility(View.GONE);
		} else {
			mTabImg.setVisibility(View.GONE);
			mTabImg2.setVisibility(View.VISIBLE);
		}

		image();
		// ##检测网络传送数据版本是否更新
		UpdateManager manager = new UpdateManager(this);
		manager.checkUpdate();
	}

	/***
	 * 显示联合签入口文字
	 */
	public void showshenfen() {

			workchange.setText("联合签");

	}

	/**
	 * 利用id查找控件
	 */
	public void selectid() {
		// 组件的初始化
		mTabImg2 = (ImageView) findViewById(R.id.img_tab_now_two);
		mTabImg = (ImageView) findViewById(R.id.img_tab_now);
		task_finished = (TextView) findViewById(R.id.task_finished);
		task_unfinished = (TextView) findViewById(R.id.task_unfinished);
		fanhui = (Button) findViewById(R.id.fanhui);
		downimage = (ImageView) findViewById(R.id.downimage);
		down = (TextView) findViewById(R.id.down);
		upimage = (ImageView) findViewById(R.id.upimage);
		up = (TextView) findViewById(R.id.up);
		workchange = (TextView) findViewById(R.id.workchange1);
		img_person_center = (ImageView) findViewById(R.id.img_person_center);
		listView = (ListView) findViewById(R.id.listView1);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		
		//##下拉刷新
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);

		
		// All of these go to onClick below, which tells the views apart by identity.
		workchange.setOnClickListener(this);
		up.setOnClickListener(this);
		upimage.setOnClickListener(this);
		down.setOnClickListener(this);
		downimage.setOnClickListener(this);
		fanhui.setOnClickListener(this);
		img_person_center.setOnClickListener(this);
		task_unfinished.setOnClickListener(this);
		task_finished.setOnClickListener(this);
	}

	/**
	 * 实例化 适配器
	 */
	private void queryTaskList() {
		// A new adapter is built each time a load returns, because listTask is replaced by a new
		// list rather than refilled, and the adapter keeps the list it was given.
		adapter = new TaskAdapter(this, listTask, R.layout.task_item);
		listView.setAdapter(adapter);

	}

	// 控件初始化
	private void initializeViews() {
		showdate = (TextView) findViewById(R.id.showdate);
		pickdate = (ImageView) findViewById(R.id.pickdate);
		// 给控件注册事件
		pickdate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The click goes through dateandtimeHandler rather than calling showDialog
				// directly; a new Message's what is already 0, the value of SHOW_DATAPICK.
				Message msg = new Message();

				if (pickdate.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}

	// ###得到当前时间
	private void setDateTime() {
		// Takes today from the device clock and derives the 1-based month, so MONTH 0 gives month
		// 1.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		month = mMonth + 1;
		updateDateDisplay();

	}

	// 显示日期并按当前选项卡重新加载任务
	private void updateDateDisplay() {

		// Zero-pads month and day to two digits, e.g. 2024, 3, 5 becomes 2024-03-05; this text is
		// both the date shown and the time extra sent to LoginLoadingActivity.
		showdate.setText(new StringBuilder().append(mYear).append("-").append(
				(month < 10) ? ("0" + month) : month)
				.append("-").append(
						(mDay < 10) ? ("0" + mDay) : (mDay)));
		// Both branches start the same load with request code 5 and differ only in which tab image
		// shows, so every call reloads the list.
		if (selecttype == 0) {

			mTabImg.setVisibility(View.VISIBLE);
			mTabImg2.setVisibility(View.GONE);
			Intent it = new Intent(this, LoginLoadingActivity.class);
			it.putExtra("app", 2);
			it.putExtra("selecttype", selecttype);
			it.putExtra("time", showdate.getText().toString());
			startActivityForResult(it, 5);
		} else {
			mTabImg.setVisibility(View.GONE);
			mTabImg2.setVisibility(View.VISIBLE);
			Intent it = new Intent(this, LoginLoadingActivity.class);
			it.putExtra("app", 2);
			it.putExtra("selecttype", selecttype);
			it.putExtra("time", showdate.getText().toString());
			startActivityForResult(it, 5);
		}

	}

	private OnDateSetListener mDateSetListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The picker's monthOfYear is 0-based, so mMonth keeps it as given while month gets
			// one added.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			month = monthOfYear + 1;
			updateDateDisplay();
		}
	};
	@SuppressLint("HandlerLeak")
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				// Shows the date dialog, which onCreateDialog builds on first use.
				showDialog(DATE_DIALOG_ID);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		default:
			break;

		}

		return dialog;

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		default:
			break;
		}
	}

	// ##用户本地储存文件图片
	public void image() {
		// When the file is missing or can't be decoded, decodeFile returns null and the bundled
		// default image is shown instead.
		path = "/sdcard/myHead/";
		Bitmap bt = BitmapFactory.decodeFile(path + "head.jpg");// 从Sd中找头像，转换成Bitmap
		if (bt != null) {
			@SuppressWarnings("deprecation")
			Drawable drawable = new BitmapDrawable(bt);// 转换成drawable
			img_person_center.setImageDrawable(drawable);
		} else {
			img_person_center.setImageResource(R.drawable.busimage);
		}
	}

	//###组建监听函数
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View tab) {
		// Tab clicks set selecttype before building the intent so the new tab is what
		// LoginLoadingActivity receives.
		if (tab == task_finished) {
			mTabImg.setVisibility(View.VISIBLE);
			mTabImg2.setVisibility(View.GONE);
			selecttype = 0;
			Intent it = new Intent(this, LoginLoadingActivity.class);
			it.putExtra("app", 2);
			it.putExtra("selecttype", selecttype);
			it.putExtra("time", showdate.getText().toString());
			startActivityForResult(it, 5);

		}

		if (tab == task_unfinished) {
			mTabImg.setVisibility(View.GONE);
			mTabImg2.setVisibility(View.VISIBLE);
			selecttype = 1;
			Intent it = new Intent(this, LoginLoadingActivity.class);
			it.putExtra("app", 2);
			it.putExtra("selecttype", selecttype);
			it.putExtra("time", showdate.getText().toString());
			startActivityForResult(it, 5);
		}
		if (tab == img_person_center) {

			Intent it = new Intent(this, PersonCenterActivity.class);
			Bundle bundle = new Bundle();
			it.putExtras(bundle);

			// Request code 10; onActivityResult keys on result code 10 instead.
			startActivityForResult(it, 10);
			
		}
		if (tab == fanhui) {
			finish();
		}

		//#跳转联合派车界面
		if (tab == workchange) {
			Intent it = new Intent(this, LianheTaskActivity.class);
			startActivity(it);
		}
		// up and upimage step back one day, down and downimage step forward; addDay updates mYear,
		// month and mDay, then mMonth is rebuilt from month so the picker opens on the same date.
		if (tab == up) {
			addDay(mYear + "-" + month + "-" + mDay, -1);
			mMonth = month - 1;
			updateDateDisplay();
		}
		if (tab == upimage) {

			addDay(mYear + "-" + month + "-" + mDay, -1);
			mMonth = month - 1;
			updateDateDisplay();
		}
		if (tab == down) {

			addDay(mYear + "-" + month + "-" + mDay, +1);
			mMonth = month - 1;
			updateDateDisplay();
		}
		if (tab == downimage) {

			addDay(mYear + "-" + month + "-" + mDay, +1);
			mMonth = month - 1;
			updateDateDisplay();
		}

	}

	// ###日期加减n天，并拆分到年、月、日
	@SuppressLint("SimpleDateFormat")
	public void addDay(String s, int n) {
		// Parses s, shifts it by n days with Calendar so month and year roll over, and splits the
		// formatted result back into fields. Example: 2024-3-1 with -1 gives 2024-02-29, so timea
		// is 2024, timebb 02-29, timeb 02 and timec 29, leaving month 2 and mDay 29. The
		// substring(5) step takes the year as four digits. Any parse or number error is swallowed
		// and leaves the fields unchanged, so the caller reloads the same date.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cd = Calendar.getInstance();
			cd.setTime(sdf.parse(s));
			cd.add(Calendar.DATE, n);
			String time = sdf.format(cd.getTime());
			String timea = time.substring(0, time.indexOf("-"));
			String timebb = time.substring(5, time.length());
			String timeb = timebb.substring(0, timebb.indexOf("-"));
			String timec = timebb.substring(timeb.length() + 1,
					timebb.length());
			mYear = Integer.valueOf(timea);
			month = Integer.valueOf(timeb);
			mDay = Integer.valueOf(timec);

		} catch (Exception e) {

		}

	}

	public void person_click(View v) {
		String info = MyTaskActivity.this.getResources().getString(
				R.string.building);
		// Shows the text of the building string resource as a toast.
		ToastView tv = new ToastView(MyTaskActivity.this, info);
		tv.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent date) {

		// Result code 5 marks a finished load; the list is read from LoginLoadingActivity's static
		// accessor, not from the returned intent.
		if (resultCode == 5) {
			listTask = LoginLoadingActivity.getListTask();
			queryTaskList();
			showshenfen();
		}
		if (resultCode == 10) {

			// After the person center returns code 10, tab 0 also takes its type from
			// PersonCenterActivity.type; either tab then reloads, now with classDay added.
			if (selecttype == 0) {
				type = PersonCenterActivity.type;
				showshenfen();
				mTabImg.setVisibility(View.VISIBLE);
				mTabImg2.setVisibility(View.GONE);
				Intent it = new Intent(this, LoginLoadingActivity.class);
				it.putExtra("classDay", classDay);
				it.putExtra("app", 2);
				it.putExtra("selecttype", selecttype);
				it.putExtra("time", showdate.getText().toString());
				startActivityForResult(it, 5);

			} else {
				mTabImg.setVisibility(View.GONE);
				mTabImg2.setVisibility(View.VISIBLE);
				Intent it = new Intent(this, LoginLoadingActivity.class);
				it.putExtra("classDay", classDay);
				it.putExtra("app", 2);
				it.putExtra("selecttype", selecttype);
				it.putExtra("time", showdate.getText().toString());
				startActivityForResult(it, 5);
			}

		}

		// ##界面退回====刷新

		if (resultCode == 1) {

			// Result code 1 reloads the current tab and date with classDay.
			if (selecttype == 0) {
				mTabImg.setVisibility(View.VISIBLE);
				mTabImg2.setVisibility(View.GONE);
				Intent it = new Intent(this, LoginLoadingActivity.class);
				it.putExtra("app", 2);
				it.putExtra("selecttype", selecttype);
				it.putExtra("classDay", classDay);
				it.putExtra("time", showdate.getText().toString());
				startActivityForResult(it, 5);

			} else {
				mTabImg.setVisibility(View.GONE);
				mTabImg2.setVisibility(View.VISIBLE);
				Intent it = new Intent(this, LoginLoadingActivity.class);
				it.putExtra("app", 2);
				it.putExtra("selecttype", selecttype);
				it.putExtra("classDay", classDay);
				it.putExtra("time", showdate.getText().toString());
				startActivityForResult(it, 5);
			}

		}

		if (resultCode == 2) {
			// Result code 2 follows OrderLoading, started from a row's start button. Its static
			// result3 flag "1" lets the task go on to WorkBusAllActivity with the fields
			// StartClickListener stored; any other flag shows a centered toast.
			if ((OrderLoading.result3.getObjectResult().getFlag()
					.equals("1"))) {
				Intent intent = new Intent(MyTaskActivity.this,
						WorkBusAllActivity.class);
				intent.putExtra("Role", Role);
				intent.putExtra("type", type);
				intent.putExtra("classDay", classDay);
				intent.putStringArrayListExtra("lineIds", lineIds);
				startActivityForResult(intent, 1);
			} else {
				ToastView toast = new ToastView(MyTaskActivity.this,
						".时间未到");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		super.onActivityResult(requestCode, resultCode, date);

	}
	
	
	@Override
	public void onRefresh() {

		// Waits two seconds, then posts REFRESH_COMPLETE; no new load is started here.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
		
	}
	//####下拉关闭刷新
	private static final int REFRESH_COMPLETE = 0X110;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case REFRESH_COMPLETE:
				// Raises PageCount, redraws rows from the data already held and stops the spinner.
				PageCount = PageCount + 5;

				if (selecttype == 0) {
					mTabImg.setVisibility(View.VISIBLE);
					mTabImg2.setVisibility(View.GONE);
				} else {
					mTabImg.setVisibility(View.GONE);
					mTabImg2.setVisibility(View.VISIBLE);
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// The spinner keeps turning until refreshing is set back to false.
				mSwipeLayout.setRefreshing(false);
				break;
			}
		};
	};

	// 自定义适配器
public class TaskAdapter extends BaseAdapter {

	/**
	 * Adapter over the list passed in; it keeps that reference and draws each row from one Task.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<Task> listTask;
	public Task task;
	private MyTaskHolder holder;
	
	public TaskAdapter(Context context, List<Task> listTask, int resource) {
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listTask = listTask;
		
	}

	@Override
	public int getCount() {
		return listTask.size();
	}

	@Override
	public Object getItem(int position) {
		return listTask.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e("method", "getView");
		holder = null;
		// Rows are inflated and their views looked up only when no recycled view is passed;
		// otherwise the holder stored in the view's tag is reused.
		if(convertView==null){
				holder = new MyTaskHolder();
				convertView = inflater.inflate(R.layout.task_item, null);
				holder.tvOrderSN = (TextView) convertView

				.findViewById(R.id.tvOrderSN);
				holder.tvOrderTime = (TextView) convertView

				.findViewById(R.id.tvOrderTime);
				holder.tvSeatCount = (TextView) convertView
						.findViewById(R.id.tvSeatCount);
				holder.tvClassTime = (TextView) convertView
						.findViewById(R.id.tvClassTime);
				holder.tvGetOnname = (TextView) convertView
						.findViewById(R.id.tvGetOnname);
				holder.me = (TextView) convertView.findViewById(R.id.me);
				holder.all = (TextView) convertView.findViewById(R.id.all);
				holder.tvTotalAmount = (TextView) convertView
						.findViewById(R.id.tvTotalAmount);
				holder.buttonStart = (Button) convertView
						.findViewById(R.id.buttonStart);

				holder.collectionmoney = (TextView) convertView
						.findViewById(R.id.collectionmoney);
				holder.collectionnumber = (TextView) convertView
						.findViewById(R.id.collectionnumber);

				convertView.setTag(holder);
		}else{
		holder = (MyTaskHolder)convertView.getTag();
		
		}
		
			// Binding writes the adapter's task field and, below, the activity's type field, so
			// both end up holding the last row drawn.
			task =  listTask.get(position);
		if (null != task) {
			if (selecttype == 0) {
				// Seat count appears only on tab 0, formatted through the seat_count string
				// resource.
				String seatCount = String.format(context.getResources()
						.getString(R.string.seat_count), task
						.getSeatCount());
				holder.tvSeatCount.setText(seatCount);
			} else {
				holder.tvSeatCount.setText("");
			}
			
			
			type = task.getType();

			// Totals are summed before printing, e.g. 3 adults and 2 children show a total of 5.
			holder.all.setText("总签：" + task.getSgAdultCount() + "个成人、"

			+ task.getSgChildCount() + "个儿童、合计"

			+ (task.getSgAdultCount() + task

			.getSgChildCount()) + "人");
			holder.me.setText("我已签到："

			+ task.getMySgAdultCount() + "个成人、"

			+ task.getMySgChildCount() + "个儿童、合计"

			+ (task.getMySgAdultCount() + task

			.getMySgChildCount()) + "人");
			// Despite the view names, tvGetOnname shows end city plus get-off place, tvClassTime
			// start city plus get-on place, and tvOrderSN the class day.
			holder.tvGetOnname.setText(task.getEndCityname()

			+ task.getGetOffname());
			holder.tvClassTime.setText(task.getStartCityname()

			+ task.getGetOnname());
			holder.tvOrderSN.setText((task.getClassDay()));
			holder.tvOrderTime.setText(task.getClassTime());

			holder.tvTotalAmount.setText("￥收款" + task.getTotalAmount());

			holder.collectionnumber.setText(("我收款人数：" + (task
					.getMyCkAdultCount() + task
					.getMyCkChildCount()) + "人" + "(成人：" + task
					.getMyCkAdultCount() + "人  " + "儿童：" + task
					.getMyCkChildCount() + "人)"));

			// Cash and online amounts are added and formatted to two decimals, e.g. 12.5 and 7
			// give 19.50, while the two parts are printed unformatted.
			holder.collectionmoney
					.setText(("我收款金额："
							+ String.format(
									"%.2f",
									task.getMyCashAmount() + task.getMyOnlineAmount())
							+ "元(现金：" + task.getMyCashAmount()
							+ "元  " + "线上：" + task.getMyOnlineAmount() + "元)"));
			// A task already going shows the in-progress label, any other status the depart label.
			if (task.getStatus() == Task.GOING_TASK) {
				holder.buttonStart.setText("进行中");
			} else {
				holder.buttonStart.setText("发车");
			}

			// The amount view is hidden on both tabs; the start button shows only on tab 0.
			if (selecttype == 0) {
				holder.tvTotalAmount.setVisibility(View.GONE);
				holder.buttonStart.setVisibility(View.VISIBLE);
			} else {

				holder.tvTotalAmount.setVisibility(View.GONE);
				holder.buttonStart.setVisibility(View.GONE);
			}
			// A fresh listener on each bind captures this holder and position, so a recycled row
			// always starts the task it now shows.
			holder.buttonStart.setOnClickListener(new StartClickListener(holder,position));

		}

		return convertView;

	}
	public class StartClickListener implements OnClickListener {

		private MyTaskHolder taskholder;
		private int position;

		StartClickListener(MyTaskHolder taskholder, int position) {
			this.taskholder = taskholder;
			this.position = position;

		}

		public void onClick(View v) {
			// Copies the task's role, type, day and line id into activity fields before starting
			// OrderLoading with request code 2; lineIds is cleared first so it holds only this
			// task's line, and these fields are read again when result code 2 arrives.
			task = listTask.get(position);
			Role = task.getRole();
			type = task.getType();
			classDay = task.getClassDay();
			lineIds.clear();
			lineIds.add(task.getLineId());
			checkAllParam = new CheckAllParam();
			if (v == taskholder.buttonStart) {
				Intent intent = new Intent(MyTaskActivity.this,
						OrderLoading.class);
				intent.putExtra("orderstate", 1);
				intent.putExtra("Role", Role);
				intent.putExtra("type", type);
				intent.putExtra("classDay", classDay);
				intent.putStringArrayListExtra("lineIds", lineIds);
				startActivityForResult(intent, 2);
			}

		}

	}
	/**
	 * Caches a row's view lookups in its tag so recycled rows skip findViewById.
	 */
	public class MyTaskHolder {
		TextView tvOrderSN;
		TextView tvOrderTime;
		TextView tvSeatCount;
		TextView tvClassTime;
		TextView tvGetOnname;
		TextView me;
		TextView all;
		TextView tvTotalAmount;
		Button buttonStart;
		TextView collectionmoney;
		TextView collectionnumber;
	}

}

}
