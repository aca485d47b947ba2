/*
 * Shows two tabs that each load a fragment into one frame, passing it the start and stop date
 * texts as arguments. Tapping a tab label, or flinging left or right across the main layout, runs
 * that tab's onClick branch. The branch recolours the labels, swaps the two marker images, stores
 * the tab in currentTab and replaces the frame's fragment. The stop-date picker reloads whichever
 * tab currentTab names. For that reason, onCreate must fill both date texts before it opens the
 * first tab.
 */
package com.zalvetia.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rest.entity.Jiaokuanjilu;
import com.zalvetia.framework.R;

import java.util.Calendar;
import java.util.Date;

public class Piaokuanmingxi extends Activity implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {

	private ImageView myimageview;
	private Button fanhui;
	private GestureDetector gestureDetector;
	/**
	 * Set once in onCreate to the current moment and never moved after that, so both date pickers
	 * always open on the creation day rather than on the last date picked.
	 */
	private Calendar calendar;
	private TextView starttime, stoptime;
	private int FlingMinDistance = 50; // x轴滑动时的最短距离
	/**
	 * With zero, any fling with nonzero horizontal speed passes the speed test, so distance alone
	 * decides.
	 */
	private int FLING_MIN_VELOCITY = 0; // 最小滑动速度
	private TextView shoukuanji, jiaokuanji;
	/**
	 * 1 means the shoukuanji tab and 2 the jiaokuanji tab; it stays 0 until the first tab click,
	 * which onCreate triggers itself.
	 */
	private int currentTab;
	private LinearLayout shoukuancolor, jiaokuancolor, LinearLayout1;
	private FrameLayout myfragmentt;
	private Jiaokuanjilu jiaokuanjilu;
	private ImageView finish1, finish2;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piaokuanmingxi);

		selectid();
		gestureDetector = new GestureDetector(this);
		LinearLayout1.setOnTouchListener(this);
		// onTouch passes on what the detector returns, and onDown returns false, so the layout
		// would get nothing after the first press. Being long-clickable lets the view's own
		// handling accept the press, so the move and up events that form a fling keep arriving.
		LinearLayout1.setLongClickable(true);

		starttime.setOnClickListener(this);
		stoptime.setOnClickListener(this);
		jiaokuanji.setOnClickListener(this);
		shoukuanji.setOnClickListener(this);
		fanhui.setOnClickListener(this);

		calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		// Calendar months count from 0, hence the +1; nothing is zero-padded, which matches the
		// format the picker callbacks write.
		String yue = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		starttime.setText(calendar.get(Calendar.YEAR) + "-" + yue + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH));
		stoptime.setText(calendar.get(Calendar.YEAR) + "-" + yue + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH));

		// Opens the jiaokuanji tab first by running the same branch a tap would; it must follow
		// the setText calls because that branch copies both date texts into the fragment
		// arguments.
		jiaokuanji.performClick();

	}

	public void selectid() {
		LinearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		myfragmentt = (FrameLayout) findViewById(R.id.myfragmentt);
		fanhui = (Button) findViewById(R.id.fanhui);
		shoukuanji = (TextView) findViewById(R.id.shoukuanjilu);
		jiaokuanji = (TextView) findViewById(R.id.jiaokuanjilu);
		jiaokuancolor = (LinearLayout) findViewById(R.id.jiaokuancolor);
		shoukuancolor = (LinearLayout) findViewById(R.id.shoukuancolor);
		starttime = (TextView) findViewById(R.id.starttime);
		stoptime = (TextView) findViewById(R.id.stoptime);
		finish1 = (ImageView) findViewById(R.id.finish1);
		finish2 = (ImageView) findViewById(R.id.finish2);
	}

	@Override
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void onClick(View v) {

		if (v == fanhui) {
			finish();
		}

		if (v == shoukuanji) {
			finish1.setVisibility(View.GONE);
			finish2.setVisibility(View.VISIBLE);

			currentTab = 1;
			jiaokuanji.setTextColor(getResources().getColor(R.color.black));
			shoukuanji.setTextColor(getResources().getColor(
					R.color.jiaokuanshoukuan));
			// A new fragment is built on every tap, so tapping the active tab again reloads it
			// with the current date texts.
			ShoukuanjiluFragment shoukuanjilu = new ShoukuanjiluFragment();
			Bundle b = new Bundle();

			b.putString("starttime", starttime.getText().toString());
			b.putString("stoptime", stoptime.getText().toString());

			shoukuanjilu.setArguments(b);
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.myfragmentt, shoukuanjilu);
			transaction.commit();
		}

		if (v == jiaokuanji) {

			finish1.setVisibility(View.VISIBLE);
			finish2.setVisibility(View.GONE);

			currentTab = 2;
			jiaokuanji.setTextColor(getResources().getColor(
					R.color.jiaokuanshoukuan));
			shoukuanji.setTextColor(getResources().getColor(R.color.black));

			JiaokuanjiluFragment jiaokuanjilu = new JiaokuanjiluFragment();
			Bundle b = new Bundle();

			b.putString("starttime", starttime.getText().toString());
			b.putString("stoptime", stoptime.getText().toString());

			jiaokuanjilu.setArguments(b);
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.myfragmentt, jiaokuanjilu);
			transaction.commit();
		}

		if (v == starttime) {
			// Only the label changes here; the shown fragment keeps its old range until the stop
			// date is picked or a tab is tapped.
			new DatePickerDialog(Piaokuanmingxi.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {

					starttime.setText(year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}

		if (v == stoptime) {
			new DatePickerDialog(Piaokuanmingxi.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {

					stoptime.setText(year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth);

					// Both texts are read after the new stop date is written, so the arguments
					// hold the last picked start date and the stop date just chosen.
					Bundle B = new Bundle();
					B.putString("starttime", starttime.getText().toString());
					B.putString("stoptime", stoptime.getText().toString());

					// With currentTab still 0 nothing would be reloaded, but onCreate has already
					// set it to 2.
					if (currentTab == 1) {
						ShoukuanjiluFragment myid = new ShoukuanjiluFragment();
						myid.setArguments(B);
						FragmentTransaction transaction = getFragmentManager()
								.beginTransaction();
						transaction.replace(R.id.myfragmentt, myid);
						transaction.commit();
					} else if (currentTab == 2) {
						JiaokuanjiluFragment myid = new JiaokuanjiluFragment();
						myid.setArguments(B);
						FragmentTransaction transaction = getFragmentManager()
								.beginTransaction();
						transaction.replace(R.id.myfragmentt, myid);
						transaction.commit();
					}

				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Example: a press at x 300 lifted at x 200 gives 100 > 50, a left swipe that opens the
		// shoukuanji tab; from 200 to 300 the second test matches and opens jiaokuanji; under 50
		// px either way nothing happens.
		if (e1.getX() - e2.getX() > FlingMinDistance
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {// 左
			shoukuanji.performClick();
		} else if (e2.getX() - e1.getX() > FlingMinDistance
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {// 右
			jiaokuanji.performClick();

		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
