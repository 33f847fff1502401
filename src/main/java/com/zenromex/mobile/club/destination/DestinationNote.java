/*
 * Holds one destination travel note with its topic, the author's nickname and headicon, category,
 * and the cover size in image_width and image_height.
 */
package com.zenromex.mobile.club.destination;

import com.zenromex.mobile.club.model.BaseModel;

/**
 * 目的地游记
 */
public class DestinationNote extends BaseModel {
    public int topic_id;
    public String topic_image;
    public String topic_title;
    public String topic_code;

    public String headicon;
    public String nickname;

    public int category;
    public int image_width;
    public int image_height;
}
