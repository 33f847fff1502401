/*
 * Response model adding one field to BaseModel: items, a list of strings.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class ClubTopicGetApplyList extends BaseModel {
	
	public ArrayList<String> items;

}
