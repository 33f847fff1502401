/*
 * Paged activity list response: total and page counts plus entries with id, title, image and time
 * text.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class ActiveAllModel extends BaseModel {


	public int total;
	public int totalpage;
	public ArrayList<Clubtopiclist> activitylist;


	
	public class Clubtopiclist{
		public int id;//id
		public String title;//标题
		public String images;//图
		public String times;//时间
	}
}
