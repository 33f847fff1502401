/*
 * Gson model for a product's attribute and SKU selection data, plus its share data. getGoodsLimit
 * turns the purchase-limit string into an int, and getStockNum totals stock across the skuinfo
 * map. The ShareInterface and MiniProgramInterface methods expose share text, url, image, title
 * and mini-program data to the share code. attributeList groups the selectable attribute values,
 * and each value carries checked and alive flags that start off and alive. cloneThis makes a copy
 * with membersave cleared.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.share.MiniProgramInterface;
import com.zenromex.mobile.util.share.MiniShareInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AttributeModel extends BaseModel implements ShareInterface, MiniProgramInterface, Cloneable {

    @Override
    public String getTopicId() {
        return equipId;
    }

    public String equipId;

    @SerializedName("sku_cover_url")
    public String skuBannerImgUrl;

    public String goods_limit;     //商品库存

    //购物车中的数量
    @SerializedName("cartnum")
    public String cartnum;

    @SerializedName("is_group")
    public String isGroup;

    @SerializedName("is_member")
    public String is_vip;  //是不是vip商品，如果是vip商品，那么该商品就不可以领券。

    @SerializedName("membersave")
    public String membersave;  //如果是vip商品，membersave为空；如果非vip了，还是显示以前的会员省。

    @SerializedName("group_info")
    public GroupInfoEntity groupInfo;

    @SerializedName("is_secondkill")//秒杀状态
    public String is_secondkill;

    @SerializedName("is_applet")
    public String is_applet;

    /**
     * Converts goods_limit with Common.string2int and maps any negative result to
     * Integer.MAX_VALUE, so a quantity check against the limit never caps the count. For example,
     * "-1" gives 2147483647 and "5" gives 5.
     */
    public int getGoodsLimit() {
        int limit = Common.string2int(goods_limit);

        // 负数表示不限购
        if (limit < 0) {
            limit = Integer.MAX_VALUE;
        }

        return limit ;
    }

    public static class GroupInfoEntity {
        // 拼团人数(即开团人数，如果有3人，2个拼团，随机变化)
        @SerializedName("group_capacity")
        public String groupCapacity;

        // 拼团价格(若配置了指定商品sku的价格，则会显示sku的价格)
        @SerializedName("group_price")
        public String groupPrice;

        // 拼团商品原价(不带任何营销，未选中该商品规格属性的sku价格)
        @SerializedName("goods_price")
        public String goodsPrice;

        // 小程序ID
        @SerializedName("wxapp_id")
        public String wxappId;

        // 跳转路径 (若配置了指定商品sku的路径，则会显示sku的)
        @SerializedName("redirect_path")
        public String redirectPath;
        
    }

    /**
     * Map of SKU entries keyed by strings from the server; getStockNum adds up productNumber
     * across every value.
     */
    @SerializedName("skuinfo")
    public HashMap<String, SKUBean> skuinfo;

    @SerializedName("miniprogram_share")
    public MiniPragram miniprogram_share;

    /**
     * Private holder for the "miniprogram_share" object, read only by getMiniShareInfo.
     */
    private class MiniPragram {
        public String title;
        public String description;
        public String imageUrl;
        public String programid;
        public String path;
        public String weburl;

        public String wx_sharetype;
    }

    /***
     *  SKU 为 stock keeping unit （库存量单位
     *  shop_price 本店价
     *  img_url    图片url
     * product_number  sku库存
     */
    public static class SKUBean {

        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("product_id")
        public String productId;
        @SerializedName("product_number")
        public String productNumber;
        @SerializedName("shop_price")
        public String shopPrice;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /* 需要计算SKU 组合列表 **/
    public static class EquipAttributeInfo {

        @SerializedName("attr_id")
        public String groupId;

        @SerializedName("attr_name")
        public String title;

        @SerializedName("spe")
        public List<EquipAttribute> attrs;

        public static class EquipAttribute {
            /**
             * Maps the same "attr_id" key as the enclosing group, so each value records which
             * group it belongs to.
             */
            @SerializedName("attr_id")
            public String groupId;

            //就是商品属性
            @SerializedName("goods_attr_id")
            public String id;

            @SerializedName("attr_value")
            public String value;    //白色

            /**
             * Not an annotated field; Gson leaves the initializer value in place unless the JSON
             * has a key named checkedStatus, so every value starts unchecked.
             */
            public int checkedStatus = CHECKED_STATUS_OFF;


            /*存活状态，如果为存活，则说明当前状态下默认选择；

对于未选择的属性，如果是2组属性情况下，默认为存活状态，

如果是超过2组属性情况下，则默认为非存活状态。

其余组属性选择，可用通过api请求判断，可将本次进行选择的商品，
其余属性根据本次选择的结果重新请求，并对返回的数据进行判断，如果可选则将status置为1 */
            public int aliveStatus = ALIVE_STATUS_ALIVE;

            /**
             * Values for aliveStatus; every attribute starts as ALIVE_STATUS_ALIVE.
             */
            public static final int ALIVE_STATUS_ALIVE = 1;
            public static final int ALIVE_STATUS_DEAD = 0;

            /**
             * Values for checkedStatus.
             */
            public static final int CHECKED_STATUS_OFF = 0;
            public static final int CHECKED_STATUS_ON = 1;

            /**
             * Prints only groupId, id and value; checkedStatus and aliveStatus are left out.
             */
            @Override
            public String toString() {
                return "EquipAttribute{" +
                        "groupId='" + groupId + '\'' +
                        ", id='" + id + '\'' +
                        ", value='" + value + '\'' +
                        '}';
            }
        }

    }

    @SerializedName("attrdata")
    public List<EquipAttributeInfo> attributeList;

    @SerializedName("content")
    public String shareContent;

    @SerializedName("title")
    public String shareTitle;

    @SerializedName("shareurl")
    public String shareurl;

    @SerializedName("shareimg")
    public String shareImg;

    @SerializedName("goods_name")
    public String goodsName;

    /*是否支持拼团,1 表示支持，其余不支持*/
    @SerializedName("state")
    public int state = -1;

    /**
     * Returns 0 when skuinfo is null or empty. Otherwise it walks every key, counts a null bean as
     * 0, and adds the string2int of each productNumber. For example, SKUs with "3" and "4" give 7.
     */
    public int getStockNum() {
        if (skuinfo == null || skuinfo.size() == 0) {
            return 0;
        }
        int num = 0;
        Iterator<String> iter = skuinfo.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            SKUBean bean = skuinfo.get(key);

            int number = bean == null ? 0 : Common.string2int(bean.productNumber);
            num = num + number;
        }
        return num;
    }

    @Override
    public String getShareTxt() {
        return shareContent;
    }

    @Override
    public String getShareUrl() {
        return shareurl;
    }

    /**
     * From here to getClubId, the ShareInterface methods return fixed values (an empty string,
     * null or 0), or do nothing for setStick; only the share text, url, image and title come from
     * parsed fields.
     */
    @Override
    public String getCategory() {
        return "";
    }

    @Override
    public String getIsJoin() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getNewActive() {
        return null;
    }

    @Override
    public int getVisibleWeChat() {
        return 0;
    }

    @Override
    public String getStick() {
        return null;
    }

    @Override
    public void setStick(String stick) {
    }

    @Override
    public String getClubId() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return shareImg;
    }

    @Override
    public String getTitle() {
        return shareTitle;
    }

    /**
     * Any exception from super.clone() is logged through Common.log1, and null is returned instead
     * of being thrown.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {

        AttributeModel model = null;

        try {
            model = (AttributeModel) super.clone();
        } catch (Exception e) {
            Common.log1(getClass().getName() + ";clone exception=" + e.toString());
        }
        return model;
    }

    /**
     * Clones this model, then blanks membersave on the copy so it does not carry the old
     * member-saving text. A CloneNotSupportedException is printed and null is returned.
     */
    public AttributeModel cloneThis() {
        AttributeModel model = null;
        try {
            model = (AttributeModel) clone();
            model.membersave = "";  //clone以后，membersave 不赋值为空。因为 上架，下架，参数等会影响membersave字段
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Always returns a MiniShareInfo, which is empty when "miniprogram_share" was absent.
     * Otherwise it copies six fields by name and puts wx_sharetype into showType.
     */
    @Override
    public MiniShareInfo  getMiniShareInfo() {

        MiniShareInfo info = new MiniShareInfo();
        if (miniprogram_share == null) {

            return info;
        }
        info.description = miniprogram_share.description;
        info.imageUrl = miniprogram_share.imageUrl;
        info.path = miniprogram_share.path;
        info.programid = miniprogram_share.programid;
        info.title = miniprogram_share.title;
        info.weburl = miniprogram_share.weburl;
        info.showType = miniprogram_share.wx_sharetype;
        return info;
    }

}
