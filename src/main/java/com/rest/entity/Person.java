/*
 * An empty serializable type for a crew member; it declares no fields.
 */
package com.rest.entity;

import java.io.Serializable;

/**
 * 车乘务员
 */
public class Person implements Serializable {

	private static final long serialVersionUID = 1L;

}
