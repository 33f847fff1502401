/*
 * Holds static lookup tables that turn string status and payment codes into Chinese display labels
 * and drawable ids, plus int constants for the order list filters. The maps are public HashMaps
 * filled once by the static block when the class loads.
 */
package com.zenromex.mobile.mine.my.join;

import com.zenromex.mobile.R;

import java.util.HashMap;
import java.util.Map;

public class MyJoinActiveSaasUtil
{
    public final static int ORDER_LIST_TYPE_ALL = 0;   //所有的
    public final static int ORDER_LIST_TYPE_WAIT_PAY = 1;   //待支付
    public final static int ORDER_LIST_TYPE_WAIT_EVALUTE = 2;     //待评价
    
    public static Map<String, String> payTypes = new HashMap<String, String>();
    public static Map<String, String> commentStatus = new HashMap<String, String>();
    public static Map<String, String> payStatus = new HashMap<String, String>();
    public static Map<String, Integer> payTypesDrawable = new HashMap<String, Integer>();

    static
    {
        commentStatus.put("-1", "领队不接单");
        commentStatus.put("1", "领队已确认");
        commentStatus.put("2", "正在等待领队确认");

        payStatus.put("0", "待支付");
        payStatus.put("1", "已支付");
        payStatus.put("2", "退款中");
        payStatus.put("3", "已退款");
        payStatus.put("99", "过期未退款");

        payTypes.put("0", "微信支付");
        payTypes.put("1", "支付宝支付");
        payTypes.put("99", "免费活动");
        payTypes.put("100", "未选择支付方式");
        
        // The drawable keys differ from payTypes: "3" has an icon but no label, and "100" has no
        // icon, so get("100") returns null.
        payTypesDrawable.put("0", R.drawable.weixinzhifu);
        payTypesDrawable.put("1", R.drawable.pay_zhifubao);
        payTypesDrawable.put("99", R.drawable.pay_free);
        payTypesDrawable.put("3", R.drawable.pay_free);
    }
}
