/*
 * Holds club search results: clublist entries with id, city, category, title, image, width and
 * height, alongside the totpage and clubtot counts.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class SearchInfoClubModel extends BaseModel {
	public int totpage;
	public int clubtot;
	public ArrayList<Clublist> clublist;

	public class Clublist {
		public int id;
		public int city;
		public int width;
		public int height;
		public String title;
		public String image;
		public String cityname;
		public String catename;
		public int cate_id;
	}

}
