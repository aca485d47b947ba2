/*
 * Paged task-list query parameters: the page index, the page size, the login key, an integer
 * finished filter and a classDay string. It has only setters, so serialization is the only way the
 * values are read.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 任务列表查询参数
 */
public class Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int current;
	private String loginKey;
	private int pageCount;
	private int finished;
	private String classDay;

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

	public void setClassDay(String classDay) {
		this.classDay = classDay;
	}
}
