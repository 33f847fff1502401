/*
 * Routes a tap on a channel entry or an activity-area entry to a native screen, a web page or a
 * mini program. Both public entry points first pass the entry's pv_log and jumpto to Statistics,
 * then switch on the entry's string type code and call the matching navigation helper; unknown
 * codes do nothing further. Most branches cast the Context to Activity, so callers must pass an
 * Activity. Branches that pass an image URL first run the shared empty-image check, which shows a
 * toast and stops the jump when the list is empty.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812.util;

import android.app.Activity;
import android.content.Context;

import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.cutprice.CutPriceActivityUtil;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.EquipHeadPortionModel;
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.ChannelAccessEntity;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.wxapi.WXProgramOpenUtil;

import java.util.List;

public class ActivityUtil {

    public static void goNewChannelSubPage(Context activity) {
    }

    /**
     * Returns true after showing an error toast when the list is empty, else false; callers return
     * on true, so their later get(0) never runs on an empty list. The toast casts the Context to
     * Activity, so any other Context throws ClassCastException.
     */
    private static boolean isEmptyImage(Context context, List<String> imgUrls) {
        if (Common.isEmpty(imgUrls)) {
            Common.toast((Activity) context, "出错，服务器没有提供必要的图片");
            return true;
        }
        return false;
    }

    //频道
    public static void equipChannelJump(Context context, ChannelAccessEntity bean) {
        // Only this entry point records the source through ComeFrom.
        ComeFrom.getInstance().setFromEquip("TM_entrance", bean.id);

        // Both calls above run before the switch, so they are recorded for every type code, even
        // unknown ones that fall to default.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(bean.pv_log, bean.jumpto);

        // Switching on a String throws NullPointerException when type is null. Several codes share
        // a destination: 1, 8, 12, 14 and 22 open jumpto as a URL, 13, 16 and 19 open a mini
        // program, 7 and 20 open the VIP page. Unlisted codes such as 9 or 17 reach default and do
        // nothing.
        switch (bean.type) {
            case "0":
                //频道主页
                com.zenromex.mobile.util.ActivityUtil.goEquipChannelActivity((Activity) context, bean.jumpto);
                break;
            case "1":
                com.zenromex.mobile.util.ActivityUtil.goURLActivity((Activity) context, bean.jumpto);
                break;
            case "2":
                // Only this URL branch needs an image; with an empty list it returns after the
                // toast, before setting pageSource or navigating.
                if (isEmptyImage(context, bean.image)) return;
                // Writes into the caller's bean, so the mark stays on that object after this call
                // returns.
                bean.pageSource = "childStore";//内链跳转统计来源
                com.zenromex.mobile.util.ActivityUtil.goURLActivity((Activity) context, bean.jumpto, bean.image.get(0), null);
                break;
            case "3":
                //品牌列表页
                com.zenromex.mobile.util.ActivityUtil.goAllPinPaiListActivity(context);
                break;
            case "4":
                com.zenromex.mobile.util.ActivityUtil.goPinPaiInfoActivity(context, bean.pv_log, bean.jumpto);
                break;
            case "5":
                //分类列表页
                com.zenromex.mobile.util.ActivityUtil.goAllFenleiPage(context,0);
                break;
            case "6":
                //商品分类列表页
                com.zenromex.mobile.util.ActivityUtil.goEquipListActivityWithCaregory(context, bean.jumpto, bean.typetwo);
                break;
            case "7":
                //会员申请
                com.zenromex.mobile.util.ActivityUtil.goNativeOpenVipActivity((Activity) context);
                break;
            case "8":
                com.zenromex.mobile.util.ActivityUtil.goURLActivity((Activity) context, bean.jumpto);
                break;
            case "11":
                //砍价列表
                goCutPriceList(context);
                break;
            case "12":
                com.zenromex.mobile.util.ActivityUtil.goURLActivity((Activity) context, bean.jumpto);
                break;
            case "13":
                //小程序
                new WXProgramOpenUtil().openWXProgram(context, bean.wxAppId, bean.wxPath);
                break;
            case "14":
                com.zenromex.mobile.util.ActivityUtil.goURLActivity((Activity) context, bean.jumpto);
                break;
            case "15":
                com.zenromex.mobile.util.ActivityUtil.goEquipQingDanInfo(context, bean.jumpto, bean.pv_log);
                break;
            case "16":
                //小程序落地页
                new WXProgramOpenUtil().openWXProgram(context, bean.wxAppId, bean.wxPath);
                break;
            case "18":
                //秒杀
                com.zenromex.mobile.util.ActivityUtil.goSecondKill(context);
                break;
            case "19":
                new WXProgramOpenUtil().openWXProgram(context, bean.wxAppId, bean.wxPath);
                break;
            case "20":
                com.zenromex.mobile.util.ActivityUtil.goNativeOpenVipActivity((Activity) context);
                break;
            case "21":
                com.zenromex.mobile.util.ActivityUtil.goBrandSiteGoodsListActivity(context, bean.jumpto, null);
                break;
            case "22":
                com.zenromex.mobile.util.ActivityUtil.goURLActivity((Activity) context, bean.jumpto);
                break;
            case "25":
                com.zenromex.mobile.util.ActivityUtil.goScreenCategroyMainActivity(context, bean.jumpto);
                break;
            case "26":
                NewHomeActivity.goClubSwitchTab(context, bean.jumpto, "");
                break;
            case "27":
                // Codes 27 and 28 reach the same screen and differ only in the string passed, 2
                // versus 3.
                com.zenromex.mobile.util.ActivityUtil.goSaleActivity(context, "2");
                break;
            case "28":
                com.zenromex.mobile.util.ActivityUtil.goSaleActivity(context, "3");
                break;
            default:
                break;
        }
    }

    public static void goCutPriceList(Context context) {
        CutPriceActivityUtil.goCutPriceListMain((Activity) context, 0);
    }

    /**
     * Unlike equipChannelJump, this sets only the statistics, not the ComeFrom source, and every
     * plain-link code (1, 2 and 8) requires an image. Codes 16 and 17 open a mini program; codes
     * not listed do nothing.
     */
    public static void activeClick(Context context, EquipHeadPortionModel.ActivityAreaEntity bean) {
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(bean.pv_log, bean.jumpto);

        switch (bean.type) {
            case "1":
            case "2":
            case "8":
                //普通链接
                if (isEmptyImage(context, bean.image)) return;
                com.zenromex.mobile.util.ActivityUtil.goURLActivity((Activity) context, bean.jumpto, bean.image.get(0), null);
                break;

            case "7":
                //会员申请
                com.zenromex.mobile.util.ActivityUtil.goNativeOpenVipActivity((Activity) context);
                break;
            case "15":
                com.zenromex.mobile.util.ActivityUtil.goEquipQingDanInfo(context, bean.jumpto, bean.pv_log);
                break;
            case "16":
            case "17":
                new WXProgramOpenUtil().openWXProgram(context, bean.wxAppId, bean.wxPath);
                break;
            case "18":
                //秒杀
                com.zenromex.mobile.util.ActivityUtil.goSecondKill(context);
                break;
            default:
                break;
        }
    }

}
