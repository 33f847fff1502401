/*
 * Response holding a single advertisement entry with flag, version and image fields.
 */
package com.zenromex.mobile.club.model;

public class ADModel extends BaseModel {

	public Lists lists;

	public class Lists {
		public int flag;
		public String version;
		public String images;
	}
}
