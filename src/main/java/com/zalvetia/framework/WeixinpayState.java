/*
 * Shows the outcome of a payment made with a scanned code. With state 1 it hands the existing
 * order and code to OrderLoading and later shows OrderLoading.orderResultt. With any other state
 * it sends a fill-in ticket order, built from the Shoukuan extra, on a background thread and shows
 * that reply. Either way the reply's message fills the status text and a toast, and leaving the
 * page returns result code 2.
 */
package com.zalvetia.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rest.core.ExecuteResult;
import com.rest.core.RestFactory;
import com.rest.entity.Shoukuan;
import com.zalvetia.task.OrderLoading;
import com.zalvetia.util.NoNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付结果: state 1 用付款码支付已有订单, state 2 用付款码为补票下单
 */
public class WeixinpayState extends Activity implements View.OnClickListener {
	private TextView paystate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixinpay_state);
		paystate = (TextView) findViewById(R.id.paystate);
		findViewById(R.id.fanhui).setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle.getInt("state") == 1) {
			Intent it = new Intent(this, OrderLoading.class);
			it.putExtra("orderstate", 13);
			it.putExtra("lineId", bundle.getString("lineId"));
			it.putExtra("orderSN", bundle.getString("orderSN"));
			it.putExtra("code", bundle.getString("code"));
			it.putExtra("orderId", bundle.getString("orderId"));
			startActivityForResult(it, 13);
		} else {
			final Shoukuan shoukuan = (Shoukuan) bundle.getSerializable("shoukuan");
			final String classDay = bundle.getString("classDay");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The network call runs off the UI thread; only show, which touches views, is
					// posted back through runOnUiThread.
					final ExecuteResult result = shoukuanorder(shoukuan, classDay);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							show(result);
						}
					});
				}
			}).start();
		}
	}

	// 线上支付下单
	private ExecuteResult shoukuanorder(Shoukuan shoukuan, String classDay) {
		JSONObject json = new JSONObject();
		try {
			json.put("userSessionId", "YOUR_USER_SESSION_ID");
			json.put("areaId", shoukuan.getLineId());
			json.put("stationId", shoukuan.getStationId());
			json.put("realName", shoukuan.getRealName());
			json.put("mobile", shoukuan.getMobile());
			// Counts and flags go out as strings, so adultCount 2 becomes "2".
			json.put("childCount", String.valueOf(shoukuan.getChildCount()));
			json.put("adultCount", String.valueOf(shoukuan.getAdultCount()));
			json.put("isVip", String.valueOf(shoukuan.getIsVip()));
			// The payment type is fixed here; the Shoukuan's own payType does not feed this field.
			json.put("payType", "2");
			json.put("classDay", classDay);
			json.put("code", shoukuan.getCode());
			json.put("fStatus", String.valueOf(shoukuan.getfStatus()));
			json.put("loginKey", shoukuan.getLoginKey());
			json.put("method", "zte.torderservices.torder.waiter.fillTicketOrder");
		} catch (JSONException e) {
			// A JSON failure is only logged; the request still goes out with whatever fields were
			// put before it.
			e.printStackTrace();
		}
		try {
			return RestFactory.getInstance().getHttpService().fillticketorder(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
			startActivity(new Intent(this, NoNet.class));
			// null means the call threw. show ignores null, so the status text keeps its layout
			// value and only NoNet appears.
			return null;
		}
	}

	private void show(ExecuteResult result) {
		if (result != null) {
			paystate.setText(result.getErrMessage());
			new ToastView(this, result.getErrMessage()).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 13 from OrderLoading carries a reply; any other result leaves the page
		// unchanged.
		if (resultCode == 13) {
			show(OrderLoading.orderResultt);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		setResult(2);
		finish();
	}
}
