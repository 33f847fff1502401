package com.zenromex.mobile.club.model;

/**
 * The head of a club topic; its LikeList is one user who liked it.
 */
public class ClubTopicDetailHead extends BaseModel {

	public static class LikeList {
		public String user_id;
		public String nickname;
		public String headicon;
	}
}
