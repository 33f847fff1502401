/*
 * Holds one page of article entries with the page and entry totals; each entry carries images,
 * titles, a description and an id.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class ChoicenessAllModel extends BaseModel
{
	public int totalpage;
	public int omnibustotal;
	public ArrayList<Omnibuslist> omnibuslist;
	public class Omnibuslist
	{
		public String images;
		public String title;
		public String subhead;
		public String describe;
		public String id;  //文章id
	}
}
