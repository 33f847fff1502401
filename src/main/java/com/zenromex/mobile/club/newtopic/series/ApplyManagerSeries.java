/*
 * Lists the batches of one series activity for its manager. getBatches fetches them by topicID
 * through LSRequestManager, turns each into a formatted row string in the base list's rows and
 * refreshes the adapter. A failed request shows the empty view instead.
 */
package com.zenromex.mobile.club.newtopic.series;

import android.os.Bundle;
import android.view.View;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSListActivity;
import com.zenromex.mobile.club.model.BatchListEntity;
import com.zenromex.mobile.club.model.TopicSeriesBatchsListModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.LSRequestManager;

/**
 * 活动管理: a club manager's view of one series activity (topicID, clubID): its batches (期)
 * with their dates, deadline and how many people have signed up for each.
 */
public class ApplyManagerSeries extends LSListActivity {

    private int topicID;
    private int clubID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.screens_b_apply_manager_title));
        topicID = getIntent().getIntExtra("topicID", 0);
        clubID = getIntent().getIntExtra("clubID", 0);
        getBatches();
    }

    private void getBatches() {
        LSRequestManager.getInstance().getSericeTimes(topicID, new CallBack() {
            @Override
            public void handler(MyTask task) {
                TopicSeriesBatchsListModel model = (TopicSeriesBatchsListModel) task.getResultModel();
                // Rows are cleared before refilling, so a reply without batches leaves an empty
                // list rather than stale rows.
                rows.clear();
                if (model != null && model.batchList != null) {
                    for (BatchListEntity batch : model.batchList) {
                        // A null show_qi prints as an empty string rather than "null"; the other
                        // fields go into the format as they are.
                        rows.add(getString(R.string.screens_b_batch_row, batch.show_qi == null ? "" : batch.show_qi,
                                batch.starttime, batch.endtime, batch.deadline, batch.people));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                findViewById(R.id.screens_b_empty).setVisibility(View.VISIBLE);
            }
        });
    }
}
