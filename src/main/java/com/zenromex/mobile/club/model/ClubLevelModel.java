/*
 * Serializable list of hot clubs; each entry has a club id, an image, a title, people text, and
 * one topic's title and id.
 */
package com.zenromex.mobile.club.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ClubLevelModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	public ArrayList<Hotclublist> hotclublist;
	
	public class Hotclublist
	{
		public String clubId;
		public String image;
		public String title;
		public String people;
		public String topictitle;
		public String topicid;
	}

}
