/*
 * Gson-mapped list item: type, text content, like count and is_like flag as strings, an image url
 * list whose width and height also arrive as strings, the author's UserInfoBeanModel and a
 * dynamics code. programId and the nested TagInfoEntity, with an integer id plus a name, are
 * filled only when the JSON carries program_id or tag_info; otherwise Gson leaves them null.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;

import java.util.List;

public class TvListBean extends BaseModel {

    @SerializedName("type")
    public String type;
    @SerializedName("content")
    public String content;
    @SerializedName("like_num")
    public String likeNum;
    @SerializedName("id")
    public String id;

    @SerializedName("user_info")
    public UserInfoBeanModel userInfo;

    @SerializedName("dynamics_code")
    public String dynamicsCode;
    @SerializedName("img_width")
    public String imgWidth;
    @SerializedName("is_like")
    public String isLike;
    @SerializedName("img_height")
    public String imgHeight;
    @SerializedName("img")
    public List<String> img;

    //回放
    @SerializedName("program_id")
    public String programId;


    //直播类型
    @SerializedName("tag_info")
    public TagInfoEntity tagInfo;

    public static class TagInfoEntity extends BaseModel {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }

}
