/*
 * Shows the login form, fills it in from the private preferences file, and on submit checks both
 * fields, converts the password through MD5Util unless it is the string already loaded from
 * preferences, then starts LoginLoadingActivity, or NoNet when Common.isConnect reports no
 * connection. The field encryptPwd is shared by onCreate, onClick and savePreferences: it holds
 * the stored string so that an unchanged field is sent as it is. A failed login comes back as
 * result code 2 and raises a toast in onActivityResult. The back key uses exitTime so that a
 * second press is needed to leave.
 */
package com.zalvetia.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.rest.entity.LoginKey;
import com.zalvetia.center.AppManager;
import com.zalvetia.center.UpdatePasswordOneActivity;
import com.zalvetia.util.Common;
import com.zalvetia.util.NoNet;

import java.io.IOException;

public class LoginActivity extends Activity implements OnClickListener {

	private EditText userName;
	private Button login, forgetPasswd;
	private EditText password;
	private int change;
	private CheckBox rememberPasswd;
	/**
	 * Name of the private SharedPreferences file that onCreate reads and savePreferences writes,
	 * under the keys username, password, password_src and login.
	 */
	private String preference_name = "tbs_user";
	private String psd;
	/**
	 * Value sent as the password: the stored string after onCreate, or the MD5Util result after a
	 * submit; it stays null when nothing is stored and nothing has been submitted yet.
	 */
	private String encryptPwd = null;
	/**
	 * Time of the current back press, compared with exitTime in onKeyDown.
	 */
	private long exceTime;
	private String name;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0.
	 */
	private long exitTime;
	private LoginKey key;
	private Handler handler = new Handler();
	private ProgressDialog progressDialog = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		AppManager.getAppManager().addActivity(this);
		login = (Button) findViewById(R.id.login_btn);
		forgetPasswd = (Button) findViewById(R.id.forget_passwd);

		login.setOnClickListener(this);
		forgetPasswd.setOnClickListener(this);
		rememberPasswd = (CheckBox) findViewById(R.id.remember_passwd);
		userName = (EditText) findViewById(R.id.login_user_edit);
		password = (EditText) findViewById(R.id.login_passwd_edit);
		SharedPreferences settings = getSharedPreferences(preference_name, MODE_PRIVATE);
		String username = settings.getString("username", "");
		String psw = settings.getString("password", "");
		userName.setText(username);
		// A non-empty stored password means the box was ticked at the last submit, so the box is
		// ticked again and the stored string is kept in encryptPwd for the comparison in onClick.
		if (!psw.isEmpty()) {
			password.setText(psw);
			encryptPwd = psw;
			rememberPasswd.setChecked(true);
		}

	}

	private void openGPSSettings() {
		LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(this, "GPS", Toast.LENGTH_SHORT).show();
			return;
		}

		Toast.makeText(this, "GPS", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
		startActivityForResult(intent, 0);
	}

	private Location getLocation() {
		String serviceName = Context.LOCATION_SERVICE;
		LocationManager locationManager = (LocationManager) this.getSystemService(serviceName);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = locationManager.getBestProvider(criteria, true);
		Location location = locationManager.getLastKnownLocation(provider);
		return location;

	}

	@Override
	public void onClick(View v) {

		Resources resource = this.getBaseContext().getResources();
		String usern = resource.getString(R.string.user_name_cannot_be_empty);
		String pass = resource.getString(R.string.password_cannot_be_empty);
		String hold = resource.getString(R.string.hold_on);
		int id = v.getId();

		switch (id) {
		case R.id.forget_passwd:
			Intent it = new Intent();
			it.setClass(LoginActivity.this, UpdatePasswordOneActivity.class);
			startActivity(it);
			break;

		case R.id.login_btn:
			name = userName.getText().toString();
			psd = password.getText().toString();

			// The empty-username check comes first, so at most one toast shows per click.
			if ("".equals(name)) {
				ToastView toast = new ToastView(LoginActivity.this, usern);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else if ("".equals(psd)) {
				ToastView toast = new ToastView(LoginActivity.this, pass);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else {
				CloseKeyBoard();
				try {
					// If the field still holds the stored string it is sent unchanged, so a
					// remembered value is not converted a second time; any edit makes it differ
					// and triggers conversion. If conversion throws, encryptPwd keeps its earlier
					// value.
					if (!psd.equals(encryptPwd)) {
						encryptPwd = MD5Util.getFileMD5String(psd.getBytes());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				// With no connection NoNet opens instead, and preferences are not written.
				if (!Common.isConnect(LoginActivity.this)) {
					Intent it2 = new Intent(LoginActivity.this, NoNet.class);
					startActivity(it2);

				} else {
					Intent intent = new Intent(LoginActivity.this, LoginLoadingActivity.class);
					intent.putExtra("username", name);
					intent.putExtra("password", encryptPwd);
					intent.putExtra("app", 1);
					// Request code 2 is passed, but onActivityResult looks only at the result
					// code.
					startActivityForResult(intent, 2);
					// Preferences are written as soon as the loading screen starts, before the
					// login outcome is known.
					savePreferences(encryptPwd);
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// LoginLoadingActivity sets result 2 when login returns false; every result code is still
		// passed on to the superclass.
		if (resultCode == 2) {
			ToastView toast = new ToastView(getApplicationContext(), "用户名或者密码不对");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private static String getString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(b[i]);
		}
		return sb.toString();
	}

	/**
	 * The username is written on every call, but the password key gets the given value only when
	 * the box is ticked and an empty string otherwise, which onCreate reads as nothing stored.
	 * commit writes synchronously.
	 */
	private void savePreferences(String encryptPwd) {
		SharedPreferences set = getSharedPreferences(preference_name, Context.MODE_PRIVATE);
		Editor editor = set.edit();
		editor.putString("username", name);
		if (rememberPasswd.isChecked()) {
			editor.putString("password", encryptPwd);
			editor.putString("password_src", "");
		} else {
			editor.putString("password", "");
			editor.putString("password_src", "");
		}
		editor.putBoolean("login", true);
		editor.commit();
	}

	// Back must be pressed twice within 3 seconds to exit the app
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: exitTime starts at 0, so the first press always shows the toast and sets
		// exitTime to now. A press 2000 ms later gives a difference of 2000, not over 3000, so the
		// app ends. A press 3500 ms later shows the toast again and resets the timer.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && ((event.getAction()) == KeyEvent.ACTION_DOWN)) {

			exceTime = System.currentTimeMillis();
			if (exceTime - exitTime > 3000) {
				exitTime = System.currentTimeMillis();
				String info = this.getResources().getString(R.string.exit);
				ToastView tv = new ToastView(LoginActivity.this, info);
				tv.show();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears focus from the username field and hides the soft keyboard using that field's window
	 * token, which is the same window the password field sits in.
	 */
	public void CloseKeyBoard() {
		userName.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userName.getWindowToken(), 0);
	}
}
