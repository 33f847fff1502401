/*
 * Response model adding only an int like count, which is 0 until set.
 */
package com.zenromex.mobile.club.model;

public class ClubTopicInfoLike extends BaseModel {

	/**
	 * 喜欢数量
	 */
	public int likeNum;

}
