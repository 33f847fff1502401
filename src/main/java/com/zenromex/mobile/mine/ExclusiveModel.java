/*
 * Reads a paged goods list using four of the same JSON keys as DeductionModel, with its items held
 * as DeductionGoodsModel entries.
 */
package com.zenromex.mobile.mine;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class ExclusiveModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("vipScoreGoods")
    public List<DeductionGoodsModel> vipScoreGoods;
    @SerializedName("max_member_status")
    public String maxMemberStatus;
}
