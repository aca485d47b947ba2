/*
 * Paged query parameters for drawing or returning petty cash: an integer type, a page index, a
 * page size and the login key. It has only setters, so the fields are read only through
 * serialization.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 领退备用金查询参数
 */
public class LingTui implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int current;
	private int pageCount;
	private String loginKey;

	public void setType(int type) {
		this.type = type;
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
