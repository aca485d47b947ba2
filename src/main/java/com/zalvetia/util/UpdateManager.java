/*
 * Fetches the server app version on a background thread and, when updates are enabled and the
 * server code is higher, posts a prompt to the main thread. mContext serves both the package
 * lookup and the dialog.
 */
package com.zalvetia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.rest.core.ExecuteResult;
import com.rest.core.RestFactory;
import com.rest.entity.Return_AppVersion;
import com.zalvetia.center.AppManager;
import com.zalvetia.framework.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检测: 服务器版本号高于本机且允许更新时提示; 强制更新只能退出程序
 */
public class UpdateManager {
	private Context mContext;
	/**
	 * Bound to the main Looper, so the posted dialog is always built on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void checkUpdate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Return_AppVersion version = getServerVersion();
				// Example: isEnableUpdate "1", server code 12 and local code 11 show the prompt,
				// while equal codes or a null version show nothing.
				if (version != null && "1".equals(version.getIsEnableUpdate())
						&& Integer.parseInt(version.getVersionCode()) > getVersionCode()) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							showNoticeDialog("1".equals(version.getIsForceUpdate()));
						}
					});
				}
			}
		}).start();
	}

	private Return_AppVersion getServerVersion() {
		JSONObject json = new JSONObject();
		try {
			json.put("userSessionId", "YOUR_USER_SESSION_ID");
			json.put("method", "zte.torderservices.torder.waiter.getAppVersion");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			ExecuteResult<Return_AppVersion> result = RestFactory.getInstance().getHttpService().getappversion(json.toString());
			// A false result flag is handled like a failed call, returning null so no prompt
			// appears.
			return result.getResult() ? result.getObjectResult() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private int getVersionCode() {
		try {
			// Returning 0 on failure makes any positive server code count as newer.
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	private void showNoticeDialog(boolean force) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		// A forced prompt ignores back and outside touches, leaving only the button that exits the
		// app.
		builder.setCancelable(!force);
		if (force) {
			builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppManager.getAppManager().AppExit(mContext);
				}
			});
		} else {
			// With a null listener, the button only dismisses the dialog.
			builder.setNegativeButton(R.string.soft_update_later, null);
		}
		builder.show();
	}
}
