/*
 * Contract for items with likes: count and status travel as Strings through getters and setters,
 * and getList returns the LikeListModel entries.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public abstract interface LikeInterface {

	public String getLikeNum();

	public String getLikeStatus();

	public String getTopic_id();

	public void setLikeNum(String likeNum);

	public void setLikeStatus(String likeStatus);
	
	public ArrayList<LikeListModel> getList();
}
