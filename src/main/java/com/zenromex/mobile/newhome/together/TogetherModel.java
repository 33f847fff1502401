/*
 * Gson-mapped response for one tag page: the RecommendModel list plus the tag name and count
 * fields, all kept as strings. DynamicTogetherActivity reads totalpage for paging and the counts
 * for its header line.
 */
package com.zenromex.mobile.newhome.together;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;

import java.util.List;

public class TogetherModel extends BaseModel {
    @SerializedName("list")
    public List<RecommendModel> recommend;
    @SerializedName("tagname")
    public String tagName;
    @SerializedName("article_number")
    public String articleNumber;
    @SerializedName("reader_number")
    public String readerNumber;
    @SerializedName("look_number")
    public String lookNumber;
    @SerializedName("total")
    public String total;
    @SerializedName("totalpage")
    public String totalpage;


}
