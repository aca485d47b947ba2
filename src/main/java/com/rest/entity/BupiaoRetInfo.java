/*
 * An empty serializable type for a fill-in ticket order reply; it keeps no fields.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 补票下单的返回信息
 */
public class BupiaoRetInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
