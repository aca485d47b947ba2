/*
 * One record of fares handed in: the amount, the apply and hand-over times, the payee and an
 * integer status. All of it is read-only and filled reflectively.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 上交票款记录
 */
public class Shangjiaopiaokuan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String money;
	private String applyTime;
	private int aStatus;
	private String handTime;
	private String payee;

	public String getMoney() {
		return money;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public int getaStatus() {
		return aStatus;
	}

	public String getHandTime() {
		return handTime;
	}

	public String getPayee() {
		return payee;
	}
}
