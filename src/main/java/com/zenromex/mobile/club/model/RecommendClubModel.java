/*
 * Wraps a single reccmmendList of ClubMainListModel entries.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class RecommendClubModel  extends BaseModel{

	public ArrayList<ClubMainListModel> reccmmendList;

}
