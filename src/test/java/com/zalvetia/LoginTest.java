/*
 * Tests the launch and login path against the TicketServer: the launcher forwarding to login, a
 * good login listing the attendant's trips and remembering the name, and refusals for a wrong
 * password, an empty name or an unreachable server.
 */
package com.zalvetia;

import static com.zalvetia.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalvetia.framework.Appstart;
import com.zalvetia.framework.LoginActivity;
import com.zalvetia.framework.LoginLoadingActivity;
import com.zalvetia.framework.MyTaskActivity;
import com.zalvetia.framework.R;
import com.zalvetia.util.NoNet;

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
		// With remember set, the next login screen comes back with the name filled in. The stored
		// preferences must not hold the password as plain text, yet pressing login again must
		// still reach the trip list.
		LoginActivity login = submitLogin("zhangsan", "123456", true);
		LoginLoadingActivity loading = (LoginLoadingActivity) follow(login);
		MyTaskActivity tasks = (MyTaskActivity) follow(loading);
		follow(tasks);
		ListView list = (ListView) tasks.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 of the trip list shows the trip's two stations.
		assertEquals("西安城北站", text(row(list, 0), R.id.tvClassTime));
		assertEquals("咸阳咸阳站", text(row(list, 0), R.id.tvGetOnname));
		LoginActivity again = start(LoginActivity.class, new Intent());
		assertEquals("zhangsan", text(again, R.id.login_user_edit));
		assertFalse(again.getSharedPreferences("tbs_user", 0).getAll().containsValue("123456"));
		click(again, R.id.login_btn);
		assertTrue(follow(follow(again)) instanceof MyTaskActivity);
	}

	@Test
	public void networkErrorAtLoginOpensNoNetOnceAndSaysWhy() throws Exception {
		offline();
		LoginActivity login = submitLogin("zhangsan", "123456", false);
		// The loading screen is built directly rather than through follow, so that the test can
		// see every screen it starts instead of having it answered.
		LoginLoadingActivity loading = start(LoginLoadingActivity.class, shadowOf(login).getNextStartedActivity());
		waitFor(() -> toast() != null);
		// The extra wait lets any second failure callback arrive before checking that NoNet was
		// started exactly once, since each getNextStartedActivity call takes one intent off the
		// queue.
		Thread.sleep(500);
		idle();
		assertFalse(toast().isEmpty());
		assertEquals(NoNet.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(loading).getNextStartedActivity());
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
		// An empty name is refused on the screen itself, so no loader is started.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
