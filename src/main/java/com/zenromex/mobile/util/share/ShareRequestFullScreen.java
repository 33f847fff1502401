/*
 * Requests share options for a page and shows them full screen. Callers take the singleton, call
 * init with an Activity and CallBack, then a page method that posts share_page plus an optional
 * obj_id; the reply goes to showShare. One usable target goes to a MaxShareControllerNew switched
 * to full screen. More targets open a ShareDialogManagerNew dialog with the
 * tv_full_detail_share_view layout and white text. Besides the pages ShareRequest offers, this
 * class adds program_detail_13, video_dynamics_2 and video_dynamics_8.
 */
package com.zenromex.mobile.util.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.model.BaseRequestModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

import java.util.ArrayList;

public class ShareRequestFullScreen {

    /**
     * Created on the first getInstance call; every caller shares this instance and its activity,
     * callBack and sharePageStr.
     */
    private static ShareRequestFullScreen instance;
    private Activity activity;
    private CallBack callBack;
    /**
     * The share_page of the most recently built request, which showShare compares against
     * clawer_goods to decide on its toast.
     */
    private String sharePageStr;

    /**
     * A static field of this class, separate from the pop in ShareRequest, so each helper tracks
     * only its own dialog.
     */
    private static Dialog pop;

    /**
     * A "#rrggbb" hex string passed to the dialog manager through setTextColor before the dialog
     * is built.
     */
    private String textColor = "#ffffff";

    public static ShareRequestFullScreen getInstance() {
        if (instance == null)
            instance = new ShareRequestFullScreen();
        return instance;
    }

    /**
     * Must run before a request whose reply is shown, because showShare passes activity and
     * callBack to the controller or dialog; it returns this for chaining.
     */
    public ShareRequestFullScreen init(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        return this;
    }

    public void showTvShare(String obj_id) {
        getCommon("program_detail", obj_id).post();
    }

    /**
     * Same flow as showTvShare, but with share_page program_detail_13.
     */
    public void showTvShareCard(String obj_id) {
        getCommon("program_detail_13", obj_id).post();
    }

    public void showTvShareWXFrends(String obj_id) {
        getCommon("program_detail_2", obj_id).post();
    }

    public void showTvShareWXCircle(String obj_id) {
        getCommon("program_detail_8", obj_id).post();
    }

    /**
     * Same flow as showTvShareWXFrends, applied to the video_dynamics pages; the next method pairs
     * with showTvShareWXCircle in the same way.
     */
    public void showDynamicShareWXFrends(String obj_id) {
        getCommon("video_dynamics_2", obj_id).post();
    }

    public void showDynamicShareWXCircle(String obj_id) {
        getCommon("video_dynamics_8", obj_id).post();
    }

    public void showVipJYShare() {
        getCommon("invite_diamond_member", "invite_diamond_member").post();
    }

    public void showVipTQShare() {
        getCommon("invite_member", "invite_member").post();
    }

    public void getHomePageShare(String obj_id) {
        getCommon("homepage", obj_id).post();
    }

    public void getEquipChoice(String obj_id) {
        getCommon("goods_galary", obj_id).post();
    }

    /**
     * The empty obj_id fails Common.notEmpty, so only share_page=big_sale is sent.
     */
    public void getBigSale() {
        getCommon("big_sale", "").post();
    }

    public void getActivityDetail(String obj_id) {
        getCommon("activity", obj_id).post();
    }

    public void getLineDetail(String obj_id) {
        getCommon("route_detail", obj_id).post();
    }

    public void getGoodsInfo(String obj_id) {
        getCommon("goods", obj_id).post();
    }

    public void getClawerGoodsInfo(String obj_id) {
        getCommon("clawer_goods", obj_id).post();
    }

    public void getTopics(String obj_id) {
        getCommon("topics", obj_id).post();
    }

    public void getDynamics(String obj_id) {
        getCommon("dynamics", obj_id).post();
    }

    public void getCircle(String obj_id) {
        getCommon("circle_detail", obj_id).post();
    }

    public void getLocations(String obj_id) {
        getCommon("location_detail", obj_id).post();
    }

    /**
     * "0" is non-empty, so obj_id=0 is sent with share_page=secondkill.
     */
    public void getSecondKill() {
        getCommon("secondkill", "0").post();
    }

    public void getBrandSiteGoodsListShare(String obj_id) {
        getCommon("brandsite", obj_id).post();
    }

    public void getBrandDetailShare(String obj_id) {
        getCommon("brand", obj_id).post();
    }

    public void getCommunity(String obj_id) {
        getCommon("community", obj_id).post();
    }

    public void getVideoDynamics(String obj_id) {
        getCommon("video_dynamics", obj_id).post();
    }

    public void getEquipList(String obj_id) {
        getCommon("coloums", obj_id).post();
    }
    public void getEquipListOld(String obj_id) {
        getCommon("old_coloums", obj_id).post();
    }

    public void getChildStore(String obj_id){
        getCommon("childstore", obj_id).post();
    }
    public void getFlashList(String obj_id) {
        getCommon("flash_list", obj_id).post();
    }
    public void getFlashInfo(String obj_id) {getCommon("childstore", obj_id).post();}

    public void getVipInfo(String obj_id) {getCommon("member_page", obj_id).post();}

    public void getInviteVip(String obj_id) {getCommon("invite_member", obj_id).post();}

    public void getInviteSelection(String obj_id) {getCommon("invite_selection", obj_id).post();}

    public void getCutPriceList(String obj_id) {getCommon("bargain_list", obj_id).post();}
    public void getCutPriceInfo(String obj_id) {getCommon("bargain_details", obj_id).post();}

