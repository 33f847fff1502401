/*
 * Request callback tied to one ActiveDetialActivity: it writes the parsed response into the
 * activity's mainModel and stops its refresh indicator on success and on error. For a non-null
 * result it also advances the activity's page and calls showInfo. It reaches package-visible
 * fields directly, so it must stay in the activity's package.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.model.ActiveDetialMainModel;

class ActiveDetialPageCallBack  extends CallBack {

    final ActiveDetialActivity activity;

    ActiveDetialPageCallBack(ActiveDetialActivity ad) {
        activity = ad;
    }

    @Override
    public void handlerError(MyTask task) {
        super.handlerError(task);
        activity.pullRefreshView.refreshCompleteWithNoCareAnything();
    }

    @Override
    public void handler(MyTask task) {
        activity.mainModel = (ActiveDetialMainModel) task.getResultModel();
        activity.pullRefreshView.refreshCompleteWithNoCareAnything();
        if (activity.mainModel == null) {
            return;
        }
        // The page advances only when a model arrived, so a null response leaves the counter as it
        // was.
        activity.page.nextPage();

        activity.showInfo();
    }
}
