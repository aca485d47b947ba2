/*
 * Shows a list of tasks for one chosen day and lets the user tick several of them. The ticked
 * tasks' line ids go to a checkStart service, and WorkBusAllActivity is then opened with them. The
 * shown date lives in static year, month and day fields. The picker dialog and the previous/next
 * controls end in updateDateDisplay, which rewrites the label and launches LoginLoadingActivity
 * with request code 5. When that activity answers with result code 5, its static task list is
 * bound to a new LianheAdapter. Row taps fill lineIds and copy classDay, type and Role into the
 * activity, where the confirm button reads them.
 */
package com.zalvetia.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rest.core.ExecuteResult;
import com.rest.core.RestFactory;
import com.rest.entity.CheckAllParam;
import com.rest.entity.CheckStartEntity;
import com.rest.entity.LoginKey;
import com.rest.entity.Task;
import com.zalvetia.task.WorkBusAllActivity;
import com.zalvetia.util.NoNet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InlinedApi" })
public class LianheTaskActivity extends Activity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	private Button back;
	private Button sure;
	private LianheAdapter lianheAdapter;
	// What code posted by onRefresh; mHandler matches it after the two-second delay to end the
	// refresh spinner.
	private static final int REFRESH_COMPLETE = 0X110;

	private SwipeRefreshLayout mSwipeLayout;

	private ListView lianhelistview;
	// Rows shown by the adapter; replaced by LoginLoadingActivity's static list whenever result
	// code 5 arrives.
	private List<Task> listTask = new ArrayList<Task>();
	private int PageCount = 5;
	private CheckAllParam checkAllParam;
	private TextView showdate;
	private ImageView pickdate;
	private Calendar calendar;
	// Line ids of the ticked rows in tick order, sent to checkStart and passed on to
	// WorkBusAllActivity; cleared only when WorkBusAllActivity returns.
	private ArrayList<String> lineIds = new ArrayList<String>();
	private ProgressDialog progressDialog = null;
	// Role, type and classDay hold the values of the most recently tapped row, not of every ticked
	// row; classDay is also the pDate sent to the server.
	private int Role;
	private int type;
	private String classDay;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	// Static, so the chosen date is shared by every instance of this activity. mMonth is
	// zero-based as Calendar and DatePickerDialog expect, while month is the one-based value shown
	// and used by addDay; both must be kept in step.
	private static int mYear;
	private static int mMonth;
	private static int mDay;
	private static int month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lianhe_task);
		Window window = getWindow();
		// 实现status_bar的透明色
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Views must be found before setDateTime runs, since updateDateDisplay writes into
		// showdate and would otherwise hit a null reference.
		selectid();
		initializeViews();
		// 添加选择时间功能
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// Resets the date to today and triggers the first load of tasks.
		setDateTime();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// Two flows return here. Request code 1 means WorkBusAllActivity finished, so the ticks are
	// dropped and the same day is loaded again. Result code 5 means LoginLoadingActivity finished
	// loading, so its list is shown. The first branch tests the request code, the second the
	// result code.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1) {
			lineIds.clear();
			// 显示菊花
			Intent it = new Intent(LianheTaskActivity.this,
					LoginLoadingActivity.class);
			it.putExtra("app", 2);
			it.putExtra("selecttype", 0);
			it.putExtra("time", showdate.getText().toString());
			startActivityForResult(it, 5);

		} else if (resultCode == 5) {
			// The adapter is rebuilt, so every row's tick flag starts at 0 again.
			listTask = LoginLoadingActivity.getListTask();
			queryTaskList(listTask);
		}

	}

	private void initializeViews() {
		showdate = (TextView) findViewById(R.id.showdate);
		pickdate = (ImageView) findViewById(R.id.pickdate);
		pickdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Message has what 0, which equals SHOW_DATAPICK, so the handler opens the
				// date dialog.
				Message msg = new Message();
				if (pickdate.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}

	// Sets today's date; month is derived as mMonth + 1, e.g. Calendar month 0 becomes 1.
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		month = mMonth + 1;
		updateDateDisplay();
	}

	private void updateDateDisplay() {
		// Zero-pads month and day so the label reads yyyy-MM-dd, e.g. month 3 and day 7 give
		// -03-07; this text is also the time extra sent below.
		showdate.setText(new StringBuilder().append(mYear).append("-")
				.append((month < 10) ? "0" + month : month).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));

		// 显示菊花
		Intent it = new Intent(LianheTaskActivity.this,
				LoginLoadingActivity.class);
		// Each date change reloads tasks for the new day through the loading screen, answered in
		// onActivityResult with result code 5.
		it.putExtra("app", 2);
		it.putExtra("selecttype", 0);
		it.putExtra("time", showdate.getText().toString());
		startActivityForResult(it, 5);

	}

	// Stores the picked date; monthOfYear is zero-based, so month adds one before the label is
	// rebuilt.
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			month = mMonth + 1;
			updateDateDisplay();
		}
	};
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			}
		}
	};

	// Built once for DATE_DIALOG_ID by showDialog; other ids give no dialog.
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	// Called on every showDialog, so a reused picker is moved to the current date, e.g. after the
	// previous/next controls changed it.
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	// Finds the buttons, list and swipe layout and registers this activity as click and refresh
	// listener; up, down and their images step the date by one day in onClick.
	public void selectid() {

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);

		lianhelistview = (ListView) findViewById(R.id.lianhelistview);

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		up = (TextView) findViewById(R.id.up);
		up.setOnClickListener(this);
		upimage = (ImageView) findViewById(R.id.upimage);
		upimage.setOnClickListener(this);
		down = (TextView) findViewById(R.id.down);
		down.setOnClickListener(this);
		downimage = (ImageView) findViewById(R.id.downimage);
		downimage.setOnClickListener(this);

	}

	// Replaces the list adapter; LianheAdapter ignores the resource argument and always inflates
	// R.layout.lianhetask.
	private void queryTaskList(List<Task> listTask) {
		lianheAdapter = new LianheAdapter(this, listTask, R.layout.lianhetask);
		lianhelistview.setAdapter(lianheAdapter);

	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			this.finish();
		}
		if (v == sure) {
			// Nothing ticked: only a centered toast is shown and no request is made.
			if (lineIds.size() == 0) {

				ToastView toast = new ToastView(getApplicationContext(),
						"请选择联合车次");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else {
				// 请求服务器
				progressDialog = ProgressDialog.show(this, "请稍等...", "获取数据中...",
						true);
				try {
					// Falls back to a one-space key when RestFactory holds no LoginKey.
					String loginKey = " ";
					RestFactory rest = RestFactory.getInstance();
					LoginKey lk = rest.getLoginKey();
					if (lk != null) {
						loginKey = lk.getLoginKey();

					}
					checkAllParam = new CheckAllParam();
					checkAllParam.setLoginKey(loginKey);
					JSONObject json = new JSONObject();
					try {
						json.put("userSessionId",
								"YOUR_USER_SESSION_ID");
						json.put("lineIds", lineIds);
						json.put("pDate", classDay);
						json.put("loginKey", loginKey);
						/* API方法名 */
						json.put("method",
								"zte.torderservices.torder.waiter.checkStart");

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The checkStart call runs on the calling thread while the progress dialog is
					// shown; any exception from it or from reading the result ends in the NoNet
					// screen.
					ExecuteResult<CheckStartEntity> orderResult = rest
							.getHttpService().checkstart(json.toString());

					// On success the ticked line ids, day, type and Role go to WorkBusAllActivity
					// with request code 1, which brings control back to onActivityResult to clear
					// and reload.
					if (orderResult.getResult()) {

						progressDialog.dismiss();
						orderResult.getErrMessage();
						orderResult.getObjectResult().getFlag();
						// 跳转页面
						Intent intent = new Intent(LianheTaskActivity.this,
								WorkBusAllActivity.class);
						intent.putExtra("Role", Role);
						intent.putExtra("type", type);
						intent.putExtra("classDay", classDay);
						intent.putStringArrayListExtra("lineIds", lineIds);
						startActivityForResult(intent, 1);

					} else {
						// On failure the server's error message is shown and the selection is kept
						// for another try.
						progressDialog.dismiss();
						ToastView toast = new ToastView(v.getContext(),
								orderResult.getErrMessage());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

				} catch (Exception e) {
					progressDialog.dismiss();
					Intent it = new Intent(LianheTaskActivity.this, NoNet.class);
					startActivity(it);
				}

			}

		}

		if (v == pickdate) {
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {

					showdate.setText(new StringBuilder().append(year)
							.append("-").append((monthOfYear + 1)).append("-")
							.append((dayOfMonth)));

				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();

		}
		// Steps back one day. addDay rewrites mYear, month and mDay, and mMonth is then rederived
		// as month - 1 so the picker stays in step before the label and list are refreshed.
		if (v == up) {
			addDay(mYear + "-" + month + "-" + mDay, -1);
			mMonth = month - 1;
			updateDateDisplay();

		}
		if (v == upimage) {
			addDay(mYear + "-" + month + "-" + mDay, -1);
			mMonth = month - 1;
			updateDateDisplay();
		}
		// Same as the up controls but one day forward; e.g. month 1 day 31 becomes month 2 day 1.
		if (v == down) {

			addDay(mYear + "-" + month + "-" + mDay, 1);
			mMonth = month - 1;
			updateDateDisplay();
		}
		if (v == downimage) {
			addDay(mYear + "-" + month + "-" + mDay, 1);
			mMonth = month - 1;
			updateDateDisplay();
		}

	}

	@SuppressLint("SimpleDateFormat")
	public void addDay(String s, int n) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cd = Calendar.getInstance();
			cd.setTime(sdf.parse(s));
			cd.add(Calendar.DATE, n); // 增加n天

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

	@Override
	public void onRefresh() {
		// After two seconds, only re-renders the rows already held; no new data is requested.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				if (lianheAdapter != null) {
					lianheAdapter.notifyDataSetChanged();
				}
				// Stops the swipe spinner even when no adapter exists yet.
				mSwipeLayout.setRefreshing(false);
				break;

			default:
				break;
			}
		}

	};
	private TextView up;
	private ImageView upimage;
	private TextView down;
	private ImageView downimage;

	// Binds Task rows and tracks ticks by position in makesurechange, because recycled row views
	// cannot hold that state themselves.
	public class LianheAdapter extends BaseAdapter {

		private class ViewHolder {
			TextView tvOrderSN;

			TextView tvOrderTime;
			TextView tvSeatCount;
			TextView tvClassTime;
			TextView tvGetOnname;
			TextView me;
			TextView all;
			ImageView makesureimage;
			RelativeLayout allmakesure;
			TextView collectionmoney;
			TextView collectionnumber;
		}

		private List<Task> listTask;
		private Context context;
		private LayoutInflater inflater;
		public Task task;
		/**
		 * One flag per row position, indexed directly by position, so it covers positions 0 to 99.
		 * Value 0 shows the selected drawable and value 1 the unselected one; value 1 also means
		 * the row's line id was added to lineIds.
		 */
		public int[] makesurechange = new int[100];

		public LianheAdapter(Context context, List<Task> listTask, int resource) {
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
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.e("method", "getView");
			ViewHolder holder;
			// Inflates and caches the child views only for a new row; a recycled row reuses the
			// holder kept in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.lianhetask, null);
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
				holder.makesureimage = (ImageView) convertView
						.findViewById(R.id.makesureimage);
				holder.allmakesure = (RelativeLayout) convertView
						.findViewById(R.id.allmakesure);

				holder.collectionmoney = (TextView) convertView
						.findViewById(R.id.collectionmoney);
				holder.collectionnumber = (TextView) convertView
						.findViewById(R.id.collectionnumber);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The shared task field is overwritten on each bind and again by SelectClickListener.
			task = listTask.get(position);

			if (task != null) {

				String seatCount = String.format(context.getResources()
						.getString(R.string.seat_count), task.getSeatCount());
				holder.tvSeatCount.setText(seatCount);

				// Totals add the adult and child counts, e.g. 2 adults and 1 child show a total of
				// 3.
				holder.all.setText("总签："
						+ task.getSgAdultCount()
						+ "个成人、"
						+ task.getSgChildCount()
						+ "个儿童、合计"
						+ (task.getSgAdultCount() + task.getSgChildCount())
						+ "人");
				holder.me.setText("我已签到："
						+ task.getMySgAdultCount()
						+ "个成人、"
						+ task.getMySgChildCount()
						+ "个儿童、合计"
						+ (task.getMySgAdultCount() + task.getMySgChildCount())
						+ "人");

				holder.collectionnumber.setText("我收款人数："
						+ (task.getMyCkAdultCount() + task.getMyCkChildCount())
						+ "人(成人：" + task.getMyCkAdultCount() + "人  儿童："
						+ task.getMyCkChildCount() + "人)");
				// The amount is cash plus online formatted to two decimals, e.g. 10.5 and 4.25
				// give 14.75.
				holder.collectionmoney.setText("我收款金额："
						+ String.format("%.2f",
								(task.getMyCashAmount() + task.getMyOnlineAmount()))
						+ "元(现金：" + task.getMyCashAmount() + "元  线上："
						+ task.getMyOnlineAmount() + "元)");

				// The icon is set from the position's flag on every bind so a recycled view does
				// not keep another row's tick.
				if (makesurechange[position] == 0) {

					holder.makesureimage.setImageResource(R.drawable.selected);

				} else {
					holder.makesureimage
							.setImageResource(R.drawable.unselected);

				}

				holder.tvGetOnname.setText(task.getEndCityname()
						+ task.getGetOffname());

				holder.tvClassTime.setText(task.getStartCityname()
						+ task.getGetOnname());
				holder.tvOrderSN.setText(task.getClassDay());
				holder.tvOrderTime.setText(task.getClassTime());

				// New listeners capture this holder and position, so a recycled view acts for the
				// row it now shows.
				holder.makesureimage.setOnClickListener(new SelectClickListener(holder,
						position));
				holder.allmakesure.setOnClickListener(new SelectClickListener(holder,
						position));
			}
			return convertView;
		}

		/**
		 * Toggles a row's tick from either the icon or the whole row; both targets run the same
		 * steps.
		 */
		public class SelectClickListener implements View.OnClickListener {

			private ViewHolder lianhe;
			private int position;

			SelectClickListener(ViewHolder holder, int pos) {
				lianhe = holder;
				position = pos;
			}

			@Override
			public void onClick(View v) {
				// Copies the tapped row's classDay, type and Role into the activity before
				// toggling, so the confirm button sends the values of the last row tapped, whether
				// it was ticked or unticked.
				task = listTask.get(position);
				classDay = task.getClassDay();
				type = task.getType();
				Role = task.getRole();
				if (v == lianhe.makesureimage) {
					if (makesurechange[position] == 0) {
						lianhe.makesureimage
								.setImageResource(R.drawable.unselected);
						makesurechange[position] = 1;
						// Appends the line id at the end of lineIds, keeping tick order.
						lineIds.add(lineIds.size(), task.getLineId());

					} else {
						lianhe.makesureimage
								.setImageResource(R.drawable.selected);
						makesurechange[position] = 0;
						for (int i = 0; i < lineIds.size(); i++) {
							if (lineIds.get(i) == task.getLineId()) {
								lineIds.remove(i);
							}
						}
					}
				}
				if (v == lianhe.allmakesure) {
					if (makesurechange[position] == 0) {
						// Tapping the row outside the icon updates the same icon through the
						// holder.
						lianhe.makesureimage
								.setImageResource(R.drawable.unselected);
						makesurechange[position] = 1;
						lineIds.add(lineIds.size(), task.getLineId());

					} else {
						lianhe.makesureimage
								.setImageResource(R.drawable.selected);
						makesurechange[position] = 0;
						for (int i = 0; i < lineIds.size(); i++) {
							if (lineIds.get(i) == task.getLineId()) {
								lineIds.remove(i);
							}
						}
					}
				}

			}
		}

	}
}
