/*
 * Shows a paged list of topics for the tag id passed in the launching intent, filling a ListView
 * through NewTopicListAdapter. onCreate reads the tag, creates a fresh Page and calls getList,
 * which posts the tag, client version and page number. Its callback either builds the adapter
 * (first page) or appends rows (later pages), then advances the page. Pulling up asks for the next
 * page; pulling down clears everything and starts again from a new Page. The page and loadingPage
 * fields are compared by reference to block duplicate requests and drop answers that belong to a
 * replaced Page.
 */
package com.zenromex.mobile.newhome.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTopicListActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private ListView listview;
    View footer;
    NewTopicListAdapter newTopicListAdapter;
    /***上拉、下拉刷新**/
    private PullToRefreshView pullRefreshView;
    List datas;
    /**
     * Current paging state. clearList replaces it with a new object, and that new identity is what
     * marks older responses as stale.
     */
    Page page;
    /**
     * Page object whose request is in flight, or null when none is.
     */
    Page loadingPage;
    String tagId;

    DiscoverHomeMainListModel discoverHomeMainListModel;

    String url = C.DISCOVER_TOPIC_SECOND_LEVEL_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        initViews();
        tagId = getIntent().getStringExtra("tag_id");
        datas = new ArrayList();
        page = new Page();
        Common.showEmptyView(this, R.id.empty_view, false);
        getList();
    }



    @Override
    protected void initViews() {
        super.initViews();

        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        listview = (ListView) findViewById(R.id.listview);

        footer = View.inflate(this, R.layout.listview_footer, null);

        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
    }

    public void getList() {

        // Skips the call when Page reports its last page, or when this same Page object is already
        // loading. After a header refresh the new Page differs by reference, so a new request
        // starts even if the old one is still pending.
        if (page.isLastPage() || loadingPage == page) {
            return;
        }
        // Captured so each callback can tell whether page was replaced while the request ran.
        final Page requestPage = page;
        loadingPage = page;

        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("tag_id", tagId);
        map.put("version", DeviceInfo.CLIENTVERSION);
        map.put("page", page.getPageNo() + "");

        MyRequestManager.getInstance().requestPost(url, map, new DiscoverHomeMainListModel(), new CallBack() {

            @Override
            public void handlerError(MyTask myTask) {
                // A stale answer returns without touching loadingPage, which by now may mark the
                // newer Page's request.
                if (requestPage != page) {
                    return;
                }
                loadingPage = null;
                Common.showEmptyView(NewTopicListActivity.this, R.id.empty_view, true);
            }

            @Override
            public void handler(MyTask mTask) {
                if (requestPage != page) {
                    return;
                }
                loadingPage = null;

                discoverHomeMainListModel = (DiscoverHomeMainListModel) mTask.getResultModel();

                // A missing or empty list shows the empty view and leaves the page unadvanced, so
                // the next pull-up requests the same page number again.
                if (discoverHomeMainListModel == null || discoverHomeMainListModel.list == null || discoverHomeMainListModel.list.size() == 0) {
                    Common.showEmptyView(NewTopicListActivity.this, R.id.empty_view, true);
                    return;
                }

                page.nextPage();

                setTitle(discoverHomeMainListModel.title);

                // Only the first good response after onCreate or clearList sets the page size and
                // creates the adapter. totalpage must be a decimal integer string, since
                // Integer.parseInt throws on anything else, including null.
                if (newTopicListAdapter == null) {

                    page.setPageSize(Integer.parseInt(discoverHomeMainListModel.totalpage));

                    newTopicListAdapter = new NewTopicListAdapter(NewTopicListActivity.this, discoverHomeMainListModel.list);

                    listview.setAdapter(newTopicListAdapter);

                } else {
                    newTopicListAdapter.addList(discoverHomeMainListModel.list);
                }

                // Adds the footer once, and only when the last page is reached, none is attached
                // yet and the adapter holds rows.
                if (page.isLastPage() && listview.getFooterViewsCount() == 0 && newTopicListAdapter.getList().size() > 0) {
                    listview.addFooterView(footer);
                }

                Common.showEmptyView(NewTopicListActivity.this, R.id.empty_view, discoverHomeMainListModel.list);

            }
        });

    }

    /**
     * Resets adapter, Page and footer so the next getList starts over; responses for the old Page
     * are then ignored by the reference check.
     */
    public void clearList() {
        newTopicListAdapter = null;
        datas.clear();
        page = new Page();
        listview.removeFooterView(footer);
        listview.setAdapter(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The refresh indicator is closed at once, not when the response arrives.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullRefreshView.onHeaderRefreshComplete();
        clearList();
        getList();
    }

    @Override
    protected void leftAction() {
        super.leftAction();
    }

    public void postLike(int topicId) {
        LSRequestManager.getInstance().clubTopicLikeNew(topicId, new CallBack() {

            @Override
            public void handler(MyTask mTask) {
            }
        });

    }

}
