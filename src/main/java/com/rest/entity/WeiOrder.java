/*
 * Paged query parameters for orders at a station: the page index and size, the login key, a list
 * of integer line ids, the station id and an integer isSign filter. It has only setters. The list
 * reference is stored as given, so later changes the caller makes show up when the object is
 * serialized.
 */
package com.rest.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 已到站订单查询参数
 */
public class WeiOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private int current;
	private String loginKey;
	private int pageCount;
	private List<Integer> lineIds;
	private String stationId;
	private int isSign;

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setLineIds(List<Integer> lineIds) {
		this.lineIds = lineIds;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}
}
