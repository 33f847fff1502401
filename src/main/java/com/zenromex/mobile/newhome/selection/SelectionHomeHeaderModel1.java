/*
 * Gson model for the selection home header that maps JSON keys to public fields, some renamed to
 * camel case and some kept as sent. The banner and advertise lists reuse BannerBean, and trial
 * reuses the discover welfare entries. Section headings arrive as a nested title object.
 */
package com.zenromex.mobile.newhome.selection;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.discover.model.DiscoverAdModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

/**
 * 精选首页头部数据1
 */
public class SelectionHomeHeaderModel1 extends BaseModel {

    /**
     * The all_trial key maps to a camel-case field, while experience_img keeps its underscore
     * name.
     */
    @SerializedName("all_trial")
    public String allTrial;

    @SerializedName("experience")
    public String experience;

    @SerializedName("member")
    public String member;

    @SerializedName("guarantee")
    public String guarantee;

    @SerializedName("notice")
    public String notice;

    @SerializedName("title")
    public TitleBean title;

    @SerializedName("advertise")
    public List<BannerBean> advertise;

    @SerializedName("experience_img")
    public String experience_img;

    @SerializedName("banner")
    public List<BannerBean> banner;

    @SerializedName("trial")
    public List<DiscoverAdModel.WelfareEntity> trial;

    /**
     * Filled from the nested title object; each of the five heading keys has a partner key ending
     * in _sub, held in a field ending in Sub.
     */
    public static class TitleBean {

        @SerializedName("huodong")
        public String huodong;

        @SerializedName("huodong_sub")
        public String huodongSub;

        @SerializedName("pingce")
        public String pingce;

        @SerializedName("qingdan")
        public String qingdan;

        @SerializedName("pingce_sub")
        public String pingceSub;

        @SerializedName("qingdan_sub")
        public String qingdanSub;

        @SerializedName("shiyong")
        public String shiyong;

        @SerializedName("zhuangbei")
        public String zhuangbei;

        @SerializedName("shiyong_sub")
        public String shiyongSub;

        @SerializedName("zhuangbei_sub")
        public String zhuangbeiSub;
    }

}
