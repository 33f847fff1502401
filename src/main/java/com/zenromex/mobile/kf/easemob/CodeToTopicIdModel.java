/*
 * Gson model that carries a single value read from the JSON field "activity_id".
 */
package com.zenromex.mobile.kf.easemob;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class CodeToTopicIdModel extends BaseModel{

	@SerializedName("activity_id")
	public String activity_id;
}
