/*
 * Holds the detail of one joined activity: order code, payment status and type, title, category,
 * totals and applyNum, plus a list of Apply_info records with contact fields such as name, mobile,
 * address and sex.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class MyJoinActiveDetailModel extends BaseModel{
	
	public class Apply_info extends BaseModel{
		public String consts;
		public String credentials;
		public String name;
		public String mobile;
		public String postaladdress;
		public String phone;
		public String qq;
		public String sex;
	}

	public String ordercode;
	public int id;
	public int pay_status;
	public int pay_type;
	public int flag;
	public String payhint;
	public String title;
	public String topic_id;
	public String category;
	public String consts;
	public int applyNum;
	public String totprice;
	public ArrayList<Apply_info> apply_info;

}
