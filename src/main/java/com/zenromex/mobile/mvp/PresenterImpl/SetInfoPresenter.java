/*
 * Presenter for the profile settings screen. It loads the user's profile, uploads a new avatar
 * bitmap and submits edited profile fields, each as an asynchronous request whose CallBack reports
 * back through the IView held in iView. Each request opens a waiting indicator or dialog on
 * iView.getActivity() before it is sent, and every callback branch closes it again. After a
 * successful avatar or profile update, the new values are also written into the DataManager user,
 * so cached user data matches the server. The view is fixed at construction and must still return
 * an Activity whenever a request starts.
 */
package com.zenromex.mobile.mvp.PresenterImpl;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.HeadMobel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.SettingInfoModel;
import com.zenromex.mobile.mvp.SettingInfoActivityContract;
import com.zenromex.mobile.util.BitmapUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MaxRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SetInfoPresenter implements SettingInfoActivityContract.IPresenter {

    /**
     * Receives every result and supplies the Activity for the waiting dialogs; set only by the
     * constructor.
     */
    SettingInfoActivityContract.IView iView;

    /**
     * Endpoint constants copied into fields when the presenter is built: getInfos posts to this
     * one and updateUserInfo to the next.
     */
    String getInfoUrl = C.GET_SELF_INFO;

    String updateUserInfoUrl = C.UPDATE_USER_INFO;

    public SetInfoPresenter(SettingInfoActivityContract.IView iView) {
        this.iView = iView;
    }

    /**
     *  获取个人信息
     */
    @Override
    public void getInfos(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        // The request below is sent through the NoDialog variant, so the indicator is managed here
        // and stopped in each of the three callbacks.
        DialogManager.getInstance().startWaiting(iView.getActivity());
        MaxRequestManager.getInstance().requestPostNoDialog(getInfoUrl, map, new SettingInfoModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                DialogManager.getInstance().stopWaitting();
                SettingInfoModel resultModel = (SettingInfoModel) task.getResultModel();
                // A null result returns without notifying the view, so the screen keeps its old
                // contents; the indicator has already been stopped above.
                if (resultModel == null){
                    return;
                }
                iView.showInfos(resultModel);
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                DialogManager.getInstance().stopWaitting();
            }

            @Override
            public void handlerCancel(MyTask task) {
                super.handlerCancel(task);
                DialogManager.getInstance().stopWaitting();
            }
        });
    }

    @Override
    public void updateHeadImg(String userId, final Bitmap bitmap) {
        // A null bitmap returns before any dialog or request, and the view gets no
        // updateHeadImgResult call.
        if (bitmap == null) {
            return;
        }
        String uid = userId;
        // A null id falls back to the cached DataManager user's id, while updateUserInfo always
        // uses Common.getUserIdEncrypt instead.
        if (uid == null) {
            uid = DataManager.getInstance().getUser().getUser_id();
        }

        HeadMobel mobel = new HeadMobel();
        String url = C.USER_SAVEPHOTO_URL;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_id", uid);
        // The bitmap goes out as a byte array in the "photo" field of the image request.
        hashMap.put("photo", BitmapUtil.bitampToByteArray(bitmap));
        // The dialog reference may be null, hence the null check before each dismiss.
        final Dialog updateHeadImgDialog = DialogManager.getInstance().showUpdateUserHeadImgdDialog(iView.getActivity());
        MyRequestManager.getInstance().requestImageWithNoDialog(url, hashMap, mobel, new CallBack() {
            @Override
            public void handler(MyTask task) {
                if (updateHeadImgDialog != null){
                    updateHeadImgDialog.dismiss();
                }
                HeadMobel resultModel = (HeadMobel) task.getResultModel();
                // A non-null model counts as success even when img is empty; in that case the
                // cache is left unchanged, but the view still gets true with the empty URL.
                if (resultModel != null) {
                    String img = resultModel.img;
                    if (!TextUtils.isEmpty(img)) {
                        SharedPreferencesHelper.saveheadicon(img);
                        DataManager.getInstance().getUser().setHeadicon(img);

                    }
                    iView.updateHeadImgResult(true, bitmap, resultModel.img);
                }else {
                    // On every failure path the view receives false, a null bitmap and an empty
                    // URL.
                    iView.updateHeadImgResult(false, null, "");
                }
            }

            @Override
            public void handlerError(MyTask task) {
                iView.updateHeadImgResult(false, null, "");
                if (updateHeadImgDialog != null){
                    updateHeadImgDialog.dismiss();
                }
            }

            @Override
            public void handlerCancel(MyTask task) {
                super.handlerCancel(task);
                if (updateHeadImgDialog != null){
                    updateHeadImgDialog.dismiss();
                }
                iView.updateHeadImgResult(false, null, "");
            }
        });
    }

    @Override
    public void updateUserInfo(final SettingInfoModel userInfo) {
        HashMap<String, Object> map = new HashMap<>();
        // Overwrites the caller's model, so after this call userInfo.userId holds the encrypted
        // id, not what was passed in.
        userInfo.userId = Common.getUserIdEncrypt();
        map.put("user_id", userInfo.userId);
        map.put("nickname", userInfo.nickname);
        map.put("sex", userInfo.sex);
        map.put("birth", userInfo.birth);
        // Only note is URL-encoded, so a space becomes '+'. note must be non-null, since
        // URLEncoder.encode fails on null.
        map.put("note", URLEncoder.encode(userInfo.note));
        DialogManager.getInstance().startWaiting(iView.getActivity());
        MyRequestManager.getInstance().requestPostNoDialog(updateUserInfoUrl, map, new BaseModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                DialogManager.getInstance().stopWaitting();
                BaseModel resultModel = (BaseModel) task.getResultModel();
                if (resultModel != null) {
                    // The view is told first. Only nickname and sex are copied into the cached
                    // user; birth and note stay as they were.
                    iView.updateUserInfoResult(true, userInfo.infoType);
                    UserBean user = DataManager.getInstance().getUser();
                    user.setNickname(userInfo.nickname);
                    user.setSex(userInfo.sex);
                    DataManager.getInstance().setUser(user);
                }else {
                    iView.updateUserInfoResult(false, userInfo.infoType);
                }
            }

            @Override
            public void handlerError(MyTask task) {
                DialogManager.getInstance().stopWaitting();
                iView.updateUserInfoResult(false, userInfo.infoType);
                super.handlerError(task);
            }

            @Override
            public void handlerCancel(MyTask task) {
                // Cancel clears the indicator but reports no result to the view, unlike the error
                // path.
                DialogManager.getInstance().stopWaitting();
                super.handlerCancel(task);
            }
        });
    }
}
