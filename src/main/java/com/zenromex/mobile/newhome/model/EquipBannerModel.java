/*
 * Gson-mapped response holding a banner list, where each BannerListEntity carries an image, a
 * type, a jump target, share fields, and a width and height.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipBannerModel extends BaseModel {

    @SerializedName("bannerList")
    public List<BannerListEntity> bannerList;

    public static class BannerListEntity {
        @SerializedName("images")
        public String images;
        @SerializedName("type")
        public String type;
        @SerializedName("jumpto")
        public String jumpto;
        @SerializedName("share_type")
        public String shareType;
        @SerializedName("share_description")
        public String shareDescription;
        /**
         * Gson leaves these int fields at 0 when the key is absent from the JSON.
         */
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }
}
