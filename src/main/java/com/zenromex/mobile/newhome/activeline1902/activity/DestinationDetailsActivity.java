/*
 * Shows the lines listed under one destination tag, whose id arrives as the "id" intent extra.
 * Loading has two stages: DestinationDetailsHeader fetches its own data first, and only when its
 * callback succeeds does the activity set the title, post page 0 of C.LINE_MAIN_LINE for that tag
 * and attach the header above the list. Pull-down refresh and the btnOk button both re-run that
 * header request, while pull-up paging posts further pages through loadMore. The page counter and
 * the last response model are shared by the refresh and paging callbacks.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline1902.adapter.LineListAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.LineLineModel;
import com.zenromex.mobile.newhome.activeline1902.view.DestinationDetailsHeader;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

/**
 * 目的地详情
 */
public class DestinationDetailsActivity extends ActivityPattern {

    @BindView(com.zenromex.mobile.R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(com.zenromex.mobile.R.id.rv)
    RecyclerView rv;
    @BindView(com.zenromex.mobile.R.id.ptr)
    PullToRefreshView ptr;
    @BindView(com.zenromex.mobile.R.id.btn_ok)
    Button btnOk;

    /**
     * Tag id from the launching intent; it goes to the header and is sent as tag_id in every list
     * request.
     */
    private String id;
    /**
     * Most recent list response, overwritten by whichever of the refresh or paging callbacks ran
     * last.
     */
    private LineLineModel model;
    private LineListAdapter adapter;
    /**
     * Page counter shared by refresh, which resets it to 0, and loadMore, which advances it and
     * steps it back by one when a page brings nothing.
     */
    private Page page;
    /**
     * Header view that owns the destination request; it is added to the adapter only after a list
     * load succeeds.
     */
    private DestinationDetailsHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zenromex.mobile.R.layout.activity_destination_details);
        ButterKnife.bind(this);
        setListener();
        initViewAndData();
        requestInfo();
    }

    private void setListener() {
        // Pull-down and btnOk both restart from the header request, so a refresh reloads the
        // destination itself as well as page 0 of the list.
        back.setOnClickListener((v) -> finish());
        ptr.setOnHeaderRefreshListener((v) -> requestInfo());
        ptr.setOnFooterRefreshListener((v) -> loadMore());
        btnOk.setOnClickListener((v) -> requestInfo());
    }

    private void initViewAndData() {
        // The list area stays hidden until the header callback reports success and makes it
        // visible.
        ptr.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");
        rv.setLayoutManager(new LinearLayoutManager(this));
        ptr.activeHeaderRefreshAnimation(true);
        // Values passed to the builder: 15 on the left and right of every item, 5 above and below
        // middle items, 10 above the first and below the last, with one header row declared.
        rv.addItemDecoration(
                new FirstAndLastItemDecoration.Builder()
                        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                        .setLeftSpace(15)
                        .setRightSpace(15)
                        .setTopSpace(5)
                        .setBottomSpace(5)
                        .setFirstLeftSpace(15)
                        .setFirstRightSpace(15)
                        .setFirstTopSpace(10)
                        .setFirstBottomSpace(5)
                        .setLastTopSpace(5)
                        .setLastBottomSpace(10)
                        .setLastLeftSpace(15)
                        .setLastRightSpace(15)
                        .setHasHeader(true)
                        .setHeaderCount(1)
                        .build()
        );
        rv.setAdapter(adapter = new LineListAdapter());
        header = new DestinationDetailsHeader(this);
        header.setId(id);
        // Success here means the header has its data; the list is requested only from this point,
        // so a failed header never shows a list.
        header.setHeaderCallback(new CallBack() {

            @Override
            public void handler(MyTask task) {
                // A refresh always restarts paging, so the next loadMore asks for the page after
                // 0.
                page.setPageNo(0);
                rv.setVisibility(View.VISIBLE);
                // Hides the error background that an earlier failed attempt may have shown.
                findViewById(com.zenromex.mobile.R.id.bg_error).setVisibility(View.GONE);
                ptr.setVisibility(View.VISIBLE);
                // The title comes from the header's loaded data, so it can only be set after the
                // header succeeded.
                title.setText(header.getTitle());
                HashMap<String, Object> map = new HashMap<>();
                map.put("page", String.valueOf(page.getPageNo()));
                map.put("tag_id", id);
                MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, map, new LineLineModel(), new CallBack() {

                    @Override
                    public void handler(MyTask task) {
                        model = (LineLineModel) task.getResultModel();
                        // With no model, only the refresh spinner is stopped and the previous list
                        // stays on screen.
                        if (model == null) {
                            ptr.onHeaderRefreshComplete();
                            return;
                        }
                        // An empty first page hides the header's tv_line view but still replaces
                        // the list with the empty data.
                        if (model.activityList.size() == 0) {
                            header.tv_line.setVisibility(View.GONE);
                        } else {
                            header.tv_line.setVisibility(View.VISIBLE);
                        }
                        adapter.setNewData(model.activityList);
                        ptr.onHeaderRefreshComplete();
                        ptr.setVisibility(View.VISIBLE);
                        // The header is added once; later refreshes find a count of 1 and skip
                        // this, so no duplicate header rows appear.
                        if (adapter.getHeaderLayoutCount() == 0) {
                            adapter.addHeaderView(header);
                        }
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        // With no error text (null task, null error model or empty error), the
                        // error background replaces the list and the pull view is hidden; when
                        // text is present, only the list and header are cleared and the pull view
                        // stays.
                        if (task == null || task.getErrorBaseModel() == null || TextUtils.isEmpty(task.getErrorBaseModel().error)) {
                            adapter.removeHeaderView(header);
                            adapter.setNewData(null);
                            findViewById(com.zenromex.mobile.R.id.bg_error).setVisibility(View.VISIBLE);
                            ptr.setVisibility(View.GONE);
                        } else {
                            adapter.removeHeaderView(header);
                            adapter.setNewData(null);
                        }
                        ptr.onHeaderRefreshComplete();
                    }
                });
            }

            @Override
            public void handlerError(MyTask task) {
                // Same handling as the list failure, applied when the header request itself fails.
                if (task == null || task.getErrorBaseModel() == null || TextUtils.isEmpty(task.getErrorBaseModel().error)) {
                    adapter.removeHeaderView(header);
                    adapter.setNewData(null);
                    findViewById(com.zenromex.mobile.R.id.bg_error).setVisibility(View.VISIBLE);
                    ptr.setVisibility(View.GONE);
                } else {
                    adapter.removeHeaderView(header);
                    adapter.setNewData(null);
                }
                ptr.onHeaderRefreshComplete();
            }
        });
        // page must exist before requestInfo, because the header callback calls page.setPageNo(0)
        // when it succeeds.
        page = new Page();
        requestInfo();
    }

    private void loadMore() {
        // The counter advances before the request, and the empty and error paths below subtract
        // one so the same page is asked for again next time.
        page.nextPage();
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", String.valueOf(page.getPageNo()));
        map.put("tag_id", id);
        MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, map, new LineLineModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                model = (LineLineModel) task.getResultModel();
                if (model == null) {
                    ptr.onFooterRefreshComplete();
                    return;
                }
                if (model.activityList.size() == 0) {
                    page.setPageNo(page.pageNo - 1);
                } else {
                    // addData appends to the current rows, where refresh uses setNewData to
                    // replace them.
                    adapter.addData(model.activityList);
                }
                ptr.onFooterRefreshComplete();
            }

            @Override
            public void handlerError(MyTask task) {
                page.setPageNo(page.pageNo - 1);
                ptr.onFooterRefreshComplete();
            }
        });
    }

    /**
     * Every refresh goes through the header, whose callback drives the list load; header must
     * already have been created by initViewAndData.
     */
    private void requestInfo() {
        header.requestInfo();
    }
}
