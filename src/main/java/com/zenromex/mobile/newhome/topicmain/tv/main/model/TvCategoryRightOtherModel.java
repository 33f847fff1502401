/*
 * Parses a paged response of tag groups, each tag pointing to one TagDataModel that holds a titled
 * list of programs of the type shared with TvFindListModel.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * tv 分类
 */
public class TvCategoryRightOtherModel extends BaseModel {
    /**
     * JSON keys are case-sensitive, so totalPage and totalpage are filled separately: only the
     * spelling present in the response gets a value, and the other stays null.
     */
    @SerializedName("totalPage")
    public String totalPage;

    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("tagDataInfo")
    public List<ListModel> tagDataInfo;


    @SerializedName("total")
    public String total;

    public static class ListModel extends BaseModel {
        @SerializedName("tag_name")
        public String tag_name;
        @SerializedName("tagData")
        public TagDataModel tagData;
        @SerializedName("tag_id")
        public String tag_id;
    }

    public class TagDataModel extends BaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("programList")
        public List<TvFindListModel.ProgramListModel> programList;
        @SerializedName("id")
        public String id;
    }
}
