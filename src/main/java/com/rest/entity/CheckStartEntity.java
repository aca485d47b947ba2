/*
 * Serializable holder for one string flag, set through setFlag and read through getFlag; it stays
 * null until setFlag is called.
 */
package com.rest.entity;

import java.io.Serializable;

public class CheckStartEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String flag;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
