/*
 * Serializable holder of extra activity-topic details that keeps every value as a String,
 * including coordinates and counts, so callers must parse numbers themselves.
 */
package com.zenromex.mobile.club.model;

import java.io.Serializable;

public class ClubTopicDetailInfoOther implements Serializable {
	
	private static final long serialVersionUID = 1L;


	/**
	 * Longitude and latitude are separate strings, so a caller needing a position parses both and
	 * must cope with non-numeric text.
	 */
	public String gaodeLongitude;

	public String gaodeLatitude;

	public String qq;	

	public String qqgroup;
	
	public String setTime;
	
	public String setaddress;
	
	/** 联系方式 */
	public String mobile; 
	
	/** 报名人数 */
	public String baomingNum; 
	
	/** 领队 */
	public String leader;
	
	/** 点赞人数 */
	public String activeNum;
	
	/** 分类 */
	public String cateMatter;
	
	public String passNum;
	
	/** 免责声明 */
	public String constDesc; 
	
	/**行程安排**/
	public String detailTrip;
	
	/** 装备建议 */
	public String equipAdvise;
	
//	活动描述
	public String activeDesc;
	
//	活动封面
	public String activeFileUrl;
    
	/** 免责书签章图 */
	public String disclaimer;
}
