/*
 * Runs one step of the password reset off the UI thread. The "loading" extra (0, 1 or 2) picks the
 * service method from METHODS. The request carries the mobile, the verification code and, when one
 * is given, the new password's MD5. The reply, or a failure result, goes into the static
 * resultpass. The activity then finishes with a result code equal to loading, so the caller can
 * tell which step ended.
 */
package com.zalvetia.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rest.core.ExecuteResult;
import com.rest.core.RestFactory;
import com.zalvetia.framework.MD5Util;
import com.zalvetia.framework.R;
import com.zalvetia.util.NoNet;

import org.json.JSONObject;

/**
 * 重置密码的 Loading: loading 0 发送验证码, 1 校验验证码, 2 修改密码; 结果放在 resultpass, 以 loading 作为返回码
 */
public class PasswordLoading extends Activity {
	private static final String[] METHODS = { "getVerifyCode", "checkVerifyCode", "modifyPwd" };
	public static ExecuteResult resultpass;
	private int loading;
	private String mobile, verifyCode, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_loading);
		Bundle bundle = getIntent().getExtras();
		loading = bundle.getInt("loading");
		mobile = bundle.getString("mobile");
		verifyCode = bundle.getString("verifyCode");
		password = bundle.getString("password");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject();
					json.put("userSessionId", "YOUR_USER_SESSION_ID");
					json.put("mobile", mobile);
					json.put("verifyCode", verifyCode);
					if (password != null) {
						// The password is sent as the 32-character lowercase hex MD5 of its bytes
						// in the platform default charset.
						json.put("password", MD5Util.getFileMD5String(password.getBytes()));
					}
					json.put("method", "zte.torderservices.torder.waiter." + METHODS[loading]);
					resultpass = RestFactory.getInstance().getHttpService().modifypwd(json.toString());
				} catch (Exception e) {
					e.printStackTrace();
					resultpass = new ExecuteResult();
					resultpass.setResult(false);
					resultpass.setErrMessage("网络连接失败");
					startActivity(new Intent(PasswordLoading.this, NoNet.class));
				}
				setResult(loading);
				finish();
			}
		}).start();
	}
}
