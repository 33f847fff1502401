/*
 * Static lookup tables that turn string status and payment codes from order data into display
 * labels and payment icons. They are filled once by the static initializer when the class loads.
 * The int constants choose which subset of orders a list request asks for.
 */
package com.zenromex.mobile.mine.my.join;

import com.zenromex.mobile.R;

import java.util.HashMap;
import java.util.Map;

public class MyJoinActiveUtil {

    /**
     * Sent as the "type" request parameter; MyJoinActivity gives tab 0 WAIT_PAY, tab 1
     * WAIT_EVALUTE and tab 2 ALL.
     */
    public final static int ORDER_LIST_TYPE_ALL = 0;
    public final static int ORDER_LIST_TYPE_WAIT_PAY = 1;
    public final static int ORDER_LIST_TYPE_WAIT_EVALUTE = 2;

    /**
     * Public, mutable and shared by every caller; looking up a code with no entry returns null.
     */
    public static Map<String, String> payTypes = new HashMap<String, String>();
    public static Map<String, String> commentStatus = new HashMap<String, String>();
    public static Map<String, String> payStatus = new HashMap<String, String>();
    public static Map<String, Integer> payTypesDrawable = new HashMap<String, Integer>();

    static {
        commentStatus.put("-1", "领队不接单");
        commentStatus.put("1", "领队已确认");
        commentStatus.put("2", "正在等待领队确认");

        // Codes "3" and "12" carry the same label, and "11" has no entry.
        payStatus.put("0", "支付中");
        payStatus.put("1", "已支付");
        payStatus.put("2", "退款已完成");
        payStatus.put("3", "退款申请中");
        payStatus.put("4", "线下支付");
        payStatus.put("5", "免费活动");
        payStatus.put("6", "退款中");
        payStatus.put("7", "逾期未支付");
        payStatus.put("8", "订单关闭");
        payStatus.put("9", "无法退款");
        payStatus.put("10", "取消报名");
        payStatus.put("12", "退款申请中");

        payTypes.put("0", "免费活动");
        payTypes.put("1", "线下支付");
        payTypes.put("2", "微信支付");
        payTypes.put("3", "支付宝支付");


        // Keys match payTypes, so one pay-type code selects both its label and its icon.
        payTypesDrawable.put("0", R.drawable.pay_free);
        payTypesDrawable.put("1", R.drawable.pay_off_line);
        payTypesDrawable.put("2", R.drawable.weixinzhifu);
        payTypesDrawable.put("3", R.drawable.pay_zhifubao);
    }
}
