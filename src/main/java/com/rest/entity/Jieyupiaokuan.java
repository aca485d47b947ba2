/*
 * Serializable bean wrapping one amount, fareMoney, held as text rather than a number. No parsing
 * or rounding happens here, and the value is null until set.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 接余票款对象
 */
public class Jieyupiaokuan implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fareMoney;

    public String getFareMoney() {
        return fareMoney;
    }

    public void setFareMoney(String fareMoney) {
        this.fareMoney = fareMoney;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
