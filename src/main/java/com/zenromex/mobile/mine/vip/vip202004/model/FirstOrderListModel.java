/*
 * Holds one page of goods for a first-order listing, read by Gson from the annotated keys. Each
 * entry extends GoodsInfoBean with category and price-label fields and can build an EquipEntity.
 */
package com.zenromex.mobile.mine.vip.vip202004.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;

import java.util.List;

public class FirstOrderListModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("total_page")
    public String totalPage;
    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity extends GoodsInfoBean{

        @SerializedName("first_category")
        public String firstCategory;
        @SerializedName("second_category")
        public String secondCategory;
        /**
         * The JSON key price_name fills priceTag, so a search for the key name will not find this
         * field.
         */
        @SerializedName("price_name")
        public String priceTag;
        @SerializedName("parent_id")
        public String parentId;

        /**
         * Builds a new EquipEntity on each call from the inherited goodsId and pv_log fields.
         */
        public EquipEntity getEquipEntity() {
            return new EquipEntity(goodsId, pv_log);
        }
    }
}
