/*
 * Static navigation helpers that turn an id, a model or a flag into an explicit Intent for one app
 * screen and start it from the given Context or Activity. Each helper writes extras under the
 * exact keys its target screen reads, so a key renamed here and not there leaves that screen
 * without its data. Many helpers first pass a StatisticsEntity and an id to Statistics.INSTANCE,
 * so the visit source is recorded before the screen opens. bannerGoto is the central dispatcher:
 * it maps a BannerBean's numeric type to one of the other helpers, and goEquipInfo and
 * goEquipErrorInfo wait for a network reply before opening a page. Helpers that cast the Context
 * to Activity or call startActivityForResult need an Activity caller, and several return early
 * unless the user is logged in.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenromex.mobile.R;
import com.zenromex.mobile.choiceness.SpecialInfoActivity;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.LSClubDetailActivity;
import com.zenromex.mobile.club.LSClubMyTopicActivity;
import com.zenromex.mobile.club.LSImageGralleryActivity;
import com.zenromex.mobile.club.LSImagePicker;
import com.zenromex.mobile.club.activityinfo.PayModel;
import com.zenromex.mobile.club.destination.DestinationActivity;
import com.zenromex.mobile.club.filter.DefficultyFilterActivity;
import com.zenromex.mobile.club.newtopic.FirstLevelCommentListActivity;
import com.zenromex.mobile.club.newtopic.LSRichTextTopicInfoActivity;
import com.zenromex.mobile.club.newtopic.PublishCommentActivity;
import com.zenromex.mobile.club.newtopic.PublishedComment;
import com.zenromex.mobile.club.newtopic.SecondLevelCommentListActivity;
import com.zenromex.mobile.club.newtopic.series.ApplyManagerSeries;
import com.zenromex.mobile.club.topicstrimg.LSTopicStringImageActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.LsSettingInfoActivity;
import com.zenromex.mobile.kotlin.ExclusiveActivity;
import com.zenromex.mobile.kotlin.IntegralDetailActivity;
import com.zenromex.mobile.kotlin.WelfareCenterActivity;
import com.zenromex.mobile.kotlin.newhometab2.MemberRightsDetailActivity;
import com.zenromex.mobile.kotlin.newhometab2.categroyscreen.ScreenCategroyMain;
import com.zenromex.mobile.kotlin.newhometab2.circle.PlayLocationActivity;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.SiXinActivity;
import com.zenromex.mobile.kotlin.search.SearchResultTopicActivity;
import com.zenromex.mobile.kotlin.search.SearchTopicConversationList;
import com.zenromex.mobile.kotlin.util.CommonRequest;
import com.zenromex.mobile.mine.AllExperienceActivity;
import com.zenromex.mobile.mine.LSBindPhone;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.newhome.discover.NewTopicListActivity;
import com.zenromex.mobile.mine.maxExploreJoin.MyJoinAndHelpActivity;
import com.zenromex.mobile.mine.vip.vip202004.OpenVipSecondActivity;
import com.zenromex.mobile.mine.vip.vip202004.VipPayNewActivity;
import com.zenromex.mobile.model.CommentItem;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.LikeViewMainActivity;
import com.zenromex.mobile.newhome.MyFriendsActivity;
import com.zenromex.mobile.newhome.discover.NewTopicListActivity;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.ActiveDetialActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.AllClubActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.ClubDetailsActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.DestinationDetailsActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.InputPersonsInfoForOrderActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.LineOrderDetailsActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.MyJoinActivesActivity;
import com.zenromex.mobile.newhome.activeline1902.activity.SericeCalendar508Activity;
import com.zenromex.mobile.newhome.activeline1902.activity.TravellingActivity;
import com.zenromex.mobile.newhome.coupon.MyCouponActivity;
import com.zenromex.mobile.newhome.cutprice.CutPriceActiveActivity;
import com.zenromex.mobile.newhome.discover.DiscoverMainFragment;
import com.zenromex.mobile.newhome.discover.dynamic.NewDynamicActivity;
import com.zenromex.mobile.newhome.equip.EquipCategoryAllActivity;
import com.zenromex.mobile.newhome.line.LineDetailActivity;
import com.zenromex.mobile.newhome.mall.cart.CartActivity;
import com.zenromex.mobile.newhome.mall.cart.PurchaseGoodsListActivity;
import com.zenromex.mobile.newhome.mall.equip.ClawerEquipDetailActivity;
import com.zenromex.mobile.newhome.mall.equip.CollectBillsActivity;
import com.zenromex.mobile.newhome.mall.equip.EquipCategoryListActivity;
import com.zenromex.mobile.newhome.mall.equip.EquipCategoryListActivityNew;
import com.zenromex.mobile.newhome.mall.equip.EquipDetailActivity;
import com.zenromex.mobile.newhome.mall.equip.EquipQingDanInfoActivity;
import com.zenromex.mobile.newhome.mall.equip.JianHuoListActivity;
import com.zenromex.mobile.newhome.mall.equip.SetPackageActivity;
import com.zenromex.mobile.newhome.mall.equip.equip1812.EquipChannelActivity;
import com.zenromex.mobile.newhome.mall.equip.equip1910.SaleActivity;
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.BrandSiteGoodsListActivity;
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.PinPaiDetailActivity;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.model.WebViewUrlModel;
import com.zenromex.mobile.newhome.mall.order.EquipAddAddresActivity;
import com.zenromex.mobile.newhome.mall.order.EquipAddressListActivity;
import com.zenromex.mobile.newhome.mall.order.EquipOrderEnterActivity;
import com.zenromex.mobile.newhome.publish.PublishCircleDialogActivity;
import com.zenromex.mobile.newhome.publish.PublishDialogActivity;
import com.zenromex.mobile.newhome.publish.PublishDialogDynamicActivity;
import com.zenromex.mobile.newhome.qingdan.activity.GoodsListActivity;
import com.zenromex.mobile.newhome.secondkill.SecondKillMainActivity;
import com.zenromex.mobile.newhome.selection.ActiveQingDanInfoActivity;
import com.zenromex.mobile.newhome.selection.EquipQingDanListActivity;
import com.zenromex.mobile.newhome.selection.selection190101.MoreUserListActivity;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel;
import com.zenromex.mobile.newhome.selection.selection1911.destination.DestinationListActivity;
import com.zenromex.mobile.newhome.selection.selection1911.destination.DestinationPhotosActivity;
import com.zenromex.mobile.newhome.selection.selection1911.destination.DestinationPreViewActivity;
import com.zenromex.mobile.newhome.selection.selection1911.destination.LocationDetailInfoActivity;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel;
import com.zenromex.mobile.newhome.selection.selection1911.topic.AllTopicActivity;
import com.zenromex.mobile.newhome.special.SpecialMainActivity;
import com.zenromex.mobile.newhome.together.DynamicTogetherActivity;
import com.zenromex.mobile.newhome.topicmain.CircleDetailActivity;
import com.zenromex.mobile.newhome.topicmain.TopicDetailActivity;
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity;
import com.zenromex.mobile.newhome.topicmain.tv.detail.fullscreen.TvFullScreenVideoActivity;
import com.zenromex.mobile.newhome.topicmain.tv.main.TVSearchActivity;
import com.zenromex.mobile.newhome.topicmain.tv.main.TVSearchResuleActivity;
import com.zenromex.mobile.newhome.topicmain.tv.main.TVSeeHistoryActivity;
import com.zenromex.mobile.newhome.topicmain.tv.main.TvFindSecondActivity;
import com.zenromex.mobile.newhome.topicmain.tv.main.collect.CollectMainActivity;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.search.NewSearchActivity;
import com.zenromex.mobile.search.SearchParamBean;
import com.zenromex.mobile.search.SearchResultActivity;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;
import com.zenromex.mobile.util.dbhelp.ImageEnty;
import com.zenromex.mobile.util.shortvideo.MaxVideoActivityUtil;
import com.zenromex.mobile.webview.MyActivityWebView;
import com.zenromex.mobile.webview.WebViewModel;
import com.zenromex.mobile.wxapi.WXProgramOpenUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no fields; every member is static. Shared state that it reads or writes lives in other
 * classes, such as Statistics.INSTANCE, ComeFrom, the static activity fields of LSBaseActivity and
 * ActivityPattern, and the publish dialogs' resultHandleActivity fields.
 */
