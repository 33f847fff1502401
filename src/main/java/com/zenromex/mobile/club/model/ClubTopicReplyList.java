/*
 * Holds a topic's replies, each with its id, like state and like count as text, and its attached
 * TopicImage entries.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

/**
 * The replies to a club topic.
 */
public class ClubTopicReplyList extends BaseModel {
	public ArrayList<Topiclist> topiclist;

	public static class Topiclist {
		public String replytopic_id;
		public String LikeStatus;
		public String likeNum;
		public ArrayList<TopicImage> topic_image;
	}

	public static class TopicImage {
		public String image;
	}
}
