/*
 * Parses a paged response holding two program lists, the main list and the recommended entries,
 * both reusing TvFindListModel.ProgramListModel, plus a string page count.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * 书籍频道列表页
 */
public class TvCategoryRightBookModel extends BaseModel {
    @SerializedName("list")
    public List<TvFindListModel.ProgramListModel> list;
    @SerializedName("recommendData")
    public List<TvFindListModel.ProgramListModel> recommendData;
    @SerializedName("totalPage")
    public String totalPage;
}
