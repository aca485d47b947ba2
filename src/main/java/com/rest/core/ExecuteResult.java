/*
 * Serializable holder for one call's outcome: a Boolean success flag, an error message and a typed
 * payload, each set and read on its own through plain accessors.
 */
package com.rest.core;

import java.io.Serializable;

public class ExecuteResult<T> implements Serializable{	

	private Boolean resultCode;// 响应状态

	private String errMessage;// 错误消息
	
	private T objectResult;// 返回的数据
		
	/**
	 * The accessor pair getResult and setResult backs the resultCode field; as a Boolean it stays
	 * null until setResult is called.
	 */
	public Boolean getResult() {
		return resultCode;
	}

	public void setResult(Boolean result) {
		this.resultCode = result;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	public T getObjectResult() {
		return objectResult;
	}
	public void setObjectResult(T ob) {
		objectResult = ob;
	}
	
}
