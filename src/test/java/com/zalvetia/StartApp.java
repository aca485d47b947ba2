/*
 * Loads stubs/data.json into the server, launches from Appstart until the login screen, logs in,
 * and prints to standard output the texts of the login screen, the trip screen and each trip row;
 * it asserts nothing. print and collect walk a view tree depth first and gather its visible,
 * non-empty texts.
 */
package com.zalvetia;

import static com.zalvetia.Flow.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetia.framework.Appstart;
import com.zalvetia.framework.LoginActivity;
import com.zalvetia.framework.MyTaskActivity;
import com.zalvetia.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command (README): the server stand-in with stubs/data.json, the app from its launcher,
 * a login as the data file's attendant, and what the login and trip screens show.
 * Plain `mvn test` leaves it out; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void startApp() throws Exception {
		// The path is relative, so it resolves against the working directory the test runs in.
		server(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
		LoginActivity login = followTo(start(Appstart.class, new Intent()), LoginActivity.class);
		type(login, R.id.login_user_edit, "zhangsan");
		type(login, R.id.login_passwd_edit, "123456");
		print("Login screen", login.getWindow().getDecorView());
		click(login, R.id.login_btn);
		MyTaskActivity tasks = followTo(follow(login), MyTaskActivity.class);
		follow(tasks);
		print("Trip screen", tasks.getWindow().getDecorView());
		ListView list = (ListView) tasks.findViewById(R.id.listView1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			print("Trip " + (i + 1), row(list, i));
		}
	}

	private static void print(String title, View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		System.out.println("== " + title + ":" + sb);
	}

	/**
	 * Buttons and EditTexts are TextViews, so their labels and typed text are printed too; only a
	 * TextView's own visibility is checked, not its parents'. ListViews are not entered, since
	 * startApp prints their rows one by one through row().
	 */
	private static void collect(View view, StringBuilder sb) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			sb.append("\n   ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup && !(view instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
