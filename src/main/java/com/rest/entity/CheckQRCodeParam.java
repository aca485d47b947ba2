/*
 * Request parameters for checking a scanned ticket code with the login key. It has only setters,
 * so the values are read back only through serialization.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 扫票参数
 */
public class CheckQRCodeParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String loginKey;

	public void setCode(String code) {
		this.code = code;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}
}
