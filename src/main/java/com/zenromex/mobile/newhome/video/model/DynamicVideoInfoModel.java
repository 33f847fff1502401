/*
 * Wraps the list key as DynamicEntity items, the same type that DynamicVideoInfoAdapter binds per
 * row.
 */
package com.zenromex.mobile.newhome.video.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class DynamicVideoInfoModel extends BaseModel {
    @SerializedName("list")
    public List<VideoFullScreenModel.DynamicEntity> list;
}
