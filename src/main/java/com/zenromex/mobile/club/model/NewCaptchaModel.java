/*
 * Holds the status text and integer pass result of a captcha check.
 */
package com.zenromex.mobile.club.model;

/**
 * 
 * @description 验证码_model
 *
 */
public class NewCaptchaModel extends BaseModel {
	
	public String status;
	public int pass;
}
