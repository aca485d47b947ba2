/*
 * A LinearLayout that wraps the inflated buy_ticket_view layout as its only child, stretched to
 * fill it.
 */
package com.zalvetia.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvetia.framework.R;

public class BuyTicketView extends LinearLayout {
	private static final String TAG = "BuyTicketView";
	private Context mContext;

	private View mBuyTicketView;
	
	@SuppressLint({ "NewApi", "InflateParams" })
	public BuyTicketView(Context context) {
		super(context);
		mContext = context;
		mBuyTicketView = LayoutInflater.from(context).inflate(
				R.layout.buy_ticket_view, null);
		// Inflating with a null parent drops the root's XML layout attributes, so fill-parent
		// width and height are set here before adding.
		mBuyTicketView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mBuyTicketView);
	}
}