public class ActivityUtil {

    public static void goActiveManager(int topicId,int clubId) {
        // Takes no Context and launches from the static LSBaseActivity.activity, so that field
        // must hold a live Activity when this is called. The topic and club ids go under the
        // camel-case keys topicID and clubID.
        Intent intent = new Intent(LSBaseActivity.activity, ApplyManagerSeries.class);
        intent.putExtra("topicID",topicId);
        intent.putExtra("clubID",clubId);
        LSBaseActivity.activity.startActivity(intent);
    }

    ;

    public static void goDestinationInfo(Context context, int tagid, int destID) {
        // Both ids are written as int extras, and tagid goes under the key tagID. Bundle keys are
        // case-sensitive, so the reading screen must use exactly destID and tagID.
        Intent intent = new Intent(context, DestinationActivity.class);
        intent.putExtra("destID", destID);
        intent.putExtra("tagID", tagid);
        context.startActivity(intent);
    }

    public static void goSpecialInfoActivity(Context context, int typeID) {
        // The typeID argument is stored under the lowercase key tagid. bannerGoto case 8 reaches
        // this method with the banner id parsed to an int.
        Intent intent = new Intent(context, SpecialInfoActivity.class);
        intent.putExtra("tagid", typeID);
        context.startActivity(intent);
    }

