/*
 * Serves as a short-lived loading screen. The caller passes an integer orderstate and that state's
 * arguments as Intent extras, and onCreate copies the needed extras into fields. A worker thread
 * then runs the request method matching the state. Each request method builds a JSONObject holding
 * the login key from RestFactory and a service method name, sends it through the HTTP service, and
 * keeps the ExecuteResult in a public static field such as result3, result2, phoneresult,
 * updatelist, orderResultt or newslist. The thread then calls setResult with a per-state code and
 * finish(), and the response stays in the static field for other code to read. Most request
 * methods open the NoNet activity and finish when the request throws.
 */
package com.zalvetia.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.rest.core.ExecuteResult;
import com.rest.core.RestFactory;
import com.rest.entity.Bupiao;
import com.rest.entity.BupiaoRetInfo;
import com.rest.entity.CheckAllParam;
import com.rest.entity.CheckCountParam;
import com.rest.entity.CheckQRCodeParam;
import com.rest.entity.CheckStartEntity;
import com.rest.entity.InCar;
import com.rest.entity.LoginKey;
import com.rest.entity.Order;
import com.rest.entity.Phone;
import com.rest.entity.Shoukuan;
import com.rest.entity.StationListParam;
import com.rest.entity.Task;
import com.rest.entity.Update;
import com.zalvetia.framework.R;
import com.zalvetia.framework.UpdateqianFragment;
import com.zalvetia.util.NoNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles one request, chosen by orderstate. The static result fields outlive the
 * instance and are overwritten by the next request of the same kind.
 */
public class OrderLoading extends Activity {

	/**
	 * States 1 to 4 and 6 replace this list with the Intent's list instead of filling it, so the
	 * clear() calls before them only empty the initial list. getStringArrayListExtra returns null
	 * when the extra is absent.
	 */
	private ArrayList<String> lineIds = new ArrayList<String>();

	private String stationId;

	/**
	 * Shared by all instances. queryCppList clears it before each request and fills it only when
	 * the response reports success, so after a failure it is empty.
	 */
	public static List<InCar> newslist = new ArrayList<InCar>();

	private String lineId;

	private String classDay;
	/**
	 * Set by checkQRCode (state 6).
	 */
	public static ExecuteResult<Order> result2;
	/**
	 * Set by start (state 1).
	 */
	public static ExecuteResult<CheckStartEntity> result3;
	/**
	 * Shared by finishCheck, queryTask, comfirmOrder, selectpay, shoukuanorder, weixinpay and
	 * updatesuree, so it only ever holds the response of the request run last.
	 */
	public static ExecuteResult orderResultt;
	private String code;
	/**
	 * Set by selectBupiao (state 5).
	 */
	public static ExecuteResult<Bupiao> result;
	public static ExecuteResult<Phone> phoneresult;// 根据下手机号获取订单信息
	public static ExecuteResult<List<Update>> updatelist;// 获取改价信息
	/**
	 * Chooses both which extras onCreate reads and which request the worker thread runs.
	 */
	private int orderstate; // 标记 方便点击后直接获得此类请求的数据 ，无需从前台传数据 由前台解析
	private String name;
	/**
	 * ChildCount, AdultCount, Mobile, name, isVip and fStatus are read only in state 11 and sent
	 * only by shoukuanorder.
	 */
	private int ChildCount;
	private int AdultCount;
	private String Mobile;
	private String orderSN;
	private int isVip;
	private int fStatus;
	/**
	 * Lower-case mobile is the state 12 phone number used by QueryOrder. Mobile above is the state
	 * 11 one.
	 */
	private String mobile;
	/**
	 * Read from the extras as an int, then rewritten in place by comfirmOrder before it is sent.
	 */
	private int hasPay;
	private String orderId;
	private int change;

