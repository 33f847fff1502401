/*
 * Runs a search screen for community topics: typed text is debounced into a page-one refresh,
 * results come from RequestNewDynamicActive page by page, and tapping a row returns that entry to
 * the caller and finishes. A search with no first-page results falls back to the hot list, shown
 * under a no-data header, and the isHot flag keeps later pages on that hot list. cleanList resets
 * page, isHot, adapter, header and footer, and every header refresh runs it before getList, so
 * page is set once a refresh has happened. Response callbacks recheck searchText, so a box cleared
 * mid-request ends with an empty list.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.newhome.discover.dynamic.request.RequestNewDynamicActive;
import com.zenromex.mobile.util.ClearEditText;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.view.MaxListFooter;

import java.util.List;

public class DynamicActiveSearchActivity extends LSBaseActivity
        implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private ClearEditText etSearch;
    private RelativeLayout titleRight;
    private View empty;
    private PullToRefreshView pullRefreshView;
    private ListView listView;
    private MaxListFooter footer;
    private View header;

    /**
     * Trimmed box text, written by the text watcher and the search key and read by each response
     * callback to drop results once the box is empty.
     */
    private String searchText;
    /**
     * True while the list holds the hot-list fallback; getList then fetches the next hot page
     * instead of searching again.
     */
    private boolean isHot;
    /**
     * Paging state, created anew in cleanList; getList reads it, so a header refresh has to run
     * before the first load.
     */
    private Page page;

    /**
     * One request object serves both the search call and the hot-list call.
     */
    private RequestNewDynamicActive request = new RequestNewDynamicActive();
    private DynamicAdapter adapter;

    /**
     * Debounce target posted by the text watcher; running it is the same as a pull-down refresh.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            onHeaderRefresh(pullRefreshView);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_active_search);
        initViews();
        // The footer is only attached in setInfo, after a response arrives, so creating it after
        // initViews is early enough.
        footer = new MaxListFooter(this);
    }

    @Override
    protected void initViews() {
        empty = findViewById(R.id.searchLabel);
        empty.setVisibility(View.GONE);
        // Inflated once and kept; setInfo adds it above hot-list results and cleanList removes it.
        header = View.inflate(activity, R.layout.new_dynamic_active_no_data_view, null);

        etSearch = (ClearEditText) findViewById(R.id.et_search);
        titleRight = (RelativeLayout) findViewById(R.id.titleRight);

        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        listView = (ListView) findViewById(R.id.listView1);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

        // The activity is the click listener, and onClick finishes on this button.
        titleRight.setOnClickListener(this);

        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change posts a refresh 800 ms later. An earlier pending post is
                // removed first, so only the latest one restarts from page one when it fires.
                searchText = s.toString().trim();

                if (TextUtils.isEmpty(searchText) == false) {
                    mHandler.removeCallbacks(refreshRunnable);
                    mHandler.postDelayed(refreshRunnable, 800);
                } else if ((empty.getVisibility() == View.VISIBLE)
                        || (listView.getAdapter() != null)) {
                    cleanList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search key runs at once: an empty box shows a toast and consumes the key,
                // otherwise any pending debounced refresh is cancelled so the same search is not
                // sent twice, and the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchText)) {
                        Common.toast(ActivityPattern.activity, "请输入内容");
                        return true;
                    }

                    mHandler.removeCallbacks(refreshRunnable);
                    onHeaderRefresh(pullRefreshView);

                    Common.hideSoftInput(ActivityPattern.activity);
                    return true;
                }
                // Other editor actions return false so the default handling still applies.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both title buttons close the screen; super.onClick runs first for whatever the base
        // activity handles.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.titleRight:
                finish();
                break;
            case R.id.titleLeft:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void rightAction() {
        finish();
    }

    private void getHotInfo() {
        // Hot-list fetch, used both as the fallback after an empty first search page and for every
        // later page while isHot is set.
        request.getInfoHot(page.getPageNo(), new EasyCallBack<DynamicActiveModel>() {
            @Override
            public void handle(DynamicActiveModel m) {

                // The box may have been cleared while the request was in flight; the result is
                // then dropped and the list reset.
                if (Common.notEmpty(searchText) == false) {
                    cleanList();
                    return;
                }

                // An empty hot list on page one shows the empty label with no adapter; any other
                // result switches to hot mode and is appended.
                if (Common.isEmpty(m.communitylist) && page.isFirstPage()) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    isHot = true;
                    setInfo(m);
                }
            }
        });
        request.post();
    }

    private void getList() {
        // Nothing is requested once page reports the last page, so further pull-ups do nothing.
        if (page.isLastPage()) return;

        if (isHot) {
            getHotInfo();
            return;
        }

        request.getInfo(page.getPageNo(), searchText, new EasyCallBack<DynamicActiveModel>() {
            @Override
            public void handle(DynamicActiveModel m) {

                if (Common.notEmpty(searchText) == false) {
                    cleanList();
                    return;
                }

                // No matches on page one falls back to the hot list instead of showing the empty
                // label; isHot stays false until that hot response sets it.
                if (Common.isEmpty(m.communitylist) && page.isFirstPage()) {
                    getHotInfo();
                } else {
                    isHot = false;
                    setInfo(m);
                }
            }
        });
        request.postNoDialog();
    }

    /**
     * Appends one response: page one records totalPage into page, every response advances page,
     * and when page reports the last page the end footer is added once and pull-up loading is
     * turned off.
     */
    private void setInfo(DynamicActiveModel m) {
        if (page.isFirstPage()) {
            page.setPageSize(m.totalPage);
        }
        page.nextPage();
        if (page.isLastPage() && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footer);
            pullRefreshView.setFooterRefresh(false);
        }

        if (adapter == null) {
            // The no-data header only goes with a hot-list result, and it is added before
            // setAdapter, which older ListView versions require.
            if (isHot && listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(header);
            }
            // Inside this activity DynamicAdapter names the nested class below, not the top-level
            // class of the same name in this package.
            adapter = new DynamicAdapter(activity, m.communitylist);
            listView.setAdapter(adapter);
        } else {
            adapter.addList(m.communitylist);
        }
    }

    /**
     * Returns the tapped entry under the MODEL extra with RESULT_OK; a null entry still returns
     * RESULT_OK, just without the extra.
     */
    private void sendResult(DynamicActiveModel.CommunitylistEntity e) {
        Intent intent = new Intent();
        if (e != null) {
            intent.putExtra("MODEL",e);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Resets all list state so the next setInfo builds a fresh adapter and can add the header
     * again; pull-up loading is re-enabled because the end footer is gone.
     */
    private void cleanList() {
        listView.removeHeaderView(header);
        listView.setAdapter(null);
        empty.setVisibility(View.GONE);
        page = new Page();
        isHot = false;
        adapter = null;
        if (listView.getFooterViewsCount() != 0) {
            listView.removeFooterView(footer);
        }
        pullRefreshView.setFooterRefresh(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The pull animation ends at once; the next page arrives later through the request
        // callback.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reached from the pull-down, the debounced runnable and the search key; each one starts
        // over from page one.
        pullRefreshView.onHeaderRefreshComplete();

        cleanList();
        getList();
    }


    /**
     * Row adapter for this screen: same row layout as the top-level DynamicAdapter, but each row
     * is clickable to return its entry, and the last row hides its divider.
     */
    class DynamicAdapter extends MyBaseAdapter {

        public DynamicAdapter(Activity activity) {
            super(activity);
        }

        public DynamicAdapter(Activity activity, List<?> list) {
            super(activity, list);
        }

        @Override
        public View setView(final int index, View view, ViewGroup arg2) {

            if (view == null) {
                view = View.inflate(mContext, R.layout.dynamic_active_item, null);
                view.setTag(new ViewHolder(view));
            }

            initializeViews(getItem(index), (ViewHolder) view.getTag(), index);
            return view;
        }

        private void initializeViews(final Object object, ViewHolder holder, final int position) {

            // Example: with 5 rows, position 4 is the last and hides its divider; every other
            // position sets it back to visible, since views are recycled.
            if ((position + 1) == getCount()) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            DynamicActiveModel.CommunitylistEntity info = (DynamicActiveModel.CommunitylistEntity) object;

            holder.listParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendResult(info);
                }
            });

            if (Common.notEmpty(info.hot_new_icon)) {
                holder.ivTag.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getListImageBG(mContext, info.hot_new_icon, holder.ivTag);
            } else {
                holder.ivTag.setVisibility(View.GONE);
            }

            GlideUtil.getInstance().getListImageRoundBG(mContext, info.icon_img, holder.img);
            holder.tvTitle.setText(info.title);
            String content = info.scan_num + "人围观 · " + info.join_num + "人讨论";
            holder.tvContent.setText(content);
        }

        protected class ViewHolder {
            private View line;

            private ImageView ivTag;
            private LinearLayout listParent;
            private ImageView img;
            private TextView tvTitle;
            private TextView tvContent;

            public ViewHolder(View v) {
                line = v.findViewById(R.id.line);

                ivTag= (ImageView) v.findViewById(R.id.ivTag);
                listParent = (LinearLayout) v.findViewById(R.id.listParent);
                img = (ImageView) v.findViewById(R.id.img);
                tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                tvContent = (TextView) v.findViewById(R.id.tvContent);
            }
        }

    }

}
