/*
 * Drives sharing of one piece of content to Sina Weibo, QQ, QQ Zone, WeChat (link, mini program,
 * snapshot card, image), the clipboard, local save and delete. shareWithType maps an integer item
 * code to one of the public share methods. Most of these methods record the chosen target in the
 * static ShareManager.shareTypeName. For SDK-backed targets they hand the platform the internal
 * mCallback, which posts a share-points request on success before forwarding to the caller's
 * callback. Card and poster flows share one loading dialog held in popupWindow, and card flows
 * download the image through ImageUtil before passing a local path to WeChat.
 */
package com.zenromex.mobile.util.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.ShareInterface;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.BaseRequestModel;
import com.zenromex.mobile.newhome.model.DynamicShareCardModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.InternetUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.QQZoneUtil;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.weibo.LsWeiboSina;
import com.zenromex.mobile.weibo.LsWeiboWeixin;
import com.zenromex.mobile.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MaxShareControllerNew {
    /**
     * Source of the share fields and of the poster, api path and mini-program data;
     * shareMiniProgram can write a fallback into its shareUrl.
     */
    private ShareInfoEntity info;
    private Context mContext;
    /**
     * Wrapper built by createJiFenCallBack and handed to the share SDKs and to WXEntryActivity;
     * customCallback is the caller's own callback it forwards to, and may be null.
     */
    private CallBack mCallback;
    private CallBack customCallback;

    /**
     * Resolved share values from setShareInfo, each falling back to a ShareManager default; they
     * stay null when no info was given to the constructor.
     */
    private String shareUrl,shareText,shareTitle,shareImgUrl;
    /**
     * One dialog shared by the card and poster flows; each flow dismisses a showing one before it
     * may assign a new one.
     */
    private Dialog popupWindow;
    /**
     * Toast text used on every snapshot failure path: failed fetch, null model, empty saved path
     * or failed download.
     */
    private String cardErrorStr = "快照生成失败，请重新操作";
    /**
     * Chooses the full-screen poster dialog in shareImagePoster, so it must be set before that
     * call.
     */
    private boolean isFullScreen;

    ControllerAssistant controllerAssistant;

    /**
     * Builds the helper for calls that pass an api path directly; the share fields stay unset, so
     * methods that read info need the other constructor.
     */
    public MaxShareControllerNew(Context mContext, CallBack callBack){
        this.mContext = mContext;
        this.customCallback = callBack;
        controllerAssistant = new ControllerAssistant();
        createJiFenCallBack();
    }

    /**
     * info must be non-null, since setShareInfo reads its fields at once.
     */
    public MaxShareControllerNew(Context mContext, ShareInfoEntity info, CallBack callBack){
        this.mContext = mContext;
        this.info = info;
        setShareInfo(info);
        this.customCallback = callBack;
        createJiFenCallBack();
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public ControllerAssistant getControllerAssistant() {
        return controllerAssistant;
    }

    /**
     * Copies each field or, when it is null or empty per TextUtils.isEmpty, the ShareManager
     * default; for example, a blank title with a set url gives shareTitle =
     * ShareManager.shareTitle and shareUrl = info.shareUrl.
     */
    private void setShareInfo(ShareInfoEntity info){
        String url = info.shareUrl;
        if (TextUtils.isEmpty(url)){
            url = ShareManager.shareUrlMain;
        }
        String text = info.description;
        if (TextUtils.isEmpty(text)){
            text = ShareManager.shareTextMain;
        }
        String title = info.title;
        if (TextUtils.isEmpty(title)){
            title = ShareManager.shareTitle;
        }
        String imgUrl = info.image;
        if (TextUtils.isEmpty(imgUrl)){
            imgUrl = ShareManager.shareImgUrl;
        }

        shareTitle = title;
        shareText = text;
        shareUrl = url;
        shareImgUrl = imgUrl;
    }

    /**
     * Downloads info.posterImage to local storage; the callback result is the saved path, and an
     * empty path counts as failure just like handlerError.
     */
    public void saveImageNative(){
        ImageUtil.saveShareImage(mContext, info.posterImage, new CallBack() {
            @Override
            public void handler(MyTask task) {
                String path = task.getresult();
                if(TextUtils.isEmpty(path)){
                    Common.toast("保存失败");
                    return;
                }

                Common.toast("保存成功" + path);
            }

            @Override
            public void handlerError(MyTask task) {
                Common.toast("保存失败");
            }
        });
    }

    /**
     * 新浪分享
     *
     */
    public void shareSina() {
        markWhichShare(ShareManager.shareValues.ITEM_NAME_SINA);
        Common.Log_i("新浪分享");
        // Title, link and text are joined with no separator into one Weibo message.
        String msg = shareTitle + shareUrl + shareText;
        // loadImageSync blocks the calling thread until the image load finishes.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(shareImgUrl);

        // mContext must be an Activity here, as in the QQ methods; a plain Context throws
        // ClassCastException.
        LsWeiboSina.getInstance().share((Activity) mContext, msg, bitmap, mCallback);

        Common.toast("正在分享中...");
    }

    public void shareQQZone(){

        markWhichShare(ShareManager.shareValues.ITEM_NAME_QQ_ZONE);
        Common.Log_i("qqzone分享");

        // QQZoneUtil is a singleton, so the callback is set before each send to route this share's
        // result here.
        QQZoneUtil.getInstance().setCallBack(mCallback);
        QQZoneUtil.getInstance().sendQQZone((Activity)mContext, shareTitle, shareText, shareUrl, shareImgUrl);

    }

    public void shareQQ(){
        markWhichShare(ShareManager.shareValues.ITEM_NAME_QQ);
        Common.Log_i("qq");
        QQZoneUtil.getInstance().setCallBack(mCallback);
        QQZoneUtil.getInstance().sendQQ((Activity)mContext, shareTitle, shareText, shareUrl, shareImgUrl);

    }

    public void shareWechatFriend(){
        markWhichShare("微信好友");
        Common.Log_i("wechat just friend");
        // WXEntryActivity.callBack is static and the last controller to set it receives the WeChat
        // result, so it is set right before every WeChat share.
        WXEntryActivity.callBack = mCallback;
        // The final argument selects the target: 0 here for a friend chat, 1 in shareWechatCircle
        // for the circle.
        LsWeiboWeixin.getInstance(mContext).share1(shareUrl, shareTitle, shareText, shareImgUrl, 0);
    }

    public void shareWechatCircle(){
        Common.Log_i("we chat circle");
        markWhichShare(ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE);
        WXEntryActivity.callBack = mCallback;
        LsWeiboWeixin.getInstance(mContext).share1(shareUrl, shareTitle, shareText, shareImgUrl, 1);
    }

    public void shareWechatFriendSnap(){
        markWhichShare(ShareManager.shareValues.ITEM_NAME_WECHAT_SNAP);
        Common.Log_i("wechat snap");
        // Reads info.apiPath, so this needs the constructor that took a ShareInfoEntity.
        shareDynamicCard(false, info.apiPath);
    }

    public void shareWechatFriendCircleSnap(){
        markWhichShare(ShareManager.shareValues.ITEM_NAME_WEICHAT_FRIEND_CIRCLE_SNAP);
        Common.Log_i("wechat friend circle snap");
        shareDynamicCard(true, info.apiPath);
    }

    public void shareWechatFriendCircleImage(){
        markWhichShare(ShareManager.shareValues.ITEM_NAME_WECAHT_CIRCLE_IMAGE);
        Common.Log_i("wechat friend circle image");
        shareImageCard(true,info.posterImage);
    }

    public void shareWechatFriendImage(){
        markWhichShare(ShareManager.shareValues.ITEM_NAME_DOWN_IMAGE);
        Common.Log_i("wechat friend image");
        // The friend variant shares info.image, while the circle variant above shares
        // info.posterImage.
        shareImageCard(false,info.image);
    }

    /**
     * 复制链接
     */
    public void copyLink() {
        markWhichShare(ShareManager.shareValues.ITEM_NAME_COPY_LINK);
        Common.Log_i("copy link");
        // Copies through the static LSBaseActivity.activity rather than mContext.
        Common.copyText(LSBaseActivity.activity, shareUrl);
    }

    @Deprecated
    public void manage() {
        Common.Log_i("manager");
        markWhichShare(ShareManager.shareValues.ITEM_NAME_MANAGE_APPLY);
    }

    public void delete() {
        Common.Log_i("delete");
        markWhichShare(ShareManager.shareValues.ITEM_NAME_DELETE);
        String apiPath = info.apiPath;
        // An empty api path ends the call silently, with no request and no callback.
        if (!Common.notEmpty(apiPath))
            return;

        postDeleteDynamic(apiPath);
    }

    /**
     * On success it shows a toast and calls customCallback.handler with a new empty MyTask, so the
     * caller learns only that the deletion went through.
     */
    private void postDeleteDynamic(String apiPath) {
        markWhichShare(ShareManager.shareValues.ITEM_NAME_DELETE);
        LSRequestManager.getInstance().deleteDynamic(apiPath, new CallBack() {
            @Override
            public void handler(MyTask task) {
                MyTask task1 = new MyTask();
                ToastUtil.blackCenterToast(mContext, "删除成功");
                if (customCallback!=null){
                    customCallback.handler(task1);
                }
            }
        });

    }

    @Deprecated
    public void top(String id) {
        Common.Log_i("top ");
    }

    // 分享小程序
    public void shareJustMiniProgram(){
        // Set before shareMiniProgram so the mini-program result reaches mCallback.
        WXEntryActivity.callBack = mCallback;
        shareMiniProgram();
    }

    // 保存海报
    public void shareJustSavePicture(){
        shareEquipPoster();
    }


    /**
     * Shows the loading dialog only when the network is up and apiPath is non-empty, then fetches
     * the card. On success it dismisses the dialog, saves model.images locally and shares that
     * file to WeChat as an image, with isCircle choosing circle or chat. With an empty apiPath,
     * getDynamicCard returns without calling back, so neither branch runs.
     */
    private void shareDynamicCard(boolean isCircle,String apiPath){
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }

        if (InternetUtil.checkNetWorkStatus(mContext) && Common.notEmpty(apiPath)){
            popupWindow = DialogManager.getInstance().showLoadDynamicCardDialog(mContext, null);
        }

        WXEntryActivity.callBack = mCallback;
        if (isCircle){
            markWhichShare(ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE);
        } else {
            markWhichShare("微信好友");
        }
        getDynamicCard(apiPath, new EasyCallBack<DynamicShareCardModel>() {

            @Override
            public void handlerError(MyTask task) {
                Common.toast(cardErrorStr);
                if (popupWindow != null) popupWindow.dismiss();
            }

            @Override
            public void handle(DynamicShareCardModel model) {
                if (popupWindow != null) popupWindow.dismiss();

                if(model == null){
                    Common.toast(cardErrorStr);
                    return;
                }

                ImageUtil.saveShareImage(mContext, model.images, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        String imagePath = task.getresult();

                        if(TextUtils.isEmpty(imagePath)){
                            Common.toast(cardErrorStr);
                            return;
                        }
                        LsWeiboWeixin.getInstance(mContext).shareWXImageCard(imagePath,isCircle);
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        Common.toast(cardErrorStr);
                    }
                });
            }
        });

        // The request is issued whatever the network state; this dismisses a dialog that is still
        // showing when the check now reports no network.
        if (!InternetUtil.checkNetWorkStatus(mContext) && popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }


    /**
     * Like shareDynamicCard but with no fetch or loading dialog: imageUrl is downloaded directly
     * and the local path is shared, and a null or empty path ends with the failure toast.
     */
    private void shareImageCard(boolean isCircle,String imageUrl){
        WXEntryActivity.callBack = mCallback;
        if (isCircle){
            markWhichShare(ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE);
        } else {
            markWhichShare("微信好友");
        }
        ImageUtil.saveShareImage(mContext, imageUrl, new CallBack() {
            @Override
            public void handler(MyTask task) {
                String imagePath = task.getresult();

                if(TextUtils.isEmpty(imagePath)){
                    Common.toast(cardErrorStr);
                    return;
                }
                LsWeiboWeixin.getInstance(mContext).shareWXImageCard(imagePath,isCircle);
            }

            @Override
            public void handlerError(MyTask task) {
                Common.toast(cardErrorStr);
            }
        });

    }

    /**
     * When info.shareUrl is empty, a fixed fallback web address is written into info itself, so it
     * stays for later calls on the same entity.
     */
    private void shareMiniProgram(){

        if (!Common.notEmpty(info.shareUrl)){
            info.shareUrl = "http://m.sample-site.example/";
        }

        LsWeiboWeixin.getInstance(mContext).directlyShareMiniProgram(info.shareUrl,info.programId,info.path,info.title,info.description,info.image);
    }


    /**
     * The poster dialog opens only with a network; without one, the old dialog is dismissed,
     * nothing replaces it and no toast is shown.
     */
    private void shareEquipPoster(){
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if (InternetUtil.checkNetWorkStatus(mContext)){
            popupWindow = DialogManager.getInstance().showEquipPosterDialog(mContext,info.apiPath);
        }
    }

    private void shareImagePoster(){
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if (InternetUtil.checkNetWorkStatus(mContext)){
            if (isFullScreen){
                popupWindow = DialogManager.getInstance().showImageSavePosterDialogFullScreen(mContext,info.apiPath);
            } else {
                popupWindow = DialogManager.getInstance().showImageSavePosterDialog(mContext,info.apiPath);
            }

        }
    }

    /**
     * Like shareDynamicCard, but the card comes from getThemePoster for dynamicId and always goes
     * to the circle; a model with null images shows its error text instead.
     */
    private void shareThemePoster(String dynamicId) {
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }


        if (InternetUtil.checkNetWorkStatus(mContext)){
            popupWindow = DialogManager.getInstance().showLoadDynamicCardDialog(mContext, null);
        }

        WXEntryActivity.callBack = mCallback;

        markWhichShare(ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE);

        LSRequestManager.getInstance().getThemePoster(dynamicId, new CallBack() {
            @Override
            public void handler(MyTask task) {
                popupWindow.dismiss();
                DynamicShareCardModel lsModel = (DynamicShareCardModel) task.getResultModel();

                if(lsModel == null){
                    Common.toast(cardErrorStr);
                    return;
                }

                if(lsModel.images == null){
                    Common.toast(lsModel.error);
                    return;
                }

                ImageUtil.saveShareImage(mContext, lsModel.images, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        String imagePath = task.getresult();

                        if(TextUtils.isEmpty(imagePath)){
                            Common.toast(cardErrorStr);
                            return;
                        }
                        LsWeiboWeixin.getInstance(mContext).shareWXImageCard(imagePath,true);
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        Common.toast(cardErrorStr);
                    }
                });
            }

            @Override
            public void handlerError(MyTask task) {
                Common.toast(cardErrorStr);
                popupWindow.dismiss();
            }
        });

        if (!InternetUtil.checkNetWorkStatus(mContext) && popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }


    /**
     * Wraps customCallback: success first posts the share-points request via updateJiFen and then
     * forwards the same task, while errors are forwarded unchanged. Both constructors call this,
     * so mCallback is set before any share method runs.
     */
    private void createJiFenCallBack(){
        mCallback = new CallBack() {
            @Override
            public void handler(MyTask task) {
                updateJiFen();

                if (customCallback!=null)
                    customCallback.handler(task);
            }

            @Override
            public void handlerError(MyTask task) {
                if (customCallback!=null)
                    customCallback.handlerError(task);
            }
        };
    }

    public void updateJiFen(){
        // Request tagged "share" with no callback attached here.
        LSRequestManager.getInstance().jifen("share");
    }

    private void markWhichShare(String shareTypeName){
        // Writes a static field of ShareManager, so the value is global and the last share started
        // wins.
        ShareManager.shareTypeName = shareTypeName;
    }


    /**
     * Inner class bound to this controller's state, letting callers pass an api path per call
     * instead of reading info; its private constructor means only the outer class creates it.
     */
    public class ControllerAssistant{

        private ControllerAssistant(){}

        public void ShareWXChatCard(String apiPath){
            shareDynamicCard(false,apiPath);
        }

        public void ShareWXCircleCard(String apiPath){
            shareDynamicCard(true,apiPath);
        }

        public void ShareMimiProgram(ShareInterface info){
            WXEntryActivity.callBack = mCallback;
            shareMiniProgram();
        }

        public void deleteDynamic(String apiPath){
            postDeleteDynamic(apiPath);
        }

    }


    @Deprecated
    public void shareWeChatCircleWithPicture(){
    }

    /**
     * Dispatches on the integer code in type.type; for example, 8 calls shareWechatFriendSnap,
     * which fetches the card for info.apiPath and shares it to a chat. Unknown codes only log, and
     * a null item returns false without logging.
     */
    public boolean shareWithType(ShareItem type){

        if (type == null)
            return false;

        switch (type.type){

            case 0:
                Common.Log_i("新浪"+type.type);
                shareSina();
                break;

            case 1:
                Common.Log_i("qqZome"+type.type);
                shareQQZone();
                break;

            case 2:
                Common.Log_i("wechat"+type.type);
                shareWechatFriend();
                break;

            case 3:
                Common.Log_i("we chat friend circle"+type.type);
                shareWechatCircle();
                break;

            case 4:
                Common.Log_i("top "+type.type);
                break;

            case 5:
                Common.Log_i("delete"+type.type);
                delete();
                break;

            case 6:
                Common.Log_i("manager"+type.type);
                break;

            case 7:
                Common.Log_i("copy link"+type.type);
                copyLink();
                break;

            case 8:
                Common.Log_i("wechat snap"+type.type);
                shareWechatFriendSnap();
                break;

            case 9:
                Common.Log_i("wechat friend circle snap"+type.type);
                shareWechatFriendCircleSnap();
                break;

            case 10:
                Common.Log_i("qq"+type.type);
                shareQQ();
                break;

            case 11:
                Common.Log_i("mini program"+type.type);
                shareJustMiniProgram();
                break;

            case 12:
                Common.Log_i("share poster"+type.type);
                shareJustSavePicture();
                break;

            case 13:
                Common.Log_i("主题活动快照分享"+type.type);
                shareWeChatCircleWithPicture();
                break;

            case 14:
                Common.Log_i("图片保存本地"+type.type);
                saveImageNative();
                break;

            case 15:
                Common.Log_i("朋友圈分享图片"+type.type);
                shareWechatFriendCircleImage();
                break;

            case 16:
                Common.Log_i("保存图片"+type.type);
                shareImagePoster();
                break;

            default:
                Common.Log_i("default"+type.type);
                break;
        }

        return false;
    }

    /**
     * Sends a request to apiPath with a new DynamicShareCardModel as its result model and the
     * given callback, via getNoDialog; an empty path returns before any request, so the callback
     * never fires.
     */
    private void getDynamicCard(String apiPath, EasyCallBack callBack){
        if (!Common.notEmpty(apiPath))
            return;

        new BaseRequestModel()
                .setUrl(apiPath)
                .setResultModel(new DynamicShareCardModel())
                .setCallBack(callBack)
                .getNoDialog();
    }

}
