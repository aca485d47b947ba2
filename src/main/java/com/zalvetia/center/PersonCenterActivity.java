/*
 * Shows the remaining fare money and petty cash, lets the user switch identity, and opens the fare
 * and petty-cash pages, the password change and logout. Balances load in a chain through
 * ListviewLoading: request 3 runs first and, on success, request 4 follows; each one reads a
 * static field of ListviewLoading. Any child page opened with request 5 triggers a fresh balance
 * load when it returns. The back button hands result 10 to the caller.
 */
package com.zalvetia.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rest.core.RestFactory;
import com.rest.entity.LoginKey;
import com.zalvetia.framework.ListviewLoading;
import com.zalvetia.framework.LoginActivity;
import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;

/**
 * 个人中心: 结余票款、结余备用金, 身份切换, 票款与备用金管理, 修改密码, 退出登录
 */
public class PersonCenterActivity extends Activity implements View.OnClickListener {
	/**
	 * It is static, so it outlives this screen. It keeps its last value when no login key is
	 * available.
	 */
	public static int type;// 当前身份, 返回任务页面时按此身份刷新
	private TextView jieyupiaokuan, beiyongjin, workchange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center);
		AppManager.getAppManager().addActivity(this);
		LoginKey lk = RestFactory.getInstance().getLoginKey();
		if (lk != null) {
			type = lk.getType();
		}
		jieyupiaokuan = (TextView) findViewById(R.id.jieyupiaokuan);
		beiyongjin = (TextView) findViewById(R.id.beiyongjintextview);
		workchange = (TextView) findViewById(R.id.workchange);
		int[] ids = { R.id.fanhui, R.id.workchange, R.id.shangjiaopiaokuan, R.id.shenling, R.id.shentui,
				R.id.piaokuanmingxi, R.id.updatepassword, R.id.quit };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		workchange.setText("当前身份：" + type + "（点击切换）");
		loadMoney();
	}

	// 先查结余票款, 再查结余备用金
	private void loadMoney() {
		Intent it = new Intent(this, ListviewLoading.class);
		it.putExtra("change", 3);
		startActivityForResult(it, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 from ListviewLoading marks success; any other code ends the chain and
		// leaves the label unchanged.
		if (requestCode == 3 && resultCode == 2) {
			jieyupiaokuan.setText("结余票款：￥" + ListviewLoading.jieyupk.getFareMoney());
			Intent it = new Intent(this, ListviewLoading.class);
			it.putExtra("change", 4);
			startActivityForResult(it, 4);
		} else if (requestCode == 4 && resultCode == 2) {
			beiyongjin.setText("结余备用金：￥" + ListviewLoading.jieyubeiyongjin.getCashMoney());
		} else if (requestCode == 77 && resultCode == 2) {
			if (ListviewLoading.result2.getResult()) {
				type = ListviewLoading.result2.getObjectResult().getType();
				workchange.setText("当前身份：" + type + "（点击切换）");
			} else {
				new ToastView(this, ListviewLoading.result2.getErrMessage()).show();
			}
		} else if (requestCode == 5) {
			loadMoney();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fanhui) {
			onBackPressed();
		} else if (id == R.id.workchange) {
			Intent it = new Intent(this, ListviewLoading.class);
			it.putExtra("change", 77);
			// Asks for the other identity: 0 requests 1, and any other value, for example 1 or 2,
			// requests 0.
			it.putExtra("type", type == 0 ? 1 : 0);
			startActivityForResult(it, 77);
		} else if (id == R.id.quit) {
			AppManager.getAppManager().AppExit(this);
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			// Every remaining registered id opens a page with request 5. Ids not matched earlier
			// fall through to the password page, and here that can only be updatepassword.
			Class<?> page = id == R.id.shangjiaopiaokuan ? ShangjiaoPiaokuan.class : id == R.id.shenling ? Shenlingbeiyongjin.class
					: id == R.id.shentui ? Shentuibeiyongjin.class : id == R.id.piaokuanmingxi ? Piaokuanmingxi.class
					: UpdatePasswordOneActivity.class;
			startActivityForResult(new Intent(this, page), 5);
		}
	}

	@Override
	public void onBackPressed() {
		setResult(10);
		finish();
	}
}
