package com.zenromex.mobile.club.newtopic;

import java.io.Serializable;

/**
 * A comment or reply about to be published: what it is about (objectId, the topic or dynamic), the
 * comment it answers, who writes it and its text. The setters chain; LSRequestManager.publishComment
 * posts the fields. PublishedTopicComment and PublishedDynamicComment say which kind of post it is on.
 */
public class PublishedComment implements Serializable {

	private static final long serialVersionUID = 1L;

	/** "topic" or "dynamic". */
	protected String type;
	private String objectId;
	private String bodyId;
	private String parentCommentId;
	private String commentedId;
	private String userId;
	private String userIde;
	private String currentLoginUserHeadUrl;
	private String commentStr;

	public PublishedComment setObjectId(String objectId) {
		this.objectId = objectId;
		return this;
	}

	public PublishedComment setBodyId(String bodyId) {
		this.bodyId = bodyId;
		return this;
	}

	public String getBodyId() {
		return bodyId;
	}

	public PublishedComment setParentCommentId(String parentCommentId) {
		this.parentCommentId = parentCommentId;
		return this;
	}

	public String getParentCommentId() {
		return parentCommentId;
	}

	public PublishedComment setCommentedId(String commentedId) {
		this.commentedId = commentedId;
		return this;
	}

	public String getCommentedId() {
		return commentedId;
	}

	public PublishedComment setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	/** The user whose comment is answered. */
	public PublishedComment setUserIde(String userIde) {
		this.userIde = userIde;
		return this;
	}

	public String getUserIde() {
		return userIde;
	}

	public PublishedComment setCurrentLoginUserHeadUrl(String currentLoginUserHeadUrl) {
		this.currentLoginUserHeadUrl = currentLoginUserHeadUrl;
		return this;
	}

	public PublishedComment setCommentStr(String commentStr) {
		this.commentStr = commentStr;
		return this;
	}
}
