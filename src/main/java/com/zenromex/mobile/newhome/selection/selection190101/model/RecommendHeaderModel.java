/*
 * Gson model of a recommendation response. It combines several RecommendModel lists and a live
 * list with two experience lists, plus page, locationId and index, which carry no @SerializedName.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.mine.model.AllExperienceListModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.Page;

import java.util.List;

public class RecommendHeaderModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("totalPage")
    public String totalPage;
    @SerializedName("list")
    public List<RecommendModel> list;
    @SerializedName("highLightList")
    public AllExperienceListModel highLightList;
    @SerializedName("experienceList")
    public AllExperienceListModel experienceList;
    @SerializedName("hotDynamic_list")
    public List<RecommendModel> hotDynamic_list;
    @SerializedName("recommend")
    public List<RecommendModel> recommend;
    @SerializedName("live")
    public List<LiveBean> live;
    public Page page;
    @SerializedName("type")
    public String type;
    public String locationId;
    public int index;

    // the server sends the page count under either key
    public String getTotalPage(){
        if (Common.notEmpty(totalPage)) return totalPage;
        else return totalpage;
    }

}
