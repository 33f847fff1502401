/*
 * Gson maps a circle detail response onto this class: circleData holds the circle's header fields,
 * circleRecommendUser a list of users, and circleTopics groups of topic entries. Each field is
 * filled from its @SerializedName key, and counts and flags are kept as strings.
 */
package com.zenromex.mobile.newhome.topicmain.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class CircleDetailModel extends BaseModel {
	/**
	 * CircleData and CircleRecommendUser are inner classes, so creating one with new needs a
	 * CircleDetailModel instance, unlike the static CircleTopics.
	 */
	public class CircleData extends BaseModel {
		@SerializedName("id")
		public String id;
		@SerializedName("title")
		public String title;
		@SerializedName("describe")
		public String describe;
		@SerializedName("background_image")
		public String background_image;
		@SerializedName("dynamic_number")
		public String dynamic_number;

		@SerializedName("user_number")
		public String user_number;

		/**
		 * Holds a list of strings under the key exactly as spelled here.
		 */
		@SerializedName("user_headicoon_arr")
		public List<String> user_headicoon_arr;

		@SerializedName("user_is_join")
		public String user_is_join;
	}

	public class CircleRecommendUser extends BaseModel {
		@SerializedName("user_id")
		public String user_id;
		@SerializedName("nickname")
		public String nickname;
		@SerializedName("headicon")
		public String headicon;
		@SerializedName("is_follow")
		public String is_follow;

		@SerializedName("user_tag_image")
		public String user_tag_image; //标签
		@SerializedName("user_tag_name")
		public String user_tag_name; //标签
	}

	public static class CircleTopics extends BaseModel {
		@SerializedName("id")
		public String id;
		@SerializedName("hot_new_icon")
		public String hot_new_icon;
		@SerializedName("title")
		public String title;
		@SerializedName("join_num")
		public String join_num;
		@SerializedName("topic_id")
		public String topic_id;
		@SerializedName("topic_icon")
		public String topic_icon;
	}

	@SerializedName("circleData")
	public CircleData circleData;
	@SerializedName("circleRecommendUser")
	public List<CircleRecommendUser> circleRecommendUser;
	/**
	 * Nested lists: the JSON is an array of arrays, where each inner list is one group of
	 * CircleTopics.
	 */
	@SerializedName("circleTopics")
	public List<List<CircleTopics>> circleTopics;
}
