/*
 * Paged response with a UserInfo list and an int totPage count.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class MyFriendsRecommendModel extends BaseModel {

	public ArrayList<UserInfo> lists;

	public int totPage;

}
