/*
 * Coupon wallet response parsed from JSON with Gson. objectFromData builds the whole model, which
 * splits CouponBean entries into current, expired, used and disabled lists. The first three lists
 * are private with accessors, while disableList is a public field. Each CouponBean keeps its text
 * fields private behind getters and setters, and only coupon_id is public.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.Gson;

import java.util.List;

public class MyCouponModel extends BaseModel {

	/**
	 * Creates a new Gson on each call and maps JSON keys straight to field names, since no field
	 * here has SerializedName; keys such as couponList must match exactly.
	 */
	public static MyCouponModel objectFromData(String str) {

		return new Gson().fromJson(str, MyCouponModel.class);
	}

	/**************** 优惠券 ****************/
	
	private List<CouponBean> couponList;
	
	public void setCouponList(List<CouponBean> couponListBean) {
		
		this.couponList = couponListBean;
	}
	
	public List<CouponBean> getCouponList() {
		
		return this.couponList;
	}
	
	/**************** 过期优惠券 ****************/
	private List<CouponBean> expireList;

	public List<CouponBean> getExpireList() {
		
		return expireList;
	}

	public void setExpireList(List<CouponBean> expireList) {
		
		this.expireList = expireList;
	}

	/**************** 已使用优惠券 ****************/
	
	private List<CouponBean> usedList;

	public List<CouponBean> getUsedList() {
		return usedList;
	}

	public void setUsedList(List<CouponBean> usedList) {
		this.usedList = usedList;
	}
	
	/**************** 不可用优惠券 ****************/
	public List<CouponBean> disableList;
	
	/**
	 * Static nested, so instances need no enclosing MyCouponModel, and objectFromData can parse a
	 * single coupon object on its own.
	 */
	public static class CouponBean extends BaseModel {

		public static CouponBean objectFromData(String str) {

			return new Gson().fromJson(str, CouponBean.class);
		}
		
		public String coupon_id;

		/**
		 * Gson fills these private fields by reflection, so they are set from JSON even though
		 * only setters are public; each value is kept as a String as received.
		 */
		private String title;

		private String description;

		private String introduction;

		private String platform_msg;

		private String start_time_msg;

		private String end_time_msg;

		private String amount_msg;

		private String face_msg;

		public void setTitle(String title) {
			
			this.title = title;
		}

		public void setDescription(String description) {
			
			this.description = description;
		}

		public void setIntroduction(String introduction) {
			
			this.introduction = introduction;
		}

		public void setPlatform_msg(String platform_msg) {
			
			this.platform_msg = platform_msg;
		}

		public void setStart_time_msg(String start_time_msg) {
			
			this.start_time_msg = start_time_msg;
		}

		public void setEnd_time_msg(String end_time_msg) {
			
			this.end_time_msg = end_time_msg;
		}

		public void setAmount_msg(String amount_msg) {
			
			this.amount_msg = amount_msg;
		}

		public void setFace_msg(String face_msg) {
			this.face_msg = face_msg;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getPlatform_msg() {
			return platform_msg;
		}

		public String getStart_time_msg() {
			return start_time_msg;
		}

		public String getEnd_time_msg() {
			return end_time_msg;
		}

		public String getAmount_msg() {
			return amount_msg;
		}

		public String getFace_msg() {
			return face_msg;
		}
	}
}
