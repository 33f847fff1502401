/*
 * Loads a paged list from the server into a pull-to-refresh list. onCreate wires both pull
 * listeners and asks for the first page, getList posts the type, user id and page number, and the
 * callback closes both refresh indicators, advances the inherited page and hands the result to
 * showPage. getType, createModel and showPage are the hooks a subclass overrides to reuse this
 * flow for another list. A header pull resets the page and drops the adapter, so the next result
 * builds a fresh one.
 */
package com.zenromex.mobile.newhome.sysmassage;

import android.os.Bundle;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;
import java.util.List;

/**
 * The likes the user received, a page at a time; the newest new_num rows are marked as new.
 * ReplyMeActivity shows the replies the same way.
 */
public class ReceivedLikeActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    protected ListView list;
    protected PullToRefreshView pullRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhome_like_reply_activity);
        initViews();
        setTitle(getString(R.string.newhome_received_like));
        list = (ListView) findViewById(R.id.list);
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        getList();
    }

    /** The list's type on the server. */
    protected String getType() {
        // Sent as the request's "type" value; a subclass returns its own value to fetch a
        // different list from the same endpoint.
        return "parise";
    }

    protected Object createModel() {
        // A new model for each request, which the request fills; showPage casts the result back to
        // this type, so getType, createModel and showPage must agree.
        return new ReceivedLikeModel();
    }

    /** Shows a page; the first page makes the adapter. */
    protected void showPage(Object result) {
        ReceivedLikeModel model = (ReceivedLikeModel) result;
        // The server's totalPage goes into page through setPageSize, and getList checks
        // page.isLastPage before each request.
        page.setPageSize(model.totalPage);
        ReceivedLikeAdapter adapter = (ReceivedLikeAdapter) list.getAdapter();
        // A null adapter means this is the first page since start or since a header refresh. The
        // new count is only applied then, so later pages don't change which rows are marked new.
        if (adapter == null) {
            adapter = new ReceivedLikeAdapter(this, model.info);
            adapter.setNewNum(Common.string2int(model.newNum));
            list.setAdapter(adapter);
        } else {
            adapter.addList(model.info);
        }
    }

    protected void getList() {
        // Past the last page, a footer pull only closes its indicator and sends no request.
        if (page.isLastPage()) {
            pullRefreshView.onFooterRefreshComplete();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", getType());
        map.put("user_id", Common.getUserIdEncrypt());
        map.put("page", page.getPageNo());
        MyRequestManager.getInstance().requestPost(C.MESSAGE_LIKE_REPLY_LIST, map, createModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                pullRefreshView.onHeaderRefreshComplete();
                pullRefreshView.onFooterRefreshComplete();
                // nextPage runs before showPage so the next getList asks for the following page.
                // On error the page is not advanced, so pulling again retries the same one.
                page.nextPage();
                showPage(task.getResultModel());
            }

            @Override
            public void handlerError(MyTask task) {
                // The base callback handles the error first, then both indicators are closed so
                // the pull view doesn't stay spinning.
                super.handlerError(task);
                pullRefreshView.onHeaderRefreshComplete();
                pullRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets paging and removes the adapter so the reply builds a new adapter with its own new
        // count. The rows shown so far disappear until that reply arrives.
        page = new Page();
        list.setAdapter(null);
        getList();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Asks for the next page; the page number was already advanced by the previous success.
        getList();
    }
}
