// STAND-IN for the ticketing server: a small working replacement, see the class comment and README.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * STAND-IN for the ticketing server (the real one cannot be had here).
 * A small working replacement on com.sun.net.httpserver, bound to 127.0.0.1 on a free port:
 * it reads the form field param_json, dispatches on its "method" and answers in ExecuteResult's
 * JSON form. Its state lives in memory, loaded from a JSON data file (users, trips, orders), and
 * every answer is computed from that state. Payment and SMS are stand-ins too: an online payment
 * stays "USERPAYING" until {@link #settle(String)} is called, and a verification code goes to an
 * outbox ({@link #outbox(String)}) and is printed.
 */
public class TicketServer {
	private static final String PREFIX = "zte.torderservices.torder.waiter.";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter LOOSE_DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	static class User { String username, password, mobile, realName; List<Integer> types; }
	static class Station { String stationId, stationName; }
	static class Trip {
		int lineId, seatCount, status;
		Integer day;
		String classDay, classTime, startCityname, endCityname, carNum, adultPrice, childPrice, vipPrice;
		List<Station> stations;
		Map<String, Integer> attendants;
	}
	static class Ticket { String tId, seatNo; int pType; float price; }
	static class Order {
		String orderId, orderSN, code, stationId, realName, mobile, orderTime, payDate, signedBy, collectedBy, payCode;
		int lineId, adultCount, childCount, hasPay, checkState, payType, mStatus, counts;
		float price;
		List<Ticket> tickets;
	}
	static class Money { String username, applyTime; int type; float money; }
	static class Data {
		Map<String, String> appVersion;
		List<User> users = new ArrayList<User>();
		List<Trip> trips = new ArrayList<Trip>();
		List<Order> orders = new ArrayList<Order>();
		List<Money> fares = new ArrayList<Money>();
		List<Money> cash = new ArrayList<Money>();
	}
	static class Session { User user; int type; }

	private final Gson gson = new Gson();
	private final HttpServer server;
	private final Random random = new Random();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, String> outbox = new HashMap<String, String>();
	private final Map<String, String> md5 = new HashMap<String, String>();// 用户名 -> 密码 MD5
	private Data data;
	private int nextId;

	public TicketServer(String json) throws IOException {
		load(json);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** Replaces the whole state by that of a data file's text. */
	public synchronized void load(String json) {
		data = gson.fromJson(json, Data.class);
		sessions.clear();
		outbox.clear();
		md5.clear();
		nextId = 1000;
		for (User u : data.users) {
			md5.put(u.username, hex(u.password));
		}
		for (Trip t : data.trips) {
			if (t.day != null) {
				t.classDay = LocalDate.now().plusDays(t.day).format(DAY);
			}
		}
		for (Order o : data.orders) {
			if (o.tickets == null) {
				o.tickets = tickets(trip(o.lineId), o.adultCount, o.childCount, o.price / Math.max(1, o.adultCount + o.childCount));
			}
		}
	}

	/** The billing stand-in: only a test's own call settles an online payment. */
	public synchronized void settle(String orderSN) {
		for (Order o : data.orders) {
			if (o.orderSN.equals(orderSN) && o.hasPay == 1) {
				o.hasPay = 2;
				o.payDate = LocalDate.now().format(DAY);
			}
		}
	}

	/** The SMS stand-in: the last code sent to a phone. */
	public synchronized String outbox(String mobile) {
		return outbox.get(mobile);
	}

	/** An order as the server holds it: hasPay, checkState, price, mStatus, counts and tickets. */
	public synchronized Map<String, Object> order(String orderSN) {
		for (Order o : data.orders) {
			if (o.orderSN.equals(orderSN)) {
				return gson.fromJson(gson.toJson(o), new TypeToken<Map<String, Object>>() {}.getType());
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String paramJson = "{}";
		for (String pair : body.split("&")) {
			if (pair.startsWith("param_json=")) {
				paramJson = URLDecoder.decode(pair.substring("param_json=".length()), "UTF-8");
			}
		}
		Map<String, Object> answer;
		synchronized (this) {
			answer = dispatch(new JsonParser().parse(paramJson).getAsJsonObject());
		}
		byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}

	private Map<String, Object> dispatch(JsonObject p) {
		String method = s(p, "method").substring(PREFIX.length());
		switch (method) {
		case "login":
			return login(p);
		case "getAppVersion":
			return ok("", data.appVersion);
		case "getVerifyCode":
			return sendCode(p);
		case "checkVerifyCode":
			return s(p, "verifyCode").equals(outbox.get(s(p, "mobile"))) ? ok("验证码正确", null) : fail("验证码错误");
		case "modifyPwd":
			return modifyPwd(p);
		}
		Session me = sessions.get(s(p, "loginKey"));
		if (me == null) {
			return fail("请先登录");
		}
		switch (method) {
		case "taskQry":
			return taskQry(p, me);
		case "checkStart":
			return checkStart(p);
		case "qryStation":
			return qryStation(p);
		case "checkAllTicket":
			return checkAllTicket(p, me);
		case "getCheckCount":
			return ok("", task(lines(p), me, s(p, "stationId")));
		case "checkQRCode":
			return checkQRCode(p);
		case "qryOrderByPhone":
			return qryOrderByPhone(p);
		case "makeSureOrder":
			return makeSureOrder(p, me);
		case "qryPayResult":
			return qryPayResult(p);
		case "cardPay":
			return cardPay(p, me);
		case "fillTicket":
			return fillTicket(p);
		case "fillTicketOrder":
			return fillTicketOrder(p, me);
		case "qryTPriceList":
			return qryTPriceList(p);
		case "updatePrice":
			return updatePrice(p, me);
		case "queryOrderList":
			return queryOrderList(p);
		case "mark":
			return mark(p);
		case "queryFareMoney":
			return ok("", map("fareMoney", money(fareLeft(me))));
		case "queryCashMoney":
			return ok("", map("cashMoney", money(cashHeld(me))));
		case "loadLoginKey":
			return loadLoginKey(p, me);
		case "queryFareList":
			return ok("", records(data.fares, me, -1, null, null));
		case "submitFare":
			return submitFare(p, me);
		case "queryCashList":
			return ok("", records(data.cash, me, Integer.parseInt(s(p, "type")), null, null));
		case "sumbitCash":
			return sumbitCash(p, me);
		case "qryGatherRecord":
			return qryGatherRecord(p, me);
		case "payRecord":
			return ok("", records(data.fares, me, -1, day(s(p, "sDate")), day(s(p, "eDate"))));
		default:
			return fail("未知方法 " + method);
		}
	}

	// ---- 登录与身份 ----

	private Map<String, Object> login(JsonObject p) {
		User user = user(s(p, "username"));
		if (user == null || !md5.get(user.username).equals(s(p, "password"))) {
			return fail("用户名或者密码错误");
		}
		String key = UUID.randomUUID().toString();
		Session session = new Session();
		session.user = user;
		session.type = user.types.get(0);
		sessions.put(key, session);
		return ok("登录成功", map("loginKey", key, "Type", session.type));
	}

	private Map<String, Object> loadLoginKey(JsonObject p, Session me) {
		int type = Integer.parseInt(s(p, "type"));
		if (!me.user.types.contains(type)) {
			return fail("您没有此身份");
		}
		me.type = type;
		return ok("身份切换成功", map("loginKey", s(p, "loginKey"), "Type", type));
	}

	private Map<String, Object> sendCode(JsonObject p) {
		String mobile = s(p, "mobile");
		for (User u : data.users) {
			if (u.mobile.equals(mobile)) {
				String code = String.format("%06d", random.nextInt(1000000));
				outbox.put(mobile, code);
				System.out.println("[SMS stand-in] to " + mobile + ": 验证码 " + code);
				return ok("验证码已发送", null);
			}
		}
		return fail("该手机号未注册");
	}

	private Map<String, Object> modifyPwd(JsonObject p) {
		String mobile = s(p, "mobile");
		if (!s(p, "verifyCode").equals(outbox.get(mobile))) {
			return fail("验证码错误");
		}
		for (User u : data.users) {
			if (u.mobile.equals(mobile)) {
				md5.put(u.username, s(p, "password"));
			}
		}
		outbox.remove(mobile);
		return ok("密码修改成功", null);
	}

	// ---- 任务与站点 ----

	private Map<String, Object> taskQry(JsonObject p, Session me) {
		boolean finished = "1".equals(s(p, "finished"));
		List<Object> list = new ArrayList<Object>();
		for (Trip t : data.trips) {
			if (t.classDay.equals(s(p, "classDay")) && t.attendants.containsKey(me.user.username) && (t.status == 2) == finished) {
				List<Trip> one = new ArrayList<Trip>();
				one.add(t);
				list.add(task(one, me, "0"));
			}
		}
		return ok("", list);
	}

	// 一个或多个班次的统计 (stationId "0" 为全部站点)
	private Map<String, Object> task(List<Trip> trips, Session me, String stationId) {
		int[] c = new int[12];
		float cash = 0, online = 0, total = 0;
		String mine = me.user.username;
		for (Order o : orders(trips, stationId)) {
			c[0] += o.adultCount + o.childCount;
			if (o.checkState == 1) {
				c[1] += o.adultCount;
				c[2] += o.childCount;
				if (mine.equals(o.signedBy)) {
					c[3] += o.adultCount;
					c[4] += o.childCount;
				}
			}
			if (o.hasPay == 2) {
				c[5] += o.adultCount;
				c[6] += o.childCount;
				total += o.price;
				if (mine.equals(o.collectedBy)) {
					c[7] += o.adultCount;
					c[8] += o.childCount;
					if (o.payType == 1) {
						cash += o.price;
					} else {
						online += o.price;
					}
				}
			}
		}
		Trip t = trips.get(0);
		int seats = 0;
		for (Trip each : trips) {
			seats += each.seatCount;
		}
		return map("status", t.status, "type", me.type, "role", t.attendants.get(mine), "lineId", String.valueOf(t.lineId),
				"saleCount", c[0], "seatCount", seats, "checkCount", c[1] + c[2], "sgAdultCount", c[1], "sgChildCount", c[2],
				"mySgAdultCount", c[3], "mySgChildCount", c[4], "ckAdultCount", c[5], "ckChildCount", c[6],
				"myCkAdultCount", c[7], "myCkChildCount", c[8], "myCashAmount", cash, "myOnlineAmount", online, "totalAmount", total,
				"startCityname", t.startCityname, "endCityname", t.endCityname, "getOnname", t.stations.get(0).stationName,
				"getOffname", t.stations.get(t.stations.size() - 1).stationName, "classDay", t.classDay, "classTime", t.classTime,
				"dayName", dayName(t.classDay));
	}

	private Map<String, Object> checkStart(JsonObject p) {
		List<Trip> trips = lines(p);
		boolean due = !trips.isEmpty();
		for (Trip t : trips) {
			LocalDateTime departure = LocalDate.parse(t.classDay, DAY).atTime(LocalTime.parse(t.classTime));
			due &= !LocalDateTime.now().isBefore(departure.minusHours(1));
		}
		for (Trip t : trips) {
			if (due && t.status == 0) {
				t.status = 1;
			}
		}
		return ok("", map("flag", due ? "1" : "0"));
	}

	private Map<String, Object> qryStation(JsonObject p) {
		Map<String, Object> stations = new LinkedHashMap<String, Object>();
		stations.put("0", map("stationId", "0", "stationName", "全部站点"));
		for (Trip t : lines(p)) {
			for (Station s : t.stations) {
				stations.putIfAbsent(s.stationId, map("stationId", s.stationId, "stationName", s.stationName));
			}
		}
		return ok("", new ArrayList<Object>(stations.values()));
	}

	private Map<String, Object> checkAllTicket(JsonObject p, Session me) {
		Trip t = trip(Integer.parseInt(s(p, "areaId")));
		Integer role = t.attendants.get(me.user.username);
		if (role == null || role == 0) {
			return fail("对不起、您没有权限");
		}
		t.status = 2;
		return ok("结束签到成功", null);
	}

	// ---- 订单 ----

	private Map<String, Object> checkQRCode(JsonObject p) {
		for (Order o : orders(lines(p), "0")) {
			if (o.code != null && o.code.equals(s(p, "code"))) {
				return ok("", orderView(o));
			}
		}
		for (Order o : data.orders) {
			if (o.checkState == 2 && o.code != null && o.code.equals(s(p, "code"))) {
				return ok("", orderView(o));
			}
		}
		return fail("二维码无效、查无此票");
	}

	private Map<String, Object> qryOrderByPhone(JsonObject p) {
		Order o = find(p);
		if (o == null) {
			for (Order each : data.orders) {
				if (each.mobile.equals(s(p, "mobile")) && String.valueOf(each.lineId).equals(s(p, "lineId"))) {
					o = each;
				}
			}
		}
		if (o == null) {
			return fail("查无此订单");
		}
		Map<String, Object> view = orderView(o);
		view.put("price", money(o.price));
		view.put("priceType", o.tickets.get(0).pType);
		view.put("isChild", o.adultCount == 0 ? 1 : 0);
		return ok("", view);
	}

	private Map<String, Object> makeSureOrder(JsonObject p, Session me) {
		Order o = find(p);
		if (o == null || o.checkState == 2) {
			return fail("查无此订单");
		}
		if ("1".equals(s(p, "type"))) {
			if (o.hasPay == 2) {
				return fail("此订单已付款");
			}
			paid(o, me, 1);
		}
		o.checkState = 1;
		o.signedBy = me.user.username;
		return ok("1".equals(s(p, "type")) ? "现金收款成功" : "签到成功", null);
	}

	private Map<String, Object> qryPayResult(JsonObject p) {
		Order o = find(p);
		if (o == null) {
			return fail("查无此订单");
		}
		return ok("", o.hasPay == 2 ? "SUCCESS" : o.hasPay == 1 ? "USERPAYING" : "NOTPAY");
	}

	private Map<String, Object> cardPay(JsonObject p, Session me) {
		Order o = find(p);
		if (o == null) {
			return fail("查无此订单");
		}
		if (o.hasPay == 2) {
			return fail("此订单已付款");
		}
		String code = s(p, "authCode");
		if (code == null || code.isEmpty()) {
			return fail("付款码无效");
		}
		online(o, me, code);
		return ok("付款中、请等待乘客确认支付", "USERPAYING");
	}

	private Map<String, Object> fillTicket(JsonObject p) {
		Trip t = trip(Integer.parseInt(s(p, "lineId")));
		return ok("", map("leftCount", left(t), "adultPrice", t.adultPrice, "childPrice", t.childPrice,
				"vipPrice", t.vipPrice == null ? "0" : t.vipPrice, "classDay", t.classDay, "dayName", dayName(t.classDay),
				"carNum", t.carNum, "startCityname", t.startCityname, "endCityname", t.endCityname, "classTime", t.classTime,
				"getOnname", station(t, s(p, "stationId")), "getOffname", t.stations.get(t.stations.size() - 1).stationName));
	}

	private Map<String, Object> fillTicketOrder(JsonObject p, Session me) {
		Trip t = trip(Integer.parseInt(s(p, "areaId")));
		int adults = Integer.parseInt(s(p, "adultCount"));
		int children = Integer.parseInt(s(p, "childCount"));
		if (adults + children > left(t)) {
			return fail("余票不足、仅剩" + left(t) + "张");
		}
		boolean vip = "1".equals(s(p, "isVip")) && t.vipPrice != null;
		Order o = new Order();
		o.orderId = String.valueOf(++nextId);
		o.orderSN = "BP" + nextId;
		o.code = "QR" + nextId;
		o.lineId = t.lineId;
		o.stationId = s(p, "stationId");
		o.realName = s(p, "realName");
		o.mobile = s(p, "mobile");
		o.adultCount = adults;
		o.childCount = children;
		o.tickets = tickets(t, adults, children, Float.parseFloat(vip ? t.vipPrice : t.adultPrice));
		if (vip) {
			for (Ticket ticket : o.tickets) {
				ticket.pType = ticket.pType == 1 ? 1 : 2;
			}
		}
		o.price = total(o);
		o.orderTime = LocalDateTime.now().format(TIME);
		data.orders.add(o);
		if ("2".equals(s(p, "payType"))) {
			String code = s(p, "code");
			if (code == null || code.isEmpty()) {
				return fail("付款码无效");
			}
			online(o, me, code);
			return ok("下单成功、付款中、请等待乘客确认支付", null);
		}
		if ("1".equals(s(p, "fStatus"))) {
			paid(o, me, 1);
			o.checkState = 1;
			o.signedBy = me.user.username;
			return ok("收款成功", null);
		}
		return ok("预约成功", null);
	}

	private Map<String, Object> qryTPriceList(JsonObject p) {
		Order o = find(p);
		if (o == null) {
			return fail("查无此订单");
		}
		Trip t = trip(o.lineId);
		List<Object> list = new ArrayList<Object>();
		for (Ticket ticket : o.tickets) {
			list.add(map("tId", ticket.tId, "seatNo", ticket.seatNo, "pType", String.valueOf(ticket.pType), "isChild",
					ticket.pType == 1 ? 1 : 0, "price", t.adultPrice, "childPrice", t.childPrice,
					"vipPrice", t.vipPrice == null ? "0" : t.vipPrice, "freePrice", "0", "activityPrice", "0",
					"isVip", t.vipPrice == null ? 0 : 1));
		}
		return ok("", list);
	}

	private Map<String, Object> updatePrice(JsonObject p, Session me) {
		List<Map<String, Object>> items = gson.fromJson(s(p, "updatePrice"), new TypeToken<List<Map<String, Object>>>() {}.getType());
		Order o = null;
		for (Map<String, Object> item : items) {
			JsonObject each = gson.toJsonTree(item).getAsJsonObject();
			o = find(each);
			for (Ticket ticket : o.tickets) {
				if (ticket.tId.equals(s(each, "tId"))) {
					ticket.pType = (int) Double.parseDouble(s(each, "pType"));
					ticket.price = Float.parseFloat(s(each, "price"));
				}
			}
		}
		if (o == null) {
			return fail("没有可改价的车票");
		}
		o.childCount = 0;
		for (Ticket ticket : o.tickets) {
			o.childCount += ticket.pType == 1 ? 1 : 0;
		}
		o.adultCount = o.tickets.size() - o.childCount;
		o.price = total(o);
		JsonObject first = gson.toJsonTree(items.get(0)).getAsJsonObject();
		if ((int) Double.parseDouble(s(first, "fStatus")) == 0) {
			o.checkState = 1;
			o.signedBy = me.user.username;
		} else if ((int) Double.parseDouble(s(first, "payType")) == 1) {
			paid(o, me, 1);
		}
		return ok("改价成功", null);
	}

	private Map<String, Object> queryOrderList(JsonObject p) {
		int isSign = Integer.parseInt(s(p, "isSign"));
		List<Object> list = new ArrayList<Object>();
		for (Order o : orders(lines(p), s(p, "stationId"))) {
			boolean keep = isSign == 0 ? o.checkState == 0 : isSign == 1 ? o.checkState == 1
					: isSign == 3 ? o.hasPay != 2 : isSign == 4 ? o.hasPay == 2 : true;
			if (keep) {
				Trip t = trip(o.lineId);
				list.add(map("lineId", String.valueOf(o.lineId), "orderSN", o.orderSN, "orderId", o.orderId, "mobile", o.mobile,
						"realName", o.realName, "seatVal", seats(o), "classDay", t.classDay, "classTime", t.classTime,
						"startStop", station(t, o.stationId), "endStop", t.endCityname, "counts", o.counts, "mStatus", o.mStatus,
						"hasPay", o.hasPay));
			}
		}
		return ok("", list);
	}

	private Map<String, Object> mark(JsonObject p) {
		List<Map<String, Object>> items = gson.fromJson(s(p, "markParam"), new TypeToken<List<Map<String, Object>>>() {}.getType());
		for (Map<String, Object> item : items) {
			JsonObject each = gson.toJsonTree(item).getAsJsonObject();
			Order o = find(each);
			if (o != null) {
				o.mStatus = (int) Double.parseDouble(s(each, "mStatus"));
				o.counts = (int) Double.parseDouble(s(each, "counts"));
			}
		}
		return ok("标记成功", null);
	}

	// ---- 票款与备用金 ----

	private Map<String, Object> submitFare(JsonObject p, Session me) {
		float amount = Float.parseFloat(s(p, "money"));
		if (amount > fareLeft(me) + 0.001f) {
			return fail("上交金额超过结余票款");
		}
		data.fares.add(record(me, 0, amount));
		return ok("上交申请已提交", null);
	}

	private Map<String, Object> sumbitCash(JsonObject p, Session me) {
		int type = Integer.parseInt(s(p, "type"));
		float amount = Float.parseFloat(s(p, "money"));
		if (type == 1 && amount > cashHeld(me) + 0.001f) {
			return fail("申退金额超过结余备用金");
		}
		data.cash.add(record(me, type, amount));
		return ok(type == 0 ? "申领申请已提交" : "申退申请已提交", null);
	}

	private Map<String, Object> qryGatherRecord(JsonObject p, Session me) {
		LocalDate from = day(s(p, "sDate")), to = day(s(p, "eDate"));
		List<Object> list = new ArrayList<Object>();
		for (Order o : data.orders) {
			if (o.hasPay == 2 && me.user.username.equals(o.collectedBy) && within(LocalDate.parse(o.payDate, DAY), from, to)) {
				Trip t = trip(o.lineId);
				list.add(map("pDate", o.payDate, "price", money(o.price), "classTime", t.classTime,
						"lineName", t.startCityname + "-" + t.endCityname, "carNum", t.carNum));
			}
		}
		return ok("", list);
	}

	private float fareLeft(Session me) {
		float left = 0;
		for (Order o : data.orders) {
			if (o.hasPay == 2 && o.payType == 1 && me.user.username.equals(o.collectedBy)) {
				left += o.price;
			}
		}
		for (Money m : data.fares) {
			left -= m.username.equals(me.user.username) ? m.money : 0;
		}
		return left;
	}

	private float cashHeld(Session me) {
		float held = 0;
		for (Money m : data.cash) {
			held += m.username.equals(me.user.username) ? (m.type == 0 ? m.money : -m.money) : 0;
		}
		return held;
	}

	private Money record(Session me, int type, float amount) {
		Money m = new Money();
		m.username = me.user.username;
		m.type = type;
		m.money = amount;
		m.applyTime = LocalDateTime.now().format(TIME);
		return m;
	}

	// 上交票款 (type -1 全部) 或领退备用金记录, 可按申请日期筛选
	private List<Object> records(List<Money> all, Session me, int type, LocalDate from, LocalDate to) {
		List<Object> list = new ArrayList<Object>();
		for (Money m : all) {
			if (m.username.equals(me.user.username) && (type < 0 || m.type == type)
					&& (from == null || within(LocalDate.parse(m.applyTime, TIME), from, to))) {
				list.add(map("money", money(m.money), "applyTime", m.applyTime, "aStatus", 0, "handTime", "", "submitTime", "",
						"payee", ""));
			}
		}
		return list;
	}

	// ---- 工具 ----

	private void paid(Order o, Session me, int payType) {
		o.hasPay = 2;
		o.payType = payType;
		o.collectedBy = me.user.username;
		o.payDate = LocalDate.now().format(DAY);
	}

	private void online(Order o, Session me, String code) {
		o.hasPay = 1;
		o.payType = 2;
		o.payCode = code;
		o.collectedBy = me.user.username;
	}

	private Map<String, Object> orderView(Order o) {
		Trip t = trip(o.lineId);
		return map("lineId", o.lineId, "orderId", o.orderId, "orderSN", o.orderSN, "mobile", o.mobile, "realName", o.realName,
				"classDay", t.classDay, "classTime", t.classTime, "dayName", dayName(t.classDay), "carNum", t.carNum,
				"startCityname", t.startCityname, "endCityname", t.endCityname, "getOnname", station(t, o.stationId),
				"getOffname", t.stations.get(t.stations.size() - 1).stationName, "checkState", o.checkState, "hasPay", o.hasPay,
				"adultCount", o.adultCount, "childCount", o.childCount, "price", o.price, "orderTime", o.orderTime,
				"seatVal", seats(o), "adultNo", seats(o, false), "childNo", seats(o, true));
	}

	private List<Ticket> tickets(Trip t, int adults, int children, float adultPrice) {
		int taken = 0;
		for (Order o : data.orders) {
			taken += o.lineId == t.lineId && o.tickets != null ? o.tickets.size() : 0;
		}
		List<Ticket> list = new ArrayList<Ticket>();
		for (int i = 0; i < adults + children; i++) {
			Ticket ticket = new Ticket();
			ticket.tId = t.lineId + "-" + (taken + i + 1);
			ticket.seatNo = String.valueOf(taken + i + 1);
			ticket.pType = i < adults ? 0 : 1;
			ticket.price = i < adults ? adultPrice : Float.parseFloat(t.childPrice);
			list.add(ticket);
		}
		return list;
	}

	private static float total(Order o) {
		float sum = 0;
		for (Ticket ticket : o.tickets) {
			sum += ticket.price;
		}
		return sum;
	}

	private static String seats(Order o) {
		return seats(o, null);
	}

	private static String seats(Order o, Boolean child) {
		StringBuilder sb = new StringBuilder();
		for (Ticket ticket : o.tickets) {
			if (child == null || child == (ticket.pType == 1)) {
				sb.append(sb.length() == 0 ? "" : ",").append(ticket.seatNo);
			}
		}
		return sb.toString();
	}

	private int left(Trip t) {
		int sold = 0;
		for (Order o : data.orders) {
			sold += o.lineId == t.lineId && o.checkState != 2 ? o.adultCount + o.childCount : 0;
		}
		return t.seatCount - sold;
	}

	private List<Order> orders(List<Trip> trips, String stationId) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : data.orders) {
			for (Trip t : trips) {
				if (o.lineId == t.lineId && o.checkState != 2 && ("0".equals(stationId) || o.stationId.equals(stationId))) {
					list.add(o);
				}
			}
		}
		return list;
	}

	// 按 orderId 找订单, 没有时按订单号 (orderSN / transNo)
	private Order find(JsonObject p) {
		for (String key : new String[] { "orderId", "orderSN", "transNo" }) {
			for (Order o : data.orders) {
				String value = s(p, key);
				if (value != null && value.equals(key.equals("orderId") ? o.orderId : o.orderSN)) {
					return o;
				}
			}
		}
		return null;
	}

	// lineIds 以字符串 "[12, 13]" 的形式到达
	private List<Trip> lines(JsonObject p) {
		List<Trip> trips = new ArrayList<Trip>();
		for (String id : s(p, "lineIds").split("[^0-9]+")) {
			if (!id.isEmpty()) {
				trips.add(trip(Integer.parseInt(id)));
			}
		}
		return trips;
	}

	private Trip trip(int lineId) {
		for (Trip t : data.trips) {
			if (t.lineId == lineId) {
				return t;
			}
		}
		throw new IllegalArgumentException("no line " + lineId);
	}

	private User user(String username) {
		for (User u : data.users) {
			if (u.username.equals(username)) {
				return u;
			}
		}
		return null;
	}

	private static String station(Trip t, String stationId) {
		for (Station s : t.stations) {
			if (s.stationId.equals(stationId)) {
				return s.stationName;
			}
		}
		return t.stations.get(0).stationName;
	}

	private static String dayName(String classDay) {
		return WEEK[LocalDate.parse(classDay, DAY).getDayOfWeek().getValue() - 1];
	}

	private static LocalDate day(String text) {
		return LocalDate.parse(text, LOOSE_DAY);
	}

	private static boolean within(LocalDate day, LocalDate from, LocalDate to) {
		return !day.isBefore(from) && !day.isAfter(to);
	}

	private static String money(float amount) {
		return String.format("%.2f", amount);
	}

	private static String s(JsonObject p, String key) {
		JsonElement e = p.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static String hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> ok(String message, Object result) {
		return map("resultCode", true, "errMessage", message, "objectResult", result);
	}

	private static Map<String, Object> fail(String message) {
		return map("resultCode", false, "errMessage", message, "objectResult", null);
	}
}
