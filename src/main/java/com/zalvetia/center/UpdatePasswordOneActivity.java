/*
 * First step of a password reset: the user enters an 11-character phone number, asks for a
 * verification code, types it and moves on. Both server calls go through PasswordLoading, started
 * for a result with a "loading" extra of 0 to send the code or 1 to check it, and onActivityResult
 * reads the outcome from the static PasswordLoading.resultpass. A successful send starts a
 * 60-second TimeCount and unlocks the code field. A successful check opens
 * UpdatePasswordTwoActivity with the phone and code, and a textChange watcher keeps both buttons
 * in step with the two fields.
 */
package com.zalvetia.center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;

public class UpdatePasswordOneActivity extends Activity implements
		View.OnClickListener {
	private Button back;
	private ImageView next;
	private Button showtime;
	private EditText phone;
	private EditText yanzheng;
	public String mobile;
	public String verifyCode;
	public String pwd;
	private int phonenum;
	private int yanzhengnum;
	private TimeCount time;
	private SmsContent content;
	/**
	 * Is 0 in every new instance, so onCreate always starts with the code field disabled; only a
	 * successful send sets it to 1.
	 */
	private int booleanyanzheng = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_password_one);
		AppManager.getAppManager().addActivity(this); // 活动管理器
		selectid();
		if (booleanyanzheng == 0) {
			yanzheng.setEnabled(false);
		} else {
			yanzheng.setEnabled(true);
		}
		// 利用textWatcher判断输入框文本内容的变化
		textChange tc = new textChange();
		phone.addTextChangedListener(tc);
		yanzheng.addTextChangedListener(tc);

		// Applies the watcher's rules once to any text already present: send needs exactly 11
		// trimmed characters, and next needs that plus a non-empty code.
		phonenum = phone.getText().toString().trim().length();
		yanzhengnum = yanzheng.getText().toString().trim().length();
		if (phonenum == 11) {
			showtime.setEnabled(true);
			next.setEnabled(false);
			next.setBackgroundResource(R.drawable.sign_login_bg_hui);
		} else {
			showtime.setEnabled(false);
			next.setEnabled(false);
			next.setBackgroundResource(R.drawable.sign_login_bg_hui);
		}

		if (yanzhengnum > 0 && phonenum == 11) {
			next.setEnabled(true);
			next.setBackgroundResource(R.drawable.sign_login_bg);
		} else {
			next.setEnabled(false);
			next.setBackgroundResource(R.drawable.sign_login_bg_hui);
		}

		back.setOnClickListener(this);
		next.setOnClickListener(this);
		showtime.setOnClickListener(this);
		// 60000 ms in all with a tick every 1000 ms, so the label counts down about once a second.
		time = new TimeCount(60000, 1000);
		content = new SmsContent(UpdatePasswordOneActivity.this,
				new Handler(), yanzheng);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, content);
	}

	public void selectid() {
		back = (Button) findViewById(R.id.back);
		next = (ImageView) findViewById(R.id.next);
		showtime = (Button) findViewById(R.id.showtime);
		phone = (EditText) findViewById(R.id.phone);
		yanzheng = (EditText) findViewById(R.id.yanzheng);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 0 answers the send request; only success starts the countdown and unlocks the
		// code field.
		if(resultCode==0){
			if (PasswordLoading.resultpass.getResult()) {
				time.start();
				booleanyanzheng = 1;
				yanzheng.setEnabled(true);
			} else {
				ToastView toastView = new ToastView(
						UpdatePasswordOneActivity.this,
						PasswordLoading.resultpass.getErrMessage());
				toastView.show();
			}
			
		}
		// resultCode 1 answers the check; on failure the typed code is cleared so it must be
		// entered again.
		if(resultCode==1){
			if (PasswordLoading.resultpass.getResult()) {
				Intent it = new Intent(UpdatePasswordOneActivity.this,
						UpdatePasswordTwoActivity.class);
				it.putExtra("yanzheng", yanzheng.getText().toString());
				it.putExtra("phone", phone.getText().toString());
				startActivity(it);
			} else {
				ToastView toastView = new ToastView(
						UpdatePasswordOneActivity.this,
						PasswordLoading.resultpass.getErrMessage());
				toastView.show();
				yanzheng.setText("");
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		if (v == showtime) {
			// The length is checked on trimmed text, but the "mobile" extra carries the text as
			// typed.
			if (phone.getText().toString().trim().length() == 11) {
				// 把手机号和接口提交过去
				Intent it = new Intent(UpdatePasswordOneActivity.this,PasswordLoading.class);			
				it.putExtra("loading", 0);// 判断的数字
				it.putExtra("mobile", phone.getText().toString());
				startActivityForResult(it, 0);
			} else {
				ToastView toast = new ToastView(
						UpdatePasswordOneActivity.this, "请输入正确的手机号码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			
		}
		
		if (v == back) {
			finish();
		}

		if (v == next) {
			if (phone.getText().toString().trim().length() == 11
					&& yanzheng.getText().toString().trim().length() > 0) {
				// 进入 重置密码页面2
				
				Intent it=new Intent(UpdatePasswordOneActivity.this,PasswordLoading.class);
				it.putExtra("loading", 1);
				it.putExtra("mobile", phone.getText().toString());
				it.putExtra("verifyCode", yanzheng.getText().toString());
				startActivityForResult(it, 1);
			} else {
				ToastView toast = new ToastView(
						UpdatePasswordOneActivity.this, "信息有误、请核对后操作");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	/**
	 * All three callbacks run the same logic, so the buttons are recomputed before, during and
	 * after each edit of either field; beforeTextChanged still sees the old text, and the later
	 * callbacks settle the final state.
	 */
	class textChange implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			phonenum = phone.getText().toString().trim().length();
			yanzhengnum = yanzheng.getText().toString().trim().length();
			if (phonenum == 11) {
				showtime.setEnabled(true);
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			} else {
				showtime.setEnabled(false);
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			}

			// Must stay after the first block, which always greys next: for example, 11 characters
			// plus code "1234" leave both buttons enabled, while 10 characters disable both.
			if (yanzhengnum > 0 && phonenum == 11) {
				next.setEnabled(true);
				next.setBackgroundResource(R.drawable.sign_login_bg);
			} else {
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			phonenum = phone.getText().toString().trim().length();
			yanzhengnum = yanzheng.getText().toString().trim().length();
			if (phonenum == 11) {
				showtime.setEnabled(true);
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			} else {
				showtime.setEnabled(false);
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			}

			if (yanzhengnum > 0 && phonenum == 11) {
				next.setEnabled(true);
				next.setBackgroundResource(R.drawable.sign_login_bg);
			} else {
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			}
		}

		@Override
		public void onTextChanged(CharSequence cs, int start, int before,
				int count) {
			phonenum = phone.getText().toString().trim().length();
			yanzhengnum = yanzheng.getText().toString().trim().length();
			if (phonenum == 11) {
				showtime.setEnabled(true);
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			} else {
				showtime.setEnabled(false);
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			}

			if (yanzhengnum > 0 && phonenum == 11) {
				next.setEnabled(true);
				next.setBackgroundResource(R.drawable.sign_login_bg);
			} else {
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the SMS observer registered in onCreate so it does not outlive the activity.
		getContentResolver().unregisterContentObserver(content);
		super.onDestroy();
	}

	// 定义 计时器
	public class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * After the full 60 seconds, restores the send button and unlocks the phone field.
		 */
		public void onFinish() {
			showtime.setText("重新获取验证码");
			showtime.setClickable(true);
			phone.setEnabled(true);
		}

		/**
		 * Example: 45300 ms left shows "(45s)" through integer division. setClickable(false)
		 * blocks taps even when the watcher calls setEnabled(true) on showtime, and locking the
		 * phone field keeps the number fixed while the code is pending.
		 */
		public void onTick(long millisUntilFinished) {
			showtime.setClickable(false);
			showtime.setText("获取验证码(" + millisUntilFinished / 1000 + "s)");
			phone.setEnabled(false);
		}
	}
}
