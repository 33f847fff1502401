package com.zenromex.mobile.club.newtopic;

/** A comment on a dynamic. */
public class PublishedDynamicComment extends PublishedComment {

	public PublishedDynamicComment() {
		type = "dynamic";
	}
}
