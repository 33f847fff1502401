/*
 * Carries the request parameters and the return screen for the coupon-picking activity in one
 * static instance. The caller sets it with a setInstance overload, and the activity reads it back
 * with getInstance. Each setInstance call replaces the previous instance. The limited-time
 * constructor sets isActive, topicId and price; the other two set cart info and the selected
 * member with isActive false.
 */
package com.zenromex.mobile.newhome.coupon;

import android.app.Activity;

public class PayUseCouponInterFace {
	
	public String cate;
	public Activity goBackActivity;
	public String url;
	private static PayUseCouponInterFace instance;
	public String selectMember;
	public String max_money;
	public boolean isActive;
	public String topicId;
	public String price;

	/**
	 * Ignores height, bd, os, imei and pageName and leaves max_money null, so the request sends a
	 * null max_money.
	 */
	@Deprecated
	public PayUseCouponInterFace(String cate, String height, String bd, String os,
			String imei, String pageName, Activity activity, String url,
			String selectMember) {
		this.cate = cate;
		goBackActivity = activity;
		this.url = url;
		isActive = false;
		this.selectMember = selectMember;
		
	}
	
	/**
	 * Used for ordinary orders; the activity sends cate, selectMember and max_money.
	 */
	public PayUseCouponInterFace(Activity activity,String cate,String selectMember,String url, String max_money) {
		this.cate = cate;
		goBackActivity = activity;
		this.selectMember = selectMember;
		this.url = url;
		this.max_money = max_money;
		isActive = false;
		
	}
	
	//限时优惠
	public PayUseCouponInterFace(String topicId, String price, Activity activity, String url) {
		this.topicId = topicId;
		this.price = price;
		this.goBackActivity = activity;
		this.url = url;
		isActive = true;
		
	}
	
	@Deprecated
	public static PayUseCouponInterFace setInstance(String cate, String height, String bd, String os,
			String imei, String pageName, Activity activity, String url,
			String selectMember) {
		instance = new PayUseCouponInterFace(cate, height, bd, os, imei, pageName, activity,
				url, selectMember);
		return instance;
	}

	public static PayUseCouponInterFace setInstance(Activity activity,String cate, String selectMember,String url, String max_money) {
		instance = new PayUseCouponInterFace(activity, cate, selectMember, url, max_money);
		return instance;
	}
	
	public static PayUseCouponInterFace setInstance(String topicId, String price, Activity activity,String url) {
		instance = new PayUseCouponInterFace(topicId, price, activity, url);
		return instance;
	}
	
	public static PayUseCouponInterFace getInstance() {
		return instance;
	}

	/**
	 * Clears the shared static instance rather than only this object, so getInstance returns null
	 * until a setInstance call runs again.
	 */
	public void clean(){
		instance = null;
	}
}
