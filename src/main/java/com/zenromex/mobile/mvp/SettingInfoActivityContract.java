/*
 * Contract between the profile settings presenter and its view: the presenter starts requests,
 * results come back through IView, and getActivity supplies the context for dialogs.
 */
package com.zenromex.mobile.mvp;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zenromex.mobile.model.SettingInfoModel;

public class SettingInfoActivityContract {

    public interface IPresenter {

        void getInfos(String userId);

        void  updateHeadImg( String userId, Bitmap bitmap);

        void updateUserInfo(SettingInfoModel userInfo);
    }


    public interface IView {

        /**
         * updateType echoes the infoType of the model that was submitted.
         */
        void updateUserInfoResult(boolean result, String updateType);

        void showInfos(SettingInfoModel infoModel);

        void updateHeadImgResult(boolean result, Bitmap bitmap, String imgUrl); //修改头像的回调
        Activity getActivity();
    }
}
