/*
 * Serializable bean with the same route, schedule, state and passenger fields as Order, but with
 * private fields and a few different types. The price is a string, ticketId is an int, orderId is
 * the only identifier, and two extra ints are added: isChild and priceType. Each accessor only
 * reads or writes its own field, and no field is derived from another.
 */
package com.rest.entity;

import java.io.Serializable;

public class Phone implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startCityname;
    private String endCityname;
    private String getOnname;
    private String getOffname;
    private String classDay;
    private String classTime;
    private String dayName;
    private int checkState;
    private int hasPay;
    /**
     * isChild and priceType accept any int without checks and are stored as given. The class
     * attaches no meaning to particular values.
     */
    private int isChild;
    /**
     * childCount and adultCount are kept apart from the childNo and adultNo strings below. For
     * example, setting adultCount to 3 leaves adultNo null until setAdultNo is called.
     */
    private int childCount;
    private int adultCount;
    private int priceType;

    /**
     * ticketId is an int with accessors getTicketId and setTicketId. Order instead uses a String
     * ticketID with getTicketID, so mapping between the two beans needs Integer.parseInt or
     * String.valueOf.
     */
    private int ticketId;
    /**
     * price is held as text, unlike Order's float, so it is never rounded here. Any arithmetic
     * must parse it first, and a null or non-numeric value fails only in the caller that parses
     * it.
     */
    private String price;
    private String carNum;
    private String realName;
    private String orderSN;
    private String orderTime;
    private String seatVal;
    private String mobile;
    private String childNo;
    private String adultNo;
    /**
     * orderId is a String. It corresponds to Order's String orderId, not to Order's int orderID.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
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

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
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

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
