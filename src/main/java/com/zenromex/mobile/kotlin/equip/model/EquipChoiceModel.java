/*
 * Carries one goods-choice response read by Gson: total and totalPage counts as strings, the goods
 * name, a cover image and gallery paths. index, goodId and page carry no @SerializedName.
 */
package com.zenromex.mobile.kotlin.equip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Page;

import java.util.List;

public class EquipChoiceModel extends BaseModel {
    /**
     * total : 2552
     * goods_image :
     * goodsGalary : ["publish/ios_new.jpg?imageView2/2/w/640/h/640/interlace/1/q/85","publish/ios_new.jpg?imageView2/2/w/640/h/640/interlace/1/q/85"]
     * goods_name : 迪幻星球 足球训练器足球初学者足球课程足球课程 标配【3号球+单支打气筒】
     * totalPage : 128
     */

    @SerializedName("total")
    public String total;
    @SerializedName("goods_image")
    public String goodsImg;
    @SerializedName("goodsGalary")
    public List<String> goodsGalary;
    @SerializedName("goods_name")
    public String goodsName;
    /**
     * The totalPage key is held in toltalPage as a string (sample "128"); parse it before doing
     * paging arithmetic.
     */
    @SerializedName("totalPage")
    public String toltalPage;

    //是否是顶部类型，APP判断，不是后台实体内容
    public int index;

    public String goodId;

    public Page page;
}
