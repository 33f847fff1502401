/*
 * Gson model for the mall home header: a cart count, a category list, a list of themed columns and
 * a notice string. The Java names differ from the JSON keys, which are given in @SerializedName.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipHomeHeaderModel extends BaseModel {

    @SerializedName("cartnum")
    public String cartnum;

    @SerializedName("zbcatedata")
    public List<ZbcatedataBean> fenleiList;

    @SerializedName("columsdata")
    public List<ColumsdataBean> qingdanList;

    @SerializedName("notice")
    public String redNotice;

    /**
     * One category entry. Unlike ColumsdataBean, it does not extend BaseModel, so it carries none
     * of BaseModel's fields.
     */
    public static class ZbcatedataBean {
        /**
         * id : 2
         * name : 保暖衣
         */

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("images")
        public String images;
    }

    public static class ColumsdataBean extends BaseModel{
        /**
         * id : 58
         * title : 双十一数码清单
         */

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("banner_img")
        public String bannerImg;
        @SerializedName("weburl")
        public String weburl;
    }
}
