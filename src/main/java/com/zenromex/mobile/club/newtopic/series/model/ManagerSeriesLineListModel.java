package com.zenromex.mobile.club.newtopic.series.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.BatchListEntity;

import java.util.ArrayList;

/** The batches (期) of a series line, as its manager picks one. */
public class ManagerSeriesLineListModel extends BaseModel {

	@SerializedName("batchList")
	public ArrayList<BatchListEntity> batchList;
}
