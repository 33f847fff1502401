/*
 * Paged feed response: int totals describe paging, and topiclist holds per-topic rows with author,
 * club and count data.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class DynamicListModel extends BaseModel {

	public int nofans;
	
	public int total;
	
	public int totalpage;

	public ArrayList<Topicslist> topiclist;

	/**
	 * Topicslist is a non-static inner class, so constructing one in code needs an outer instance,
	 * as in outer.new Topicslist().
	 */
	public class Topicslist extends BaseModel{
		
		public String catename;
		
		public String replycontent;
		
		public int replytot;

		public int user_id;

		public String headicon;

		public String nickname;

		public String createtime;

		public int topic_id;

		public int likeNum;
		
		public int likeStatus;

		public int category;

		public int club_id;

		public int is_vip;
		
		public String topic_title;

		public String image;

		public String club_title;

	}
}
