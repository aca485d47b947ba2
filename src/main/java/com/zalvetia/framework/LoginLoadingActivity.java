/*
 * Runs one network request on a background thread, chosen by the int extra app: 1 logs in with the
 * username and password extras, 2 queries tasks with the selecttype and time extras, and any other
 * value just finishes. A successful login opens MyTaskActivity with the user type and finishes,
 * while a failed one finishes with result code 2. The task query always finishes with result code
 * 5. login stores the returned key in the RestFactory singleton, which queryTaskList later reads
 * for its loginKey. queryTaskList fills the static listTask and Result.
 */
package com.zalvetia.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.rest.core.ExecuteResult;
import com.rest.core.RestFactory;
import com.rest.entity.LoginKey;
import com.rest.entity.Model;
import com.rest.entity.Task;
import com.zalvetia.util.NoNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginLoadingActivity extends Activity {
	private LoginKey key;
	private String name, password;
	private int type;
	private String time;
	/**
	 * Last task-query response, set even when the query reports failure.
	 */
	public static ExecuteResult<List<Task>> Result;
	/**
	 * Shared static list; queryTaskList clears it before each query, so it is empty after a failed
	 * one.
	 */
	public static List<Task> listTask = new ArrayList<Task>();

	private int app,selecttype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_loading);
		Intent it = getIntent();
		// The intent must carry extras; a call to getInt on missing extras throws here.
		app = it.getExtras().getInt("app");
		if (app == 1) {
			name = it.getExtras().getString("username");
			password = it.getExtras().getString("password"); 
		} else if (app == 2) {
			selecttype = it.getExtras().getInt("selecttype");
			time = it.getExtras().getString("time");
		}

		// The request runs off the main thread; toasts are posted back with runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (app == 1) {
						boolean logined = login(name, password);
						if (logined) {
							Intent it = new Intent();
							it.setClass(LoginLoadingActivity.this,
									MyTaskActivity.class);
							it.putExtra("type", type);
							startActivity(it);
							finish();
						} else if (!logined) {
							setResult(2);
							finish();
						} else {
							setResult(2);
							finish();
						}

					}
					else if (app == 2) {
						// Both outcomes give result 5, so the caller learns only that the query
						// ended; success shows in listTask and Result.
						if (queryTaskList(selecttype)) {
							setResult(5);
							finish();
						} else {
							setResult(5);
							finish();

						}
					} else {
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		}).start();
	}

	public static List<Task> getListTask() {
		return listTask;
	}

	public static void setListTask(List<Task> listTask) {
		LoginLoadingActivity.listTask = listTask;
	}


	@SuppressLint("NewApi")
	private boolean login(String username, String psw_enc) {
		// Returns true only when the service reports success; the returned key then goes into
		// RestFactory and its type into the type field passed to MyTaskActivity.
		boolean result = false;
		JSONObject json = new JSONObject();
		try {
			json.put("userSessionId", "YOUR_USER_SESSION_ID");
			json.put("password", psw_enc);
			json.put("username", username);
			json.put("method", "zte.torderservices.torder.waiter.login");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		key = new LoginKey();
		try {
			RestFactory rest = RestFactory.getInstance();
			ExecuteResult<LoginKey> user = rest.getHttpService().login(json.toString());
			if (user.getResult()) {
				rest.setLoginKey(user.getObjectResult());
				key = user.getObjectResult();
				type = key.getType();
				result = true;
			}
		} catch (Exception e) {
			// A thrown call opens NoNet, finishes, and toasts the exception text, preferring
			// getMessage over getLocalizedMessage; the text stays null when both are null or
			// empty.
			e.printStackTrace();
			Intent it2 = new Intent(LoginLoadingActivity.this, NoNet.class);
			startActivity(it2);
			finish();

			String error=null;
			if(e.getMessage() != null && !e.getMessage().isEmpty()){
				error=e.getMessage();
			}
			else if(e.getLocalizedMessage() != null && !e.getLocalizedMessage().isEmpty()){
				error=e.getLocalizedMessage();
			}
			final String message = error;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastView toast = new ToastView(getApplicationContext(), message);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});

		}
		return result;
	}

	private boolean queryTaskList(int selecttype) {
		boolean result = false;
		Model model = new Model();
		// A single space is sent when RestFactory holds no key, for example when no login has
		// succeeded in this process.
		String loginKey = " ";
		listTask.clear();
		try {
			RestFactory rest = RestFactory.getInstance();
			LoginKey lk = rest.getLoginKey();
			if (lk != null) {
				loginKey = lk.getLoginKey();
			}
			model.setCurrent(1);
			model.setLoginKey(loginKey);
			model.setPageCount(100);
			model.setFinished(selecttype);
			model.setClassDay(time);
			JSONObject json = new JSONObject();
			try {

				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				// Number values go into the JSON as strings.
				json.put("finished", String.valueOf(selecttype));
				json.put("current", "1");
				json.put("pageCount", "100");
				json.put("classDay", time);
				json.put("loginKey", loginKey);
				json.put("method", "zte.torderservices.torder.waiter.taskQry");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult<List<Task>> listTaskResult = rest.getHttpService().queryTaskList(json.toString());

			Result = listTaskResult;
			if (listTaskResult.getResult()) {
				// Items go into the list that was just cleared, so it holds only this response's
				// tasks.
				listTask.addAll(listTaskResult.getObjectResult());
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
