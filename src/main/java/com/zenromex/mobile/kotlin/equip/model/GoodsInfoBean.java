/*
 * Holds one goods record as Gson reads it, the type of EquipInfoModel.goodsInfo: ids, name,
 * several prices, stock, images, member and haitao data, and a selection flag. Every value is kept
 * as the string sent except goods_number, the one int, so a missing goods_number reads 0 while
 * other missing keys read null. isSelected() and setSelected() convert is_selected to a boolean
 * and back, and they are the class's only logic.
 */
package com.zenromex.mobile.kotlin.equip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class GoodsInfoBean extends BaseModel {

    /**
     * goods_id : 323334
     * cat_id : 321
     * goods_sn : DH90252
     * goods_name : Bugcheck多功能超广角自拍神器蓝牙自拍杆
     * brand_id : 99
     * shop_price : 12650.00
     * market_price : 12650.00
     * icon : 4
     * quantity : 1
     * message : 您一共攒了￥100，距离成团只剩￥529.09啦！好小团·邀请好友也给予补贴！
     * goods_price : 10
     * is_selected : 1
     * goods_price_name : 拼团价
     */

    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("cat_id")
    public String catId;
    @SerializedName("goods_sn")
    public String goodsSn;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("brand_id")
    public String brandId;
    @SerializedName("shop_id")
    public String shopId;
    /**
     * shop_price, market_price, price, goods_price and member_price are separate keys. The sample
     * gives shop and market price "12650.00" but goods_price "10", so they are not
     * interchangeable.
     */
    @SerializedName("shop_price")
    public String shopPrice;
    @SerializedName("market_price")
    public String marketPrice;
    @SerializedName("price")
    public String price;
    @SerializedName("recommend_desc")
    public String recommendDesc;
    @SerializedName("icon")
    public String icon;
    @SerializedName("quantity")
    public String quantity;
    @SerializedName("message")
    public String message;
    @SerializedName("goods_price")
    public String goodsPrice;
    @SerializedName("is_selected")
    public String is_selected;
    @SerializedName("goods_price_name")
    public String goodsPriceName;
    /**
     * percent : 0.95
     * share_price : 28.5
     */

    @SerializedName("percent")
    public String percent;
    /**
     * percent is a decimal string such as "0.95", and share_price reads "28.5" in the sample;
     * neither is parsed here.
     */
    @SerializedName("share_price")
    public String sharePrice;
    @SerializedName("share_percent")
    public String sharePercent;
    /**
     * goods_number : 98
     * is_haitao : 1
     */

    @SerializedName("goods_number")
    public int goods_number;
    /**
     * goods_number is an int, so Gson needs a number or a numeric string under that key, and a
     * missing key yields 0.
     */
    @SerializedName("is_haitao")
    public String isHaitao;
    /**
     * is_on_sale : 1
     */

    @SerializedName("is_on_sale")
    public String isOnSale;
    /**
     * goods_brief :
     * original_img :
     * img_original :
     * extra_save_price : 100
     * allow_first : 1
     */

    @SerializedName("goods_brief")
    public String goodsBrief;
    @SerializedName("original_img")
    public String originalImg;
    /**
     * original_img and img_original are different keys. EquipInfoModel's sample shows a full URL
     * for the first and a relative _original path for the second.
     */
    @SerializedName("img_original")
    public String img_original;
    @SerializedName("extra_save_price")
    public String extra_save_price;
    @SerializedName("save_price")
    public String save_price;
    @SerializedName("allow_first")
    public String allow_first;

    /**
     * goods_name_style :
     * haitao_tax_free :
     */

    @SerializedName("goods_name_style")
    public String goodsNameStyle;
    @SerializedName("haitao_tax_free")
    public String haitaoTaxFree;

    /**
     * is_new : 0
     * goods_type : 0
     * image_url :
     */

    @SerializedName("is_new")
    public String is_new;
    @SerializedName("goods_type")
    public String goods_type;
    @SerializedName("image_url")
    public String image_url;

    /**
     * goods_stocks : 1款商品
     * goods_attr : 1
     */

    @SerializedName("goods_stocks")
    public String goods_stocks;
    @SerializedName("goods_attr")
    public String goods_attr;


    /**
     * is_valid : 0
     * saveprice_link : http://localhost:8081/wap/yxs/common/node_view?id=4230&type=page&sf_client=app
     * member_price : 0
     * member_status : 0
     * diff_invite_member : 0
     * member_save : 0
     * memberType :
     * purchase_save : 0
     */

    @SerializedName("is_valid")
    public String is_valid;
    /**
     * The saveprice_link key is stored in insuredReadmeUrl, diff_invite_member in invitPeople and
     * is_diamond_member in isJyMember, so trace values by their JSON key.
     */
    @SerializedName("saveprice_link")
    public String insuredReadmeUrl;
    @SerializedName("member_status")
    public String memberStatus;
    @SerializedName("diff_invite_member")
    public String invitPeople;
    @SerializedName("member_save")
    public String memberSave;
    @SerializedName("memberType")
    public String memberType;
    @SerializedName("purchase_save")
    public String purchase_save;
    @SerializedName("is_diamond_member")
    public String isJyMember;
    /**
     * rec_id : 5635
     * real_price : 499.00
     * real_price_int : 499
     * real_price_float : 00
     */

    @SerializedName("rec_id")
    public String rec_id;
    /**
     * The price also arrives in parts: sample "499.00" comes with real_price_int "499" and
     * real_price_float "00".
     */
    @SerializedName("real_price")
    public String real_price;
    @SerializedName("real_price_int")
    public String real_price_int;
    @SerializedName("real_price_float")
    public String real_price_float;

    /**
     * is_insured_price : 1
     */

    @SerializedName("is_insured_price")
    public String isInsuredPrice;
    /**
     * member_price : 0
     * replace_delivery : 2
     */

    @SerializedName("member_price")
    public String memberPrice;
    @SerializedName("replace_delivery")
    public String replaceDelivery;
    /**
     * goods_limit :
     */

    @SerializedName("goods_limit")
    public String goods_limit;
    /**
     * xiaodianpu_price :
     */
    @SerializedName("xiaodianpu_price")
    public String xiaodianpuPrice;

    /**
     * max_attr_price : 0
     */

    @SerializedName("max_attr_price")
    public String maxAttrPrice;

    /**
     * Null-safe: only "1" counts as selected, and null, "0" or any other text give false.
     */
    public boolean isSelected() {
        return "1".equals(is_selected);
    }

    /**
     * Writes exactly "1" or "0", so isSelected() then returns the value passed in, whatever text
     * is_selected held before.
     */
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            is_selected = "1";
        } else {
            is_selected = "0";
        }
    }

}
