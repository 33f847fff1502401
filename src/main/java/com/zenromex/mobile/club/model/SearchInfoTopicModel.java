/*
 * Holds topic search results: clubtopiclist entries with club, author and date fields, alongside
 * the totpage and clubtopictot counts.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchInfoTopicModel extends BaseModel {
	public int totpage;
	public int clubtopictot;
	public ArrayList<Clubtopiclist> clubtopiclist;

	/**
	 * Shares its name with SearchInfoActiveModel.Clubtopiclist, but carries author and club fields
	 * instead of image and size.
	 */
	public class Clubtopiclist {
		public int id;
		public String title;
		public String clubname;
		public String createdate;
		public String nickname;
		public int user_id;
		public int club_id;
		@SerializedName("category")
		public int category;
	}
}
