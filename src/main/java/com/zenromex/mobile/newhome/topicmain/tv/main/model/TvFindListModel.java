/*
 * Parses a list of sections, each with a title, paging counts, display settings and a list of
 * programs. ProgramListModel is the shared item type also used by the category and book models, so
 * it carries the book and other-channel fields side by side with the program fields.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

public class TvFindListModel extends BaseModel {
    @SerializedName("list")
    public List<ListModel> list;

    public static class ListModel extends BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("total")
        public String total;
        @SerializedName("auto_type")
        public String auto_type;
        @SerializedName("display_type")
        public String display_type;
        @SerializedName("totalPage")
        public String totalPage;
        @SerializedName("programList")
        public List<ProgramListModel> programList;
        
        public List<BannerBean>bannerList;
    }

    /**
     * Every field is a nullable string, including counts such as look_number, sub_number and hot,
     * so callers must parse them before any numeric use.
     */
    public static class ProgramListModel extends BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("image")
        public String image;
        @SerializedName("period")
        public String period;
        @SerializedName("program_id")
        public String program_id;
        @SerializedName("dynamic_id")
        public String dynamic_id;
        @SerializedName("last_dynamic_id")
        public String last_dynamic_id;
        @SerializedName("default_dynamic_id")
        public String default_dynamic_id;
        @SerializedName("look_number")
        public String look_number;
        @SerializedName("sub_number")
        public String sub_number;
        @SerializedName("program_name")
        public String program_name;
        @SerializedName("name")
        public String name; // 书籍
        // 用于其他频道
        @SerializedName("logo")
        public String logo; // 图片

        @SerializedName("content")
        public String content;
        @SerializedName("desc")
        public String desc;// 书籍
        
        @SerializedName("video_image")
        public String video_image;
        /**
         * Compare against "0" and "1" as text; null or any other value matches neither.
         */
        @SerializedName("is_book")
        public String is_book; // 是否可预定 0→允许预定 1→不允许
        @SerializedName("weight")
        public String weight;
        @SerializedName("hot")
        public String hot; // 热度指数
        @SerializedName("images")
        public String images; // 书籍  适用于专辑中视频列表封面
    }
}
