/*
 * Carries joined activities as lists entries with title, image, creation time, flag and payment
 * fields, plus a totalpage count.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class MyJoinActiveModel extends BaseModel{
	
	public class Lists{
		public int id;
		public String topic_title;
		public String image;
		public String createTime;
		public int flag;
		public int pay_type;
		public int pay_status;
		public int topic_id;
	}

	public int totalpage;
	
	public ArrayList<Lists> lists;
}
