/*
 * Response holding Profilelist rows, each with a topic id, image, title and a boolean first flag.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class EquipAppraiseModel extends BaseModel {

	public ArrayList<Profilelist> profilelist;
	
	public class Profilelist {

		public int topic_id;

		public String image;

		public String title;

		public boolean first;

	}
}
