/*
 * Drives the sale screens under Robolectric against the TicketServer loaded from TestData, through
 * the static Flow helpers: cash sales and reservations, the app's form checks and the server's
 * seat refusal, online payments that stay pending until the test calls settle, per-ticket price
 * changes, and the order confirmation screen. Tests assert on toasts, dialogs and view texts, and
 * read the server's own order state back through the field set in setUp.
 */
package com.zalvetia;

import static com.zalvetia.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.rest.entity.Order;
import com.zalvetia.framework.ChangePay;
import com.zalvetia.framework.PhoneSureActivity;
import com.zalvetia.framework.R;
import com.zalvetia.framework.Updateprice;
import com.zalvetia.framework.WeixinpayState;
import com.zalvetia.task.BupiaoActivity;
import com.zalvetia.task.CheckTicketActivity;
import com.zalvetia.task.ConfirmOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.TicketServer;

@RunWith(RobolectricTestRunner.class)
public class SaleTest {
	private TicketServer server;

	@Before
	public void setUp() throws Exception {
		server = server(TestData.DATA);
	}

	private BupiaoActivity bupiao(CheckTicketActivity check) throws Exception {
		click(check, R.id.buy_ticket);
		BupiaoActivity sale = (BupiaoActivity) follow(check);
		follow(sale);
		return sale;
	}

	private static void tickets(BupiaoActivity sale, int adults, int children, String name, String phone) {
		for (int i = 0; i < adults; i++) {
			click(sale, R.id.chengrenjia);
		}
		if (children > 0) {
			click(sale, R.id.ertongimage);
		}
		for (int i = 0; i < children; i++) {
			click(sale, R.id.ertongjia);
		}
		type(sale, R.id.name, name);
		type(sale, R.id.phone, phone);
	}

