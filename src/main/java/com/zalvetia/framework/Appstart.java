/*
 * Shows the start layout, then opens the login page at once and finishes, so pressing back from
 * login does not return here.
 */
package com.zalvetia.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页: 打开登录页面
 */
public class Appstart extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