	/**
	 * All extras are copied into fields on the main thread before the worker thread starts, so the
	 * thread sees them already set.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);

		Intent it = getIntent();
		// getExtras() returns null for an Intent without extras, so the caller must always send at
		// least orderstate. A missing orderstate key reads as 0, which matches no request branch
		// in the thread.
		orderstate = it.getExtras().getInt("orderstate");
		// classDay is read for every state, and state 4 reads it again below. Requests that send
		// it use this value, including shoukuanorder in state 11 and updatequeryCppList in state
		// 14.
		classDay = it.getExtras().getString("classDay");
		if (orderstate == 1) {
			lineIds.clear();
			lineIds = it.getStringArrayListExtra("lineIds");
		} else if (orderstate == 2) {
			lineIds.clear();
			lineIds = it.getStringArrayListExtra("lineIds");
		} else if (orderstate == 3) {
			lineIds.clear();
			lineIds = it.getStringArrayListExtra("lineIds");

		} else if (orderstate == 4) {
			lineIds.clear();
			lineIds = it.getStringArrayListExtra("lineIds");
			stationId = it.getExtras().getString("stationId");
			classDay = it.getExtras().getString("classDay");

		} else if (orderstate == 5) {

			// selectBupiao uses these two fields together with classDay from above.
			lineId = it.getExtras().getString("lineId");
			stationId = it.getExtras().getString("stationId");

		} else if (orderstate == 6) {

			// The scanned code arrives under the key "result" here, and checkQRCode sends it as
			// "code".
			code = it.getExtras().getString("result");
			lineIds = it.getStringArrayListExtra("lineIds");
			stationId = it.getExtras().getString("stationId");
		} else if (orderstate == 7) {

			hasPay = it.getExtras().getInt("hasPay");
			lineId = it.getExtras().getString("lineId");
			orderSN = it.getExtras().getString("orderSN");
		} else if (orderstate == 8) {

			hasPay = it.getExtras().getInt("hasPay");
			lineId = it.getExtras().getString("lineId");
			orderSN = it.getExtras().getString("orderSN");
			orderId = it.getExtras().getString("orderId");
		} else if (orderstate == 9) {

			orderId = it.getExtras().getString("orderId");
			orderSN = it.getExtras().getString("orderSN");
		} else if (orderstate == 10) {

			hasPay = it.getExtras().getInt("hasPay");
			lineId = it.getExtras().getString("lineId");
			orderSN = it.getExtras().getString("orderSN");
		} else if (orderstate == 11) {

			// Every field that shoukuanorder puts into its request body is filled here, except
			// classDay.
			lineId = it.getExtras().getString("lineId");
			name = it.getExtras().getString("name");
			ChildCount = it.getExtras().getInt("ChildCount");
			AdultCount = it.getExtras().getInt("AdultCount");
			Mobile = it.getExtras().getString("Mobile");
			stationId = it.getExtras().getString("stationId");
			isVip = it.getExtras().getInt("isVip");
			fStatus = it.getExtras().getInt("fStatus");
		} else if (orderstate == 12) {

			lineId = it.getExtras().getString("lineId");
			stationId = it.getExtras().getString("stationId");
			mobile = it.getExtras().getString("mobile");
			orderSN = it.getExtras().getString("orderSN");
			orderId = it.getExtras().getString("orderId");
		} else if (orderstate == 13) {

			lineId = it.getExtras().getString("lineId");
			orderSN = it.getExtras().getString("orderSN");
			code = it.getExtras().getString("code");
			orderId = it.getExtras().getString("orderId");
		} else if (orderstate == 14) {

			lineId = it.getExtras().getString("lineId");
			orderSN = it.getExtras().getString("orderSN");
			orderId = it.getExtras().getString("orderId");
		} else if (orderstate == 15) {

		}

		else if (orderstate == 16) {

			hasPay = it.getExtras().getInt("hasPay");
			lineId = it.getExtras().getString("lineId");
			orderSN = it.getExtras().getString("orderSN");
			orderId = it.getExtras().getString("orderId");
		}
		else if (orderstate == 17) {

			hasPay = it.getExtras().getInt("hasPay");
			lineId = it.getExtras().getString("lineId");
			orderSN = it.getExtras().getString("orderSN");
			orderId = it.getExtras().getString("orderId");
		}

		// The requests do network I/O, which Android does not allow on the main thread. setResult
		// and finish() are therefore called from this worker thread once the request returns.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// In most branches the same result code is set whether the request succeeds or
				// fails. The caller tells the two apart by calling getResult() on the stored
				// static result.
				if (orderstate == 1) {
					if (start() == true) {

						setResult(2);
						finish();
					} else {
						setResult(2);
						finish();
					}
				} else if (orderstate == 2) {
					// On failure finish() runs without setResult, so the caller receives the
					// default RESULT_CANCELED instead of 2.
					if (queryCppList() == true) {
						setResult(2);
						finish();
					} else {
						finish();

					}

				} else if (orderstate == 3) {
					if (finishCheck() == true) {

						setResult(3);
						finish();
					} else {
						setResult(3);
						finish();

					}

				} else if (orderstate == 4) {
					if (queryTask() == true) {

						setResult(4);
						finish();
					} else {
						setResult(4);
						finish();
					}

				} else if (orderstate == 5) {
					if (selectBupiao() == true) {

						setResult(5);
						finish();
					} else {
						setResult(5);
						finish();

					}
				} else if (orderstate == 6) {
					if (checkQRCode(code) == true) {

						setResult(6);
						finish();
					} else {
						setResult(6);
						finish();
					}
				} else if (orderstate == 8) {
					// The boolean returned here is ignored, and type 1 is sent, the same as in
					// state 17.
					comfirmOrder(1);
					setResult(8);
					finish();
				} else if (orderstate == 9) {
					if (selectpay() == true) {

						setResult(9);
						finish();
					} else {
						setResult(9);
						finish();
					}
				} else if (orderstate == 11) {
					if (shoukuanorder() == true) {

						setResult(11);
						finish();
					} else {
						setResult(11);
						finish();
					}
				} else if (orderstate == 12) {
					if (QueryOrder(lineId) == true) {

						setResult(12);
						finish();
					} else {
						setResult(12);
						finish();
					}

				} else if (orderstate == 13) {
					if (weixinpay(code) == true) {

						setResult(13);
						finish();
					} else {
						setResult(13);
						finish();
					}

				} else if (orderstate == 14) {
					if (updatequeryCppList() == true) {

						setResult(14);
						finish();
					} else {
						setResult(14);
						finish();
					}

				} else if (orderstate == 15) {
					if (updatesuree() == true) {

						setResult(15);
						finish();
					} else {
						setResult(15);
						finish();
					}

				} else if (orderstate == 16) {
					// States 16 and 17 both report result code 7. They differ only in the type
					// argument, 0 versus 1.
					if (comfirmOrder(0) == true) {
						setResult(7);
						finish();
					} else {
						setResult(7);
						finish();
					}

				}
				else if (orderstate == 17) {
					if (comfirmOrder(1) == true) {
						setResult(7);
						finish();
					} else {
						setResult(7);
						finish();
					}

				}

			}
		}).start();

	}

	// 此方法不请空
	public Boolean start() {
		// rest.getLoginKey() is used here without a null check. A null LoginKey throws inside the
		// try, and the catch turns that into the NoNet screen.
		try {
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			// 获取登录key
			String strLoginKey = loginKey.getLoginKey();
			// A null key string becomes "" here and in queryTask and comfirmOrder. It becomes " "
			// in queryCppList, shoukuanorder and updatequeryCppList, and "1" in finishCheck,
			// selectpay, weixinpay and updatesuree.
			strLoginKey = strLoginKey == null ? "" : strLoginKey;
			// 搜所参数
			CheckAllParam checkAllParam = new CheckAllParam();
			checkAllParam.setLoginKey(strLoginKey);
			Gson gson = new Gson();
			gson.toJson(lineIds);
			String appname = "zte.torderservices.torder.waiter.checkStart";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				json.put("lineIds", lineIds);

				// The date goes out under "pDate" here, while the other requests use "classDay".
				json.put("pDate", classDay);
				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The typed result is kept in result3 whether or not it reports success. The boolean
			// return is only what getResult() says.
			ExecuteResult<CheckStartEntity> orderResult = rest.getHttpService()
					.checkstart(json.toString());
			result3 = orderResult;
			return orderResult.getResult() ? true : false;
			// 状态结果返回

		} catch (Exception e) {
			// The worker thread's branch still calls setResult and finish() after this false is
			// returned.
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}
	}

	private Boolean queryCppList() {

		// The clear happens before the try, so the shared list is empty both after a thrown
		// request and after a failed one.
		newslist.clear();
		try {
			// Stays " " when no LoginKey is stored. The request is still sent in that case, unlike
			// in finishCheck.
			String strLoginKey = " ";
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey != null) {
				strLoginKey = loginKey.getLoginKey();
			}
			StationListParam stationListParam = new StationListParam();
			stationListParam.setLoginKey(strLoginKey);
			String appname = "zte.torderservices.torder.waiter.qryStation";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				json.put("lineIds", lineIds);
				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult<List<InCar>> result = rest.getHttpService()
					.station(json.toString());
			if (result.getResult()) {
				// A null object result would make addAll throw, and the catch then opens NoNet.
				newslist.addAll(result.getObjectResult());
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}

	}

	private Boolean finishCheck() {
		try {
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			// A missing LoginKey returns false without opening NoNet, and state 3 still reports
			// code 3.
			if (loginKey == null) {
				return false;
			} else {
				String strLoginKey = loginKey.getLoginKey();
				strLoginKey = strLoginKey == null ? "1" : strLoginKey;
				// 搜所参数
				CheckAllParam checkAllParam = new CheckAllParam();
				checkAllParam.setLoginKey(strLoginKey);
				Gson gson = new Gson();
				gson.toJson(lineIds);
				String appname = "zte.torderservices.torder.waiter.checkAllTicket";
				JSONObject json = new JSONObject();
				try {
					json.put("userSessionId", "YOUR_USER_SESSION_ID");
					// Only the first line id is sent, as "areaId". An empty list throws
					// IndexOutOfBoundsException, which the catch turns into NoNet.
					json.put("areaId", String.valueOf(lineIds.get(0)));
					json.put("classDay", classDay);
					json.put("loginKey", strLoginKey);
					json.put("method", appname);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ExecuteResult orderResult = rest.getHttpService()
						.checkAllTicket(json.toString());
				// The untyped result is stored in the shared orderResultt, not in a typed field.
				orderResultt = orderResult;
				return orderResult.getResult() ? true : false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}
	}

	private Boolean queryTask() {
		try {
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey == null) {
				return false;
			}
			String strLoginKey = loginKey.getLoginKey();
			strLoginKey = strLoginKey == null ? "" : strLoginKey;
			// 搜所参数
			CheckCountParam checkCountParam = new CheckCountParam();
			checkCountParam.setLoginKey(strLoginKey);
			String appname = "zte.torderservices.torder.waiter.getCheckCount";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				json.put("lineIds", lineIds);
				json.put("classDay", classDay);
				json.put("stationId", stationId);
				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult<Task> taskResult = rest.getHttpService().queryTask(
					json.toString());
			// The Task result is stored in the untyped orderResultt, so a reader must cast
			// getObjectResult() to use it.
			orderResultt = taskResult;
			return taskResult.getResult() ? true : false;
			// 状态结果返回

		} catch (Exception e) {
			// Unlike most request methods here, a thrown request only prints the stack trace and
			// returns false, with no NoNet screen.
			e.printStackTrace();
			return false;
		}

	}

	public Boolean selectBupiao() {
		try {
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey == null) {
				return false;
			}
			// The key string is not defaulted here. On Android, JSONObject.put with a null value
			// removes that key, so a null key, lineId or stationId is left out of the body rather
			// than sent as null.
			String strLoginKey = loginKey.getLoginKey();
			String appname = "zte.torderservices.torder.waiter.fillTicket";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				json.put("lineId", lineId);
				json.put("stationId", stationId);
				json.put("classDay", classDay);
				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult<Bupiao> bupiaoresult = rest.getHttpService()
					.fillticket(json.toString());
			result = bupiaoresult;
			return bupiaoresult.getResult() ? true : false;
			// 状态结果返回
		} catch (Exception e) {
			e.printStackTrace();
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}
	}

	private Boolean checkQRCode(String code) {
		try {
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey == null) {
				return false;
			}
			String strLoginKey = loginKey.getLoginKey();
			// 搜所参数
			CheckQRCodeParam checkQRCodeParam = new CheckQRCodeParam();
			checkQRCodeParam.setCode(code);
			checkQRCodeParam.setLoginKey(strLoginKey);
			String appname = "zte.torderservices.torder.waiter.checkQRCode";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				// The same scan code is also set on checkQRCodeParam above, but only this JSON
				// body is sent.
				json.put("code", code);
				json.put("stationId", stationId);
				json.put("lineIds", lineIds);
				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult<Order> orderResult = rest.getHttpService()
					.checkQRCode(json.toString());
			result2 = orderResult;
			return orderResult.getResult() ? true : false;
			// 状态结果返回
		} catch (Exception e) {
			e.printStackTrace();
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}

	}

	/**
	 * mobitel is sent as the "type" field. Callers pass 0 for state 16 and 1 for states 8 and 17.
	 */
	private Boolean comfirmOrder(int mobitel) {
		try {
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey == null) {
				return false;
			} else
				;
			String strLoginKey = loginKey.getLoginKey();
			strLoginKey = strLoginKey == null ? "" : strLoginKey;
			// Maps the caller's flag into 0 or 1. For example, hasPay 0 or 1 both become 0, and
			// hasPay 2 becomes 1. The field itself is overwritten, so calling this twice on one
			// instance would map the already-mapped value.
			if (hasPay == 0 || hasPay == 1) {
				hasPay = 0;
			} else {
				hasPay = 1;
			}
			String appname = "zte.torderservices.torder.waiter.makeSureOrder";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				json.put("orderSN", orderSN);
				json.put("orderId", orderId);
				// hasPay and type are sent as strings, not JSON numbers.
				json.put("hasPay", String.valueOf(hasPay));
				json.put("type", String.valueOf(mobitel));
				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult orderResult = rest.getHttpService().makeSureOrder(
					json.toString());
			orderResultt = orderResult;
			return orderResult.getResult() ? true : false;
			// 状态结果返回
		} catch (Exception e) {
			e.printStackTrace();
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}

	}
	private Boolean selectpay() {
		try {
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey == null) {
				return false;
			}
			String strLoginKey = loginKey.getLoginKey();
			strLoginKey = strLoginKey == null ? "1" : strLoginKey;
			String appname = "zte.torderservices.torder.waiter.qryPayResult";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				json.put("orderId", orderId);
				// The order serial number goes out under the name "transNo".
				json.put("transNo", orderSN);

				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult Result = rest.getHttpService().paycontent(
					json.toString());
			orderResultt = Result;
			return Result.getResult() ? true : false;
			// 状态结果返回
		} catch (Exception e) {
			// Any exception, including a null result, just returns false with no NoNet screen and
			// no stack trace.
			return false;
		}
	}

	// 下单
	private Boolean shoukuanorder() { // 收款
		// Filled with the same values as the JSON body below, but only the JSON body is passed to
		// fillticketorder.
		Shoukuan shoukuan = new Shoukuan();
		try {
			String strLoginKey = " ";
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey != null) {
				strLoginKey = loginKey.getLoginKey();
			}
			shoukuan.setLineId(lineId);
			shoukuan.setLoginKey(strLoginKey);
			shoukuan.setRealName(name);
			shoukuan.setChildCount(ChildCount);
			shoukuan.setAdultCount(AdultCount);
			shoukuan.setMobile(Mobile);
			shoukuan.setStationId(stationId);
			shoukuan.setIsVip(isVip);
			shoukuan.setPayType(1);
			shoukuan.setCode("");
			shoukuan.setfStatus(fStatus);
			String appname = "zte.torderservices.torder.waiter.fillTicketOrder";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				// The single lineId goes out under "areaId", the same key finishCheck uses for the
				// first entry of lineIds.
				json.put("areaId", lineId);
				json.put("stationId", stationId);
				json.put("realName", name);
				json.put("mobile", Mobile);
				// The counts, isVip and fStatus are sent as strings, and payType is fixed at "1"
				// with an empty code.
				json.put("childCount", String.valueOf(ChildCount));
				json.put("adultCount", String.valueOf(AdultCount));
				json.put("isVip", String.valueOf(isVip));
				json.put("payType", "1");
				json.put("classDay", classDay);
				json.put("code", "");
				json.put("fStatus", String.valueOf(fStatus));
				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult<BupiaoRetInfo> result = rest.getHttpService()
					.fillticketorder(json.toString());
			// The BupiaoRetInfo result goes into the untyped orderResultt, not into a typed static
			// field.
			orderResultt = result;
			return result.getResult() ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}
	}

	/**
	 * The line id comes from the argument, which the thread passes as the lineId field. The other
	 * fields come straight from the state 12 extras.
	 */
	public Boolean QueryOrder(String lineid) {
		try {
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey == null) {
				return false;
			}
			String strLoginKey = loginKey.getLoginKey();
			String appname = "zte.torderservices.torder.waiter.qryOrderByPhone";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				json.put("lineId", lineid);
				json.put("orderId", orderId);
				json.put("stationId", stationId);
				json.put("mobile", mobile);
				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult<Phone> phoneorderResult = rest.getHttpService()
					.queryOrder(json.toString());
			phoneresult = phoneorderResult;
			return phoneorderResult.getResult() ? true : false;
			// 状态结果返回
		} catch (Exception e) {
			e.printStackTrace();
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}
	}

	private boolean weixinpay(String code) {
		try {
			// 获取登录key
			boolean flag = false;
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey == null) {
				return flag;
			} else {
				String strLoginKey = loginKey.getLoginKey();
				strLoginKey = strLoginKey == null ? "1" : strLoginKey;

				String appname = "zte.torderservices.torder.waiter.cardPay";
				JSONObject json = new JSONObject();
				try {
					json.put("userSessionId", "YOUR_USER_SESSION_ID");
					// The platform code is a fixed literal, and the scanned code from the state 13
					// extras is sent as "authCode".
					json.put("platCode", "WZIPAY");
					json.put("orderId", orderId);
					json.put("transNo", orderSN);
					json.put("authCode", code);
					json.put("loginKey", strLoginKey);
					json.put("method", appname);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ExecuteResult orderResult = rest.getHttpService().cardPay(
						json.toString());
				orderResultt = orderResult;
				if (orderResult.getResult()) {
					flag = true;
				}
				return flag;
			}
		} catch (Exception e) {
			// A thrown request returns false with nothing logged and no NoNet screen.
			return false;

		}
	}

	// 改价

	private Boolean updatequeryCppList() {
		try {
			// As in queryCppList, a missing LoginKey still sends the request, with a key of " ".
			String strLoginKey = " ";
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey != null) {
				strLoginKey = loginKey.getLoginKey();
			}
			String appname = "zte.torderservices.torder.waiter.qryTPriceList";
			JSONObject json = new JSONObject();
			try {
				json.put("userSessionId", "YOUR_USER_SESSION_ID");
				json.put("lineId", lineId);
				json.put("orderId", orderId);
				json.put("classDay", classDay);
				json.put("loginKey", strLoginKey);
				json.put("method", appname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ExecuteResult<List<Update>> listCppResult = rest.getHttpService()
					.tpricelist(json.toString());
			// Stored in the typed static updatelist, not in orderResultt.
			updatelist = listCppResult;
			return listCppResult.getResult() ? true : false;
		} catch (Exception e) {
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}

	}

	private Boolean updatesuree() { // 修改票价
		try {
			String strLoginKey = " ";
			// 获取登录key
			RestFactory rest = RestFactory.getInstance();
			LoginKey loginKey = rest.getLoginKey();
			if (loginKey == null) {
				return false;
			} else {
				strLoginKey = loginKey.getLoginKey();
				strLoginKey = strLoginKey == null ? "1" : strLoginKey;
				Gson gson = new Gson();
				// Serializes the static list prepared elsewhere into a JSON string. That string is
				// then put as a single string value, so the server receives it encoded a second
				// time inside the outer body.
				String jsonStr1 = gson.toJson(UpdateqianFragment.updatesure);
				String appname = "zte.torderservices.torder.waiter.updatePrice";
				JSONObject json = new JSONObject();
				try {
					json.put("userSessionId", "YOUR_USER_SESSION_ID");
					json.put("updatePrice", jsonStr1);
					json.put("loginKey", strLoginKey);
					json.put("method", appname);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ExecuteResult result = rest.getHttpService().updateprice(
						json.toString());
				// Only success or failure is kept here, in the shared orderResultt.
				orderResultt = result;
				return result.getResult() ? true : false;
			}
		} catch (Exception e) {
			Intent it = new Intent(OrderLoading.this, NoNet.class);
			startActivity(it);
			finish();
			return false;
		}
	}
}
