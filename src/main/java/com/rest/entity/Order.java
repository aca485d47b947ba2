/*
 * Serializable bean for one order: its route (start and end city, boarding and alighting names),
 * its schedule (class day, time, day name), check and payment states, passenger counts and
 * numbers, price, and several identifiers. It holds no logic, and each accessor only reads or
 * writes its own field. Unlike the sibling beans, its fields have no access modifier.
 */
package com.rest.entity;

import java.io.Serializable;

public class Order implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Having no access modifier makes these fields package-private. Any class in com.rest.entity
     * can read or write them directly, without going through the setters.
     */
    String startCityname;
    String endCityname;
    String getOnname;
    String getOffname;
    String classDay;
    String classTime;
    String dayName;
    /**
     * checkState and hasPay are plain ints with no range check. This class gives their values no
     * meaning, so what 0 or 1 stands for is decided by the code that fills them.
     */
    int checkState;
    int hasPay;
    int lineId;
    /**
     * The order has two identifiers: orderID, an int here, and orderId, a String below. They have
     * separate accessors, getOrderID and getOrderId, and nothing keeps them in step. Setting one
     * leaves the other at its default of 0 or null.
     */
    int orderID;
    /**
     * childCount and adultCount are ints kept apart from the childNo and adultNo strings below.
     * For example, setting childCount to 2 does not change childNo.
     */
    int childCount;
    int adultCount;
    /**
     * price is a binary float, so a value such as 12.10 is stored only approximately. Totals built
     * by adding many prices can drift by small fractions.
     */
    float price;

    /**
     * ticketID is a String here, while Phone holds ticketId as an int. Copying a value between the
     * two beans needs an explicit parse or format.
     */
    String ticketID;
    String carNum;
    String realName;
    String orderSN;
    String orderTime;
    String seatVal;
    String mobile;
    String childNo;
    String adultNo;
    String orderId;

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getTicketID() {
        return ticketID;
    }

    public void setTicketID(String ticketID) {
        this.ticketID = ticketID;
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

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getSeatVal() {
        return seatVal;
    }

    public void setSeatVal(String seatVal) {
        this.seatVal = seatVal;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getHasPay() {
        return hasPay;
    }

    public void setHasPay(int hasPay) {
        this.hasPay = hasPay;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public String getChildNo() {
        return childNo;
    }

    public void setChildNo(String childNo) {
        this.childNo = childNo;
    }

    public String getAdultNo() {
        return adultNo;
    }

    public void setAdultNo(String adultNo) {
        this.adultNo = adultNo;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
