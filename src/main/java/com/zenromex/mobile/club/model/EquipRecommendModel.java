/*
 * Response listing Zhuangbeilist entries, each pairing a category name with int type and id.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class EquipRecommendModel extends BaseModel {

	public ArrayList<Zhuangbeilist> zhuangbeilist;

	public class Zhuangbeilist {

		public String catename;

		public int type;

		public int id;

	}
}
