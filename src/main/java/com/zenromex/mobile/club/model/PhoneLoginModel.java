/*
 * Adds profile strings to UserBeanModel; Gson binds the JSON keys is_member and user_id to
 * isMember and userId, and the other keys match their field names.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

public class PhoneLoginModel extends UserBeanModel{
	
	@SerializedName("headicon")
	public String headicon;
	
	@SerializedName("is_member")
	public String isMember;
	
	@SerializedName("is_new")
	public String is_new;
	
	@SerializedName("nickname")
	public String nickname;
	
	@SerializedName("user_id")
	public String userId;
}
