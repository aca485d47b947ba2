/*
 * Wraps a short-duration Toast whose view is the toast_view layout showing the given text.
 * setGravity and show pass straight through, so callers set the gravity before show, as
 * JiaokuanjiluFragment does.
 */
package com.zalvetia.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义样式的提示 (布局 toast_view)
 */
public class ToastView {
	private Toast toast;

	public ToastView(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
		((TextView) view.findViewById(R.id.toast_text)).setText(text);
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
	}
}
