/*
 * One petty-cash draw or return record: the amount, the apply and submit times, the payee and an
 * integer status. It is read-only, and the status getter getaStatus follows the field name
 * aStatus.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 领退备用金记录
 */
public class LingTuiResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String money;
	private String applyTime;
	private int aStatus;
	private String submitTime;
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

	public String getSubmitTime() {
		return submitTime;
	}

	public String getPayee() {
		return payee;
	}
}
