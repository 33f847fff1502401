/*
 * Adds QQ-login profile fields to UserBeanModel, all stored as strings, including width and
 * height.
 */
package com.zenromex.mobile.club.model;

public class QQLoginModel extends UserBeanModel{

	public String headicon;//头像
	public String height;
	public String is_member;//是否为会员
	public String is_new;//账号是否为新账号
	public String nickname;
	public String user_id;
	public String width;
}
