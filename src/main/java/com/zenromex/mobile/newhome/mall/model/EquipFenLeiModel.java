/*
 * Maps a tag list of id/name pairs and a cart count. The JSON key tagslist lands in fenleiList and
 * cartnum lands in cartNum.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipFenLeiModel extends BaseModel {

    @SerializedName("tagslist")
    public List<TagslistBean> fenleiList;
    @SerializedName("cartnum")
    public String               cartNum;


    public static class TagslistBean {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
