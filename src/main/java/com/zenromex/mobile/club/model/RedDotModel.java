/*
 * String flags describing one activity for the user (admin, follow, reply, like, creator,
 * sign-up), plus unread badge values, with no logic.
 */
package com.zenromex.mobile.club.model;

/**
 * 每个活动对应的未读消息类
 *
 */
public class RedDotModel extends BaseModel{
	
	public String activityDot;
	/**
	 * activityDot值为0表示不显示未读图标，其他值表示未读消息总数
	 */
	public String is_admin;
	public String is_follow;
	public String is_reply;
	public String likeStatus;
	public String notice;
	public String is_creater;
	public String manage_baoming;
	/**
	 * 是否显示管理名单的红点
	 */
	public String is_baoming;
}
