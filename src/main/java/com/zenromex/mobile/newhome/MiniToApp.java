/*
 * Turns a payload handed over from a mini program into an app session and a target screen.
 * miniprogramToApp parses the payload, then posts its encrypted id to the server to look up the
 * matching app user. The success callback and the error callback both end in openTarget, so the
 * app navigates whether or not a user comes back. When a user is returned, the current session is
 * replaced by that user in DataManager and in shared preferences before navigation.
 */
package com.zenromex.mobile.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.UpdataDeviceInfoModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.model.CheckUserModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.ParserUtil;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.webview.WebViewModel;
import com.zenromex.mobile.wxapi.MiniProgramOpenAppModel;

public class MiniToApp {


    /**
     * If the parser yields null, the method returns with no request and no navigation. The context
     * must be an Activity when the payload's type is "2".
     */
    public void miniprogramToApp(String encryptId, Context context) {
        MiniProgramOpenAppModel model =  (MiniProgramOpenAppModel) ParserUtil.getParserResult(encryptId,new MiniProgramOpenAppModel(),null);
        if (model == null) {
            return;
        }
        // Final copies let the anonymous callback reach the parsed request and context after the
        // network call returns.
        final MiniProgramOpenAppModel openModel = model;
        final Context openContext = context;
        MyRequestManager.getInstance().asBuilder().
                url(C.CHECK_SMALL_PROGRAMUID)
                .addKeyValue("smallprogram_encrypt_id",model.encrypt_id)
                .model(new CheckUserModel()).
                callback(new EasyCallBack<CheckUserModel>() {
                    @Override
                    public void handle(CheckUserModel model) {
                        // The session changes only when the response carries user_info; otherwise
                        // the current login stays as it was, but the app still navigates below.
                        if (model!=null&&model.user_info!=null){

                            // Logging out first makes Common.logOut act on the previous session,
                            // not on the user built here.
                            Common.logOut();

                            UserBean userBean = new UserBean();


                            String name = model.user_info.nickname;
                            String icon = model.user_info.headicon;
                            userBean.setUser_id(model.user_info.user_id);
                            userBean.setUserIdEncrypt(model.user_info.encrypt_id);
                            userBean.setHeadicon(icon);
                            userBean.setNickname(name);
                            DataManager.getInstance().setUser(userBean);
                            DataManager.getInstance().setLogin_flag(true);
                            // The device info report tagged "login" is sent only after the new
                            // user and the login flag are set.
                            LSRequestManager.getInstance().upDataInfo(new UpdataDeviceInfoModel("login"));
                            // Persists the user read back from DataManager, so shared preferences
                            // match what DataManager now holds.
                            saveThirdUserMeg(DataManager.getInstance().getUser());
                        }
                        openTarget(openModel, openContext);
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        super.handlerError(task);
                        // A failed lookup still opens the target screen, just without switching
                        // users.
                        openTarget(openModel, openContext);
                        task.getMyException().getMessage();

                    }
                }).post();
    }

    /**
     * Picks a screen by the string in model.type. A null model or an unlisted type opens nothing.
     * Each type reads its own sub-object: "1" uses equipDetail, "4" promotion, "7" category and
     * "9" coloums, so these must be filled for that type. Types "3", "5", "8" and "10" all open
     * model.url in a web view.
     */
    private void openTarget(MiniProgramOpenAppModel model, Context context) {

        if (model!=null) {
            switch (model.type) {
                case "0":
                    Intent intent = new Intent(context, NewHomeActivity.class);
                    intent.putExtra("CLOSE", "TM");
                    context.startActivity(intent);
                    break;
                case "1":
                    EquipEntity entity = new EquipEntity();
                    entity.goodsId = model.equipDetail.goodsId;
                    entity.equip_image = model.equipDetail.image;
                    entity.goods_name = model.equipDetail.goodsName;
                    entity.webview = model.equipDetail.webViewUrl;
                    entity.pv_log = model.pv_log;
                    ActivityUtil.goEquipInfo(context, entity);
                    break;
                case "2":
                    // This cast needs an Activity, so a non-Activity context fails here.
                    ActivityUtil.goNativeOpenVipActivity((Activity) context);
                    break;
                case "3":
                    ActivityUtil.goURLActivity(context, new WebViewModel(model.url));
                    break;
                case "8":
                    ActivityUtil.goURLActivity(context, new WebViewModel(model.url));
                    break;
                case "10":
                    ActivityUtil.goURLActivity(context, new WebViewModel(model.url));
                    break;
                case "4":
                    ActivityUtil.goCollectBillActivity(context, model.promotion.id);
                    break;
                case "5":
                    ActivityUtil.goURLActivity(context, new WebViewModel(model.url));
                    break;
                case "6":
                    ActivityUtil.goVipPayActivity(context,0);
                    break;
                case "7":
                    ActivityUtil.goEquipListActivityWithCaregory(context,model.category.id,model.category.type);
                    break;
                case "9":
                    ActivityUtil.goEquipQingDanInfo(context,model.coloums.id,model.coloums.pv_log);
                    break;
                case "11":
                    ActivityUtil.goSecondKill(context);
                    break;
            }
        }


    }

    /**
     * Copies the user's nickname, id, head icon and encrypted id into shared preferences.
     */
    private void saveThirdUserMeg(UserBean user){
        SharedPreferencesHelper.savenickname(user.getNickname());
        SharedPreferencesHelper.saveuser_id(user.getUser_id());
        SharedPreferencesHelper.saveheadicon(user.getHeadicon());
        SharedPreferencesHelper.saveUserIdEncrypt(user.getUserIdEncrypt());
    }

}
