/*
 * Holds a goods id plus a type and two image strings, each filled from the snake_case key
 * annotated on it.
 */
package com.zenromex.mobile.newhome.video.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class VideoGoodsInfo extends BaseModel {

    @SerializedName("type")
    public String type;
    @SerializedName("img_url")
    public String imgUrl;
    @SerializedName("img_original")
    public String imgOriginal;
    @SerializedName("goods_id")
    public String goodsId;
}
