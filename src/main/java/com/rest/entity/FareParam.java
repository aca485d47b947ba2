/*
 * Serializable request bean with two paging integers, current and pageCount, and a login key, plus
 * two login-result constants. The fields start at 0, 0 and null and are returned exactly as set.
 */
package com.rest.entity;

import java.io.Serializable;

public class FareParam implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The constants are public, so callers can read them directly or through the static getters
	 * below. This class never compares any field against them.
	 */
	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAILED = 0;

	private int current;
	private int pageCount;
	private String loginKey;

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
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
