/*
 * Like response holding an int count and a list of ClubTopicDetailHead.LikeList entries.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class LikeModelNew extends BaseModel {
	
	public int likeNum;      //资讯喜欢的数量
	
	public ArrayList<ClubTopicDetailHead.LikeList> lists;
}
