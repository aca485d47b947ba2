/*
 * Builds a title-less dialog on the message_dialog layout with the message already set, returned
 * to the caller without being shown.
 */
package com.zalvetia.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.zalvetia.framework.R;

public class DialogUtil {

	/**
	 * 提示框 (布局 message_dialog, 按钮 msg_btn 由调用者处理)
	 */
	public static Dialog getMessageDialog(Context context, String message) {
		Dialog dialog = new Dialog(context);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_dialog);
		((TextView) dialog.findViewById(R.id.dialogText)).setText(message);
		return dialog;
	}
}
