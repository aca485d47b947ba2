/*
 * Shows the no_net screen, and tapping the fanhui view finishes it so the user returns to
 * whichever screen started it.
 */
package com.zalvetia.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalvetia.framework.R;

/**
 * 网络不通时的提示页面
 */
public class NoNet extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_net);
		findViewById(R.id.fanhui).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
