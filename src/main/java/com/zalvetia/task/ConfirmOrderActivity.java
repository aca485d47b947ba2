/*
 * Shows one bus-ticket order passed in as a serialized Order and lets the user pay online, query
 * an online payment, or pay offline. onCreate reads the order, builds an OrderHolder of views and
 * fills them in bindOrderData. Button clicks start ChangePay or OrderLoading for a result.
 * onActivityResult dispatches on the request and result codes and reads the outcome from
 * OrderLoading's static orderResultt. A status-query reply is passed to selectretXml, which shows
 * a toast and may finish this screen or offer to pay again.
 */
package com.zalvetia.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rest.entity.Order;
import com.zalvetia.framework.ChangePay;
import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;

@SuppressLint("WrongViewCast")
public class ConfirmOrderActivity extends Activity implements View.OnClickListener {
	/**
	 * Read from the "order" extra in onCreate and used by bindOrderData and onClick, so it must be
	 * set before either runs.
	 */
	private Order order;
	private OrderHolder holder;
	private Button weixinpay;//微信支付
	/**
	 * Payment state copied from the order: 0 means unpaid and selects the ChangePay path in
	 * onClick, and any other value selects the status query.
	 */
	private int hasPay;//是否支付
	private String haspays;
	/**
	 * Filled only inside bindOrderData, so the button handlers depend on bindOrderData having run
	 * in onCreate.
	 */
	private String orderSN;
	private String orderId;//订单id
	private String lineId;//路线id
	/**
	 * Holds the last status-query reply text that is handed to selectretXml.
	 */
	private String retXml = "";

	// 订单界面控件持有类
	public static class OrderHolder {
		TextView tvGetOffname;// 下车站点
		TextView tvClassTime;// 班车时间
		TextView tvClassDay;// 班车日期
		TextView tvCarNum;// 车辆编号
		TextView tvGetOnname;// 上车站点
		TextView tvStartCityname;// 起点站
		TextView tvEndCityname;// 终点站
		TextView tvPrice;// 票价
		TextView tvHasPay;// 付款状态
		TextView tvAdultNo;// 成人座位号
		TextView tvAdultCount;// 成人张数
		TextView tvChildNo;// 儿童座位号
		TextView tvChildCount;// 儿童张数

