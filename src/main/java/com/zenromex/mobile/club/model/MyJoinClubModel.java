/*
 * Paged club list: totalpage bounds paging, and each Clublist row has an id, title, image, text
 * fields and an int joinNum.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class MyJoinClubModel extends BaseModel {

	public int totalpage;

	public ArrayList<Clublist> clublist;

	public class Clublist {

		public String content;

		public String clubtopic;

		public String title;

		public int joinNum;

		public String image;

		public int id;

	}
}
