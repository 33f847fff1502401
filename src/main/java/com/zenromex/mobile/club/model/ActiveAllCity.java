/*
 * Holds the full city list, with pinyin spellings, beside a list of hot cities; each city carries
 * an id and a name.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class ActiveAllCity extends BaseModel
{
	public ArrayList<Citylist> citylist;
	public ArrayList<Hotcity> hotcity;
	public class Citylist
	{
		public int id;
		public String name;
		public String pinyin;
	}
	
	public class Hotcity
	{
		public int id;
		public String name;
	}
}
