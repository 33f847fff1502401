/*
 * Paged comment response; totalpage bounds paging, and each Commentlist row carries author data
 * plus a star value kept as a String.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class EquipReplyList extends BaseModel {
	
	public int totalpage;

	public ArrayList<Commentlist> commentlist;

	public int totstart;

	public class Commentlist {

		public String nickname;

		public String headicon;

		public String comment;

		public int user_id;

		public String star;

		public int id;

	}
}
