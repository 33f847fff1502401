/*
 * Holds a page of LSMyActivity entries in lists and the total page count as an int.
 */
package com.zenromex.mobile.mine.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.ArrayList;

public class LSMyActivityListModel extends BaseModel {
	public ArrayList<LSMyActivity> lists;
	public int totalpage;
}
