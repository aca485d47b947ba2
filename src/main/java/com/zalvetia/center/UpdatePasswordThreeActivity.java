/*
 * Shows the third password-reset screen: once the layout is set, it binds the back and sure images
 * and closes the activity when back is tapped.
 */
package com.zalvetia.center;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalvetia.framework.R;

/**
 * 重置密码3
 * 
 */
public class UpdatePasswordThreeActivity extends Activity implements
		View.OnClickListener {
	private ImageView back;
	private ImageView sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password_three);
		// Must run after setContentView and before the listener calls, since both fields stay null
		// until found here.
		selectid();
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	public void selectid() {
		back = (ImageView) findViewById(R.id.back);
		sure = (ImageView) findViewById(R.id.sure);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference, so only the back image finishes the activity.
		if (v == back) {
			finish();
		}

	}

}
