/*
 * Holds one destination activity entry read from JSON, with prices kept as strings and image_width
 * and image_height giving the size of the cover image.
 */
package com.zenromex.mobile.club.destination;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * 目的地活动模型
 */
public class DestinationEvent extends BaseModel {
    public int topic_id;
    public String topic_image;
    public String topic_title;
    public String activity_code;

    public String setcityname;
    public String min_price;
    /**
     * 标价
     */
    @SerializedName("original_price")
    public String original_price;

    public String harddesc;
    public int category;
    public String cate_name;
    public int day;
    public int month;
    public String trip_days;
    public String starttime_intval;
    public int batch_id;
    public String batch_count;
    public int image_width;
    public int image_height;
}
