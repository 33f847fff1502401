/*
 * Gson-mapped member special area: member type and first-order flag, a header image, the current
 * member's info, an invite message, a coupon value, a member card string, a private adviser of a
 * type reused from MemberMainBeforeOpenModel, and privilege icons.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.vip.model.MemberMainBeforeOpenModel;
import com.zenromex.mobile.mine.vip.vip202004.model.IconsModel;

import java.util.List;

public class MemberSpecialAreaModel extends BaseModel {

	@SerializedName("memberType")
	public String memberType;
	@SerializedName("allow_first")
	public String allow_first;
	@SerializedName("head_img")
	public String head_img;
	@SerializedName("memberInfo")
	public MemberInfo memberInfo;
	@SerializedName("invite_msg")
	public String invite_msg;
	@SerializedName("coupon_value")
	public String coupon_value;
	@SerializedName("member_card")
	public String member_card;
	@SerializedName("privateAdviser")
	public MemberMainBeforeOpenModel.PrivateAdviser privateAdviser;
	@SerializedName("privilege")
	public List<IconsModel> privilege;

	/**
	 * end_date and user_id stay strings here, so any date or id handling is left to the caller.
	 */
	public class MemberInfo extends BaseModel{

		@SerializedName("end_date")
		public String end_date;
		@SerializedName("headicon")
		public String headicon;
		@SerializedName("nickname")
		public String nickname;
		@SerializedName("rank_name")
		public String rank_name;
		@SerializedName("user_id")
		public String user_id;
	}
}
