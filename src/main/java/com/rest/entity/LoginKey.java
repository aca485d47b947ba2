/*
 * Serializable bean that pairs a login key string with an integer Type. It repeats the
 * LOGIN_SUCCESS (1) and LOGIN_FAILED (0) constants found in the other parameter beans.
 */
package com.rest.entity;

import java.io.Serializable;

public class LoginKey implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAILED = 0;

	private String loginKey;
	/**
	 * The field name is capitalised, but the accessors are getType and setType, so bean
	 * introspection names the property "type".
	 */
	private int Type;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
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

	public String getLoginKey() {
		return loginKey;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

}
