/*
 * Reacts to a promotion query for the equipment detail page by showing promotion dialogs or an
 * expired-promotion dialog. Every dialog shown here resumes playback on dismissal unless sendModel
 * reports a pause. A single promotion that is neither "MAX币" nor marked to show is checked with a
 * further post, and CheckPromotionCallBack handles that answer.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

class PromotionCallBack extends CallBack {

    final ClawerEquipDetailActivity.LSJavaScriptInterface jsInterface;

    PromotionCallBack(ClawerEquipDetailActivity.LSJavaScriptInterface f) {
        jsInterface = f;
    }

    @Override
    public void handler(MyTask mytask) {
        PromotionModel promotionModel = (PromotionModel) mytask.getResultModel();

        if (promotionModel == null)
            return;

        // is_over equal to 0 means the promotions are still running; any other value takes the
        // expired branch, whose dialog action reloads data through GetDatasCallBack.
        if (promotionModel.is_over == 0) {

            // A null or empty list ends handling without any dialog.
            if (promotionModel.list == null || promotionModel.list.size() == 0)
                return;

            if (promotionModel.list.size() == 1) {

                if (promotionModel.list.get(0).typeName.equals("MAX币")
                        ||
                        promotionModel.list.get(0).isShow()) {

                    DialogManager.getInstance().showPromotions(jsInterface.activity, promotionModel.list)
                            .setOnDismissListener(new ResumePlayOnDismiss(this));
                } else {

                    // The check sends only the promotion's fullreduce_id; CheckPromotionCallBack
                    // keeps promotionModel so it can later jump to list entry 0.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fullreduce_id", promotionModel.list.get(0).fullreduceId);
                    MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_CHECK, map, new BaseModel(), new CheckPromotionCallBack(this, promotionModel));
                }
            } else {
                DialogManager.getInstance().showPromotions(jsInterface.activity, promotionModel.list)
                        .setOnDismissListener((dialog2) -> {

                            if (!jsInterface.activity.sendModel.isPause()) {
                                jsInterface.activity.startPlay();
                            }
                        });
            }
        } else {
            DialogManager.getInstance().showPromotionsExpried(jsInterface.activity, new GetDatasCallBack(this))
                    .setOnDismissListener((dialog2) -> {

                        if (!jsInterface.activity.sendModel.isPause()) {
                            jsInterface.activity.startPlay();
                        }
                    });
        }
    }

    @Override
    public void handlerError(MyTask mytask) {
        // Request failures only produce a toast; no dialog is shown and playback is left as it is.
        Common.toast("未知错误");
    }
}
