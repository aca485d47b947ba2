/*
 * One collection record: the payment date, price, run time, line name and vehicle number, all
 * strings with getters only. The object is filled reflectively, and the date getter keeps the
 * lowercase name getpDate.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 收款记录
 */
public class Shoukuanjilu implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pDate;
	private String price;
	private String classTime;
	private String lineName;
	private String carNum;

	public String getpDate() {
		return pDate;
	}

	public String getPrice() {
		return price;
	}

	public String getClassTime() {
		return classTime;
	}

	public String getLineName() {
		return lineName;
	}

	public String getCarNum() {
		return carNum;
	}
}
