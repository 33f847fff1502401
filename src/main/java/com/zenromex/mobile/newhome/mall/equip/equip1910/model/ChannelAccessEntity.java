/*
 * One channel entry for the equipment page header, deserialized by Gson and usable as an item in a
 * multi-type adapter.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class ChannelAccessEntity  extends BaseModel implements MultiItemEntity {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    /**
     * This field has no annotation, so Gson's default naming matches it only to a JSON key spelled
     * pageSource.
     */
    public String pageSource ;

    @SerializedName("type")
    public String type;

    @SerializedName("typetwo")
    public String typetwo;
    @SerializedName("wxapp_id")
    public String wxAppId;
    @SerializedName("redirect_path")
    public String wxPath;

    @SerializedName("image")
    public List<String> image;

    @SerializedName("jumpto")
    public String jumpto;


    /**
     * Returns 0 for every instance, so an adapter keyed on item type treats all entries as one
     * view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
