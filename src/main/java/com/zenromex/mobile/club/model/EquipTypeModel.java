/*
 * Response listing Accesslist entries, each pairing a title with a url string.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class EquipTypeModel extends BaseModel {

	public ArrayList<Accesslist> accesslist;

	public class Accesslist {

		public String title;

		public String url;

	}
}
