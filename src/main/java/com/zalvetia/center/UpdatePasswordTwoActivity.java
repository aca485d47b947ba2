/*
 * Collects a new password twice for an account whose phone number and verification code arrive as
 * intent extras, and submits them through PasswordLoading. The textChange watcher enables the next
 * button only while both fields hold at least six characters after trimming. On a match, onClick
 * starts PasswordLoading with request code 2. When that activity returns result code 2,
 * onActivityResult reads the shared static PasswordLoading.resultpass. Success starts the
 * TimeCount countdown, whose finish relaunches the app through restartApplication, while failure
 * shows the returned error message.
 */
package com.zalvetia.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;

@SuppressLint("ShowToast")
public class UpdatePasswordTwoActivity extends Activity implements View.OnClickListener {
	private ImageView next;
	private Button back;
	private EditText passwordone;
	private EditText passwordtwo;
	/**
	 * Trimmed lengths of the two fields, recomputed on every text change; both must be at least 6
	 * for next to be enabled.
	 */
	private int passwordonenum;
	private int passwordtwonum;
	/**
	 * Filled only when the passwords match in onClick, copied from phone, yanzheng and the second
	 * field.
	 */
	public String mobile;
	public String verifyCode;
	public String pwd;
	private TimeCount time;

	public String yanzheng;
	public String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_password_two);
		AppManager.getAppManager().addActivity(this);
		Intent it = getIntent();
		// The launching intent must carry extras, since getExtras is dereferenced directly for the
		// code and the phone number.
		yanzheng = it.getExtras().getString("yanzheng");
		phone = it.getExtras().getString("phone");
		// Must run before the listeners and the initial check below, because it assigns the views
		// they use.
		selectid();
		// 监听输入框长度
		textChange tc1 = new textChange();
		passwordone.addTextChangedListener(tc1);
		passwordtwo.addTextChangedListener(tc1);

		// Applies the watcher's rule once before any typing, so the button starts in the right
		// state; two empty fields give lengths 0 and 0, leaving next disabled with the
		// sign_login_bg_hui background.
		passwordonenum = passwordone.getText().toString().trim().length();
		passwordtwonum = passwordtwo.getText().toString().trim().length();
		if (passwordonenum >= 6 && passwordtwonum >= 6) {
			next.setEnabled(true);
			next.setBackgroundResource(R.drawable.sign_login_bg);
		} else {
			next.setEnabled(false);
			next.setBackgroundResource(R.drawable.sign_login_bg_hui);
		}

		back.setOnClickListener(this);
		next.setOnClickListener(this);

		// 4000 ms total with 1000 ms ticks; created here but started only after a successful
		// change in onActivityResult.
		time = new TimeCount(4000, 1000);// 构造CountDownTimer对象
	}

	public void selectid() {
		back = (Button) findViewById(R.id.back);
		next = (ImageView) findViewById(R.id.next);
		passwordone = (EditText) findViewById(R.id.passwordone);
		passwordtwo = (EditText) findViewById(R.id.passwordtwo);
	}

	public void onClick(View v) {
		if (v == back) {
			finish();
		}
		if (v == next) {
			// Compares untrimmed text exactly, while enabling used trimmed lengths, so "abcdef "
			// and "abcdef" count as different and show the mismatch toast.
			if (passwordone.getText().toString()
					.equals(passwordtwo.getText().toString())) {
				pwd = passwordtwo.getText().toString();
				verifyCode = yanzheng;
				mobile = phone;
				Intent it = new Intent(UpdatePasswordTwoActivity.this,
						PasswordLoading.class);
				it.putExtra("loading", 2);
				it.putExtra("mobile", mobile);
				it.putExtra("verifyCode", verifyCode);
				it.putExtra("password", pwd);
				// The returning result is matched in onActivityResult on result code 2 only, not
				// on this request code.
				startActivityForResult(it, 2);
			} else {
			    ToastView toast = new ToastView(UpdatePasswordTwoActivity.this, "两次密码不一致、请核对后操作");
			    toast.setGravity(Gravity.CENTER, 0, 0);
			    toast.show();
			}
		}
	}

	/** 改密码成功后重启程序 */
	public void restartApplication() {
		// Uses this package's own launch intent with CLEAR_TOP, then hands this activity to
		// AppManager's AppExit, which registered it in onCreate.
		final Intent intent = getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		AppManager.getAppManager().AppExit(UpdatePasswordTwoActivity.this);

	}

	/*
	 * onActivityResult--调用业务接口后的返回
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The outcome is read from the static PasswordLoading.resultpass rather than from data, so
		// PasswordLoading must have set it before returning.
		if (resultCode == 2) {
			if (PasswordLoading.resultpass.getResult() == true) {
				time.start();
			}else {
				ToastView toastView=new ToastView(UpdatePasswordTwoActivity.this, PasswordLoading.resultpass.getErrMessage());
				toastView.show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	// 定义内部类来监控editext变化来控制按钮状态
	class textChange implements TextWatcher {
		/**
		 * All three callbacks apply the same rule; afterTextChanged and onTextChanged see the
		 * edited text, beforeTextChanged sees the text as it was before the edit.
		 */
		public void afterTextChanged(Editable s) {
			passwordonenum = passwordone.getText().toString().trim().length();
			passwordtwonum = passwordtwo.getText().toString().trim().length();
			if (passwordonenum >= 6 && passwordtwonum >= 6) {
				next.setEnabled(true);
				next.setBackgroundResource(R.drawable.sign_login_bg);
			} else {
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			passwordonenum = passwordone.getText().toString().trim().length();
			passwordtwonum = passwordtwo.getText().toString().trim().length();
			if (passwordonenum >= 6 && passwordtwonum >= 6) {
				next.setEnabled(true);
				next.setBackgroundResource(R.drawable.sign_login_bg);
			} else {
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			}

		}

		public void onTextChanged(CharSequence cs, int start, int before,
				int count) {
			passwordonenum = passwordone.getText().toString().trim().length();
			passwordtwonum = passwordtwo.getText().toString().trim().length();
			if (passwordonenum >= 6 && passwordtwonum >= 6) {
				next.setEnabled(true);
				next.setBackgroundResource(R.drawable.sign_login_bg);
			} else {
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sign_login_bg_hui);
			}
		}
	}

	/* 定义一个倒计时的内部类 */
	public class TimeCount extends CountDownTimer {
		private Toast toast;

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			restartApplication();
		}

		/**
		 * Each tick locks the fields and buttons and cancels the previous toast so only one
		 * countdown message shows; millisUntilFinished / 1000 is integer division, so 3999 ms
		 * displays as 3 seconds.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			passwordone.setClickable(false);
			passwordtwo.setClickable(false);
			back.setClickable(false);
			next.setClickable(false);
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(UpdatePasswordTwoActivity.this,
					"ZalveTia-修改成功-" + millisUntilFinished / 1000 + "秒后重启程序",
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

}
