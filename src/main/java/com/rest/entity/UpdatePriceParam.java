/*
 * Serializable request bean for a price update. It carries a login key, order identifiers (orderSN
 * and orderId), a line id, tId, a float price, an int pType, a payType and fStatus, plus the
 * shared login-result constants. Each field is returned exactly as set, with no validation.
 */
package com.rest.entity;

import java.io.Serializable;

public class UpdatePriceParam implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAILED = 0;

	/**
	 * The accessors are getfStatus and setfStatus, with a lowercase letter after get and set. Bean
	 * tooling derives the property name fStatus from them, so renaming these methods changes the
	 * bound name.
	 */
	private int fStatus;

	private String tId;
	/**
	 * lineId is a String, as in Task, while MarkParam and Order store it as an int.
	 */
	private String lineId;
	private String orderSN;
	/**
	 * price is a float here but a String in Update and Phone. Converting, for example with
	 * Float.parseFloat("12.10"), gives only an approximation of 12.10.
	 */
	private float price;
	/**
	 * pType is an int here, while Update stores pType as a String. Moving a value between them
	 * needs Integer.parseInt or String.valueOf.
	 */
	private int pType;
	private String loginKey;
	private int payType;

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getfStatus() {
		return fStatus;
	}

	public void setfStatus(int fStatus) {
		this.fStatus = fStatus;
	}

	public String gettId() {
		return tId;
	}

	public void settId(String tId) {
		this.tId = tId;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getOrderSN() {
		return orderSN;
	}

	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getpType() {
		return pType;
	}

	public void setpType(int pType) {
		this.pType = pType;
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
