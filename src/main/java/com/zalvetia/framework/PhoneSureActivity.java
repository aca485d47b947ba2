/*
 * Shows one order's details and lets the user pay for it, check in or change its price. onCreate
 * starts OrderLoading with orderstate 12 to load the order; when it returns with result code 12,
 * the record is read from OrderLoading's static phoneresult and selectset fills the views and
 * shows or hides the action icons by payment and check state. Each icon starts OrderLoading,
 * ChangePay or Updateprice for a result, and onActivityResult branches on the returned result
 * code, often closing this screen with result 3. Back, by key or button, returns 0 or 3 depending
 * on returnedvalue.
 */
package com.zalvetia.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rest.entity.Phone;
import com.zalvetia.task.OrderLoading;

@SuppressLint("HandlerLeak")
public class PhoneSureActivity extends Activity implements View.OnClickListener {
	/**
	 * Bound in selectid and filled in selectset; none of them is written before the order record
	 * arrives.
	 */
	private TextView startCityname, endCityname, getOnname, getOffname, classDay,
			price, classTime, carNum, ordersn, orderTime, realName, hasPays,
			childCount, adultCount, tvPrices, childNo, adultNo;
	/**
	 * Null until the load returns with result code 12; selectset dereferences it, so it must only
	 * run after that.
	 */
	private Phone phone;
	private Button fanhui;
	private ImageView updateprice, receipt, signin;
	private LinearLayout  overpaid;
	/**
	 * hasPay and checkState come from the loaded record; type and returnedvalue come from the
	 * launching intent and stay fixed for the screen's life.
	 */
	private int checkState, type, hasPay, priceType, returnedvalue;
	/**
	 * orderId and orderSN start as intent extras and are overwritten in selectset by the loaded
	 * record's values, so every later request carries the loaded ones.
	 */
	private String stationId, lineId, classDayStr, orderId, orderSN,
			mobile, retXml;
	public String weixinbaowen;
	/**
	 * Its handleMessage only defers to the base class.
	 */
	public Handler handler;

	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_sure);
		// Must follow setContentView, because findViewById searches the inflated layout.
		selectid();
		Intent it = getIntent();
		// Assumes the launching intent carries extras; a missing key gives null or 0 instead of
		// failing.
		Bundle bundle = it.getExtras();
		stationId = bundle.getString("stationId");
		lineId = bundle.getString("lineId");
		type = bundle.getInt("type");
		orderSN = bundle.getString("orderSN");
		orderId = bundle.getString("orderId");
		classDayStr = bundle.getString("classDay");
		mobile = bundle.getString("mobile");
		// Only 0 and 3 are acted on when the user goes back; any other value leaves the screen
		// open.
		returnedvalue = bundle.getInt("returnedvalue");
		Intent intent = new Intent(this, OrderLoading.class);
		intent.putExtra("orderstate", 12);
		intent.putExtra("stationId", stationId);
		intent.putExtra("lineId", lineId);
		intent.putExtra("mobile", mobile);
		intent.putExtra("orderSN", orderSN);
		intent.putExtra("orderId", orderId);
		// The reply is matched in onActivityResult by result code 12, not by this request code.
		startActivityForResult(intent, 12);
		// selectid does not register this button, so its listener is set here.
		fanhui.setOnClickListener(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}

		};
	}

	/**
	 * Copies the loaded record into fields and views, then picks visibilities: unpaid (0) and
	 * paying (1) both show the totals and the receipt icon, and any other value counts as paid.
	 */
	public void selectset() {
		checkState = phone.getCheckState();
		orderId = phone.getOrderId();
		hasPay = phone.getHasPay();
		priceType = phone.getPriceType();
		startCityname.setText(phone.getStartCityname());
		endCityname.setText(phone.getEndCityname());
		getOnname.setText(phone.getGetOnname());
		getOffname.setText(phone.getGetOffname());
		// Day and day name are joined with no separator.
		classDay.setText(phone.getClassDay() + phone.getDayName());
		classTime.setText(phone.getClassTime());
		carNum.setText(phone.getCarNum());
		price.setText(phone.getPrice());
		realName.setText(phone.getRealName());
		orderSN = phone.getOrderSN();
		ordersn.setText("订单号:" + orderSN);
		orderTime.setText("订单时间:" + phone.getOrderTime());
		// With one child and two adults the count reads "(共3张)"; the amount is the record's price
		// string unchanged.
		tvPrices.setText("总额￥" + phone.getPrice() + "(共"+ (phone.getChildCount() + phone.getAdultCount()) + "张)");
		childCount.setText(String.valueOf(phone.getChildCount()) + "张");
		adultCount.setText(String.valueOf(phone.getAdultCount()) + "张");

		childNo.setText("座位号："+ phone.getChildNo());
		adultNo.setText("座位号："+ phone.getAdultNo());

		if (hasPay == 0) {
			overpaid.setVisibility(View.VISIBLE);
			tvPrices.setVisibility(View.VISIBLE);
			hasPays.setText("未付款");
			receipt.setVisibility(View.VISIBLE);
			// Check-in is offered only while checkState is 0.
			if (checkState == 0) {
				signin.setVisibility(View.VISIBLE);
			} else {
				signin.setVisibility(View.GONE);
			}

			// Price change is offered only when the launching screen passed a type other than 0.
			if (type == 0) {
				updateprice.setVisibility(View.GONE);
			} else {
				updateprice.setVisibility(View.VISIBLE);
			}
		} else if (hasPay == 1) {

			overpaid.setVisibility(View.VISIBLE);
			tvPrices.setVisibility(View.VISIBLE);
			hasPays.setText("付款中");
			receipt.setVisibility(View.VISIBLE);
			if (checkState == 0) {
				signin.setVisibility(View.VISIBLE);
			} else {
				signin.setVisibility(View.GONE);
			}
			if (type == 0) {
				updateprice.setVisibility(View.GONE);
			} else {
				updateprice.setVisibility(View.VISIBLE);
			}
		} else {// 已经付款的状态
			hasPays.setText("已付款");
			receipt.setVisibility(View.GONE);
			updateprice.setVisibility(View.GONE);
			// A paid and checked-in order hides its totals; signin is left as the layout set it in
			// this branch.
			if (checkState == 1) {
				tvPrices.setVisibility(View.GONE);
				overpaid.setVisibility(View.GONE);
			} else {
				tvPrices.setVisibility(View.VISIBLE);
				overpaid.setVisibility(View.VISIBLE);
				if (checkState == 0) {
					signin.setVisibility(View.VISIBLE);
				} else {
					signin.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Looks up every view once and registers this activity as the click listener for the three
	 * action icons.
	 */
	public void selectid() {
		overpaid = (LinearLayout) findViewById(R.id.overpaid);
		receipt = (ImageView) findViewById(R.id.receipt);
		receipt.setOnClickListener(this);
		updateprice = (ImageView) findViewById(R.id.updateprice);
		updateprice.setOnClickListener(this);
		signin = (ImageView) findViewById(R.id.signin);
		signin.setOnClickListener(this);
		fanhui = (Button) findViewById(R.id.fanhui);
		tvPrices = (TextView) findViewById(R.id.tvPrices);
		startCityname = (TextView) findViewById(R.id.tvstartCityname);
		endCityname = (TextView) findViewById(R.id.tvendCityname);
		getOnname = (TextView) findViewById(R.id.tvGetOnname);
		getOffname = (TextView) findViewById(R.id.tvGetOffname);
		classDay = (TextView) findViewById(R.id.tvclassDay);
		classTime = (TextView) findViewById(R.id.tvClassTime);
		carNum = (TextView) findViewById(R.id.tvCarNum);
		ordersn = (TextView) findViewById(R.id.tvOrderSN);
		orderTime = (TextView) findViewById(R.id.tvOrderTime);
		realName = (TextView) findViewById(R.id.tvRealName);
		hasPays = (TextView) findViewById(R.id.tvHasPay);
		price = (TextView) findViewById(R.id.tvPrice);
		
		childCount = (TextView) findViewById(R.id.tvChildCount);
		adultCount = (TextView) findViewById(R.id.tvAdultCount);
		childNo = (TextView) findViewById(R.id.tvChildNo);
		adultNo = (TextView) findViewById(R.id.tvAdultNo);
	}

	/**
	 * The back button is matched by reference and the icons by id.
	 */
	public void onClick(View v) {
		if (v == fanhui) {
			if (returnedvalue == 0) {
				setResult(0);
				finish();
			} else if (returnedvalue == 3) {
				setResult(3);
				finish();
			}
		} else if (v.getId() == R.id.receipt) {
			// Unpaid offers online payment through ChangePay or cash through OrderLoading with
			// orderstate 17; any other hasPay value shows no dialog.
			if (hasPay == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("支付选择");
				builder.setPositiveButton("线上支付",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent it = new Intent(PhoneSureActivity.this, ChangePay.class);
								Bundle bundle = new Bundle();
								bundle.putInt("state", 1);
								bundle.putString("lineId", lineId);
								bundle.putString("orderSN", orderSN);
								bundle.putString("orderId", orderId);
								bundle.putString("classDay", classDayStr);
								it.putExtras(bundle);
								startActivityForResult(it, 2);
							}
						});
				builder.setNegativeButton("现金支付",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent it = new Intent(PhoneSureActivity.this,OrderLoading.class);
								it.putExtra("orderstate", 17);
								it.putExtra("hasPay",hasPay);
								it.putExtra("lineId", lineId);
								it.putExtra("orderId", orderId);
								it.putExtra("orderSN", orderSN);
								startActivityForResult(it, 7);
							}
						});
				builder.show();
			} else if (hasPay == 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("支付选择");
				builder.setPositiveButton("支付查询",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							
								Intent it = new Intent(PhoneSureActivity.this, OrderLoading.class);
								it.putExtra("orderstate", 9);
								it.putExtra("orderSN", orderSN);
								it.putExtra("orderId", orderId);
								startActivityForResult(it, 9);
							}
						});
				builder.setNegativeButton("现金支付",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent it = new Intent(PhoneSureActivity.this,OrderLoading.class);
								it.putExtra("orderstate", 17);
								it.putExtra("hasPay",hasPay);
								it.putExtra("lineId", lineId);
								it.putExtra("orderSN", orderSN);
								it.putExtra("orderId", orderId);
								startActivityForResult(it, 7);
							}
						});
				builder.show();
			}
		} else if (v.getId() == R.id.updateprice) {
			// Passes the route, order and check state to the price editor; only its result code
			// matters on return.
			Intent it = new Intent();
			it.setClass(PhoneSureActivity.this, Updateprice.class);
			it.putExtra("type", type);
			it.putExtra("lineId", lineId);
			it.putExtra("stationId", stationId);
			it.putExtra("checkState", checkState);
			it.putExtra("orderSN", orderSN);
			it.putExtra("orderId", orderId);
			it.putExtra("classDay", classDayStr);
			startActivityForResult(it, 2);
		} else if (v.getId() == R.id.signin) {
			// Check-in uses orderstate 16 and shares result code 7 handling with the cash payment,
			// so success closes with result 3.
			Intent it = new Intent(this, OrderLoading.class);
			it.putExtra("orderstate", 16);
			it.putExtra("hasPay",hasPay);
			it.putExtra("lineId", lineId);
			it.putExtra("orderSN", orderSN);
			it.putExtra("orderId", orderId);
			startActivityForResult(it, 7);
		}
	}

	/**
	 * Asks before a new online payment; Cancel only dismisses the dialog.
	 */
	public void showtwopay() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确定要重新支付吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent it = new Intent(PhoneSureActivity.this, ChangePay.class);
				Bundle bundle = new Bundle();
				bundle.putInt("state", 1);
				bundle.putString("lineId", lineId);
				bundle.putString("orderSN", orderSN);
				bundle.putString("orderId", orderId);
				bundle.putString("classDay", classDayStr);
				it.putExtras(bundle);
				startActivityForResult(it, 2);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

	/**
	 * Tests status words as substrings in order, and the first match wins; for example, a reply
	 * containing "PAYERROR" takes that branch and never reaches the plainer "ERROR" one. A reply
	 * matching none does nothing.
	 */
	public void selectretXml(String retXml) {
		// Success ends the screen at once with result 3, so the caller can refresh.
		if (retXml.contains("SUCCESS")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "支付成功");
			tv.show();
			hasPays.setText("已付款");
			setResult(3);
			finish();
		} else if (retXml.contains("USERPAYING")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "支付等待");
			tv.show();
		} else if (retXml.contains("FALL")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "支付失败");
			tv.show();
			showtwopay();
		} else if (retXml.contains("REFUND")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "转入退款");
			tv.show();
		} else if (retXml.contains("NOTPAY")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "未支付");
			tv.show();
			showtwopay();
		} else if (retXml.contains("CLOSED")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "已关闭");
			tv.show();
		} else if (retXml.contains("REVOKED")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "已撤销");
			tv.show();
		} else if (retXml.contains("USERPAYING")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "支付中");
			tv.show();
		} else if (retXml.contains("PAYERROR")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "支付失败");
			tv.show();
			showtwopay();
		}
		else if (retXml.contains("FAIL")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "支付失败");
			tv.show();
			showtwopay();
		} else if (retXml.contains("ERROR")) {
			ToastView tv = new ToastView(PhoneSureActivity.this, "支付失败");
			tv.show();
			showtwopay();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Branches on the result code that the started screen returns; the request code is not
		// used.
		if (resultCode == 2) {
			setResult(3);
			finish();
		} else if (resultCode == 12) {
			// The loader hands back its answer through static fields, so they must be read here
			// before any other load replaces them.
			boolean result = OrderLoading.phoneresult.getResult();
			if (result) {
				phone = OrderLoading.phoneresult.getObjectResult();
				selectset();
			} else {
				ToastView toast = new ToastView(getApplicationContext(),
						OrderLoading.phoneresult.getErrMessage());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// A failed load leaves nothing to show, so the screen closes after the error
				// toast.
				finish();
			}
		} else if (resultCode == 9) {
			// Result codes 9 and 7 both read orderResultt, which holds the last order action's
			// outcome.
			if (OrderLoading.orderResultt.getResult()) {
				retXml = OrderLoading.orderResultt.getObjectResult().toString();
				if (retXml != null) {// 支付查询
					selectretXml(retXml);
				}
			} else {
				finish();
			}
		} else if (resultCode == 7) {
			// The server's message is shown either way; only success closes with result 3.
			if (OrderLoading.orderResultt.getResult()) {
				ToastView toastView = new ToastView(PhoneSureActivity.this, OrderLoading.orderResultt.getErrMessage());
				toastView.show();
				setResult(3);
				finish();
			}else{
				ToastView toastView = new ToastView(PhoneSureActivity.this, OrderLoading.orderResultt.getErrMessage());
				toastView.show();
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Every back-key press is consumed, so the system never closes the screen by itself; the
	 * screen closes only for returnedvalue 0 or 3, with that value as its result.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (returnedvalue == 0) {
				setResult(0);
				finish();
			} else if (returnedvalue == 3) {
				setResult(3);
				finish();
			}
			result=true;
		} else {
			result= super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
