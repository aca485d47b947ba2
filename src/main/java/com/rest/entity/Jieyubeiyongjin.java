/*
 * Serializable bean wrapping one amount, cashMoney, held as text rather than a number. No parsing
 * or rounding happens here, and the value is null until set.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 *         接余备用金对象
 */
public class Jieyubeiyongjin implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cashMoney;

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
