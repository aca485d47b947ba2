/*
 * Reuses PhoneorderActivity with the paid-order layout and row. paidchange 1 picks query 166 and
 * the paid title; any other value picks 188 and the unpaid title.
 */
package com.zalvetia.framework;

import android.os.Bundle;

/**
 * 已付款 (paidchange 1) / 未付款 (paidchange 0) 订单列表
 */
public class PaidOrder extends PhoneorderActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		boolean paid = getIntent().getExtras().getInt("paidchange") == 1;
		layout = R.layout.paid_order;
		item = R.layout.paiditem;
		change = paid ? 166 : 188;
		title = paid ? "已付款订单" : "未付款订单";
		// The fields must be set before this call, because the base onCreate reads them.
		super.onCreate(savedInstanceState);
	}
}
