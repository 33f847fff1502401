/*
 * Lists the activities under one tag, a page at a time. onCreate reads the tag id and calls
 * pageByRightButton, and each press of the title bar's right button loads the next page until page
 * reports the last. Each page's items go to activities, and their formatted text goes to rows in
 * the same order.
 */
package com.zenromex.mobile.choiceness;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSListActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.model.LineLineModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 目的地/标签页: the activities under one destination tag ("tagid"), a page at a time. A row
 * opens the activity's detail (category 4, as the router's 活动详情 does).
 */
public class SpecialInfoActivity extends LSListActivity {

    private int tagId;
    private final List<LineLineModel.ActivityList> activities = new ArrayList<LineLineModel.ActivityList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.screens_b_special_title));
        // A missing "tagid" extra gives 0, and 0 is still sent as tag_id.
        tagId = getIntent().getIntExtra("tagid", 0);
        pageByRightButton();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The model's id is a string here, so Common.string2int converts it before the category 4
        // detail is opened.
        Common.goTopic(this, 4, Common.string2int(activities.get(position).id));
    }

    @Override
    protected void loadPage() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", String.valueOf(page.getPageNo()));
        // Unlike page, tag_id goes in as an Integer rather than a string.
        map.put("tag_id", tagId);
        MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, map, new LineLineModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                LineLineModel model = (LineLineModel) task.getResultModel();
                if (model == null || model.activityList == null) {
                    return;
                }
                // totalPage arrives as text and is converted before it becomes the page count.
                // Page advances only after a reply that carries a list.
                page.setPageSize(Common.string2int(model.totalPage));
                page.nextPage();
                for (LineLineModel.ActivityList item : model.activityList) {
                    activities.add(item);
                    rows.add(getString(R.string.screens_b_activity_row, item.title, item.date, item.price));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
