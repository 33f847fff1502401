/*
 * Holds a coupon's display text mapped from JSON names, plus share fields that back the
 * ShareInterface methods. Only the image, title, text and address getters return data; the others
 * return 0 or null, and setStick ignores its argument.
 */
package com.zenromex.mobile.wxapi;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;

public class PayCouponModel extends BaseModel implements ShareInterface {

	@SerializedName("title")
	public String title;// 标题
	@SerializedName("description")
	public String description;// 副标题
	@SerializedName("amount_msg")
	public String amountMsg;// 券面额

	@SerializedName("platform_msg")
	public String platformMsg;// 使用平台
	
	/**
	 * This field has no SerializedName, so Gson matches it by its own field name.
	 */
	public String face_msg;//金额
	@SerializedName("start_time_msg")
	public String startTimeMsg;// 开始日期
	@SerializedName("end_time_msg")
	public String endTimeMsg;// 结束日期

	// 分享
	@SerializedName("share_title")
	public String shareTitle;
	@SerializedName("share_description")
	public String shareDescription;
	@SerializedName("share_image")
	public String shareImage;
	@SerializedName("share_url")
	public String shareUrl;

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getImageUrl() {
		return shareImage;
	}

	@Override
	public String getTitle() {
		return shareTitle;
	}

	@Override
	public String getShareTxt() {
		return shareDescription;
	}

	@Override
	public String getTopicId() {
		return null;
	}

	@Override
	public int getVisibleWeChat() {
		return 0;
	}

	@Override
	public String getShareUrl() {
		return shareUrl;
	}

	@Override
	public void setStick(String str) {
	}

	@Override
	public String getStick() {
		return null;
	}

	@Override
	public String getCategory() {
		return null;
	}

	@Override
	public String getIsJoin() {
		return null;
	}

	@Override
	public String getNewActive() {
		return null;
	}

	@Override
	public String getClubId() {
		return null;
	}
}
