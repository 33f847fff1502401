/*
 * Holds activity search results: clubtopiclist entries with id, title, category, image, activity
 * code, time, width and height, alongside the totpage and clubtopictot counts.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchInfoActiveModel extends BaseModel {
	
	public int totpage;
	public int clubtopictot;
	public ArrayList<Clubtopiclist> clubtopiclist;
	
	public class Clubtopiclist {
		public int id;
		public String title;
		@SerializedName("category")
		public int category;
		public String image;
		public String activity_code;
		public String dtime;
		public int width;
		public int height;
	}

}
