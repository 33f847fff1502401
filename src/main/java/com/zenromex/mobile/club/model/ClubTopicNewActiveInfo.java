package com.zenromex.mobile.club.model;

import java.util.ArrayList;

/**
 * The header of an older online event topic (LSClubTopicNewActive): title, sign-up count, the
 * countdown to the deadline in parts, reply count, the place and the prize with their pictures,
 * and the topic's images.
 */
public class ClubTopicNewActiveInfo extends BaseModel {
	public String title;
	public int applyNums;
	public int linedays;
	public int linehour;
	public int linemin;
	public int linesec;
	public int replytopic;
	public String activeDesc;
	public String activeAward;
	public String activeFileUrl;
	public String awardFileUrl;
	public ArrayList<ClubTopicReplyList.TopicImage> topic_image;
}
