/*
 * Gson-mapped reply with a mobile_info object holding a plain mobile string and an encrypt_mobile
 * string; mobileInfo is null when the key is absent.
 */
package com.zenromex.mobile.newhome.secondkill.model;

import com.google.gson.annotations.SerializedName;

public class UserPhoneModel {

    /**
     * mobile_info
     */
    @SerializedName("mobile_info")
    public MobileInfoBean mobileInfo;

    /**
     * Static nested, so it can be created without a UserPhoneModel instance.
     */
    public static class MobileInfoBean {
        /**
         * mobile
         */
        @SerializedName("mobile")
        public String mobile;
        /**
         * encrypt_mobile
         */
        @SerializedName("encrypt_mobile")
        public String encryptMobile;
    }
}
