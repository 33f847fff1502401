/*
 * Mutable holder for one comment record: its text, who posted it, when, and IDs tying it to an
 * object, a parent and a reply. Every field is a String with a plain getter and setter, and
 * nothing here parses, trims or checks a value. A getter returns null until its setter has run.
 */
package com.zenromex.mobile.application.data;

public class CommentBean {
	private String object_id;
	private String createdate;
	private String vtitle;
	private String headicon;
	private String flag;
	/**
	 * Kept as text, like flag, so callers must compare strings rather than numbers or booleans.
	 */
	private String is_vip;
	private String nickname;
	private String user_id;
	/**
	 * Stored as given; an empty string and null are not treated alike, so callers checking for a
	 * parent or reply must handle both.
	 */
	private String parentid;
	private String replyid;
	private String comment;
	private String commentId;
	private String ip;
	
	public String getObject_id() {
		return object_id;
	}
	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getVtitle() {
		return vtitle;
	}
	public void setVtitle(String vtitle) {
		this.vtitle = vtitle;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getHeadicon() {
		return headicon;
	}
	public void setHeadicon(String headicon) {
		this.headicon = headicon;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getIs_vip() {
		return is_vip;
	}
	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getReplyid() {
		return replyid;
	}
	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	
}
