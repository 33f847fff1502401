/*
 * Maps a paged JSON response with goods lists. total and totalpage give the paging counts,
 * vipScoreGoods and max_score_goods each hold DeductionGoodsModel entries, and the remaining
 * values are plain strings.
 */
package com.zenromex.mobile.mine;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class DeductionModel extends BaseModel {


    @SerializedName("wxapp_id")
    public String wxappId;
    @SerializedName("redirect_path")
    public String redirectPath;
    @SerializedName("total")
    public String total;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("vipScoreGoods")
    public List<DeductionGoodsModel> vipScoreGoods;
    @SerializedName("vipScoreGoods_num")
    public String vipScoreGoodsNum;
    @SerializedName("max_score")
    public String maxScore;
    @SerializedName("max_money")
    public String maxMoney;
    @SerializedName("max_member_status")
    public String maxMemberStatus;
    @SerializedName("max_score_upgrade")
    public String maxScoreUpgrade;
    @SerializedName("on_foot")
    public String onFoot;

    @SerializedName("max_score_goods")
    public List<DeductionGoodsModel> maxScoreGoods;
}
