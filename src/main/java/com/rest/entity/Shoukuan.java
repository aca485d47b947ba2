/*
 * Parameters for a fill-in ticket order with payment: the run id, the station, the passenger name
 * and mobile, child and adult counts, a VIP flag, the payment type, the scanned code, an fStatus
 * flag and the login key. It travels between screens as a Serializable intent extra.
 * WeixinpayState copies its values into a JSON request and turns each int into a string.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 补票收款下单参数
 */
public class Shoukuan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lineId;
	private String loginKey;
	private String realName;
	private int childCount;
	private int adultCount;
	private String mobile;
	private String stationId;
	private int isVip;
	private int payType;
	private String code;
	private int fStatus;

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public int getAdultCount() {
		return adultCount;
	}

	public void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	/**
	 * payType has a setter but no getter; the order request built from this object sends its own
	 * fixed payment type rather than this value.
	 */
	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getfStatus() {
		return fStatus;
	}

	public void setfStatus(int fStatus) {
		this.fStatus = fStatus;
	}
}
