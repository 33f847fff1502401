/*
 * Wraps Umeng analytics: init decides once whether reporting is live, and every report method
 * checks that flag and returns without reporting when it is off. The payment, order and
 * registration methods each build a string map and send it as a fixed Umeng event. The equipment
 * variants send the same event ids and differ only by an extra "frome" entry.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.content.Context;

import com.zenromex.mobile.entry.application.DemoApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * 友盟统计
 */
public class UMengManager {
    /**
     * Lazy singleton with no synchronisation; the isOnLine flag lives on this one instance.
     */
    private static UMengManager instance;

    public static UMengManager getInstance() {
        if (instance == null) {
            instance = new UMengManager();
        }
        return instance;

    }

    /**
     * False until init enables it, so any report made before init is silently dropped.
     */
    private boolean isOnLine;

    /**
     * 是否线上包
     */
    private boolean checkOnLine() {

        return isOnLine;
    }

    /**
     * UMENG AppKey
     */
    public static String AppKey = "YOUR_UMENG_APP_KEY";

    //初始化
    public void init(Context context, String _AppKey, String channelID) {
        // Reset first, so calling init again with a test channel turns reporting off.
        isOnLine = false;
        Common.Log_i("友盟初始化。。。");
        Common.Log_i("渠道：" + channelID);
        // Reporting starts only when the channel is not "ttest" and Common.isApkInDebug does not
        // flag the app as a debug build.
        if (!"ttest".equals(channelID) && !Common.isApkInDebug(DemoApplication.getInstance())) {
            Common.log1("友盟被初始化了:"+channelID);
            Common.Log_i("渠道：" + channelID);
            isOnLine = true;
            UMConfigure.init(context,_AppKey,channelID,UMConfigure.DEVICE_TYPE_PHONE,"");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } else {
            // Test and debug runs skip UMConfigure.init entirely and only turn off Umeng's crash
            // capture.
            MobclickAgent.setCatchUncaughtExceptions(false);
        }

    }

    //支付上报
    public void sendPayOk(Activity ctx, String orderID, String bodyText, String price) {

        if (!checkOnLine())
            return;

        HashMap<String, String> map = new HashMap<String, String>();
        // The user id comes from Common.getUserId, not from the caller.
        map.put("userid", Common.getUserId());
        map.put("orderid", orderID);
        map.put("item", bodyText);
        map.put("amount", price);

        // Same event id as sendPayOkEquip; only the missing "frome" key tells the two apart.
        com.umeng.analytics.MobclickAgent.onEvent(ctx, "__finish_payment", map);
    }

    //注册上报
    public void register(Activity ctx, String phone) {

        if (!checkOnLine())
            return;

        HashMap<String, String> map = new HashMap<String, String>();
        // Registration sends the phone number as "userid" instead of Common.getUserId.
        map.put("userid", phone);
        com.umeng.analytics.MobclickAgent.onEvent(ctx, "__register", map);
    }

    //提交订单
    public void sendOrder(Activity ctx, String orderID, String bodyText, String price) {

        if (!checkOnLine())
            return;

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("userid", Common.getUserId());
        map.put("orderid", orderID);
        map.put("item", bodyText);
        map.put("amount", price);
        // Same event id as sendOrderEquip, but without the "frome" entry.
        com.umeng.analytics.MobclickAgent.onEvent(ctx, "__submit_payment", map);
    }

    //装备----支付上报
    public void sendPayOkEquip(Activity ctx, String orderID, String bodyText, String price) {

        if (!checkOnLine())
            return;

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", Common.getUserId());
        map.put("orderid", orderID);
        map.put("item", bodyText);
        map.put("amount", price);
        // Tags the event as an equipment purchase; "frome" is the key name the event data uses.
        map.put("frome", "equip");
        com.umeng.analytics.MobclickAgent.onEvent(ctx, "__finish_payment", map);
    }

    //装备----提交订单
    public void sendOrderEquip(Activity ctx, String orderID, String bodyText, String price) {

        if (!checkOnLine())
            return;

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", Common.getUserId());
        map.put("orderid", orderID);
        map.put("item", bodyText);
        map.put("amount", price);
        map.put("frome", "equip");
        com.umeng.analytics.MobclickAgent.onEvent(ctx, "__submit_payment", map);
    }
}
