package com.rest.core;

public enum ResultCode { //枚举类型
	//类型成功，失败，超时，错误
	SUCCESS,FAIL,TIME_OUT,ERROR
}
