/*
 * Response holding an int activity id and the batch entries, read from the JSON key batch into an
 * ArrayList of BatchListEntity.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.BatchListEntity;

import java.util.ArrayList;

public class TopicSeriesBatchsListNewModel extends BaseModel
{

    @SerializedName("activity_id")
    public int activityId;
    @SerializedName("batch")
    public ArrayList<BatchListEntity> batchList;
    
}