		Button btn_back;
		TextView tvRealName;
		TextView tvOrderSN;// 车票单号
		TextView tvOrderTime;// 购票时间
		TextView tvPrices;
		Button collectFees;// 线下支付
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order_activity);
		order = (Order) getIntent().getSerializableExtra("order");
		// Kept as a string because it is sent as a string extra to both ChangePay and
		// OrderLoading.
		lineId = String.valueOf(order.getLineId());
		weixinpay = (Button) findViewById(R.id.weixinpay);
		weixinpay.setOnClickListener(this);
		orderId = order.getOrderId();
		hasPay = order.getHasPay();
		// The holder must exist before binding, because bindOrderData writes into its views.
		holder = buildHolder();
		bindOrderData();
	}

	// 数据绑定
	@SuppressLint("DefaultLocale")
	private void bindOrderData() {
		// Two decimals after the yuan sign, so a price of 12.5 becomes ￥12.50.
		String price = String.format("￥%1$.2f", order.getPrice());
		// The summary line combines the formatted price with the total ticket count; for example,
		// 2 adults and 1 child give 3.
		String prices = String
				.format(getResources().getString(R.string.order_prices), price,
						order.getAdultCount() + order.getChildCount());
		hasPay = order.getHasPay();
		// An unpaid order gets an online-pay button, and any other state relabels the same button
		// as a payment query, which matches the branch onClick takes on hasPay.
		if (order.getHasPay() == 0) {
			haspays = "未付款";
			weixinpay.setText("线上支付");
		} else {
			haspays = "付款中";
			weixinpay.setText("支付查询");
		}
		String adultCount = String.format("%d", order.getAdultCount());// 成人票数
		String childCount = String.format("%d", order.getChildCount());// 儿童票数

		holder.tvGetOffname.setText(order.getGetOffname());
		holder.tvClassTime.setText(order.getClassTime());
		// Day number and day name are joined with no separator.
		holder.tvClassDay.setText(String.valueOf(order.getClassDay()) + order.getDayName());
		holder.tvCarNum.setText(order.getCarNum());
		holder.tvGetOnname.setText(order.getGetOnname());
		holder.tvStartCityname.setText(order.getStartCityname());
		holder.tvEndCityname.setText(order.getEndCityname());
		holder.tvPrice.setText(price);
		holder.tvHasPay.setText(haspays);
		holder.tvAdultNo.setText(getResources().getString(R.string.seat_no)
				+ order.getAdultNo());
		holder.tvAdultCount.setText(adultCount + "张");
		holder.tvChildNo.setText(getResources().getString(R.string.seat_no)
				+ order.getChildNo());
		holder.tvChildCount.setText(childCount + "张");
		holder.tvRealName.setText(order.getRealName());
		orderSN = order.getOrderSN();
		holder.tvOrderSN.setText(getResources().getString(R.string.order_sn)
				+ order.getOrderSN());
		holder.tvOrderTime.setText(getResources().getString(
				R.string.order_time)
				+ order.getOrderTime());
		holder.tvPrices.setText(prices);
	}

	// 创建数据绑定类
	private OrderHolder buildHolder() {
		OrderHolder holder = new OrderHolder();
		holder.tvGetOffname = (TextView) findViewById(R.id.tvGetOffname);
		holder.tvClassTime = (TextView) findViewById(R.id.tvClassTime);
		holder.tvClassDay = (TextView) findViewById(R.id.tvClassDay);
		holder.tvCarNum = (TextView) findViewById(R.id.tvCarNum);
		holder.tvGetOnname = (TextView) findViewById(R.id.tvGetOnname);
		// The start and end city names are shown in the layout views with ids tvSeatCount and
		// tvCheckCount.
		holder.tvStartCityname = (TextView) findViewById(R.id.tvSeatCount);
		holder.tvEndCityname = (TextView) findViewById(R.id.tvCheckCount);
		holder.tvPrice = (TextView) findViewById(R.id.tvPrice);
		holder.tvHasPay = (TextView) findViewById(R.id.tvHasPay);
		holder.tvAdultNo = (TextView) findViewById(R.id.tvAdultNo);
		holder.tvAdultCount = (TextView) findViewById(R.id.tvAdultCount);
		holder.tvChildNo = (TextView) findViewById(R.id.tvChildNo);
		holder.tvChildCount = (TextView) findViewById(R.id.tvChildCount);
		holder.tvRealName = (TextView) findViewById(R.id.tvRealName);
		holder.tvOrderSN = (TextView) findViewById(R.id.tvOrderSN);
		holder.tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
		holder.tvPrices = (TextView) findViewById(R.id.tvPrices);
		holder.btn_back = (Button) findViewById(R.id.btn_back);
		holder.btn_back.setOnClickListener(this);
		holder.collectFees = (Button) findViewById(R.id.collect_fees);
		holder.collectFees.setOnClickListener(this);
		return holder;
	}

	@Override
	public void onClick(View v) {
		// 微信支付
		if (v == weixinpay) {
			if (hasPay == 0) {
				Intent it = new Intent(this, ChangePay.class);
				Bundle bundle = new Bundle();
				bundle.putInt("state", 1);
				bundle.putString("lineId", lineId);
				bundle.putString("orderSN", orderSN);
				bundle.putString("orderId", orderId);
				it.putExtras(bundle);
				// onActivityResult tests request code 2 first and finishes this screen on any
				// reply.
				startActivityForResult(it, 2);
			} else {
				Intent it = new Intent(this, OrderLoading.class);
				// State 9 asks OrderLoading for a payment-status query; its reply returns as
				// result code 9 with the text in orderResultt.
				it.putExtra("orderstate", 9);
				it.putExtra("orderSN", orderSN);
				// This extra comes from getOrderID() and not from the orderId field sent in the
				// other requests.
				it.putExtra("orderId", String.valueOf(order.getOrderID()));
				startActivityForResult(it, 9);
			}
		}
		// Checked apart from the weixinpay test; the two views have different ids, so a click
		// takes only one branch.
		if (v.getId() == R.id.collect_fees) {// 线下支付
			Intent it = new Intent(this, OrderLoading.class);
			// State 8 records offline payment; the outcome comes back as result code 8.
			it.putExtra("orderstate", 8);
			it.putExtra("hasPay", hasPay);
			it.putExtra("lineId", lineId);
			it.putExtra("orderSN", orderSN);
			it.putExtra("orderId", orderId);
			startActivityForResult(it, 8);
		} else if (v.getId() == R.id.btn_back) { // 返回按钮
			finish();
		}
	}

	/**
	 * Relabels the pay button and asks for confirmation. On confirm it repeats the first-time
	 * ChangePay request with the same extras and request code 2, so any reply closes this screen.
	 */
	private void showtwopay() {
		weixinpay.setText("重新支付");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确定要重新支付吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent it = new Intent(ConfirmOrderActivity.this,
						ChangePay.class);
				Bundle bundle = new Bundle();
				bundle.putInt("state", 1);
				bundle.putString("lineId", lineId);
				bundle.putString("orderSN", orderSN);
				bundle.putString("orderId", orderId);
				it.putExtras(bundle);
				startActivityForResult(it, 2);
			}
		});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.show();
	}

	/**
	 * Substrings are tested in a fixed order and only the first match acts. A reply containing
	 * both SUCCESS and FAIL counts as success. Failed and NOTPAY replies also offer to pay again
	 * through showtwopay, and a reply matching nothing shows no message.
	 */
	public void selectretXml(String retXml) {
		if (retXml.contains("SUCCESS")) {
			ToastView tv = new ToastView(this, "支付成功");
			tv.show();
			// Result code 3 tells the calling screen that payment succeeded.
			setResult(3);
			finish();
		} else if (retXml.contains("USERPAYING")) {
			ToastView tv = new ToastView(this, "支付等待");
			tv.show();
		} else if (retXml.contains("FALL")) {
			ToastView tv = new ToastView(this, "支付失败");
			tv.show();
			showtwopay();
		}
		// 微信支付失败
		else if (retXml.contains("FAIL")) {
			ToastView tv = new ToastView(this, "支付失败");
			tv.show();
			showtwopay();
		} else if (retXml.contains("REFUND")) {
			ToastView tv = new ToastView(this, "转入退款");
			tv.show();
		} else if (retXml.contains("NOTPAY")) {
			ToastView tv = new ToastView(this, "未支付");
			tv.show();
			showtwopay();
		} else if (retXml.contains("CLOSED")) {
			ToastView tv = new ToastView(this, "已关闭");
			tv.show();
		} else if (retXml.contains("REVOKED")) {
			ToastView tv = new ToastView(this, "已撤销");
			tv.show();
		} else if (retXml.contains("USERPAYING")) {
			ToastView tv = new ToastView(this, "支付中");
			tv.show();
		} else if (retXml.contains("PAYERROR")) {
			ToastView tv = new ToastView(this, "支付失败");
			tv.show();
			showtwopay();
		} else if (retXml.contains("ERROR")) {
			ToastView tv = new ToastView(this, "支付失败");
			tv.show();
			showtwopay();
		}
	}

	// 获取数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Tested before any result code, so a reply to the ChangePay request closes this screen
		// whatever code it carries.
		if (requestCode == 2) {
			finish();
		} else if (resultCode == 8) {
			// OrderLoading leaves the outcome in a static field, which must be read before another
			// OrderLoading request overwrites it.
			if (OrderLoading.orderResultt.getResult()) {
				String info = getResources().getString(
						R.string.collect_fees_success);
				ToastView tv = new ToastView(this, info);
				tv.show();
				finish();
			} else {
				ToastView toastView = new ToastView(this,
						OrderLoading.orderResultt.getErrMessage());
				toastView.show();
			}
		} else if (resultCode == 9) {
			if (OrderLoading.orderResultt.getResult()) {
				// The object result is cast to String; a null result is skipped and nothing is
				// shown.
				retXml = (String) OrderLoading.orderResultt.getObjectResult();
				if (retXml != null) {
					selectretXml(retXml);
				}
			}
		} else if (resultCode == 2) {
			// Result 0 is passed back to the caller before closing.
			setResult(0);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
