/*
 * Carries one subject page: a single Specialinfo header with title, image, subhead and
 * description, a topiclist of entries with author, reply and vip fields, and topictotal and
 * totalpage counts.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class SubjectModel extends BaseModel{
	public class Specialinfo{
		public int id;
		public String title;
		public String image;
		public String subhead;
		public String describe;
	}
	public class Topiclist{
		public String createdate;
		public int topic_id;
		public String image;
		public String title;
		public String reply_num;
		public int category;
		public String headicon;
		public String nickname;
		public int is_vip;
	}
	public int topictotal;
	public int totalpage;
	public Specialinfo specialinfo;
	public ArrayList<Topiclist> topiclist;
}
