/*
 * Gson-mapped page of popular goods that hands its list and page count to the LSEquipBaseModel
 * overrides, so code written against the base model can page through it.
 */
package com.zenromex.mobile.newhome.selection;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.model.LSEquipBaseModel;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class JingXuanHomeModel extends LSEquipBaseModel {

    @SerializedName("totalPage")
    public String totalPage;

    @SerializedName("totNum")
    public String totNum;

    @SerializedName("popularGoods")
    public List<EquipEntity> popularGoods;

    @Override
    public List getEquipList() {
        // Returns the deserialized list as is, typed as a raw List.
        return popularGoods;
    }

    @Override
    public int getTotalPage() {
        // totalPage arrives as a string and is converted with Common.string2int on every call.
        return Common.string2int(totalPage);
    }
}
