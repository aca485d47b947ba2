/*
 * Hosts an UpdateqianFragment that receives this activity's intent extras as its arguments. The
 * only click listener, on the back button, finishes the page.
 */
package com.zalvetia.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 改价页面: 承载 UpdateqianFragment, 参数即本页面收到的参数
 */
public class Updateprice extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateprice);
		findViewById(R.id.fanhui).setOnClickListener(this);
		// After recreation the FragmentManager restores the fragment itself, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			UpdateqianFragment fragment = new UpdateqianFragment();
			fragment.setArguments(getIntent().getExtras());
			getFragmentManager().beginTransaction().add(R.id.updateFrameLayout, fragment).commit();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
