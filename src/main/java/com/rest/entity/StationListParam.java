/*
 * Serializable request bean holding a list of line ids and a login key, plus the shared
 * login-result constants.
 */
package com.rest.entity;

import java.io.Serializable;
import java.util.List;

public class StationListParam implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAILED = 0;

	/**
	 * The setter stores the caller's list reference as given, and the getter returns that same
	 * reference. A change made through either side is therefore visible on both. The field stays
	 * null until setLineIds is called.
	 */
	private List<Integer> lineIds;

	private String loginKey;

	public List<Integer> getLineIds() {
		return lineIds;
	}

	public void setLineIds(List<Integer> lineIds) {
		this.lineIds = lineIds;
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
