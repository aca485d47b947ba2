/*
 * Serializable bean summarising one task. It holds a status, type and role; a String line id;
 * sale, seat and check counts; two groups of adult and child counts, each with separate "my"
 * variants; route and schedule names; and three float amounts. The status starts at
 * UNFINISHED_TASK, and the constants define the status values 0, 1 and 2. No count or amount is
 * computed from another, so every value read back is whatever was last set, or its default.
 */
package com.rest.entity;

import java.io.Serializable;

public class Task implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The three status values run 0, 1, 2. setStatus accepts any int, so keeping status within
	 * this range is left to the callers.
	 */
	public static final int UNFINISHED_TASK = 0;
	public static final int GOING_TASK = 1;
	public static final int FINISHED_TASK = 2;

	/**
	 * The explicit 0 equals UNFINISHED_TASK, so a newly created Task reads as unfinished before
	 * setStatus is called.
	 */
	private int status = 0;

	private int type;
	private int role;

	/**
	 * lineId is a String here, while MarkParam and Order hold an int lineId. Moving a value
	 * between them needs a conversion, for example Integer.parseInt("12") gives 12.
	 */
	private String lineId;
	/**
	 * saleCount, seatCount and checkCount are independent ints. Nothing here limits saleCount to
	 * seatCount or computes a remainder from them.
	 */
	private int saleCount;

	private int seatCount;

	private int checkCount;

	/**
	 * These four counts are stored separately, and checkCount is not their sum. For example,
	 * setting ckAdultCount to 3 and ckChildCount to 1 leaves checkCount at 0 unless setCheckCount
	 * is called.
	 */
	private int ckAdultCount;
	private int ckChildCount;
	private int sgAdultCount;
	private int sgChildCount;

	/**
	 * The "my" counts have their own accessors and are not tied to the four counts above. No check
	 * keeps a "my" value at or below its counterpart.
	 */
	private int myCkAdultCount;
	private int myCkChildCount;
	private int mySgAdultCount;
	private int mySgChildCount;

	private String startCityname;
	private String endCityname;
	private String getOnname;
	private String getOffname;
	private String classDay;
	private String classTime;
	private String dayName;

	/**
	 * The amounts are binary floats, so a value such as 12.10 is stored only approximately.
	 * totalAmount is not derived from myCashAmount plus myOnlineAmount; it holds whatever
	 * setTotalAmount stored, or 0.
	 */
	private float myCashAmount;

	private float myOnlineAmount;

	private float totalAmount;

	public float getMyCashAmount() {
		return myCashAmount;
	}

	public void setMyCashAmount(float myCashAmount) {
		this.myCashAmount = myCashAmount;
	}

	public float getMyOnlineAmount() {
		return myOnlineAmount;
	}

	public void setMyOnlineAmount(float myOnlineAmount) {
		this.myOnlineAmount = myOnlineAmount;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStartCityname() {
		return startCityname;
	}

	public void setStartCityname(String startCityname) {
		this.startCityname = startCityname;
	}

	public String getEndCityname() {
		return endCityname;
	}

	public void setEndCityname(String endCityname) {
		this.endCityname = endCityname;
	}

	public String getGetOnname() {
		return getOnname;
	}

	public void setGetOnname(String getOnname) {
		this.getOnname = getOnname;
	}

	public String getGetOffname() {
		return getOffname;
	}

	public void setGetOffname(String getOffname) {
		this.getOffname = getOffname;
	}

	public String getClassDay() {
		return classDay;
	}

	public void setClassDay(String classDay) {
		this.classDay = classDay;
	}

	public String getClassTime() {
		return classTime;
	}

	public void setClassTime(String classTime) {
		this.classTime = classTime;
	}

	public String getDayName() {
		return dayName;
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public int getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	public int getCheckCount() {
		return checkCount;
	}

	public void setCheckCount(int checkCount) {
		this.checkCount = checkCount;
	}

	public int getCkAdultCount() {
		return ckAdultCount;
	}

	public void setCkAdultCount(int ckAdultCount) {
		this.ckAdultCount = ckAdultCount;
	}

	public int getCkChildCount() {
		return ckChildCount;
	}

	public void setCkChildCount(int ckChildCount) {
		this.ckChildCount = ckChildCount;
	}

	public int getSgAdultCount() {
		return sgAdultCount;
	}

	public void setSgAdultCount(int sgAdultCount) {
		this.sgAdultCount = sgAdultCount;
	}

	public int getSgChildCount() {
		return sgChildCount;
	}

	public void setSgChildCount(int sgChildCount) {
		this.sgChildCount = sgChildCount;
	}

	public int getMyCkAdultCount() {
		return myCkAdultCount;
	}

	public void setMyCkAdultCount(int myCkAdultCount) {
		this.myCkAdultCount = myCkAdultCount;
	}

	public int getMyCkChildCount() {
		return myCkChildCount;
	}

	public void setMyCkChildCount(int myCkChildCount) {
		this.myCkChildCount = myCkChildCount;
	}

	public int getMySgAdultCount() {
		return mySgAdultCount;
	}

	public void setMySgAdultCount(int mySgAdultCount) {
		this.mySgAdultCount = mySgAdultCount;
	}

	public int getMySgChildCount() {
		return mySgChildCount;
	}

	public void setMySgChildCount(int mySgChildCount) {
		this.mySgChildCount = mySgChildCount;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * These static getters return the same public constants declared above.
	 */
	public static int getFinishedTask() {
		return FINISHED_TASK;
	}

	public static int getUnfinishedTask() {
		return UNFINISHED_TASK;
	}

	public static int getGoingTask() {
		return GOING_TASK;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public float getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(float totalAmount) {
		this.totalAmount = totalAmount;
	}

}
