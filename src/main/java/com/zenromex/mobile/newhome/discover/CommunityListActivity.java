/*
 * Shows a paged, pull-to-refresh list for one community category, chosen by the "type" intent
 * extra. onCreate maps that category to an endpoint and a title and requests the first page.
 * getList posts the request, and its callback either creates CommunityListAdapter or appends to
 * it. A header pull resets everything through clearList and reloads, while a footer pull loads the
 * next page. The page and loadingPage fields are compared by identity to block duplicate requests
 * and to drop responses that arrive after a reset.
 */
package com.zenromex.mobile.newhome.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.view.XXDrawableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityListActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView pullRefreshView;
    private ListView listview;
    View footer;
    CommunityListAdapter communityListAdapter;

    /**
     * These values are both the "type" intent extra and the keys into urls, titles and taggroups.
     */
    public static final int DATA_TYPE_PINGCE = 0;//评测
    public static final int DATA_TYPE_DAREN = 1;//达人
    public static final int DATA_TYPE_FULIHUODONG = 2;//福利活动
    public static final int DATA_TYPE_SHIPIN = 3;//视频

    int dataType;
    HashMap<Integer, String> urls;
    HashMap<Integer, String> titles;
    String url;
    List datas;
    CommunityListModel communityListModel;
    Page page;
    Page loadingPage;
    XXDrawableTextView like4Animation_img;//点赞动画圆形弹出图片

    /**
     * There is no entry for DATA_TYPE_FULIHUODONG; getList never reads taggroup for that type.
     */
    static HashMap<Integer, Integer> taggroups = new HashMap<Integer, Integer>();

    static {
        taggroups.put(DATA_TYPE_PINGCE, 33);
        taggroups.put(DATA_TYPE_DAREN, 34);
        taggroups.put(DATA_TYPE_SHIPIN, 36);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        initViews();
        urls = new HashMap<>();
        titles = new HashMap<>();
        urls.put(DATA_TYPE_PINGCE, C.COMMUNITY_LISTS);
        urls.put(DATA_TYPE_DAREN, C.COMMUNITY_LISTS);
        urls.put(DATA_TYPE_FULIHUODONG, C.COMMUNITY_FULIHUODONG);
        urls.put(DATA_TYPE_SHIPIN, C.COMMUNITY_LISTS);

        titles.put(DATA_TYPE_PINGCE,"评测");
        titles.put(DATA_TYPE_DAREN,"达人");
        titles.put(DATA_TYPE_FULIHUODONG,"福利活动");
        titles.put(DATA_TYPE_SHIPIN,"视频");

        // With the extra missing, dataType is -1, so no title is set, page stays null and no
        // request is made.
        dataType = getIntent().getIntExtra("type", -1);
        if (dataType >= 0) {
            setTitle(titles.get(dataType));
            url = urls.get(dataType);
            datas = new ArrayList<>();
            page = new Page();
            getList();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        listview = (ListView) findViewById(R.id.listview);
        like4Animation_img = (XXDrawableTextView) findViewById(R.id.like_in_activity);
        // Inflated once and attached only after the last page has loaded.
        footer = View.inflate(this, R.layout.listview_footer, null);
        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
    }

    public void getList() {
        // A request is skipped when the last page is reached or when one for this same Page object
        // is already in flight.
        if (!page.isLastPage() && loadingPage != page) {
            HashMap<String, Object> map = new HashMap<>();
            // The welfare endpoint takes page and type=1, while the others take taggroup, page and
            // uid.
            if (dataType != DATA_TYPE_FULIHUODONG) {
                map.put("taggroup", "" + String.valueOf(taggroups.get(dataType)));
                map.put("page", "" + page.getPageNo());
                map.put("uid", "" + DataManager.getInstance().getUser().getUser_id());
            } else {
                map.put("page", "" + page.getPageNo());
                map.put("type", 1);
            }
            // The captured reqPage lets a callback detect that clearList has since swapped in a
            // new Page, so a stale response returns before touching state.
            final Page reqPage = page;
            loadingPage = page;
            communityListModel = new CommunityListModel();
            MyRequestManager.getInstance().requestPost(url, map, communityListModel, new CallBack() {

                @Override
                public void handlerError(MyTask myTask) {
                    if (reqPage != page) return;
                    loadingPage = null;
                    Common.showEmptyView(CommunityListActivity.this, R.id.empty_view, true);
                }

                @Override
                public void handler(MyTask mTask) {
                    if (reqPage != page) return;
                    loadingPage = null;
                    communityListModel = (CommunityListModel) mTask.getResultModel();
                    // An empty or missing list shows the empty view and leaves the page number
                    // unchanged, so the next footer pull asks for the same page again.
                    if (communityListModel == null || communityListModel.getList() == null || communityListModel.getList().size() == 0) {
                        Common.showEmptyView(CommunityListActivity.this, R.id.empty_view, true);
                        return;
                    }
                    // The page advances only after a response with at least one item.
                    page.nextPage();
                    if (communityListAdapter == null) {
                        // totalpage is read only from the response that creates the adapter; later
                        // responses don't update it, and a non-numeric value throws
                        // NumberFormatException.
                        page.setPageSize(Integer.parseInt(communityListModel.totalpage));
                        communityListAdapter = new CommunityListAdapter(CommunityListActivity.this, communityListModel.getList(), dataType);
                        listview.setAdapter(communityListAdapter);
                    } else {
                        // 加入数据
                        communityListAdapter.addList(communityListModel.getList());
                    }
                    // The footer is added at most once, and only when the list has items.
                    if (page.isLastPage() && listview.getFooterViewsCount() == 0 && communityListAdapter.getList().size() > 0) {
                        // 显示尾部
                        listview.addFooterView(footer);
                    }
                    Common.showEmptyView(CommunityListActivity.this, R.id.empty_view, communityListModel.getList());
                }
            });
        }
    }

    /**
     * Dropping the adapter makes the next success build a new one and re-read totalpage. The new
     * Page also turns any in-flight callback stale.
     */
    public void clearList() {
        communityListAdapter = null;
        datas.clear();
        page = new Page();
        listview.removeFooterView(footer);
        listview.setAdapter(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The pull indicator is dismissed right away, before the request returns.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullRefreshView.onHeaderRefreshComplete();
        // The list is cleared first so the fresh Page passes the guard in getList.
        clearList();
        getList();
    }

    @Override
    protected void leftAction() {
        super.leftAction();
    }

    /**
     * 发贴点赞请求
     */
    public void postLike(int topicId) {
        // The response is ignored; the handler does nothing with it.
        LSRequestManager.getInstance().clubTopicLikeNew(topicId, new CallBack() {
            @Override
            public void handler(MyTask mTask) {
            }
        });
    }

    public void showLikeAnimation(View resource ) {
        // Animates against like4Animation_img, which initViews looks up.
        Common.showLikeAnimation(this, resource, like4Animation_img, true, false);
    }
}
