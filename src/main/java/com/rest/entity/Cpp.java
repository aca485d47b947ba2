/*
 * Serializable holder for one passenger order in a list of orders that have reached their station,
 * carrying trip, order, passenger, seat, stop and status fields. Only counts and mStatus can be
 * changed through these methods; every other field has a getter alone.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 已到站订单(乘客)列表项
 */
public class Cpp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lineId;
	private String orderSN;
	private String orderId;
	private String mobile;
	private String realName;
	private String seatVal;
	private String classDay;
	private String classTime;
	private String startStop;
	private String endStop;
	private int counts;
	/**
	 * mStatus and counts are the only fields with setters, so they are the values a list row can
	 * update after the object is filled.
	 */
	private int mStatus;
	private int hasPay;

	public String getLineId() {
		return lineId;
	}

	public String getOrderSN() {
		return orderSN;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRealName() {
		return realName;
	}

	public String getSeatVal() {
		return seatVal;
	}

	public String getClassDay() {
		return classDay;
	}

	public String getClassTime() {
		return classTime;
	}

	public String getStartStop() {
		return startStop;
	}

	public String getEndStop() {
		return endStop;
	}

	public int getCounts() {
		return counts;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public int getmStatus() {
		return mStatus;
	}

	public void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public int getHasPay() {
		return hasPay;
	}
}
