/*
 * Holds the package details parsed from the server with Gson, including its type, remaining time
 * and item list. Each GoodsInfoBean mixes server fields with selection, SKU text, SKU key and
 * product id that the screen fills in. An empty skuKey means no SKU is chosen yet.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class SetPackageModel extends BaseModel {
    @SerializedName("packages_id")
    public String packagesId;
    @SerializedName("left_time")
    public String leftTime;
    @SerializedName("discount")
    public String discount;
    @SerializedName("packages_type")
    public String packagesType;
    @SerializedName("goodsInfo")
    public List<GoodsInfoBean> goodsInfo;

    public static class GoodsInfoBean {
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("original_img")
        public String originalImg;
        @SerializedName("shop_price")
        public String shopPrice;
        @SerializedName("member_price")
        public String memberPrice;
        @SerializedName("packages_price")
        public String packagesPrice;
        @SerializedName("package_save")
        public String packageSave;
        @SerializedName("is_master")
        public String isMaster;
        @SerializedName("img_original")
        public String imgOriginal;
        @SerializedName("collocation_num")
        public String collocationNum;
        @SerializedName("stock")
        public String stock;

        /**
         * Client-side state with no JSON name, set by the activity and adapter and used to pick
         * the items sent to the cart.
         */
        public boolean isSelected = false;
        public String skuStr = "";
        public String skuKey = "";
        public String productId = "";
    }

    /**
     * The null-safe comparison treats a missing type as a free package.
     */
    public boolean isFixedPackage() {
        return "1".equals(packagesType);
    }

}
