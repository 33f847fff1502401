/*
 * Gson-mapped page of dynamics that reuses RecommendModel for each item and adds total and
 * totalPage counts.
 */
package com.zenromex.mobile.newhome.line.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;

import java.util.List;

public class LineDetailDynamicModel extends BaseModel {

	@SerializedName("dynamics")
	public List<RecommendModel> dynamics;
	
	/**
	 * Both int counts stay 0 when the JSON leaves them out.
	 */
	@SerializedName("total")
	public int total;
	
	@SerializedName("totalPage")
	public int totalPage;
}
