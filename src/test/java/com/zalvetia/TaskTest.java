package com.zalvetia;

import static com.zalvetia.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zalvetia.framework.LianheTaskActivity;
import com.zalvetia.framework.MyTaskActivity;
import com.zalvetia.framework.R;
import com.zalvetia.task.WorkBusAllActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	@Before
	public void setUp() throws Exception {
		server(TestData.DATA);
	}

	private static ListView list(MyTaskActivity tasks) {
		return (ListView) tasks.findViewById(R.id.listView1);
	}

	@Test
	public void tripsOfTheShownDay() throws Exception {
		MyTaskActivity tasks = login("zhangsan", "123456");
		assertEquals(2, list(tasks).getAdapter().getCount());
		click(tasks, R.id.down);
		follow(tasks);
		assertEquals(LocalDate.now().plusDays(1).toString(), text(tasks, R.id.showdate));
		assertEquals(1, list(tasks).getAdapter().getCount());
		assertEquals("汉中汉中站", text(row(list(tasks), 0), R.id.tvGetOnname));
		click(tasks, R.id.pickdate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		LocalDate today = LocalDate.now();
		// DatePicker months count from 0, hence the − 1.
		picker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		follow(tasks);
		assertEquals(today.toString(), text(tasks, R.id.showdate));
		assertEquals(2, list(tasks).getAdapter().getCount());
		click(tasks, R.id.my_task);
		assertEquals(tasks.getString(R.string.building), toast());
	}

	/** The station screens' banner threads still running. */
	private static long flippers() {
		// Counted by class name across all live threads, so the test compares before and after
		// rather than expecting zero.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().endsWith("WorkBusAllActivity$myThread")).count();
	}

	@Test
	public void startingATripOpensItsStationsOnlyWhenDue() throws Exception {
		MyTaskActivity tasks = login("zhangsan", "123456");
		// Today's trips leave at 00:00, so checkStart finds the current time at or after an hour
		// before departure, sets status 0 to 1 and answers flag 1.
		row(list(tasks), 0).findViewById(R.id.buttonStart).performClick();
		follow(tasks);
		WorkBusAllActivity stations = (WorkBusAllActivity) follow(tasks);
		follow(stations);
		ListView worklist = (ListView) stations.findViewById(R.id.worklist);
		assertEquals(3, worklist.getAdapter().getCount());
		assertEquals("全部站点", text(row(worklist, 0), R.id.textView2));
		assertEquals("咸阳站", text(row(worklist, 2), R.id.textView1));
		long flippers = flippers();
		stations.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> flippers() == flippers - 1);
		answer(stations, tasks);
		follow(tasks);
		View started = row(list(tasks), 0);
		assertEquals("进行中", text(started, R.id.buttonStart));
		// Passing row 0's view as convertView checks that a reused row gets row 1's own button
		// text.
		assertEquals("发车", text(list(tasks).getAdapter().getView(1, started, list(tasks)), R.id.buttonStart));

		click(tasks, R.id.down);
		follow(tasks);
		row(list(tasks), 0).findViewById(R.id.buttonStart).performClick();
		follow(tasks);
		assertEquals(".时间未到", toast());
		assertNull(shadowOf(tasks).getNextStartedActivity());
	}

	@Test
	public void jointCheckInSendsAllTickedTrips() throws Exception {
		login("zhangsan", "123456");
		LianheTaskActivity joint = start(LianheTaskActivity.class, new Intent());
		follow(joint);
		click(joint, R.id.sure);
		assertEquals("请选择联合车次", toast());
		ListView list = (ListView) joint.findViewById(R.id.lianhelistview);
		row(list, 0).findViewById(R.id.makesureimage).performClick();
		row(list, 1).findViewById(R.id.allmakesure).performClick();
		click(joint, R.id.sure);
		WorkBusAllActivity stations = (WorkBusAllActivity) follow(joint);
		assertEquals(new ArrayList<String>(Arrays.asList("12", "13")), stations.getIntent().getStringArrayListExtra("lineIds"));
		follow(stations);
		// 城北站 is on both lines and putIfAbsent keeps it once: 全部站点, 城北站, 咸阳站, 宝鸡站.
		assertEquals(4, ((ListView) stations.findViewById(R.id.worklist)).getAdapter().getCount());
		assertEquals(View.GONE, stations.findViewById(R.id.textView1).getVisibility());
	}

	private WorkBusAllActivity stations(MyTaskActivity tasks, int row) throws Exception {
		row(list(tasks), row).findViewById(R.id.buttonStart).performClick();
		follow(tasks);
		WorkBusAllActivity stations = (WorkBusAllActivity) follow(tasks);
		follow(stations);
		return stations;
	}

	@Test
	public void finishingCheckInNeedsALeader() throws Exception {
		MyTaskActivity tasks = login("zhangsan", "123456");
		WorkBusAllActivity member = stations(tasks, 1);
		click(member, R.id.textView1);
		assertEquals("对不起、您没有权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		WorkBusAllActivity leader = stations(tasks, 0);
		click(leader, R.id.textView1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		follow(leader);
		assertEquals("结束签到成功", toast());
		assertTrue(leader.isFinishing());
		answer(leader, tasks);
		follow(tasks);
		assertEquals(1, list(tasks).getAdapter().getCount());
	}

	/** Logs in with the server at the given version and returns the update dialog, or null after a wait. */
	private AlertDialog updateDialog(String version, String force) throws Exception {
		server(TestData.DATA.replace("'versionCode': '1'", "'versionCode': '" + version + "'")
				.replace("'isForceUpdate': '0'", "'isForceUpdate': '" + force + "'"));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		login("zhangsan", "123456");
		// Polls up to 50 times at 20 ms for a dialog newer than the one seen before login;
		// comparing with that earlier dialog keeps a prompt from a previous call from counting.
		for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
			Thread.sleep(20);
			idle();
		}
		return ShadowAlertDialog.getLatestAlertDialog() == before ? null : ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void updateCheckComparesVersions() throws Exception {
		assertNull(updateDialog("1", "0"));
		AlertDialog dialog = updateDialog("2", "0");
		assertTrue(shadowOf(dialog).isCancelable());
		assertEquals("检测到新版本，请更新", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(updateDialog("3", "1")).isCancelable());
	}
}
