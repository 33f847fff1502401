/*
 * Gson model for the brand page response, holding brand details, category tags, the goods list and
 * counts kept as strings. getEquipList and getTotalPage expose these through the base model's
 * methods, which the activity uses for the grid and for paging.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.newhome.mall.model.LSEquipBaseModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class PinPaiInfoModel extends LSEquipBaseModel{

    @SerializedName("brandinfo")
    public BrandInfo brandinfo;

    /**
     * Arrives as a string; getTotalPage converts it for Page.setPageSize.
     */
    @SerializedName("totalPage")
    public String totalpage;

    @SerializedName("cateinfo")
    public List<TagModel> cateinfo;

    @SerializedName("equiplist")
    public List<GoodsBean> equiplist;

    @SerializedName("total")
    public String totNum;


    /**
     * Inner class that Gson fills from the response's brandinfo object.
     */
    public class BrandInfo {
        @SerializedName("brand_id")
        public String brandId;

        @SerializedName("name")
        public String brandName;

        @SerializedName("brand_banner")
        public String brandBanner;

        @SerializedName("brand_logo")
        public String brandLogo;

        @SerializedName("short_desc")
        public String shortDesc;

        @SerializedName("goods_num")
        public String goodsNum;
    }


    @Override
    public List<GoodsBean> getEquipList() {
        return equiplist;
    }

    @Override
    public int getTotalPage() {
        // Example: "3" gives 3. A null or non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        return Integer.parseInt(totalpage);
    }
}
