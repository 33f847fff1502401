/*
 * Holds one page of activity listings: the total counts plus a list of items, each with text
 * fields, an image and its width and height.
 */
package com.zenromex.mobile.newhome.activeline;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.ArrayList;

public class LSLineCateListModel {

	public int total;
	public int totalpage;
	public ArrayList<ActivityItem>  activitylist;
	
	
	public class ActivityItem extends BaseModel
	{
		public String activity_code;
		public int id;
		public String title;
		public String images;
		public String startdate;
		public String harddesc;
		public String catename;
		
		public int width;
		public int height;
	}
}
