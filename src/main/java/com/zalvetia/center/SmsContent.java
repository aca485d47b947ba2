/*
 * On each content change, reads the body of the newest SMS in the inbox and copies its first run
 * of 4 to 8 digits into the given EditText.
 */
package com.zalvetia.center;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信: 收到验证码短信时把验证码填入输入框
 */
public class SmsContent extends ContentObserver {
	private Activity activity;
	private EditText verifyText;

	public SmsContent(Activity activity, Handler handler, EditText verifyText) {
		super(handler);
		this.activity = activity;
		this.verifyText = verifyText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		if (cursor.moveToFirst()) {
			// The match starts at the first qualifying digit run and is greedy, so "code
			// 123456789" fills in "12345678". A body with no run of 4 digits leaves the field
			// unchanged.
			Matcher matcher = Pattern.compile("\\d{4,8}").matcher(cursor.getString(0));
			if (matcher.find()) {
				verifyText.setText(matcher.group());
			}
		}
		cursor.close();
	}
}
