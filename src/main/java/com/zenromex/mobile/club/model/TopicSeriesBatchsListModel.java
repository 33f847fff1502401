/*
 * Gson model that pairs an integer activity id with the BatchListEntity entries parsed from the
 * batchList key.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicSeriesBatchsListModel extends BaseModel {
    @SerializedName("activity_id")
    public int activityId;

    @SerializedName("batchList")
    public ArrayList<BatchListEntity> batchList;
}
