/*
 * Holds one run offered for a fill-in ticket: day, time, vehicle number, start and end cities,
 * boarding and alighting stops, seats left and adult, child and VIP fares. It has only getters, so
 * its fields are filled reflectively, for example by a JSON deserializer. Prices stay strings and
 * only the seat count is numeric.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 补票: 班次、余票和票价
 */
public class Bupiao implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 when the input lacks it, since int fields default to 0.
	 */
	private int leftCount;
	private String adultPrice;
	private String childPrice;
	private String vipPrice;
	private String classDay;
	private String dayName;
	private String carNum;
	private String startCityname;
	private String endCityname;
	private String classTime;
	private String getOnname;
	private String getOffname;

	public int getLeftCount() {
		return leftCount;
	}

	public String getAdultPrice() {
		return adultPrice;
	}

	public String getChildPrice() {
		return childPrice;
	}

	public String getVipPrice() {
		return vipPrice;
	}

	public String getClassDay() {
		return classDay;
	}

	public String getDayName() {
		return dayName;
	}

	public String getCarNum() {
		return carNum;
	}

	public String getStartCityname() {
		return startCityname;
	}

	public String getEndCityname() {
		return endCityname;
	}

	public String getClassTime() {
		return classTime;
	}

	public String getGetOnname() {
		return getOnname;
	}

	public String getGetOffname() {
		return getOffname;
	}
}
