/*
 * Paged query parameters for collection or payment records between a start date sDate and an end
 * date eDate, both strings, together with the login key. It has only setters, so the fields leave
 * the object only through serialization.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 收款/缴款记录查询参数
 */
public class Mingxi implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sDate;
	private String eDate;
	private int current;
	private int pageCount;
	private String loginKey;

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public void seteDate(String eDate) {
		this.eDate = eDate;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}
}
