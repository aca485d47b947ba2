// STAND-IN for the ZXing camera scanner: see the class comment and README.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * STAND-IN for the ZXing camera scanner (a device, not rebuilt here).
 * It shows a text field and a button built in code; the button returns RESULT_OK with the
 * typed text as both "SCAN_RESULT" and "abc", the two extras the callers read.
 */
public class CaptureActivity extends Activity implements View.OnClickListener {
	private EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		text = new EditText(this);
		Button button = new Button(this);
		button.setText("OK");
		button.setOnClickListener(this);
		layout.addView(text);
		layout.addView(button);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("SCAN_RESULT", text.getText().toString());
		data.putExtra("abc", text.getText().toString());
		setResult(RESULT_OK, data);
		finish();
	}
}
