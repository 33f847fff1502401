/*
 * Holds the result of a phone-binding check: a check flag string and a list of user accounts. Each
 * account has counts and flags as Strings, a local isStatus selection flag and a test for
 * mobile-type accounts.
 */
package com.zenromex.mobile.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class BindPhoneModel extends BaseModel {

    @SerializedName("check_user_data")
    public String checkUserData;
    @SerializedName("user_list")
    public List<UserListBean> userList;



    public static class UserListBean extends BaseModel{

        @SerializedName("user_id")
        public String userId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("dynamics_num")
        public String dynamicsNum;
        @SerializedName("coupon_num")
        public String couponNum;
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("encrypt_id")
        public String encrypt_id;
        @SerializedName("is_max_member")
        public String isMaxMember;
        @SerializedName("utype")
        public String utype;
        @SerializedName("is_max_selections")
        public String is_max_selections;
        @SerializedName("is_choose")
        public String is_choose;

        public boolean isStatus() {
            return isStatus;
        }

        public void setStatus(boolean status) {
            isStatus = status;
        }

        /**
         * isStatus has no SerializedName and is public, so code can set it directly or through
         * setStatus. It starts false.
         */
        public boolean isStatus = false;

        /**
         * True only when utype is exactly "mobile"; null or any other value, such as "email",
         * gives false.
         */
        public boolean isAMobileAccount() {
            return "mobile".equals(utype);
        }
    }
}
