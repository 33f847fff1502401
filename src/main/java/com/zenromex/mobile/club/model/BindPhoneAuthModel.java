/*
 * Response to a phone-number registration check, carrying a single flag from the server.
 */
package com.zenromex.mobile.club.model;

public class BindPhoneAuthModel extends BaseModel {

	/**
	 * 1 该手机已经被注册 0 该手机未被注册
	 */
	public int mobile_exist;
}
