package com.zenromex.mobile.club.newtopic;

/** A comment on a topic. */
public class PublishedTopicComment extends PublishedComment {

	public PublishedTopicComment() {
		type = "topic";
	}
}
