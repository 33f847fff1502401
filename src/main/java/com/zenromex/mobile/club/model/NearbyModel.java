/*
 * Nearby shop list. Its Shoplist rows carry two coordinate pairs as floats, a distance and an
 * address, plus display flags isLast, line_all and isfirst, which default to false.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class NearbyModel extends BaseModel {
	
	public ArrayList<Shoplist> shoplist;

	public class Shoplist {

		public float longitude;

		public int city;

		public String title;

		public float distance;
		
		/** true 表示为定位的最后一个，用于显示proBar */
		public boolean isLast;
		
		/** 是否显示整个灰色条 */
		public boolean line_all;
		
		public int id;

		public float gaode_longitude;

		public float gaode_latitude;

		public String img;

		public String address;

		public int ct;

		public String goodsnum;

		public float latitude;

		public boolean isfirst;

	}
}
