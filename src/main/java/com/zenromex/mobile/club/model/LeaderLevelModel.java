/*
 * Serializable list of leaders; each entry stores user, nickname, is_vip, avatar, club and
 * topic-total fields, all as strings.
 */
package com.zenromex.mobile.club.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaderLevelModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	public ArrayList<Leaderlist> leaderlist;
	public class Leaderlist
	{
		public String user_id;
		public String nickname;
		public String is_vip;
		public String headicon;
		public  String club_title;
		public String club_id;
		public String tottopic;
	}
}
