/*
 * Plain order record made of public fields, with no methods or logic.
 */
package com.zenromex.mobile.club.model;

/**
 * 订单类
 *
 */
public class OrderInfoModel extends BaseModel{
	
	public int id;
	public String title;
	public int club_id;
	public float consts;
	public int[] type;
	public String coupon_count;
}
