/*
 * Holds a paged Gson-mapped response: totals, a path, an app id and a title, plus a list of
 * entries with ids, vote counts, an image, a project name and a status. Every value is kept as a
 * string.
 */
package com.zenromex.mobile.mine.maxExploreJoin.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class MyHelpModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("totalPage")
    public String totalPage;
    @SerializedName("path")
    public String path;
    @SerializedName("appId")
    public String appId;
    @SerializedName("title")
    public String title;
    @SerializedName("list")
    public List<ListModel> list;

    public class ListModel extends BaseModel{

        @SerializedName("id")
        public String id;
        @SerializedName("mine_vote_number")
        public String mine_vote_number;
        @SerializedName("project_id")
        public String project_id;
        @SerializedName("explore_id")
        public String explore_id;
        @SerializedName("vote_num")
        public String vote_num;
        @SerializedName("person_image")
        public String person_image;
        @SerializedName("project_name")
        public String project_name;
        @SerializedName("status")
        public String status;
    }
}
