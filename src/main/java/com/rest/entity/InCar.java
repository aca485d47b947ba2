/*
 * A station as an id and a name, both strings, exposed read-only and filled reflectively.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 站点
 */
public class InCar implements Serializable {

	private static final long serialVersionUID = 1L;

	private String stationId;
	private String stationName;

	public String getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}
}
