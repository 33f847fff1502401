/*
 * Gson-mapped header for a route. It holds a list of locations, reusing the destination list item
 * model, and a single route detail with a title, cover image, tags, an H5 introduction and an
 * activity description.
 */
package com.zenromex.mobile.newhome.line.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationListModel;

import java.util.List;

public class LineDetailHeaderModel extends BaseModel 
{
	@SerializedName("location")
	public List<DestinationListModel.ListModel> location;

	@SerializedName("route_detail")
	public RouteDetailBean routeDetail;

	public static class RouteDetailBean extends BaseModel
	{
		@SerializedName("title")
		public String title;
		
		@SerializedName("cover_img")
		public String coverImg;
		
		@SerializedName("tags")
		public List<Tags> tags;

		/**
		 * These fields have no annotations, so Gson matches the JSON keys id and name by field
		 * name.
		 */
		public static class Tags extends BaseModel
		{
			public String id;
			public String name;
		}
		
		@SerializedName("introduce_h5")
		public String introduceH5;
		
		@SerializedName("activity_desc")
		public String activityDesc;
	}
}
