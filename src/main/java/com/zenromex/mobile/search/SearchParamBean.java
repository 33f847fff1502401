/*
 * Holds the search parameters passed between search screens: tab, sort order, how the keyword was
 * entered, the keyword, destination and filter selections. It is Serializable so it can travel in
 * a Bundle. toJsonStr turns it into JSON with Gson, updateParams copies another instance into it,
 * and cleanFilter resets the filters that withFilter checks.
 */
package com.zenromex.mobile.search;

import com.google.gson.GsonBuilder;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.Interface4KeepBean;
import com.zenromex.mobile.search.model.FilterInfoModel;
import com.zenromex.mobile.search.model.FirstOrderFilterModel;
import com.zenromex.mobile.util.Common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  搜索请求参数封装
 */

public class SearchParamBean extends BaseModel implements Serializable, Interface4KeepBean {
    //标签
    public int tabType = 0;
    //装备
    public static final int TAB_TYPE_EQUIP = 0;
    //文章
    public static final int TAB_TYPE_ARTICLE = 1;
    //活动
    public static final int TAB_TYPE_ACTIVE = 2;
    //用户
    public static final int TAB_TYPE_USER = 3;
    //目的地
    public static final int TAB_TYPE_DESTINATION = 5;
    //线路
    public static final int TAB_TYPE_LINE = 6;


    //排序
    public int orderType = 1;
    //综合排序
    public static final int ORDER_TYPE_SALE = 1;
    //最新
    public static final int ORDER_TYPE_NEW = 2;
    //价格高到低
    public static final int ORDER_TYPE_PRICE_UP = 3;
    //价格低药档
    public static final int ORDER_TYPE_PRICE_DOWM = 4;
    //最热
    public static final int ORDER_TYPE_HOT = 5;
    //时间从近到远
    public static final int ORDER_TYPE_TIME_DOWN = 6;
    //时间从远到近
    public static final int ORDER_TYPE_TIME_UP = 7;


    //热词输入
    public int wordType = 1;
    //点击
    public static final int WORD_TYPE_CLICK = 1;
    //输入
    public static final int WORD_TYPE_USER_INPUT = 2;

    /**
     * The list filters start empty rather than null; cleanFilter restores that state.
     */
    public List<String> brand_id = new ArrayList<>();
    public String brandId;
    public List<String> cate_id = new ArrayList<>();
    public List<String> sex_id = new ArrayList<>();
    public String destination;
    public String destinationName;
    public String priceEnd;
    public String priceStart;
    public String keyWords;
    public String origin;

    public FilterInfoModel filterInfoModel;

    public FirstOrderFilterModel firstOrderFilter;

    /**
     * Creates firstOrderFilter on first use, overwrites its three fields and sets origin to
     * "member_first_order".
     */
    public void setFirstOrderFilter(String first_category, String second_category, String source) {
        if (firstOrderFilter == null)
            firstOrderFilter = new FirstOrderFilterModel();
        firstOrderFilter.first_category = first_category;
        firstOrderFilter.second_category = second_category;
        firstOrderFilter.source = source;
        origin = "member_first_order";
    }

    public FilterInfoModel getFilterInfoModel() {
        return filterInfoModel;
    }

    public void setFilterInfoModel(FilterInfoModel filterInfoModel) {
        this.filterInfoModel = filterInfoModel;
    }

    //是否有筛选条件
    public boolean withFilter() {
        // Returns false only when brand_id and cate_id are null or empty, both prices are empty
        // according to Common.notEmpty, and sex_id is empty; any one set filter makes it true.
        // brandId, destination and filterInfoModel are not checked.
        if (brand_id == null || brand_id.size() == 0) {//品牌
            if (cate_id == null || cate_id.size() == 0) {//分类
                if (!Common.notEmpty(priceStart) && !Common.notEmpty(priceEnd)) {//价格
                    if (Common.isListEmpty(sex_id)) {//性别
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public String toJsonStr() {
        // Gson writes every non-static, non-transient field, including nested models; the static
        // constants are left out.
        return new GsonBuilder().create().toJson(this);
    }

    /**
     * Copies references, not contents, so after this call the lists are shared with p.
     * firstOrderFilter is not copied.
     */
    public void updateParams(SearchParamBean p) {
        origin = p.origin;
        brand_id = p.brand_id;
        brandId = p.brandId;
        cate_id = p.cate_id;
        sex_id = p.sex_id;
        destination = p.destination;
        destinationName = p.destinationName;
        keyWords = p.keyWords;
        orderType = p.orderType;
        priceEnd = p.priceEnd;
        priceStart = p.priceStart;
        tabType = p.tabType;
        wordType = p.wordType;
        filterInfoModel = p.filterInfoModel;
    }

    /**
     * Assigns new lists instead of clearing the old ones, so a bean that shares the old lists
     * through updateParams keeps its values. brandId and destination are left unchanged.
     */
    public void cleanFilter() {
        filterInfoModel = null;
        brand_id = new ArrayList<>();
        cate_id = new ArrayList<>();
        sex_id = new ArrayList<>();
        priceStart = "";
        priceEnd = "";
    }
}
