/*
 * Gson target for a bargain's share data: shareInfo carries a title, description, image link, a
 * path with a programid, and a web URL.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class BargainShareModel extends BaseModel {

    @SerializedName("shareInfo")
    public ShareInfoEntity shareInfo;

    public static class ShareInfoEntity {

        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("path")
        public String path;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("programid")
        public String programid;
        @SerializedName("weburl")
        public String weburl;
    }
}
