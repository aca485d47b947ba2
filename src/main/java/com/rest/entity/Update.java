/*
 * Serializable bean holding several price variants side by side as strings: price, vipPrice,
 * activityPrice, freePrice and childPrice. It also holds a seat number, pType, tId and the int
 * flags isChild and isVip. The class chooses none of the prices and checks no field against
 * another; each accessor only reads or writes its own field.
 */
package com.rest.entity;

import java.io.Serializable;

public class Update implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each price is text, so nothing is rounded here. A caller must parse a price before comparing
	 * or adding it, and a null or non-numeric string fails only at that point.
	 */
	private String price;
	private String seatNo;

	private String vipPrice;

	private String activityPrice;
	private String freePrice;

	private String childPrice;
	/**
	 * pType is a String here but an int in UpdatePriceParam. Passing a value between the two needs
	 * a parse or format.
	 */
	private String pType;

	private int isChild;

	private String tId;

	private int isVip;

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	/**
	 * The accessor names gettId, settId, getpType and setpType keep a lowercase letter after get
	 * and set. Bean introspection then takes the property names tId and pType from them, so
	 * renaming these methods changes the bound names.
	 */
	public String gettId() {
		return tId;
	}

	public void settId(String tId) {
		this.tId = tId;
	}

	public int getIsChild() {
		return isChild;
	}

	public void setIsChild(int isChild) {
		this.isChild = isChild;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public String getpType() {
		return pType;
	}

	public void setpType(String pType) {
		this.pType = pType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getChildPrice() {
		return childPrice;
	}

	public void setChildPrice(String childPrice) {
		this.childPrice = childPrice;
	}

	public String getFreePrice() {
		return freePrice;
	}

	public void setFreePrice(String freePrice) {
		this.freePrice = freePrice;
	}

	public String getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
