/*
 * Tests the three-step password reset and a few screens that open without a caller. It asks for a
 * code by phone number, delivers the code through a fake SMS inbox, sets a new password and then
 * logs in with it. The tests also check that a wrong code, an unknown or short phone number and an
 * unreachable server are refused.
 */
package com.zalvetia;

import static com.zalvetia.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetia.center.UpdatePasswordOneActivity;
import com.zalvetia.center.UpdatePasswordThreeActivity;
import com.zalvetia.center.UpdatePasswordTwoActivity;
import com.zalvetia.framework.Appstart;
import com.zalvetia.framework.LoginActivity;
import com.zalvetia.framework.R;
import com.zalvetia.task.BuyTicketView;
import com.zalvetia.task.WhereIsCarView;
import com.zalvetia.util.NoNet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	/**
	 * Kept so the test can read the code the server sent to a phone.
	 */
	private TicketServer server;

	/** The phone's SMS inbox: the newest message first. */
	public static class Inbox extends ContentProvider {
		/**
		 * Static so the test can set the message before notifying the inbox, whichever provider
		 * instance answers the query.
		 */
		static String body;

		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "body" });
			cursor.addRow(new Object[] { body });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		server = server(TestData.DATA);
	}

	/**
	 * Starts from the login screen's forgotten-password link, enters the phone number and follows
	 * the loader that asks the server to send a code.
	 */
	private UpdatePasswordOneActivity askForCode(String phone) throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		click(login, R.id.forget_passwd);
		UpdatePasswordOneActivity one = (UpdatePasswordOneActivity) follow(login);
		type(one, R.id.phone, phone);
		click(one, R.id.showtime);
		follow(one);
		return one;
	}

	@Test
	public void resetThroughThreeStepsChangesTheLoginPassword() throws Exception {
		Robolectric.setupContentProvider(Inbox.class, "sms");
		UpdatePasswordOneActivity one = askForCode("13800000001");
		// The code is buried inside a message body, so the screen has to pick it out of the text
		// it reads from the inbox.
		Inbox.body = "您的验证码是" + server.outbox("13800000001") + "，请勿泄露";
		one.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		idle();
		assertEquals(server.outbox("13800000001"), text(one, R.id.yanzheng));
		click(one, R.id.next);
		follow(one);
		UpdatePasswordTwoActivity two = (UpdatePasswordTwoActivity) follow(one);
		type(two, R.id.passwordone, "abcdef");
		type(two, R.id.passwordtwo, "abcdeg");
		click(two, R.id.next);
		assertEquals("两次密码不一致、请核对后操作", toast());
		type(two, R.id.passwordtwo, "abcdef");
		click(two, R.id.next);
		follow(two);
		// Advancing the clock five seconds lets the delayed step run, which opens the launcher and
		// finishes the second screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Appstart.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
		assertTrue(two.isFinishing());

		// The new password now logs in, and the old one is refused.
		assertFalse(login("zhangsan", "abcdef").isFinishing());
		LoginActivity old = submitLogin("zhangsan", "123456", false);
		follow(old);
		assertEquals("用户名或者密码不对", toast());
	}

	@Test
	public void wrongCodeAndUnknownPhoneAreRefused() throws Exception {
		askForCode("13900000000");
		assertEquals("该手机号未注册", toast());
		UpdatePasswordOneActivity one = askForCode("13800000001");
		// Picks a code that surely differs from the one the server sent.
		type(one, R.id.yanzheng, "000000".equals(server.outbox("13800000001")) ? "111111" : "000000");
		click(one, R.id.next);
		follow(one);
		assertEquals("验证码错误", toast());
		// A refused code is cleared from its field.
		assertEquals("", text(one, R.id.yanzheng));
		// A seven-digit number is refused on the screen before any code is requested.
		type(one, R.id.phone, "1380000");
		click(one, R.id.showtime);
		assertEquals("请输入正确的手机号码", toast());
	}

	@Test
	public void noNetShowsWhenTheServerCannotBeReached() throws Exception {
		offline();
		LoginActivity login = submitLogin("zhangsan", "123456", false);
		// The login loader cannot reach the server and forwards to NoNet, whose back button
		// finishes it.
		NoNet noNet = (NoNet) follow(follow(login));
		assertEquals("网络连接失败，请检查网络后重试", text(noNet, R.id.textView1));
		click(noNet, R.id.fanhui);
		assertTrue(noNet.isFinishing());
	}

	@Test
	public void screensWithoutACallerOpen() throws Exception {
		// Screen three and the two task views are built with no caller data. Each view's first
		// LinearLayout child starts with a title TextView.
		UpdatePasswordThreeActivity three = start(UpdatePasswordThreeActivity.class, new Intent());
		click(three, R.id.back);
		assertTrue(three.isFinishing());
		assertEquals("购票", ((TextView) ((LinearLayout) new BuyTicketView(three).getChildAt(0)).getChildAt(0)).getText());
		assertEquals("车辆位置", ((TextView) ((LinearLayout) new WhereIsCarView(three).getChildAt(0)).getChildAt(0)).getText());
	}
}