    public void getFindPeopleCutPrice(String obj_id) {getCommon("people_bargain", obj_id).post();}
    public void getClubDetailInfo(String obj_id) { getCommon("club", obj_id).post();}

    /**
     * Accepts any share_page string; each named method above is a fixed case of this call.
     */
    public void getShareWithTypeAndId(String type, String obj_id) {
        getCommon(type, obj_id).post();
    }

    /**
     * The five entries share one ShareInfoEntity. getShareList maps shareTypes 0, 1, 3, 7 and 4 to
     * ShareItem types 2, 3, 10, 1 and 0. All five survive filtering, so the full-screen dialog
     * opens, and sharePageStr keeps the value from the last network request.
     */
    public void getH5NativeShare(String title, String desc, String url,
                                 String image) {
        ShareModel model = new ShareModel();
        model.share = new ArrayList<>();
        ShareInfoEntity shareInfo = new ShareInfoEntity();
        shareInfo.title = title;
        shareInfo.description = desc;
        shareInfo.shareUrl = url;
        shareInfo.image = image;

        ShareModel.DataEntity wechatEntity = new ShareModel.DataEntity();
        wechatEntity.shareType = "0";
        wechatEntity.shareInfo = shareInfo;
        model.share.add(wechatEntity);

        ShareModel.DataEntity circleEntity = new ShareModel.DataEntity();
        circleEntity.shareType = "1";
        circleEntity.shareInfo = shareInfo;
        model.share.add(circleEntity);

        ShareModel.DataEntity qqEntity = new ShareModel.DataEntity();
        qqEntity.shareType = "3";
        qqEntity.shareInfo = shareInfo;
        model.share.add(qqEntity);

        ShareModel.DataEntity qqZoneEntity = new ShareModel.DataEntity();
        qqZoneEntity.shareType = "7";
        qqZoneEntity.shareInfo = shareInfo;
        model.share.add(qqZoneEntity);

        ShareModel.DataEntity sinaEntity = new ShareModel.DataEntity();
        sinaEntity.shareType = "4";
        sinaEntity.shareInfo = shareInfo;
        model.share.add(sinaEntity);
        showShare(model);
    }

    private ShareRequestBase getCommon(String share_page, String obj_id) {
        return getCommon(share_page, obj_id, null);
    }

    private ShareRequestBase getCommon(String share_page, String obj_id,
                                       String order_sn) {
        ShareRequestBase base = new ShareRequestBase();
        // Recorded when the request is built, so showShare later compares against the page of the
        // latest request made through this singleton.
        sharePageStr = share_page;
        base.addKeyValues("share_page", share_page);
        // When Common.notEmpty rejects obj_id, the key is left out instead of being sent empty.
        if (Common.notEmpty(obj_id))
            base.addKeyValues("obj_id", obj_id);

        // showShare uses whatever activity and callBack the singleton holds when the reply
        // arrives, not the ones present when the request was built.
        base.setCallBack(new EasyCallBack<ShareModel>() {
            @Override
            public void handle(ShareModel model) {
                showShare(model);
            }
        });
        return base;
    }

    /**
     * Drops the Activity and CallBack references, so init must be called again before another
     * share is shown.
     */
    public void clean() {
        activity = null;
        callBack = null;
    }

    private Dialog showShare(ShareModel model) {

        if (model == null) return null;

        // getShareList also filters model.share. If nothing is left, from an empty list or only
        // unknown shareTypes, nothing is shown, and a toast appears only for clawer_goods.
        if (Common.isEmpty(model.getShareList())) {
            if(Common.notEmpty(sharePageStr) && sharePageStr.equals("clawer_goods")){
                Common.toastInMiddle(activity,"商品在补货中，暂不支持分享");
            }
            return null;
        }

        // Because getShareList filters both lists in step, share.get(0) is the entry behind the
        // only item, and its shareInfo goes to the controller.
        if (model.getShareList().size() == 1) {
            MaxShareControllerNew share = new MaxShareControllerNew(activity,
                    model.share.get(0).shareInfo, callBack);
            // Applied before shareWithType so that the direct share also uses full-screen mode.
            share.setFullScreen(true);
            share.shareWithType(model.getShareList().get(0));
            return null;
        }



        // If building or showing the dialog throws, the exception is caught and pop keeps its
        // previous value, which is returned.
        try {
            // A reply arriving while this helper's dialog is open closes it and returns it instead
            // of opening a second one.
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
                return pop;
            }
            ShareDialogManagerNew dialogManager = new ShareDialogManagerNew();

            // Supplies the layout the dialog manager uses for the full-screen dialog; doSomeThing
            // receives the dialog view and leaves it unchanged.
            dialogManager.setDialogView(new ShareDialogManagerNew.CustomViewInterface() {
                @Override
                public int getDialogViewId() {
                    return R.layout.tv_full_detail_share_view;
                }

                @Override
                public void doSomeThing(View dialogView) {

                }


            });
            // The layout and text color are configured before init and showShareDialogFullScreen
            // are called.
            dialogManager.setTextColor(textColor);
            dialogManager.init(activity, model, callBack);
            pop = dialogManager.showShareDialogFullScreen();
        } catch (Exception e) {

        }
        return pop;
    }




    /**
     * Bound to C.SHARE_COMMON_URL_NEW, with a fresh ShareModel as the result model to match the
     * EasyCallBack<ShareModel> set in getCommon.
     */
    static class ShareRequestBase extends BaseRequestModel {

        public ShareRequestBase() {
            super();
            setUrl(C.SHARE_COMMON_URL_NEW);
            setResultModel(new ShareModel());
        }

    }
}
