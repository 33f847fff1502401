/*
 * Shows every activity as a paged text list. onCreate sets the title and calls pageByRightButton,
 * which loads the first page. Each later press of the title bar's right button runs
 * LSListActivity.rightAction, which loads the next page until page reports the last one.
 */
package com.zenromex.mobile.choiceness;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSListActivity;
import com.zenromex.mobile.club.model.ActiveAllModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部活动 (the web pages' goActiveMain): every activity, a page at a time (C.ACTIVE_ALL_LIST,
 * ActiveAllModel); the title bar's right button loads the next page and a row opens the
 * activity's detail (category 4).
 */
public class ActiveAllActivity extends LSListActivity {

    /**
     * Filled in the same order as rows and always together with it, so onItemClick can find the
     * tapped activity by the row's position.
     */
    private final List<ActiveAllModel.Clubtopiclist> activities = new ArrayList<ActiveAllModel.Clubtopiclist>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.club_all_actives));
        pageByRightButton();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Common.goTopic(this, 4, activities.get(position).id);
    }

    @Override
    protected void loadPage() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The page number is sent as a string. It is read from page before the reply advances it.
        map.put("page", String.valueOf(page.getPageNo()));
        MyRequestManager.getInstance().requestPost(C.ACTIVE_ALL_LIST, map, new ActiveAllModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                ActiveAllModel model = (ActiveAllModel) task.getResultModel();
                // A missing model or list leaves page where it was, so the next right-button press
                // asks for the same page again.
                if (model == null || model.activitylist == null) {
                    return;
                }
                // The reply's totalpage becomes the page count before page advances; rightAction
                // checks it through isLastPage before it asks for more.
                page.setPageSize(model.totalpage);
                page.nextPage();
                for (ActiveAllModel.Clubtopiclist item : model.activitylist) {
                    activities.add(item);
                    rows.add(item.title + "  " + item.times);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
