/*
 * String codes for the JifenType kinds sign, share, buyvip and firstbuygoods, used as plain
 * strings.
 */
package com.zenromex.mobile.newhome.model;

public class JifenType {

    public static final String JIFEN_TYPE_SIGN = "sign";
    public static final String JIFEN_TYPE_SHARE = "share";
    public static final String JIFEN_TYPE_VIP = "buyvip";
    public static final String JIFEN_TYPE_EQUIP_ORDER = "firstbuygoods";
}
