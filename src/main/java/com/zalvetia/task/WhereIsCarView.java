/*
 * Builds a LinearLayout whose constructor inflates the where_is_car_view layout and adds it as the
 * only child, sized to fill this view.
 */
package com.zalvetia.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvetia.framework.R;

public class WhereIsCarView extends LinearLayout {
	private static final String TAG = "WhereIsCarView";
	private Context mContext;
	private View mCarView;
	
	@SuppressLint({"NewApi", "InflateParams"})
	public WhereIsCarView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// With no parent given, the layout root's XML size attributes are dropped, so explicit
		// match-parent params are set before adding it.
		mCarView = inflater.inflate(R.layout.where_is_car_view, null);
		mCarView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.addView(mCarView);
	}
	
}
