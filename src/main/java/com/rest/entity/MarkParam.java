/*
 * Serializable request bean for the caller's login key and an order's details: two identifiers
 * (orderSN and orderId), a line id, a mobile number, a status, a count, and a class day and time.
 * Each field is a plain value that its setter stores and its getter returns unchanged.
 */
package com.rest.entity;

import java.io.Serializable;

public class MarkParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public login-result constants with static getters below. This class never compares anything
	 * against them.
	 */
	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAILED = 0;

	private String orderSN;
	private int lineId;
	private String mobile;
	/**
	 * The accessors are getmStatus and setmStatus, with a lowercase letter after get and set. Bean
	 * introspection takes the property name "mStatus" from these method names, so renaming either
	 * can change how the field is bound.
	 */
	private int mStatus;
	private int counts;

	/**
	 * orderId is stored separately from orderSN above, and neither value is derived from the
	 * other.
	 */
	private String orderId;
	private String classDay;
	private String classTime;

	private String loginKey;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getClassDay() {
		return classDay;
	}

	public void setClassDay(String classDay) {
		this.classDay = classDay;
	}

	public String getClassTime() {
		return classTime;
	}

	public void setClassTime(String classTime) {
		this.classTime = classTime;
	}

	public String getOrderSN() {
		return orderSN;
	}

	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}

	public int getLineId() {
		return lineId;
	}

	public void setLineId(int lineId) {
		this.lineId = lineId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getmStatus() {
		return mStatus;
	}

	public void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public int getCounts() {
		return counts;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static int getLoginSuccess() {
		return LOGIN_SUCCESS;
	}

	public static int getLoginFailed() {
		return LOGIN_FAILED;
	}

}
