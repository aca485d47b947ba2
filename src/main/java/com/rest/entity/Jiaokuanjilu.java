/*
 * One payment-handed-in record: the amount, the application time and the payee, all strings with
 * getters only.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 缴款记录
 */
public class Jiaokuanjilu implements Serializable {

	private static final long serialVersionUID = 1L;

	private String money;
	private String applyTime;
	private String payee;

	public String getMoney() {
		return money;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public String getPayee() {
		return payee;
	}
}
