/*
 * Decides what to show for a server error code. doSomeThing toasts non-empty error text except for
 * the eErrorView and eToastOrErrorView codes. isFinish and isErrorView compare the code with
 * eFinish and eErrorView.
 */
package com.zenromex.mobile.club.model;

import com.zenromex.mobile.util.Common;

/**
 * 自定义错误处理（接口错误信息）
 * code 错误码代表的含义 
 * 202--toast
 * 204--没有数据时，提示"客官坐下，喝杯茶，让鹿老板想想",有数据时提示后台字段
 * 404--显示关闭按钮
 * 500--显示数据加载失败
 * 
 */
public class ErrorModelStatus implements ErrorStatus {
	//没有500的http状态码
	public static final String eErrorView	= "500";
	//没有404的http状态码
	public static final String eFinish 		= "404";
	//没有转向特殊界面
	public static final String eToast 		= "202";
	//空界面
	public static final String eToastOrErrorView 		= "204";
	
	//服务器返回的错误码
	private String code ;
	//服务器返回的错误提示
	private String error ;
	
	ErrorModelStatus(String code , String error) {
		
		this.code = code ;
		this.error = error;
		
	}
	
	@Override
	public void doSomeThing() {
		// A null code must be handled before the switch, because switching on a null String throws
		// NullPointerException; here it falls back to toasting any non-empty error.
		if(code == null){
			if(Common.notEmpty(error))
				Common.toast(error);
			return;
		}
		
		switch (code) {
		case eErrorView:
		case eToastOrErrorView:
			break;
		default:
			if(Common.notEmpty(error))
				Common.toast(error);
			break;
		}
		
		
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * equals is called on the constant, so a null code gives false instead of throwing.
	 */
	public boolean isFinish() {
		
		return eFinish.equals(code);
	}

	public boolean isErrorView() {
		
		return eErrorView.equals(code);
	}
	
}