    /**
     * 绑定手机号的跳转
     */
    public static void bindLogin(Activity activity, int requestCode) {
        // STATE 1 opens LSBindPhone in its bind-phone flow, and bindRegist below opens the same
        // screen with STATE 0. The result returns to the caller's onActivityResult under
        // requestCode. The bottom slide animations must be set right after the start call to apply
        // to this transition.
        Intent intent = new Intent(activity, LSBindPhone.class);
        intent.putExtra("STATE", 1);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 手机号注册页
     */
    public static void bindRegist(Activity activity, int requestCode) {
        // Opens the same screen as bindLogin, but with STATE 0 for registration and a left slide
        // instead of the bottom one.
        Intent intent = new Intent(activity, LSBindPhone.class);
        intent.putExtra("STATE", 0);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    /**
     * goto banner
     *
     * @param context
     * @param model
     */
    public static boolean bannerGoto(Context context, BannerBean model) {
        // Records the banner's pv_log and id before anything else, so a banner of unknown type
        // that ends in false has still been logged. A paid ad that has paidAdInfo is handed whole
        // to OpenAppUtil and skips the type switch. A paid ad whose info is null falls through to
        // the switch like any other banner.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(model.pv_log, model.id);
        if ("1".equals(model.paidAd) && model.paidAdInfo != null) {
            OpenAppUtil.Companion.get().clickJump(context, model.paidAdInfo);
            return true;
        }
        // Dispatches on the numeric banner type and returns true once a screen has been requested.
        // Types with no case, such as 12, 16, 26 to 29, 42, 45 or 54 to 59, fall out to return
        // false so the caller can handle them. For example, type "14" becomes 14 and opens the
        // category list with model.id and model.parentId. Cases that call Integer.parseInt on
        // model.id throw NumberFormatException for a non-numeric id. Cases that cast context need
        // an Activity caller.
        switch (Common.string2int(model.type)) {
            case 0:
            case 1://话题
                // Types 0 and 1 share this topic route and pass kind 0 to Common.goTopic. Types 2,
                // 5 and 9 reuse the same call with kinds 2, 4 and 5.
                Common.goTopic(context, 0, Integer.parseInt(model.id), null);
                return true;
            case 2:
                Common.goTopic(context, 2, Integer.parseInt(model.id), null);
                return true;
            case 3://3.专题
                // Uses model.link as the page address and model.image as the model's image URL.
                // Case 22 differs: it uses model.id itself as the address.
                goURLActivity((Activity) context, model.link, model.image, model.shareType);
                return true;
            case 4://俱乐部详情
                // Sends the club id as a String under clubID to LSClubDetailActivity. Case 31
                // opens a different club screen, ClubDetailsActivity, under the key club_id.
                Intent intent = new Intent(context, LSClubDetailActivity.class);
                intent.putExtra("clubID", model.id);
                context.startActivity(intent);
                return true;
            case 5://活动详情
                Common.goTopic(context, 4, Integer.parseInt(model.id), null);
                return true;
            case 6://富文本详情
                // Types 6 and 18 open the same rich-text topic page through a TopicBean built with
                // kind 6, the banner's topicview and its pv_log.
                goRichTopic(new TopicBean(context, 6, Integer.parseInt(model.id), model.topicview, model.pv_log));
                return true;
            case 7://专题
                // Treats model.id as a numeric special id. subjectGoto type 2 parses it and shows
                // a failure toast instead of navigating when string2int returns -1.
                subjectGoto((Activity) context, 2, model.id, "");
                return true;
            case 8://目的地
                goSpecialInfoActivity(context, Integer.parseInt(model.id));
                return true;
            case 9://行程单
                Common.goTopic(context, 5, Integer.parseInt(model.id), null);
                return true;
            case 10://清单
                // Reads model.coloumsinfo, so a type 10 banner must carry a non-null coloumsinfo;
                // type 17 below has the same requirement.
                goEquipQingDanInfoActivity(context, model.coloumsinfo.id, model.coloumsinfo.weburl, model.coloumsinfo.title, model.pv_log);
                return true;
            case 11://商品
                // Hands the banner's mallinfo to goEquipInfo. That method posts a request and
                // opens the detail screen only when the reply arrives, so the true returned here
                // means the request was sent, not that a page opened.
                goEquipInfo(context, model.mallinfo);
                return true;
            case 13://品牌
                goPinPaiInfoActivity(context, model.pv_log, model.id);
                return true;
            case 14://分类(包含子分类)
                // Types 14 and 19 to 21 open the same category list with subcategories. Type 14
                // passes model.parentId as the category type, while 19 to 21 pass model.cate_type.
                goEquipListActivityWithCaregory(context, model.id, model.parentId);
                return true;
            case 15://分类(不包含子分类)
                goEquipListActivityWithNoCategory(context, model.id, model.title);
                return true;
            case 17://逛活动清单详情
                goActiveQingDanInfoActivity(context, model.coloumsinfo.id, model.coloumsinfo.weburl, model.coloumsinfo.title, "", model.pv_log);
                return true;
            case 18://一般话题
                goRichTopic(new TopicBean(context, 6, Integer.parseInt(model.id), model.topicview, model.pv_log));
                return true;
            case 19://男装
            case 20://女装
            case 21://户外
                goEquipListActivityWithCaregory(context, model.id, model.cate_type);
                return true;
            case 22://店铺商品列表
                // Records model.ad_id as the store_id source in ComeFrom before opening. Here
                // model.id is the web address handed to the webview.
                ComeFrom.getInstance().setFromEquip("store_id", model.ad_id);
                goURLActivity((Activity) context, model.id, model.image, model.shareType);
                return true;
            case 23://主题详情
                goTopicMain((Activity) context, model.id, model.pv_log);

                return true;
            case 24://app端用vip页
                goNativeOpenVipActivity((Activity) context);
                return true;
            case 25://套餐详情
                goSetPackageActivity(context, model.id, model.mainGoodsId);
                return true;
            case 30://限时砍价
                context.startActivity(new Intent(context, CutPriceActiveActivity.class));
                return true;
            case 31:
                goClubDetail(context, model.id);
                return true;
            case 32:
                goActiveDetialActivity((Activity) context, Common.string2int(model.id), model.pv_log);
                return true;
            case 33:
                goDesinationDetails(context, model.id);
                return true;
            case 34:
                goEquipQingDanInfo(context, model.id, model.pv_log);
                return true;
            case 35:
            case 36:
                // Types 35, 36 and 41 each open a WeChat mini program from model.wxAppId and
                // model.wxPath, with a new WXProgramOpenUtil for each click.
                new WXProgramOpenUtil().openWXProgram(context, model.wxAppId, model.wxPath);
                return true;
            case 37:
            case 38:
            case 39:
            case 40:
                // Types 37 to 40 pass the banner's own type string through, so
                // DynamicTogetherActivity receives "37" to "40" under the key type.
                goTogetherPage(context, model.id, model.type);
                return true;
            case 41:
                new WXProgramOpenUtil().openWXProgram(context, model.wxAppId, model.wxPath);
                return true;
            case 43:
                goSecondKill(context);
                return true;
            case 44:
                goBrandSiteGoodsListActivity(context, model.id, model.pv_log);
                return true;
            case 46:
                goLocationDetailInfoActivity(context, model.id, model.pv_log);
                return true;
            case 47:
                goScreenCategroyMainActivity(context, model.id);
                return true;
            case 48:
                NewHomeActivity.goClubSwitchTab(context, model.id, "");
                return true;
            case 49:
                // Types 49 and 50 open the same sale screen with type "2" and "3" respectively;
                // the banner id is not passed on.
                goSaleActivity(context, "2");
                return true;
            case 50:
                goSaleActivity(context, "3");
                return true;
            case 51:
                goCircleDetailActivity((Activity) context, model.id, model.pv_log);
                return true;
            case 52:
                // Passes program_id first and dynamic_id second. goTvDetailActivity below calls
                // this Companion method in the same order.
                TvDetailActivity.Companion.goTvDetailActivity(context, model.program_id, model.dynamic_id, model.pv_log);

                return true;
            case 53:
                // A dynamic_type of "1" opens the full-screen video with 0 and 0 as its two int
                // arguments. Any other value, null included, opens the short-video detail through
                // goDongtaiInfoActivity with a TopicBean of kind 0.
                if ("1".equals(model.dynamic_type)) {
                    FullScreenVideoInfoActivity.goVideoFullScreen((Activity) context, "", model.id, 0, 0, model.pv_log);
                } else
                    goDongtaiInfoActivity(new TopicBean(context, 0, Common.string2int(model.id), "", model.pv_log));

                return true;
            case 60:
                goUserHomeActivity(context, model.id, model.pv_log);
                return true;
        }

        // Reached only when no case matched. The statistics call at the top has already run by
        // this point.
        return false;
    }

    public static void goLocationDetailInfoActivity(Context context, String location_id, StatisticsEntity pv_log) {
        // Records the visit source and location id before starting the screen, as the other
        // statistics-aware helpers do.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, location_id);
        Intent intent = new Intent(context, LocationDetailInfoActivity.class);
        intent.putExtra("location_id", location_id);
        context.startActivity(intent);
    }

    /**
     * 跳转webview页面
     */
    public static void goURLActivity(Activity activity, String url, String imageUrl, String shareType) {
        // Builds the model from url and shareType, then sets imageUrl before delegating. The
        // webview therefore gets the image through the model, not through a separate extra.
        WebViewModel model = new WebViewModel(url, shareType);
        model.imageUrl = imageUrl;
        goURLActivity(activity, model);
    }

    /**
     * 跳转webview页面
     *
     * @param context
     * @param url
     */
    public static void goURLActivity(Context context, String url) {
        // Sets only the url on the model. Share type and image stay at whatever the one-argument
        // WebViewModel constructor leaves them.
        WebViewModel model = new WebViewModel(url);
        goURLActivity(context, model);
    }

    /**
     * 跳转webview页面
     *
     * @param context
     * @param model
     */
    public static void goURLActivity(Context context, WebViewModel model) {
        // Sends the whole WebViewModel as one extra under WEBVIEWMODEL. subjectGoto's URL case
        // opens the same activity differently: it writes separate URL, TITLE, IMAGE_URL and
        // TOPIC_ID entries into a Bundle.
        Intent wvIntent = new Intent(context, MyActivityWebView.class);
        wvIntent.putExtra("WEBVIEWMODEL", model);
        context.startActivity(wvIntent);
    }

    public static void goURLActivity(Activity context, WebViewModel model, int requestCode) {
        // Works like the Context overload but starts for a result. The calling Activity's
        // onActivityResult receives requestCode when the webview returns.
        Intent wvIntent = new Intent(context, MyActivityWebView.class);
        wvIntent.putExtra("WEBVIEWMODEL", model);
        context.startActivityForResult(wvIntent, requestCode);
    }

    /** The page of the first model. */
    public static void goURLActivity(Activity context, WebViewModel[] models) {
        // The array must hold at least one element, because an empty array throws
        // ArrayIndexOutOfBoundsException. Models after the first are not read.
        goURLActivity(context, models[0]);
    }

    /**
     * 跳转系统浏览器
     */
    public static void goUrlActivitySystem(Context context, String url) {

        if (Common.notEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent();
            // ACTION_VIEW with a web Uri and no component lets Android choose the handling app. If
            // no app can handle it, startActivity throws ActivityNotFoundException.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } else {
            ToastUtil.blackCenterToast(context, "连接地址错误:" + url);
        }
    }

    /**
     * 专题跳转
     *
     * @param activity
     * @param type      专题类型
     * @param url       专题跳转地址或ID
     * @param imageLink 专题图片地址
     */
    public static void subjectGoto(Activity activity, int type, String url, String imageLink) {
        // Only types 1 and 2 navigate. Any other type returns with no screen and no message.
        Intent intent;
        int topicId;

        switch (type) {
            case 1://URL
                // Type 1 treats url as a real address. It sends the address with an empty title
                // and topic id 0 as individual Bundle entries, not as a WebViewModel.
                intent = new Intent(activity, MyActivityWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                bundle.putString("TITLE", "");
                bundle.putString("IMAGE_URL", imageLink);
                bundle.putInt("TOPIC_ID", 0);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case 2:
                // Type 2 treats url as a numeric id, and -1 is taken as a failed parse, so it
                // shows a toast instead of navigating. For example, "305" becomes 305 and opens
                // the special page with an empty isTheme.
                topicId = Common.string2int(url);
                if (topicId == -1) {
                    Common.toast("获取信息失败");
                    return;
                }
                goActiveZhuanti(activity, topicId, "");
                break;
        }
    }

    public static void goFilterHardAndType(Activity activity, String type, String title, String tagId, String hardId, String cityId) {
        // All five values go as String extras under upper-case keys; tagId is sent as CATEID and
        // hardId as HARDID.
        Intent intent = new Intent(activity, DefficultyFilterActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("TITLE", title);
        intent.putExtra("CATEID", tagId);
        intent.putExtra("HARDID", hardId);
        intent.putExtra("CITYID", cityId);
        activity.startActivity(intent);
    }

    public static void goCartActivity(Context context) {
        // Sets the statistics position to cart with no id before opening. goCartActivityResult
        // does the same.
        Statistics.INSTANCE.setStatisticsEntityPosition("cart");
        Intent intent = new Intent(context, CartActivity.class);
        context.startActivity(intent);
    }

    public static void goCartActivityResult(Activity activity) {
        Statistics.INSTANCE.setStatisticsEntityPosition("cart");
        Intent intent = new Intent(activity, CartActivity.class);
        // Starts for a result with the fixed request code 1313, which the caller must match in
        // onActivityResult.
        activity.startActivityForResult(intent, 1313);
    }

    /**
     * Opens the brand page without recording statistics or a ComeFrom source. The two overloads
     * below each add one of these.
     */
    public static void goPinPaiInfoActivity(Context context, String brandId) {
        Intent intent = new Intent(context, PinPaiDetailActivity.class);
        intent.putExtra("id", brandId);
        context.startActivity(intent);
    }

    /**
     * Records the source, then sends the id under the key id.
     */
    public static void goBrandSiteGoodsListActivity(Context context, String id, StatisticsEntity pv_log) {
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, id);
        Intent intent = new Intent(context, BrandSiteGoodsListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void goPinPaiInfoActivity(Context context, StatisticsEntity pv_log, String id) {
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, id);
        Intent intent = new Intent(context, PinPaiDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * Stores brand_id in ComeFrom as goods_brand_id before opening. The page itself receives only
     * the first id.
     */
    public static void goPinPaiInfoActivity(Context context, String id, String brand_id) {
        ComeFrom.getInstance().setFromEquip("goods_brand_id", brand_id);
        Intent intent = new Intent(context, PinPaiDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 包含子分类列表
     *
     * @param context
     * @param fenleiId
     */
    public static void goEquipListActivityWithCaregory(Context context, String fenleiId, String type) {
        // Sets category to true and sends cate_id and cate_type. goEquipListActivityWithNoCategory
        // opens the same activity with fenlei_id and name and no category flag, so the two calls
        // differ only in their extras.
        Intent intent = new Intent(context, EquipCategoryListActivity.class);
        intent.putExtra("cate_id", fenleiId);
        intent.putExtra("cate_type", type);
        intent.putExtra("category", true);
        context.startActivity(intent);
    }
    /**
     * Opens EquipCategoryListActivityNew, not the older list, and records the statistics source
     * first. It sends cate_name where the older helper sends cate_type.
     */
    public static void goEquipListActivityWithCaregoryNew(Context context, StatisticsEntity pv_log,String fenleiId,String name) {
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, fenleiId);
        Intent intent = new Intent(context, EquipCategoryListActivityNew.class);
        intent.putExtra("cate_id", fenleiId);
        intent.putExtra("cate_name", name);
        intent.putExtra("category", true);
        context.startActivity(intent);
    }


    /**
     * 不包含子分类列表
     *
     * @param context
     * @param fenleiId
     * @param title
     */
    public static void goEquipListActivityWithNoCategory(Context context, String fenleiId, String title) {
        Intent intent = new Intent(context, EquipCategoryListActivity.class);
        intent.putExtra("fenlei_id", fenleiId);
        intent.putExtra("name", title);
        context.startActivity(intent);
    }

    /**
     * 尖货列表
     */
    public static void goJianHuoInfoActivity(String title, Context context) {
        Intent intent = new Intent(context, JianHuoListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 跳转设备详情 @param goodsId
     */
    public static void goEquipInfo(Context context, String goodsId, StatisticsEntity pv_log) {
        // Wraps the id and the statistics entry in a new EquipEntity and takes the asynchronous
        // route below.
        goEquipInfo(context, new EquipEntity(goodsId, pv_log));
    }

    /**
     * 跳转设备详情
     */
    public static void goEquipInfo(Context context, EquipEntity equipEntity) {

        // Nothing opens right away. The goods id is posted to C.GOODS_DETAIL_WEBVIEW, and the
        // detail screen starts only inside the callback, after this method has returned. The
        // callback captures context and uses it later, so that context must still be able to start
        // activities when the reply arrives.
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", equipEntity.goodsId);

        MyRequestManager.getInstance().requestPost(C.GOODS_DETAIL_WEBVIEW, params, new WebViewUrlModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                // Statistics are recorded when the reply comes back, before the null check, so a
                // request with no result is still logged but opens nothing.
                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(equipEntity.pv_log, equipEntity.goodsId);
                WebViewUrlModel model = (WebViewUrlModel) task.getResultModel();
                if (model == null)
                    return;
                // Writes the fetched url into the caller's own EquipEntity, which is then
                // serialized whole under equip. The caller's object therefore also ends up with
                // weburl set.
                equipEntity.weburl = model.url;

                Intent intent = new Intent(context, EquipDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("equip", equipEntity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 跳转错误商品详情
     */
    public static void goEquipErrorInfo(Context context, EquipEntity equipEntity) {
        // Uses the same request and callback flow as goEquipInfo but opens
        // ClawerEquipDetailActivity. A null result likewise leaves the user on the current screen.
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", equipEntity.goodsId);

        MyRequestManager.getInstance().requestPost(C.GOODS_DETAIL_WEBVIEW, params, new WebViewUrlModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(equipEntity.pv_log, equipEntity.goodsId);
                WebViewUrlModel model = (WebViewUrlModel) task.getResultModel();
                if (model == null)
                    return;
                equipEntity.weburl = model.url;

                Intent intent = new Intent(context, ClawerEquipDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("equip", equipEntity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 装备清单详情
     *
     * @param context
     * @param id
     * @param weburl
     * @param title
     */
    public static void goEquipQingDanInfoActivity(Context context, String id, String weburl, String title, StatisticsEntity pv_log) {
        // Sends id, weburl and title as separate String extras. The four-argument overload reaches
        // this method with a null pv_log, which goes straight to Statistics.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, id);
        Intent intent = new Intent(context, EquipQingDanInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("weburl", weburl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void goEquipQingDanInfoActivity(Context context, String id, String weburl, String title) {
        // The cast gives the null a type for the call, so this form records no real source.
        goEquipQingDanInfoActivity(context, id, weburl, title, (StatisticsEntity) null);
    }

    /**
     * Opens the EquipQingDanInfoActivity in the qingdan package, not the one from mall.equip. It
     * is written fully qualified because the import names the other class. It takes only
     * coloums_id, with no weburl or title.
     */
    public static void goEquipQingDanInfo(Context context, String coloums_id, StatisticsEntity pv_log) {
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, coloums_id);
        Intent intent = new Intent(context, com.zenromex.mobile.newhome.qingdan.activity.EquipQingDanInfoActivity.class);
        intent.putExtra("coloums_id", coloums_id);
        context.startActivity(intent);
    }

    /**
     * 全部品牌列表
     */
    public static void goAllPinPaiListActivity(Context context) {
        // Index 1 opens the all-categories screen on its brand list. goAllFenleiPage without an
        // index uses 0.
        goAllFenleiPage(context, 1);
    }


    /**
     * @param context
     * @param index   1
     */
    public static void goAllFenleiPage(Context context, int index) {
        Intent intent = new Intent(context, EquipCategoryAllActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void goAllFenleiPage(Context context) {
        goAllFenleiPage(context, 0);
    }

    /**
     * 主页面
     */
    public static void goEquipMain(Context context) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing NewHomeActivity in the
        // task, so the home screen comes to the front. CLOSE carries TM for that screen to read.
        Intent intent = new Intent(context, NewHomeActivity.class);
        intent.putExtra("CLOSE", "TM");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void goRichTopic(Context context, String topicId, StatisticsEntity pv_log) {
        // Integer.parseInt throws NumberFormatException for a non-numeric topicId, an empty string
        // included. The bean gets kind 6 and an empty third value.
        TopicBean bean = new TopicBean(context, 6, Integer.parseInt(topicId), "", pv_log);
        goRichTopic(bean);
    }

    /**
     * 函数作用：专用于富文本详情统一调用
     */
    public static void goRichTopic(TopicBean topic) {
        // Writes type as the constant 1 whatever kind the TopicBean carries, while from and
        // keyword come from the bean. The statistics id is the topic id converted to a String, and
        // Common.toastInTest runs after the start call.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(topic.pv_log, topic.topicId+"");
        Intent intent = new Intent(topic.context, LSRichTextTopicInfoActivity.class);
        intent.putExtra("topicID", topic.topicId);
        intent.putExtra("type", 1);
        intent.putExtra("from",topic.from);
        intent.putExtra("keyword",topic.keyword);
        topic.context.startActivity(intent);
        Common.toastInTest("去往富文本话题贴  体验师");
    }

    /**
     * 函数说明： 跳转短视频页面
     * @param topic
     */
    public static void goDongtaiInfoActivity(TopicBean topic) {
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(topic.pv_log, topic.topicId+"");
        // The bean's context must be an Activity because of the cast. The video page receives the
        // topic id as a String, with an empty first value in VideoSendModel.
        MaxVideoActivityUtil.goVideoInfoActivity((Activity) topic.context, new VideoSendModel("", topic.topicId+""));

    }

    public static void goDongtaiInfoActivity(Context context, String topicId, StatisticsEntity pv_log) {
        // Parses the String id to an int for the bean, which goDongtaiInfoActivity converts back
        // to a String. A non-numeric id throws here.
        goDongtaiInfoActivity(new TopicBean(context, Integer.parseInt(topicId), pv_log));
    }

    // 活动专题页跳转
    public static void goActiveZhuanti(Context context, int activeId, String isTheme) {
        // Sends isTheme as given; subjectGoto passes an empty string.
        Common.toastInTest("去活动专题页");
        Intent intent = new Intent(context, SpecialMainActivity.class);
        intent.putExtra("ID", activeId);
        intent.putExtra("isTheme", isTheme);
        context.startActivity(intent);
    }

    /**
     * 跳转户外清单
     *
     * @param context
     * @param id
     * @param webview
     * @param title
     * @param isTheme
     */
    public static void goActiveQingDanInfoActivity(Context context, String id, String webview, String title, String isTheme) {
        // Delegates with a null statistics entity, so only the six-argument form records a real
        // source.
        goActiveQingDanInfoActivity(context, id, webview, title, isTheme, null);
    }

    public static void goActiveQingDanInfoActivity(
            Context context,
            String id,
            String webview,
            String title,
            String isTheme, StatisticsEntity pv_log) {
        // Records the source and shows a test toast, then sends id, webview, title and isTheme as
        // String extras.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, id);
        Common.toastInTest("去活动清单详情页");
        Intent intent = new Intent(context, ActiveQingDanInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("webview", webview);
        intent.putExtra("title", title);
        intent.putExtra("isTheme", isTheme);
        context.startActivity(intent);
    }

    /**
     * 装备清单列表
     *
     * @param context
     */
    public static void goEquipQingDanListActivity(Context context) {
        Intent intent = new Intent(context, EquipQingDanListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 搜索页
     *
     * @param context
     * @param from    0 首页
     * @param bean
     */
    public static void goSearchActivity(Context context, int from) {
        // Passes a null SearchParamBean, so the param extra holds null.
        goSearchActivity(context, from, null);
    }

    public static void goSearchActivity(Context context, int from, SearchParamBean bean) {
        // Sets the position text_search before opening. The from value carries the calling entry
        // point, with 0 documented as the home page.
        Statistics.INSTANCE.setStatisticsEntityPosition("text_search");
        Intent intent = new Intent(context, NewSearchActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("param", bean);
        context.startActivity(intent);
    }

    /**
     * 话题标签的话题列表
     */
    public static void goNewTopicListActivity(Context context, String tagId, String title) {
        Intent intent = new Intent(context, NewTopicListActivity.class);
        intent.putExtra("tag_id", tagId);
        context.startActivity(intent);
    }

    /**
     * 无手机号时跳转手机号设置页（绑定手机号）
     */
    public static void goAddPhoneActivity(String goodsId) {
        // Launches from the static ActivityPattern.activity instead of a passed context. It uses
        // STATE 1 like bindLogin, but starts without a result and without a transition animation.
        Intent intent = new Intent(ActivityPattern.activity, LSBindPhone.class);
        intent.putExtra("STATE", 1);
        ActivityPattern.activity.startActivity(intent);
    }

    /**
     * 搜索结果页
     *
     * @param context
     * @param from
     * @param bean
     */
    public static void goSearchResultActivity(Context context, int from, SearchParamBean bean) {
        // Unlike goSearchActivity, sets no statistics position before opening.
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("param", bean);
        context.startActivity(intent);
    }

    /**
     * 函数说明： 跳转目的地列表
     * @param context
     * @param isSearch
     * @param from
     * @param bean
     */
    public static void goDestinationListActivity(Context context, boolean isSearch, int from, SearchParamBean bean, ListModel model) {
        // Takes statistics from the model only when isSearch is false. model may be null for a
        // search entry but must be non-null otherwise. All four values are sent in either case.
        if (!isSearch)
            Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(model.pv_log, model.id);
        Intent intent = new Intent(context, DestinationListActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("param", bean);
        intent.putExtra("isSearch", isSearch);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    public static void goUserHomeActivity(Context context, String id, StatisticsEntity pv_log) {
        // Casts the context to Activity before delegating, so a non-Activity context throws
        // ClassCastException.
        Common.goUserHomeActivit((Activity) context, id, pv_log);
    }

    public static void goMyCouponActivity(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        context.startActivity(intent);
    }

    public static void goDynamicWithCircle(Context context, String cridleTitle, String circleId) {
        // Sends a circle title and id, where the two topic variants below send CATGORY, TITLE and
        // ID instead.
        Intent intent = new Intent(context, NewDynamicActivity.class);
        intent.putExtra("CIRCLE_TITLE", cridleTitle);
        // REQUEST_CODE_PUBLISH_DYNAMIC is shared by all three publish-dynamic entries. The context must be an
        // Activity.
        intent.putExtra("CIRCLE_ID", circleId);
        ((Activity) context).startActivityForResult(intent, DiscoverMainFragment.REQUEST_CODE_PUBLISH_DYNAMIC);
    }

    public static void goDynamicSendTopic(Context context, String cate, String title, String id) {
        // Sends the category under the key CATGORY, spelled that way, along with TITLE and ID.
        // goDynamicSendTopicAlbum differs only by adding ALBUM true. Both cast the context to
        // Activity for the result.
        Intent intent = new Intent(context, NewDynamicActivity.class);
        intent.putExtra("CATGORY", cate);
        intent.putExtra("TITLE", title);
        intent.putExtra("ID", id);
        ((Activity) context).startActivityForResult(intent, DiscoverMainFragment.REQUEST_CODE_PUBLISH_DYNAMIC);
    }

    public static void goDynamicSendTopicAlbum(Context context, String cate, String title, String id) {
        Intent intent = new Intent(context, NewDynamicActivity.class);
        intent.putExtra("CATGORY", cate);
        intent.putExtra("TITLE", title);
        intent.putExtra("ID", id);
        intent.putExtra("ALBUM", true);
        ((Activity) context).startActivityForResult(intent, DiscoverMainFragment.REQUEST_CODE_PUBLISH_DYNAMIC);
    }

    public static void goPublishTopicActivity(Context context) {
        Intent intent = new Intent(context, LSTopicStringImageActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param index   0 1
     */
    public static void goMyFriendsActivity(Context context, int index) {
        // index sets the starting tab, documented as 0 or 1.
        Intent intent = new Intent(context, MyFriendsActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void goAdrressBook(Context context) {
        // Opens the same MyFriendsActivity as goMyFriendsActivity but in address-book mode. The
        // mode is set by the type value ADRRESSBOOK, and the current user's id comes from
        // Common.getUserId.
        Intent intent = new Intent(context, MyFriendsActivity.class);
        intent.putExtra("type", "ADRRESSBOOK");
        intent.putExtra("userId", Common.getUserId());
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param type    动态和作品
     */
    public static void goMyDongtaiAndArticle(Context context, int type) {
        Intent intent = new Intent(context, LSClubMyTopicActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void goFirstLevelCommentListActivity(Activity activity, CommentItem bean) {
        // Level 0 marks the first-level list. The request code is the target's own
        // ON_ACTIVITY_RESULT constant, so the caller must match results against that class's
        // field.
        Common.toastInTest("去一级评论页 。。。");
        Intent intent = new Intent(activity, FirstLevelCommentListActivity.class);
        intent.putExtra("comment_item", bean);
        intent.putExtra("level", 0);
        activity.startActivityForResult(intent, FirstLevelCommentListActivity.ON_ACTIVITY_RESULT);
    }

    public static void goSecondLevelCommentListActivity(Activity activity, CommentItem bean) {
        // Mirrors the first-level helper, with level 1 and SecondLevelCommentListActivity's own
        // request code.
        Common.toastInTest("去二级评论页 。。。");
        Intent intent = new Intent(activity, SecondLevelCommentListActivity.class);
        intent.putExtra("comment_item", bean);
        intent.putExtra("level", 1);
        activity.startActivityForResult(intent, SecondLevelCommentListActivity.ON_ACTIVITY_RESULT);
    }

    public static void goPublishCommentActivity(Context context, PublishedComment comment, String headerLabel) {
        // Casts the context to Activity and starts for a result under the fixed code 10110, which
        // the caller must check in onActivityResult.
        Intent intent = new Intent(context, PublishCommentActivity.class);
        intent.putExtra("reply_header", headerLabel);
        intent.putExtra("publish_comment", comment);
        ((Activity) context).startActivityForResult(intent, 10110);
    }

    public static void goImageGralleryActivity(Context context, int index, ArrayList<String> urls) {
        // Sends index under the key page as the gallery's starting position within urls.
        Intent intent = new Intent(context, LSImageGralleryActivity.class);
        intent.putExtra("page", index);
        intent.putExtra("photos", urls);
        context.startActivity(intent);
    }

    public static void goSetPackageActivity(Context context, String packageId, String equipId) {
        Common.toastInTest("去套餐搭配页");
        Intent intent = new Intent(context, SetPackageActivity.class);
        intent.putExtra("package_id", packageId);
        intent.putExtra("main_good_id", equipId);
        context.startActivity(intent);
    }

    public static void goEquipEnterActivity(Activity activity, String json, int requestCode) {
        // Sends the order data as a raw JSON string under JSON; the result returns under the
        // caller's requestCode.
        Common.toastInTest("去往订单确认页");
        Intent intent = new Intent();
        intent.setClass(activity, EquipOrderEnterActivity.class);
        intent.putExtra("JSON", json);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转首页vip中心
     *
     * @param activity
     */
    public static void goNativeOpenVipActivity(Activity activity) {

        NewHomeActivity.goNewHomeVipCenter(activity);
    }

    /**
     * 跳转本地游、长途游、近郊游
     *
     * @param context
     */
    public static void goNewHomeNearebyAndLongLineActivity(Activity context, String type, String topicId) {
        // Forwards type as the id argument of goPlayLocationActivity, where it is stored under the
        // type key.
        goPlayLocationActivity(context,type, topicId);
    }


    public static void goShareOrderListActivity(Context context, String url) {
        // A null url returns without opening anything. An empty string is not caught and still
        // opens the webview.
        if (url == null)
            return;
        WebViewModel wvModel = new WebViewModel(url);
        goURLActivity(context, wvModel);
    }

    public static void goChoosePicActivity(Activity activity, ArrayList<ImageEnty> list, int size) {
        // Gives the picker the caller's class name and the current image list. single_pic_size is
        // written only for a positive size, so 0 or a negative value leaves it out. The picker
        // starts without a result.
        Intent intent = new Intent(activity, LSImagePicker.class);
        intent.putExtra("CLASSNAME", activity.getComponentName().getClassName());
        intent.putExtra("uris", list);
        if (size > 0)
            intent.putExtra("single_pic_size", size);
        activity.startActivity(intent);
    }

    public static void goSetAddressActivity(Activity activity, String addresID, int requestCode) {
        // Sends the current address id under addressId; results return to the caller under
        // requestCode.
        Intent intent = new Intent(activity, EquipAddressListActivity.class);
        intent.putExtra("addressId", addresID);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void goNewAddressActivity(Activity activity, int requestCode) {
        // STATUS 0 is the value this new-address helper sends; results return under requestCode.
        Intent intent = new Intent();
        intent.setClass(activity, EquipAddAddresActivity.class);
        intent.putExtra("STATUS", 0);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void goSetInfoActivity(Activity activity) {
        // Starts for a result with the fixed request code 8989.
        Intent intent = new Intent(activity, LsSettingInfoActivity.class);
        activity.startActivityForResult(intent, 8989);
    }

    /**
     * 函数说明： 跳转发布弹窗页面
     *
     * @param mActivity
     */
    public static void goPulishDialogActivity(Activity mActivity, Activity resultActivity) {
        // Does nothing unless Common.isLogin passes. The static resultHandleActivity is set before
        // the start, so the dialog can reach the result-handling Activity through that field.
        // overridePendingTransition(0, 0) removes the open animation.
        if (Common.isLogin(mActivity)) {
            PublishDialogActivity.resultHandleActivity = resultActivity;
            Intent intent = new Intent(mActivity, PublishDialogActivity.class);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 函数说明： 跳转广场内的圈子转发页面
     *
     * @param mActivity
     */
    public static void goPulishCircleDialogActivity(Activity mActivity, Activity resultActivity, String cricleTitle, String cricleId) {
        // Applies the same login gate and static handoff as goPulishDialogActivity, but on
        // PublishCircleDialogActivity. It also sends the circle title and id under the CRICLE
        // keys.
        if (Common.isLogin(mActivity)) {
            PublishCircleDialogActivity.resultHandleActivity = resultActivity;
            Intent intent = new Intent(mActivity, PublishCircleDialogActivity.class);
            intent.putExtra("CRICLE_TITLE", cricleTitle);
            intent.putExtra("CRICLE_ID", cricleId);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Opens PublishDialogDynamicActivity and sets no result-handling activity.
     */
    public static void goPulishDialogActivity(Activity mActivity) {
        if (Common.isLogin(mActivity)) {
            Intent intent = new Intent(mActivity, PublishDialogDynamicActivity.class);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(0, 0);
        }
    }

    public static void goNewHomeActivity(Activity mActivity) {
        // Sets FLAG_ACTIVITY_CLEAR_TOP only, without the CLOSE extra that goEquipMain adds.
        Intent intent = new Intent(mActivity, NewHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    public static void goEquipChannelActivity(Activity activity, String tagId) {
        Intent intent = new Intent(activity, EquipChannelActivity.class);
        intent.putExtra("tag_id", tagId);
        activity.startActivity(intent);
    }

    public static void goMoreUserListActivity(Activity activity) {
        Intent intent = new Intent(activity, MoreUserListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 函数说明： 活动详情
     *
     * @param mActivity
     * @param topic_id
     */
    public static void goActiveDetialActivity(Activity mActivity, int topic_id, StatisticsEntity pv_log) {
        // Converts the int topic id to a String for statistics but sends it as an int under
        // topicID.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, topic_id+"");
        Intent intent = new Intent(mActivity, ActiveDetialActivity.class);
        intent.putExtra("topicID", topic_id);
        mActivity.startActivity(intent);
    }

    /**
     * 函数说明：订单填写人信息
     *
     * @param mActivity
     * @param mPayModel
     */
    public static void goInputPersonInfoActivity(Activity mActivity, Object mPayModel) {
        // mPayModel must be a PayModel or null, because any other object fails the cast with
        // ClassCastException.
        Intent intent = new Intent(mActivity, InputPersonsInfoForOrderActivity.class);
        // The page receives the caller's PayModel.
        intent.putExtra("PAYMODEL", (PayModel) mPayModel);
        mActivity.startActivity(intent);
    }

    public static void goTravellingActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, TravellingActivity.class);
        mActivity.startActivity(intent);
    }

    public static void goClubDetail(Context context, String id) {
        // Opens ClubDetailsActivity with club_id. LSClubDetailActivity, used by banner type 4, is
        // a different screen read with the key clubID.
        Intent intent = new Intent(context, ClubDetailsActivity.class);
        intent.putExtra("club_id", id);
        context.startActivity(intent);
    }

    public static void goAllClub(Context context) {
        Intent intent = new Intent(context, AllClubActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the id under id; the one-argument overload omits that extra entirely.
     */
    public static void goAllClub(Context context, String id) {
        Intent intent = new Intent(context, AllClubActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void goDesinationDetails(Context context, String id) {
        Intent intent = new Intent(context, DestinationDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 活动订单详情
     *
     * @param mActivity
     * @param orderid
     */
    public static void goActiveOrderDetialActivity(Activity mActivity, String orderid) {
        // Starts for a result with the fixed request code 999.
        Intent orderDetialIntent = new Intent(mActivity, LineOrderDetailsActivity.class);
        orderDetialIntent.putExtra("order_id", orderid);
        mActivity.startActivityForResult(orderDetialIntent, 999);
    }

    public static void goMyActiveOrderListActivity(Activity context) {
        Intent intent = new Intent(context, MyJoinActivesActivity.class);
        context.startActivity(intent);
    }

    // 打开日历选择器
    public static void goSericeCalendar508Activity(Activity activity, int topicID, int index) {
        // Builds a PayModel holding only the topic id, with index used as the batch id, and sends
        // index again under jihedi_index. For example, topicID 12 and index 3 give topicId 12,
        // batchId 3 and jihedi_index 3. The choice returns under request code 191.
        Intent activeCalendarIntent = new Intent(activity, SericeCalendar508Activity.class);
        PayModel mPayModel = new PayModel();
        mPayModel.topicId = topicID;
        mPayModel.batchId = index;

        activeCalendarIntent.putExtra("PAYMODEL", mPayModel);
        activeCalendarIntent.putExtra("jihedi_index", index);
        activity.startActivityForResult(activeCalendarIntent, 191);
    }

    public static void goGoodsListActivity(Activity activity, String coloumsId) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("coloums_id", coloumsId);
        activity.startActivity(intent);
    }

    public static void goTogetherPage(Context context, String id, String type) {
        // Passes type through unchanged; bannerGoto sends its raw type string, "37" to "40".
        Intent intent = new Intent(context, DynamicTogetherActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void goCollectBillActivity(Context context, String id) {
        Intent intent = new Intent(context, CollectBillsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void goWelfareCenter(Context context) {
        Intent intent = new Intent(context, WelfareCenterActivity.class);
        context.startActivity(intent);
    }

    public static void goScoreInfo(Context context) {
        Intent intent = new Intent(context, IntegralDetailActivity.class);
        context.startActivity(intent);
    }

    public static void goExclusive(Context context) {
        Intent intent = new Intent(context, ExclusiveActivity.class);
        context.startActivity(intent);
    }

    public static void goSearchTopic(Context context, SearchParamBean bean) {
        // Sends the bean under searchParam, while goSearchTopicConversation uses searchParamBean,
        // so each target must read its own key.
        Intent intent = new Intent(context, SearchResultTopicActivity.class);
        intent.putExtra("searchParam", bean);
        context.startActivity(intent);
    }

    public static void goSearchTopicConversation(Context context, SearchParamBean bean) {
        Intent intent = new Intent(context, SearchTopicConversationList.class);
        intent.putExtra("searchParamBean", bean);
        context.startActivity(intent);
    }

    public static void goSecondKill(Context context) {
        Intent intent = new Intent(context, SecondKillMainActivity.class);
        context.startActivity(intent);
    }

    public static void goDestinationPreViewActivity(Activity activity, RecommendHeaderModel model) {
        // Sends the header model under MODEL; the result returns under the fixed request code 898.
        Intent intent = new Intent(activity, DestinationPreViewActivity.class);
        intent.putExtra("MODEL", model);
        activity.startActivityForResult(intent, 898);
    }

    public static void goDestinationPhotosActivity(Activity activity, String id, String title, StatisticsEntity pv_log) {
        // Records the source, then sends the id under location_id, the same key
        // goLocationDetailInfoActivity uses.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, id);
        Intent intent = new Intent(activity, DestinationPhotosActivity.class);
        intent.putExtra("location_id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void goAllTopicActivity(Context context, String type) {
        Intent intent = new Intent(context, AllTopicActivity.class);
        // Stores the type argument under have_prize.
        intent.putExtra("have_prize", type);
        context.startActivity(intent);
    }

    public static void goTopicMain(Activity activity, String id, StatisticsEntity pv_log) {
        // Records the source, then sends the id as a String under topic_id.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, id);
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("topic_id", id);
        activity.startActivity(intent);
    }

    public static void goCircleDetailActivity(Activity activity, String id, StatisticsEntity pv_log) {
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, id);
        Intent intent = new Intent(activity, CircleDetailActivity.class);
        intent.putExtra("circle_id", id);
        activity.startActivity(intent);
    }

    public static void goLineDetail(Activity activity, String id, StatisticsEntity pv_log) {
        // Records the source, then sends the id under the upper-case key ID.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, id);
        Intent intent = new Intent(activity, LineDetailActivity.class);
        intent.putExtra("ID", id);
        activity.startActivity(intent);
    }

    public static void goAllExperienceActivity(Activity activity, String userId, String ownerCardId, String userName) {
        // Sends userId under owner_id and ownerCardId under card_id.
        Intent intent = new Intent(activity, AllExperienceActivity.class);
        intent.putExtra("owner_id", userId);
        intent.putExtra("card_id", ownerCardId);
        intent.putExtra("userName", userName);
        activity.startActivity(intent);
    }

    public static void goVipPayActivity(Context context, int requestCode) {
        // Returns without opening anything when Common.isLogin fails. The context must be an
        // Activity, both for that check and for the start for a result.
        if (!Common.isLogin((Activity) context)) return;
        Intent intent = new Intent(context, VipPayNewActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void goVipSecondActivity(Context context, String memberType, int itemCheckPosition, String fromSource) {
        // Sends itemCheckPosition as select. goVipFirstOrderActivity opens the same screen with
        // select fixed at 0 and adds tabId and secondTabId.
        Intent intent = new Intent(context, OpenVipSecondActivity.class);
        intent.putExtra("select", itemCheckPosition);
        intent.putExtra("memberType", memberType);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    public static void goVipFirstOrderActivity(Context context, String memberType, String tabId, String secondTabId, String fromSource) {
        Intent intent = new Intent(context, OpenVipSecondActivity.class);
        intent.putExtra("select", 0);
        intent.putExtra("memberType", memberType);
        intent.putExtra("tabId", tabId);
        intent.putExtra("secondTabId", secondTabId);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    public static void goPurchaseGoodsListActivity(Context context) {
        Intent intent = new Intent(context, PurchaseGoodsListActivity.class);
        context.startActivity(intent);
    }

    public static void goMyJoinAndHelpActivity(Activity activity, boolean myJoin) {
        Intent intent = new Intent(activity, MyJoinAndHelpActivity.class);
        intent.putExtra("isMyJoin", myJoin);
        activity.startActivity(intent);
    }

    public static void goMemberRightsDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MemberRightsDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void goScreenCategroyMainActivity(Context context, String id) {
        // Sends the main id under MAINID. goScreenCategroySubActivity opens the same screen with
        // ID and SUBID instead.
        Intent intent = new Intent(context, ScreenCategroyMain.class);
        intent.putExtra("MAINID", id);
        context.startActivity(intent);
    }

    public static void goScreenCategroySubActivity(Context context, String id, String subID) {
        Intent intent = new Intent(context, ScreenCategroyMain.class);
        intent.putExtra("ID", id);
        intent.putExtra("SUBID", subID);
        context.startActivity(intent);
    }

    public static void goSaleActivity(Context context, String id) {
        // Stores the id argument under type; bannerGoto passes "2" or "3".
        Intent intent = new Intent(context, SaleActivity.class);
        intent.putExtra("type", id);
        context.startActivity(intent);
    }

    public static void goPlayLocationActivity(Context context,String id, String topicID) {
        // Stores the first String parameter under type, not id.
        Intent intent = new Intent(context, PlayLocationActivity.class);
        intent.putExtra("type", id);
        intent.putExtra("topic_id", topicID);
        context.startActivity(intent);
    }

    public static void goTvFindSecondActivity(Context context, String id, String cate, String hot, String type, StatisticsEntity pv_log) {
        // Records the source, then sends id as parent_id together with cate, hot and type.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pv_log, id);
        Intent intent = new Intent(context, TvFindSecondActivity.class);
        intent.putExtra("parent_id", id);
        intent.putExtra("cate", cate);
        intent.putExtra("hot", hot);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void goTVSearchActivity(Context context) {
        // Passes null as the statistics position, as the history and collect helpers also do.
        Statistics.INSTANCE.setStatisticsEntitiyPosition(null);
        Intent intent = new Intent(context, TVSearchActivity.class);
        context.startActivity(intent);
    }

    public static void goTVSearchResuleActivity(Context context, String keyWords) {
        // Uses the fixed position text_search, with the typed keywords as the statistics id.
        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId("text_search", keyWords);
        Intent intent = new Intent(context, TVSearchResuleActivity.class);
        intent.putExtra("keyWords", keyWords);
        context.startActivity(intent);
    }

    public static void goTVSeeHistoryActivity(Context context, String keyWords, String type) {
        // Checks login first. A type of "5" then redirects to the collect page, which repeats the
        // login check and the null position, and returns without opening the history screen. Other
        // types send keyWords as flag along with the type.
        if (!Common.isLogin((Activity) context)) return;
        Statistics.INSTANCE.setStatisticsEntitiyPosition(null);
        if ("5".equals(type)) {
            goCollectMainActivity(context);
            return;
        }
        Intent intent = new Intent(context, TVSeeHistoryActivity.class);
        intent.putExtra("flag", keyWords);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void goCollectMainActivity(Context context) {
        // Checks login, then sets a null position. It is reached directly and also from
        // goTVSeeHistoryActivity for type "5".
        if (!Common.isLogin((Activity) context)) return;
        Statistics.INSTANCE.setStatisticsEntitiyPosition(null);
        Intent intent = new Intent(context, CollectMainActivity.class);
        context.startActivity(intent);
    }

    public static void goTvDetailActivity(Context context, String dynamicId, String topicId, StatisticsEntity pv_log) {
        // The Companion method takes topicId before dynamicId, the reverse of this method's
        // parameter order. This matches how bannerGoto passes program_id and then dynamic_id.
        TvDetailActivity.Companion.goTvDetailActivity(context, topicId, dynamicId, pv_log);
    }

    public static void goTvDetailFullScreen(Activity context, int requestCode) {
        // Starts the full-screen player with no extras, under the caller's requestCode.
        Intent intent = new Intent(context, TvFullScreenVideoActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void goLikeMainViewActivity(Context context, boolean fromMain) {
        // Sets from to main only when fromMain is true; otherwise the extra is absent.
        Intent intent = new Intent(context, LikeViewMainActivity.class);
        if (fromMain)
            intent.putExtra("from", "main");
        context.startActivity(intent);
    }

    public static void goSiXinDetail(Context context, String userId) {
        // Leaves navigation to CommonRequest.userIsBindPhone. The first lambda opens the chat
        // screen with userId, and the second does nothing. Each lambda returns null because the
        // callback types declare a return value.
        CommonRequest.INSTANCE.userIsBindPhone(context, () -> {
            Intent intent = new Intent(context, SiXinActivity.class);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
            return null;
        }, () -> null);
    }
}
