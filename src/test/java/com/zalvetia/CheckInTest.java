/*
 * Drives the check-in screen under Robolectric against the TicketServer loaded with TestData. Each
 * test logs in through checkTicket(0) to reach all stations, then scans ticket codes, signs or
 * takes payment, and opens the order lists to check their rows and the counts on the check-in
 * screen. openList, rows and withOrders share the steps those list tests need. withOrders can
 * reload the server with extra orders before the screens are built.
 */
package com.zalvetia;

import static com.zalvetia.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvetia.framework.AutoListView;
import com.zalvetia.framework.MyWeiActivity;
import com.zalvetia.framework.PaidOrder;
import com.zalvetia.framework.PhoneSureActivity;
import com.zalvetia.framework.PhoneorderActivity;
import com.zalvetia.framework.R;
import com.zalvetia.framework.Weiqiandaoorder;
import com.zalvetia.task.CheckTicketActivity;
import com.zalvetia.util.NoNet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
	/**
	 * Kept so tests can read back what the screens saved on the server, such as an order's
	 * mStatus.
	 */
	private TicketServer server;

	@Before
	public void setUp() throws Exception {
		// Reloading the data before each test keeps signings and payments from one test out of the
		// next.
		server = server(TestData.DATA);
	}

	@Test
	public void signingAndCashPaymentChangeTheCounts() throws Exception {
		CheckTicketActivity check = checkTicket(0);
		// The check-in figures move as orders change: signing 880001 takes memax to 3/5, and the
		// cash receipt for 880002 takes allmax from 1/5 to 5/5.
		assertEquals("1/5", text(check, R.id.allmax));
		assertEquals(View.GONE, check.findViewById(R.id.read_more).getVisibility());
		click(check, R.id.pack);
		assertEquals(View.VISIBLE, check.findViewById(R.id.read_more).getVisibility());

		PhoneSureActivity sure = order(check, "880001");
		assertEquals("刘一", text(sure, R.id.tvRealName));
		assertEquals("未付款", text(sure, R.id.tvHasPay));
		click(sure, R.id.signin);
		follow(sure);
		assertEquals("签到成功", toast());
		// The order screen's result has to be handed back by hand before the check-in screen
		// starts the loader that refreshes its counts.
		answer(sure, check);
		follow(check);
		assertEquals("3", text(check, R.id.allAdultCount));
		assertEquals("3/5", text(check, R.id.memax));

		sure = order(check, "880002");
		click(sure, R.id.receipt);
		// The negative button of the receipt dialog is the choice that ends in the cash-receipt
		// toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		follow(sure);
		assertEquals("现金收款成功", toast());
		answer(sure, check);
		follow(check);
		assertEquals("5/5", text(check, R.id.allmax));
		assertEquals("3/5", text(check, R.id.headcount));
		// The same sum is shown with one decimal in cashmoney and with two in maxmoney.
		assertEquals("75.0", text(check, R.id.cashmoney));
		assertEquals("75.00", text(check, R.id.maxmoney));
	}

	@Test
	public void voidAndUnknownCodes() throws Exception {
		CheckTicketActivity check = checkTicket(0);
		scan(check, R.id.scan_code, "880003");
		// 880003 is refused with a dialog and opens no order screen, while an unknown code like
		// 123 gets a toast instead.
		assertEquals(check.getString(R.string.no_ticket), dialogText());
		assertNull(shadowOf(check).getNextStartedActivity());
		scan(check, R.id.scan_code, "123");
		assertEquals("二维码无效、查无此票", toast());
	}

	private static ListAdapter rows(ListView list) {
		// The lists carry header or footer views, so their adapter wraps the real one, and only
		// the wrapped adapter counts data rows alone.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Follows the screen the button starts, then that screen's own loader, and waits until the
	 * list has content. The count checked here is the wrapping adapter's, headers included.
	 */
	private <T extends Activity> T openList(CheckTicketActivity check, int button, Class<T> cls, int listId) throws Exception {
		click(check, button);
		T screen = cls.cast(follow(check));
		follow(screen);
		ListView list = (ListView) screen.findViewById(listId);
		waitFor(() -> list.getAdapter().getCount() > 2);
		Thread.sleep(800);// the screen loads twice (onCreate and the loader's answer): let both land
		idle();
		return screen;
	}

	@Test
	public void signingMovesAnOrderToTheSignedListWhichFiltersByPhone() throws Exception {
		CheckTicketActivity check = checkTicket(0);
		MyWeiActivity unsigned = openList(check, R.id.weiqiandao, MyWeiActivity.class, R.id.my_task_view);
		// Two orders start unsigned.
		assertEquals(2, rows((ListView) unsigned.findViewById(R.id.my_task_view)).getCount());

		PhoneSureActivity sure = order(check, "880001");
		click(sure, R.id.signin);
		follow(sure);
		Weiqiandaoorder signed = openList(check, R.id.uncheck_order, Weiqiandaoorder.class, R.id.phonelinelistview);
		ListView list = (ListView) signed.findViewById(R.id.phonelinelistview);
		assertEquals(2, rows(list).getCount());
		// The signed list starts with two rows. Typing 1391 narrows it to 刘一's order, and pressing
		// start shows both again.
		assertEquals("座位号：1,2", text(rows(list).getView(0, null, list), R.id.zuoweihaoo));
		type(signed, R.id.telphone, "1391");
		assertEquals(1, rows(list).getCount());
		assertEquals("刘一：", text(rows(list).getView(0, null, list), R.id.namee));
		click(signed, R.id.start);
		assertEquals(2, rows(list).getCount());
		assertEquals("已付款", text(rows(list).getView(1, null, list), R.id.zhuangtaii));
	}

	@Test
	public void marksComeBackOnReload() throws Exception {
		CheckTicketActivity check = checkTicket(0);
		MyWeiActivity wei = openList(check, R.id.weiqiandao, MyWeiActivity.class, R.id.my_task_view);
		ListView list = (ListView) wei.findViewById(R.id.my_task_view);
		View first = rows(list).getView(0, null, list);
		// change marks the row, and startwork dials its mobile and raises its call count to 1 次.
		// Passing first back as the convert view rebinds the same row view.
		first.findViewById(R.id.change).performClick();
		first.findViewById(R.id.startwork).performClick();
		Intent dial = shadowOf(wei).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel: 13912345678", dial.getDataString());
		assertEquals("1 次", text(rows(list).getView(0, first, list), R.id.calltv));
		// Leaving saves the marks, so SN1's mStatus reads back from the server as the number 1.0.
		click(wei, R.id.fanhui);
		follow(wei);
		assertTrue(wei.isFinishing());
		assertEquals(1.0, server.order("SN1").get("mStatus"));

		wei = openList(check, R.id.weiqiandao, MyWeiActivity.class, R.id.my_task_view);
		list = (ListView) wei.findViewById(R.id.my_task_view);
		// After a reload only the marked first row keeps its call count; the second still offers
		// 拨打.
		assertEquals("1 次", text(rows(list).getView(0, null, list), R.id.calltv));
		assertEquals("拨打", text(rows(list).getView(1, null, list), R.id.calltv));

		// A vertical drag at x 10 from y 10 to y 300 starts two screens in turn, with change 33
		// and then change 1.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
		}
		assertEquals(33, follow(wei).getIntent().getIntExtra("change", 0));
		assertEquals(1, follow(wei).getIntent().getIntExtra("change", 0));
		click(wei, R.id.Switch);
		assertEquals(111, follow(wei).getIntent().getIntExtra("change", 0));
		assertTrue(follow(wei) instanceof PhoneorderActivity);
		assertTrue(wei.isFinishing());
	}

	@Test
	public void marksThatFailToSaveKeepTheScreen() throws Exception {
		CheckTicketActivity check = checkTicket(0);
		MyWeiActivity wei = openList(check, R.id.weiqiandao, MyWeiActivity.class, R.id.my_task_view);
		// With the server stopped, saving the marks on leaving fails, so the screen stays open and
		// the loader it started opens NoNet.
		offline();
		click(wei, R.id.fanhui);
		Activity loader = follow(wei);
		assertFalse(wei.isFinishing());
		assertEquals(NoNet.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
	}

	/** The test data with n more orders of trip 12 at 城北站, in the given check state. */
	private static String withOrders(int n, int checkState) {
		// Splices the new orders in right after the opening bracket, each ending in a comma, so
		// they come before the existing ones. For example, i = 1 gives orderId m1, orderSN M1,
		// code 991 and mobile 13700001001.
		StringBuilder orders = new StringBuilder("'orders': [");
		for (int i = 0; i < n; i++) {
			orders.append("{'orderId': 'm" + i + "', 'orderSN': 'M" + i + "', 'code': '99" + i + "', 'lineId': 12, 'stationId': '1',"
					+ " 'realName': '乘客" + i + "', 'mobile': '1370000" + (1000 + i) + "', 'adultCount': 1, 'childCount': 0,"
					+ " 'price': 30, 'checkState': " + checkState + "},");
		}
		return TestData.DATA.replace("'orders': [", orders.toString());
	}

	@Test
	public void aLongUnsignedListKeepsTheMarkOfItsLastRow() throws Exception {
		// 101 new orders plus the two unsigned ones already in the data make 103 rows. Since the
		// new ones come first, row 102 is the original order SN2, and its mark has to be saved.
		server(withOrders(101, 0));
		CheckTicketActivity check = checkTicket(0);
		MyWeiActivity wei = openList(check, R.id.weiqiandao, MyWeiActivity.class, R.id.my_task_view);
		ListView list = (ListView) wei.findViewById(R.id.my_task_view);
		assertEquals(103, rows(list).getCount());
		rows(list).getView(102, null, list).findViewById(R.id.change).performClick();
		click(wei, R.id.fanhui);
		follow(wei);
		assertTrue(wei.isFinishing());
		assertEquals(1.0, server.order("SN2").get("mStatus"));
	}

	@Test
	public void loadingMoreSignedOrdersAddsNoDuplicates() throws Exception {
		// Twelve signed orders added to the one in the data make 13 rows.
		server(withOrders(12, 1));
		CheckTicketActivity check = checkTicket(0);
		Weiqiandaoorder signed = openList(check, R.id.uncheck_order, Weiqiandaoorder.class, R.id.phonelinelistview);
		AutoListView list = (AutoListView) signed.findViewById(R.id.phonelinelistview);
		assertEquals(13, rows(list).getCount());
		// Selecting near the end and reporting an idle scroll asks the list to load more, and the
		// count must stay at 13.
		list.setSelection(list.getCount() - 2);
		idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Thread.sleep(800);
		idle();
		assertEquals(13, rows(list).getCount());
	}

	@Test
	public void paidAndUnpaidOrdersAreListedApart() throws Exception {
		CheckTicketActivity check = checkTicket(0);
		click(check, R.id.paidorder);
		PaidOrder paid = (PaidOrder) follow(check);
		follow(paid);
		ListView list = (ListView) paid.findViewById(R.id.phonelinelistview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("周八", text(row(list, 0), R.id.namee));
		// The paid list masks the middle digits of the phone number.
		assertEquals("134**000005", text(row(list, 0), R.id.phone));

		click(check, R.id.unpaidorder);
		PaidOrder unpaid = (PaidOrder) follow(check);
		follow(unpaid);
		list = (ListView) unpaid.findViewById(R.id.phonelinelistview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("未付款", text(row(list, 1), R.id.zhuangtaii));
		// Opening an unpaid order and coming back without changing it must leave both unpaid rows
		// in place.
		list.performItemClick(row(list, 1), 1, 1);
		PhoneSureActivity sure = (PhoneSureActivity) follow(unpaid);
		follow(sure);
		assertEquals("陈二", text(sure, R.id.tvRealName));
		click(sure, R.id.fanhui);
		answer(sure, unpaid);
		follow(unpaid);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void findAnOrderByPhone() throws Exception {
		CheckTicketActivity check = checkTicket(0);
		click(check, R.id.call_checked);
		PhoneorderActivity phones = (PhoneorderActivity) follow(check);
		follow(phones);
		ListView list = (ListView) phones.findViewById(R.id.phonelinelistview);
		assertEquals(3, list.getAdapter().getCount());
		// Typing 1378 narrows the three phone rows to 陈二's order, whose child seat is 4.
		type(phones, R.id.telphone, "1378");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(row(list, 0), 0, 0);
		PhoneSureActivity sure = (PhoneSureActivity) follow(phones);
		follow(sure);
		assertEquals("陈二", text(sure, R.id.tvRealName));
		assertEquals("座位号：4", text(sure, R.id.tvChildNo));
	}
}
