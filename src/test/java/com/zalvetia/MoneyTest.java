/*
 * Tests the person centre's money screens against the TicketServer. It covers the fare and
 * petty-cash balances, switching the work type, handing in fare money, applying for and returning
 * petty cash, and the dated payment and receipt records. Submissions over a balance are refused on
 * the screen with a toast, and the centre's sums are refreshed after each screen returns.
 */
package com.zalvetia;

import static com.zalvetia.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalvetia.center.Piaokuanmingxi;
import com.zalvetia.center.PersonCenterActivity;
import com.zalvetia.center.ShangjiaoPiaokuan;
import com.zalvetia.center.Shenlingbeiyongjin;
import com.zalvetia.center.Shentuibeiyongjin;
import com.zalvetia.framework.LoginActivity;
import com.zalvetia.framework.LoginLoadingActivity;
import com.zalvetia.framework.MyTaskActivity;
import com.zalvetia.framework.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	@Before
	public void setUp() throws Exception {
		server(TestData.DATA);
	}

	/** Opens the person centre from the trip screen and waits for both sums. */
	private PersonCenterActivity center(MyTaskActivity tasks) throws Exception {
		// The centre starts two loaders, one for each balance, so it is followed twice.
		click(tasks, R.id.img_person_center);
		PersonCenterActivity center = (PersonCenterActivity) follow(tasks);
		follow(center);
		follow(center);
		return center;
	}

	private static void sums(PersonCenterActivity center) throws Exception {
		follow(center);
		follow(center);
	}

	@Test
	public void personCentreShowsTheSumsAndSwitchesType() throws Exception {
		MyTaskActivity tasks = login("zhangsan", "123456");
		PersonCenterActivity center = center(tasks);
		assertEquals("结余票款：￥85.00", text(center, R.id.jieyupiaokuan));
		assertEquals("结余备用金：￥0.00", text(center, R.id.beiyongjintextview));
		// workchange switches this user's type to 0, and after going back the first task in the
		// trip list carries type 0 too.
		click(center, R.id.workchange);
		follow(center);
		// type is a static field, so it keeps its value across screens and into the second login
		// below.
		assertEquals(0, PersonCenterActivity.type);
		click(center, R.id.fanhui);
		answer(center, tasks);
		follow(tasks);
		assertEquals(0, LoginLoadingActivity.getListTask().get(0).getType());

		tasks = login("lisi", "654321");
		center = center(tasks);
		click(center, R.id.workchange);
		follow(center);
		// lisi has no other type, so the switch is refused with a toast and type stays 0.
		assertEquals("您没有此身份", toast());
		assertEquals(0, PersonCenterActivity.type);
		click(center, R.id.quit);
		// quit finishes both the trip list and the centre, then opens the login screen.
		assertTrue(tasks.isFinishing() && center.isFinishing());
		assertTrue(follow(center) instanceof LoginActivity);
	}

	private static <T extends Activity> T open(PersonCenterActivity center, int row) throws Exception {
		click(center, row);
		@SuppressWarnings("unchecked")
		T screen = (T) follow(center);
		follow(screen);
		return screen;
	}

	private static void submit(Activity screen, String amount) throws Exception {
		type(screen, R.id.shuru, amount);
		click(screen, R.id.shenqing);
		// peekNextStartedActivity leaves the intent queued. Refused submissions that only show a
		// toast start nothing, so the test skips follow, which would otherwise fail.
		if (shadowOf(screen).peekNextStartedActivity() != null) {
			follow(screen);
		}
	}

	@Test
	public void handingInFareMoney() throws Exception {
		PersonCenterActivity center = center(login("zhangsan", "123456"));
		ShangjiaoPiaokuan fare = open(center, R.id.shangjiaopiaokuan);
		submit(fare, "");
		assertEquals("对不起请您输入上交金额", toast());
		submit(fare, "80");
		assertEquals("上交申请已提交", toast());
		follow(fare);
		ListView list = (ListView) fare.findViewById(R.id.shangjiaolistview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("￥80.00", text(row(list, 1), R.id.money));
		assertEquals("申请中", text(row(list, 1), R.id.handtime));
		// The 80 under application already counts against the 85 balance, leaving 5, so 10 is
		// refused and the centre later shows 5.00.
		submit(fare, "10");
		assertEquals("上交金额超过结余票款", toast());
		answer(fare, center);
		sums(center);
		assertEquals("结余票款：￥5.00", text(center, R.id.jieyupiaokuan));
	}

	@Test
	public void applyingForAndReturningPettyCash() throws Exception {
		PersonCenterActivity center = center(login("zhangsan", "123456"));
		Shenlingbeiyongjin apply = open(center, R.id.shenling);
		submit(apply, "0");
		assertEquals("对不起请您输入申领金额", toast());
		submit(apply, "100");
		follow(apply);
		assertEquals(1, ((ListView) apply.findViewById(R.id.shenlinglistview)).getAdapter().getCount());

		Shentuibeiyongjin back = open(center, R.id.shentui);
		submit(back, "30");
		assertEquals("申退申请已提交", toast());
		follow(back);
		// Applying for 100 and then returning 30 leaves 70 of petty cash, so returning 71 is
		// refused.
		submit(back, "71");
		assertEquals("申退金额超过结余备用金", toast());
		assertEquals(1, ((ListView) back.findViewById(R.id.shentuilistview)).getAdapter().getCount());
		answer(back, center);
		sums(center);
		assertEquals("结余备用金：￥70.00", text(center, R.id.beiyongjintextview));
	}

	/**
	 * Sets the start date, switches to the given tab and waits for its loader before handing back
	 * that tab's list.
	 */
	private static ListView records(Piaokuanmingxi records, int tab, String from, int listId) throws Exception {
		type(records, R.id.starttime, from);
		click(records, tab);
		follow(records);
		return (ListView) records.findViewById(listId);
	}

	@Test
	public void moneyRecordsBetweenTwoDates() throws Exception {
		PersonCenterActivity center = center(login("zhangsan", "123456"));
		Piaokuanmingxi records = open(center, R.id.piaokuanmingxi);
		// The payment list opens empty, with a toast that there are no payment records.
		assertEquals(0, ((ListView) records.findViewById(R.id.jiaokuan)).getAdapter().getCount());
		assertEquals("没有缴款记录", toast());
		ListView list = records(records, R.id.jiaokuanjilu, "2020-1-1", R.id.jiaokuan);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("￥5.00", text(row(list, 0), R.id.money));

		assertEquals(2, records(records, R.id.shoukuanjilu, "2020-1-1", R.id.shoukuan).getAdapter().getCount());
		// Using the stop date as the start date narrows the receipts to a single day, which holds
		// one record of 30.00.
		list = records(records, R.id.shoukuanjilu, text(records, R.id.stoptime), R.id.shoukuan);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("30.00", text(row(list, 0), R.id.price));

		View page = records.findViewById(R.id.linearLayout1);
		// A horizontal drag across the page from x 400 to 700 at y 100, over 60 ms, starts the
		// screen with change 66.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 400, 0 }, { MotionEvent.ACTION_MOVE, 550, 30 }, { MotionEvent.ACTION_UP, 700, 60 } }) {
			page.dispatchTouchEvent(MotionEvent.obtain(0, touch[2], touch[0], touch[1], 100, 0));
		}
		idle();
		assertEquals(66, follow(records).getIntent().getIntExtra("change", 0));
	}
}
