/*
 * Serializable error payload. doSomeThing builds an ErrorModelStatus from code and error and
 * delegates to it. isFinish and isErrorView return false until doSomeThing has run, so callers
 * must call it first.
 */
package com.zenromex.mobile.club.model;

import java.io.Serializable;

/**
 * 错误信息处理
 */
public class ErrorBaseModel implements Serializable , ErrorStatus{

	public static final long serialVersionUID = 1L;

	/**
	 * 自定义的错误码
	 */
	public String code, error;

	public String requsetStatus;
	
	/**
	 * 错误码 可能是和服务器一样，先这样写
	 */
	public String msg, error_code;
	
	private ErrorModelStatus errorModelStatus;

	public void doSomeThing() {

		errorModelStatus = new ErrorModelStatus(code, error);
		errorModelStatus.doSomeThing();

	}

	/**
	 * Matches OK ignoring case, so ok or Ok pass, and a null requsetStatus yields false.
	 */
	public boolean isOK() {

		return "OK".equalsIgnoreCase(requsetStatus);
	}

	public void setRequsetStatus(String requsetStatus) {
		this.requsetStatus = requsetStatus;
	}

	@Override
	public boolean isFinish() {

		if (errorModelStatus != null) return errorModelStatus.isFinish();

		return false;

	}

	@Override
	public boolean isErrorView() {

		if (errorModelStatus != null) return errorModelStatus.isErrorView();

		return false;
	}
}
