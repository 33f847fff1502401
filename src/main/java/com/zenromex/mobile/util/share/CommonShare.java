/*
 * Fetches share content from the server for an id and type pair and hands it to the caller's
 * callback. PostParam builds the request map and returns null when either field is empty.
 * getShareCommon stops with a toast in that case. Otherwise it posts to the share endpoint and
 * copies id and type back onto the parsed result before passing it on.
 */
package com.zenromex.mobile.util.share;

import android.app.Activity;

import com.zenromex.mobile.club.model.ShareCommonModel;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

public class CommonShare {

    public static String TYPE_COMMUNITY = "community";
    public static String TYPE_DYNAMIC = "dynamic";
    public static String TYPE_TOPIC = "topic";
    public static String TYPE_NEWCOLOUMS = "newcoloums";


    public static void getShareMiniProgram(Activity act, EasyCallBack<ShareCommonModel> callBack){
        // 默认参数：id 为 1，type 为 crm_gift
        CommonShare.getShareCommon(act, new CommonShare.PostParam("1","crm_gift"), callBack);
    }
    public static void getShareCommon(Activity act, final PostParam param, final EasyCallBack<ShareCommonModel> callBack) {
        if (param == null || param.getRequestInfo()==null) {
            Common.toast(act, "缺少参数，id， type");
            return;
        }
        // Holds id and type so the response handler can copy them onto whatever object the request
        // manager delivers.
        final ShareCommonModel shareCommonModel = new ShareCommonModel(param.id, param.type);
        MyRequestManager.getInstance().requestPost(C.SHARE_COMMON_URL, param.getRequestInfo(), shareCommonModel, new EasyCallBack<ShareCommonModel>() {
            @Override
            public void handle(ShareCommonModel object) {
                object.id = shareCommonModel.id;
                object.type = shareCommonModel.type;
                // A null callBack is accepted; the response is then simply dropped.
                if (callBack !=null)
                callBack.handle(object);
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
            }
        });
    }

    public static class PostParam {
        public String id;
        public String type;

        public PostParam() {
        }

        public PostParam(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public HashMap<String, Object> getRequestInfo() {
            // If either field fails Common.notEmpty, this returns null, and getShareCommon then
            // reports missing parameters instead of sending a request.
            if (!Common.notEmpty(id) || !Common.notEmpty(type)) {
                return null;
            }

            HashMap<String, Object> info = new HashMap<>();
            info.put("id", id);
            info.put("type", type);
            return info;
        }
    }
}
