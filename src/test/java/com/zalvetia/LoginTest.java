package com.zalvetia;

import static com.zalvetia.Flow.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.zalvetia.framework.Appstart;
import com.zalvetia.framework.LoginActivity;
import com.zalvetia.framework.LoginLoadingActivity;
import com.zalvetia.framework.MyTaskActivity;
import com.zalvetia.framework.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		server(TestData.DATA);
	}

	@Test
	public void launcherOpensLogin() throws Exception {
		Appstart appstart = start(Appstart.class, new Intent());
		assertTrue(follow(appstart) instanceof LoginActivity);
		assertTrue(appstart.isFinishing());
	}

	@Test
	public void goodLoginShowsTheAttendantsTrips() throws Exception {
		LoginActivity login = submitLogin("zhangsan", "123456", true);
		LoginLoadingActivity loading = (LoginLoadingActivity) follow(login);
		MyTaskActivity tasks = (MyTaskActivity) follow(loading);
		follow(tasks);
		ListView list = (ListView) tasks.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("西安城北站", text(row(list, 0), R.id.tvClassTime));
		assertEquals("咸阳咸阳站", text(row(list, 0), R.id.tvGetOnname));
		LoginActivity again = start(LoginActivity.class, new Intent());
		assertEquals("zhangsan", text(again, R.id.login_user_edit));
		assertEquals("123456", text(again, R.id.login_passwd_edit));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginActivity login = submitLogin("zhangsan", "wrong", false);
		follow(login);
		assertEquals("用户名或者密码不对", toast());
	}

	@Test
	public void emptyNameShowsItsToast() throws Exception {
		LoginActivity login = submitLogin("", "123456", false);
		assertEquals(login.getString(R.string.user_name_cannot_be_empty), toast());
		assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
	}
}
