/*
 * Maps a Gson payment-info response. It holds pay type, agreement text, price, user info, a button
 * with top text, price and text, a privilege icon list, a freeze flag, detail text and a privilege
 * title.
 */
package com.zenromex.mobile.mine.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.mine.vip.vip202004.model.IconsModel;
import com.zenromex.mobile.model.UserInfoBeanModel;

import java.util.List;

public class VipPayInfoModel extends BaseModel {

    @SerializedName("pay_type")
    public String payType;
    @SerializedName("member_agreement")
    public String memberAgreement;
    @SerializedName("member_price")
    public String memberPrice;
    /**
     * userInfo and privilege are nested objects parsed through other model classes. Their shape is
     * defined by UserInfoBeanModel and IconsModel.
     */
    @SerializedName("userInfo")
    public UserInfoBeanModel userInfo;
    @SerializedName("openButton")
    public OpenButtonBean openButton;
    @SerializedName("privilege")
    public List<IconsModel> privilege;

    /**
     * The JSON key here is is_freeze, unlike VipFreezeModel, which fills its isFreeze field from
     * is_member.
     */
    @SerializedName("is_freeze")
    public String isFreeze;
    @SerializedName("member_detail")
    public String member_detail;
    @SerializedName("privilege_title")
    public String privilege_title;

    public static class OpenButtonBean {

        @SerializedName("top_text")
        public String topText;
        @SerializedName("price")
        public String price;
        @SerializedName("text")
        public String text;
    }
}
