/*
 * Holds one page of hot topics with the total and page counts. Each topic carries author, club,
 * reply-count and is_hot fields, plus its own list of image entries.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class ClubHotTopicModel extends BaseModel
{
	public int total;
	public int totalpage;
	public ArrayList<Topicslist> topicslist;
	public class Topicslist
	{
		public int topic_id;
		public String club_id;
		public String topic_title;
		public String category;
		public String nickname;
		public String headicon;
		public int replytotal;
		public int is_hot;
		public String user_id;
		public String club_title;
		public ArrayList<Topicimagelist> topicimagelist;
	}
	public class Topicimagelist
	{
		public String images;
	}
}
