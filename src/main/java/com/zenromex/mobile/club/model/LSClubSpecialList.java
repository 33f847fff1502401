/*
 * Holds one page of tags with the total and page counts; each tag has an id, a name, a title, an
 * image and a topic total.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class LSClubSpecialList extends BaseModel
{
	public int totalpage;
	public int total;
	public ArrayList<Taglist> taglist;
	
	public static class Taglist
	{
		public int id;
		public String name;
		public String title;
		public String images;
		public int topicTotal;
	}
}