	/**
	 * Presses a button on the newest AlertDialog, then idles so the work it starts runs before the
	 * caller goes on; going by the messages asserted afterwards, BUTTON_NEGATIVE is the cash path
	 * in these tests and BUTTON_POSITIVE the online one.
	 */
	private static void choose(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void cashSaleAndReservation() throws Exception {
		CheckTicketActivity check = checkTicket(1);
		BupiaoActivity sale = bupiao(check);
		assertEquals("剩余票数 5", text(sale, R.id.tvHasPay));
		tickets(sale, 2, 1, "吴九", "13300000009");
		assertEquals("总额￥75.0(共3张)", text(sale, R.id.tvPrices));
		click(sale, R.id.receipt);
		choose(DialogInterface.BUTTON_NEGATIVE);
		follow(sale);
		assertEquals("收款成功", toast());
		assertTrue(sale.isFinishing());

		sale = bupiao(check);
		assertEquals("剩余票数 2", text(sale, R.id.tvHasPay));
		tickets(sale, 1, 0, "郑十", "13200000010");
		click(sale, R.id.signin);
		follow(sale);
		assertEquals("预约成功", toast());
		answer(sale, check);
		follow(check);
		assertEquals("3/6", text(check, R.id.allmax));
		assertEquals("75.0", text(check, R.id.cashmoney));
	}

	@Test
	public void saleRulesAndTheServersRefusal() throws Exception {
		CheckTicketActivity check = checkTicket(0);
		// late is opened before sale takes 2 tickets, so the refusal of its 4 tickets comes from
		// fillTicketOrder's count at submit time, 5 − 2 = 3.
		BupiaoActivity late = bupiao(check);
		BupiaoActivity sale = bupiao(check);
		tickets(sale, 2, 0, "吴九", "138");
		click(sale, R.id.signin);
		assertTrue(ShadowAlertDialog.getShownDialogs().stream()
				.anyMatch(d -> "号码有误请重新输入".equals(shadowOf((AlertDialog) d).getMessage())));
		type(sale, R.id.phone, "13300000009");
		click(sale, R.id.receipt);
		choose(DialogInterface.BUTTON_NEGATIVE);
		follow(sale);

		tickets(late, 0, 0, "郑十", "13200000010");
		click(late, R.id.signin);
		assertEquals("票数不能为空、请重新选择", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tickets(late, 4, 0, "郑十", "13200000010");
		click(late, R.id.signin);
		follow(late);
		assertEquals("余票不足、仅剩3张", toast());
	}

	/** Pays with the camera stand-in's code through ChangePay and returns WeixinpayState, answered. */
	private WeixinpayState payOnline(Activity caller) throws Exception {
		ChangePay pay = (ChangePay) follow(caller);
		WeixinpayState state = (WeixinpayState) scan(pay, R.id.weixinpay, "134567890123");
		if (state.getIntent().getExtras().getInt("state") == 1) {
			follow(state);
		}
		waitFor(() -> text(state, R.id.paystate).length() > 0);
		click(state, R.id.fanhui);
		answer(state, pay);
		answer(pay, caller);
		return state;
	}

	@Test
	public void onlinePaymentWaitsForTheCustomer() throws Exception {
		CheckTicketActivity check = checkTicket(0);
		PhoneSureActivity sure = order(check, "880001");
		click(sure, R.id.receipt);
		choose(DialogInterface.BUTTON_POSITIVE);
		assertEquals("付款中、请等待乘客确认支付", text(payOnline(sure), R.id.paystate));
		assertTrue(sure.isFinishing());

		sure = order(check, "880001");
		assertEquals("付款中", text(sure, R.id.tvHasPay));
		// settle moves SN1 from hasPay 1 to 2, which qryPayResult then reports as SUCCESS; before
		// it the order stays pending however often it is opened.
		server.settle("SN1");
		click(sure, R.id.receipt);
		choose(DialogInterface.BUTTON_POSITIVE);
		follow(sure);
		assertEquals("支付成功", toast());

		BupiaoActivity sale = bupiao(check);
		tickets(sale, 1, 0, "吴九", "13300000009");
		click(sale, R.id.receipt);
		choose(DialogInterface.BUTTON_POSITIVE);
		assertEquals("下单成功、付款中、请等待乘客确认支付", text(payOnline(sale), R.id.paystate));
		assertTrue(sale.isFinishing());
	}

	@Test
	public void changingAnAdultTicketToAChildLowersThePrice() throws Exception {
		// load() splits 180 over 6 adult tickets at 30 each; the fragment must match TestData
		// exactly, or replace leaves SN1 unchanged.
		server(TestData.DATA.replace("'adultCount': 2, 'childCount': 0, 'price': 60", "'adultCount': 6, 'childCount': 0, 'price': 180"));
		CheckTicketActivity check = checkTicket(0);
		PhoneSureActivity sure = order(check, "880001");
		click(sure, R.id.updateprice);
		Updateprice update = (Updateprice) follow(sure);
		follow(update);
		ListView list = (ListView) update.findViewById(R.id.listView1);
		assertEquals(6, list.getAdapter().getCount());
		row(list, 0).findViewById(R.id.ertongimage).performClick();
		click(update, R.id.signin);
		follow(update);
		assertEquals("改价成功", toast());
		assertTrue(update.isFinishing());
		// Gson reads numbers into a Map<String, Object> as Double, hence 165.0.
		assertEquals(165.0, server.order("SN1").get("price"));
	}

	@Test
	public void confirmOrderQueriesAndCollectsFees() throws Exception {
		login("zhangsan", "123456");
		// The Order given to the screen says hasPay 1, while the server's SN1 has hasPay 0, which
		// qryPayResult reports as NOTPAY.
		Order order = new Order();
		order.setOrderID(1);
		order.setOrderId("1");
		order.setOrderSN("SN1");
		order.setLineId(12);
		order.setHasPay(1);
		ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class,
				new Intent().putExtra("order", order));
		click(confirm, R.id.weixinpay);
		follow(confirm);
		assertEquals("未支付", toast());
		click(confirm, R.id.collect_fees);
		follow(confirm);
		assertEquals(confirm.getString(R.string.collect_fees_success), toast());
		assertEquals(2.0, server.order("SN1").get("hasPay"));
	}
}
