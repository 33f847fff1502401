/*
 * Gson-mapped page of dynamic posts whose image width and height arrive as strings. getWidth and
 * getHeight convert them with Common.string2int and turn a -1 result into 0.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.UserInfo;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class LineFindModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("total_page")
    public String totalPage;
    @SerializedName("dynamic_list")
    public List<DynamicList> dynamicList;

    public class DynamicList extends BaseModel {
        @SerializedName("user_id")
        public String userid;
        @SerializedName("content")
        public String content;
        @SerializedName("dynamics_code")
        public String dynamicscode;
        @SerializedName("id")
        public String id;
        @SerializedName("img_width")
        public String imgWidth;
        @SerializedName("img_height")
        public String imgHeight;
        @SerializedName("user_info")
        public UserInfo userInfo;
        /**
         * Uses ActivityHomeModel.IdNameBean, so tags are read from plain id and name keys.
         */
        @SerializedName("destination_tag")
        public List<ActivityHomeModel.IdNameBean> destinationTag;
        @SerializedName("img")
        public List<String> images;

        /**
         * Converts on every call rather than caching. A string2int result of -1 becomes 0, and any
         * other result is returned unchanged, so a result of 750 returns 750.
         */
        public int getWidth(){
            int res = Common.string2int(imgWidth);
            return res == -1 ? 0 : res;
        }

        /**
         * Same mapping as getWidth, applied to imgHeight.
         */
        public int getHeight(){
            int res = Common.string2int(imgHeight);
            return res == -1 ? 0 : res;
        }



    }
}
