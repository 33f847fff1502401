/*
 * Badge counts for cart, orders, coupons, likes, replies and follows, parsed by Gson from the
 * annotated keys. Every count stays a String, so callers must parse it before doing arithmetic.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class EquipOrderRedTipModel extends BaseModel {

    @SerializedName("cartnum")
    public String cartnum;
    /**
     * The Java name differs from the JSON key "waitshipnum", so search by the key when matching
     * server data.
     */
    @SerializedName("waitshipnum")
    public String waitSendnum;
    @SerializedName("waitpaynum")
    public String waitPaynum;
    @SerializedName("couponnum")
    public String couponnum;
    @SerializedName("toursorder")
    public String toursorder;
    @SerializedName("activityorder")
    public String activityorder;
    @SerializedName("newlikenum")
    public String newlikenum;
    @SerializedName("replytotal")
    public String replytotal;
    @SerializedName("likedot")
    public String likedot;
    @SerializedName("dynamicnum")
    public String dynamicnum;
    /**
     * Filled from "waitgetshipnum", not from a key named after the field.
     */
    @SerializedName("waitgetshipnum")
    public String waitReceivenum;
    @SerializedName("topicnum")
    public String topicnum;
    @SerializedName("likenum")
    public String likenum;
    @SerializedName("friendnum")
    public String friendnum;
    @SerializedName("newfollownum")
    public String newfollownum;

    @SerializedName("join_num")
    public String join_num;
}
