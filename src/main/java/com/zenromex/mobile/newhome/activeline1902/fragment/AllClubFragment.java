/*
 * Shows a paged list of clubs for one tag_id and keeps it in step with pull gestures on a
 * PullToRefreshView. onViewCreated binds the views, wires the listeners, then creates the adapter,
 * the row spacing and the Page. requestList, run by a header pull or by bt_load, fetches page 0
 * and replaces the rows. loadMore, run by a footer pull, advances the page and appends. Both share
 * page, whose count comes from totalPage, and both show the TailFooter once the last page is
 * loaded.
 */
package com.zenromex.mobile.newhome.activeline1902.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.activeline1902.adapter.ClubListAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.ClubListModel;
import com.zenromex.mobile.newhome.activeline1902.view.TailFooter;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class AllClubFragment extends LSFragment {
    RecyclerView rv;
    PullToRefreshView ptr;

    /**
     * Read from the arguments in initViewAndData and sent as tag_id with every list request.
     */
    private String tag_id;
    private TailFooter footer;

    /**
     * tag_id goes into the arguments rather than a field, so a fragment rebuilt by the system
     * still finds it in initViewAndData.
     */
    public static AllClubFragment newInstance(String tag_id) {
        AllClubFragment fragment = new AllClubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", tag_id);
        fragment.setArguments(bundle);

        return fragment;
    }

    private ClubListAdapter adapter;
    /**
     * pageNo is the page last requested, starting at 0; count is the number of pages reported by
     * the last successful page-0 answer.
     */
    private Page page;

    @Override
    protected void initViews(ViewGroup container) {
        super.initViews(container);
        body = LayoutInflater.from(getContext()).inflate(R.layout.fragment_all_club, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindId();
        // initListener can run before the adapter and page exist because its lambdas only fire on
        // later user gestures.
        initListener();
        initViewAndData();

    }

    private void bindId() {
        rv = body.findViewById(R.id.rv);
        ptr = body.findViewById(R.id.ptr);
    }

    private void initViewAndData() {
        footer = new TailFooter(getContext());
        tag_id = getArguments().getString("tag_id");
        ptr.activeHeaderRefreshAnimation(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first and last rows get their own spacing: 10 above the first and below the last, 4
        // on every other edge.
        rv.addItemDecoration(new FirstAndLastItemDecoration.Builder()
            .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
            .setFirstTopSpace(10)
            .setFirstBottomSpace(4)
            .setLastTopSpace(4)
            .setLastBottomSpace(10)
            .setTopSpace(4)
            .setBottomSpace(4)
            .build());
        adapter = new ClubListAdapter();
        rv.setAdapter(adapter);
        page = new Page();
    }


    private void initListener() {

        ptr.setOnHeaderRefreshListener(v -> {
            requestList();
        });

        ptr.setOnFooterRefreshListener(v -> {
            loadMore();
        });
        // bt_load reloads from page 0, the same as a header pull.
        body.findViewById(R.id.bt_load).setOnClickListener(v -> {
            requestList();
        });
    }

    /**
     * Starts over: page is reset to 0 and a non-empty answer replaces all rows through setNewData,
     * so pages loaded earlier are dropped.
     */
    public void requestList() {
        if (page == null) {
            page = new Page();
        }
        page.setPageNo(0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page.pageNo + "");
        map.put("tag_id", tag_id);

        MyRequestManager.getInstance().requestPost(C.ALL_CLUB_LIST, map, new ClubListModel(), new CallBack() {
            @Override
            public void handler(MyTask myTask) {
                if (myTask == null) {
                    return;
                }
                model = (ClubListModel) myTask.getResultModel();
                if (model != null && model.clubList != null && model.clubList.size() != 0) {
                    // Example: totalPage 3 gives count 3, so page 0 is below the last index 2 and
                    // footer pulls stay on; totalPage 1 puts page 0 at the end, turns footer pulls
                    // off and shows the TailFooter.
                    AllClubFragment.this.page.count = model.totalPage;
                    adapter.setNewData(model.clubList);

                    if (AllClubFragment.this.page.pageNo >= AllClubFragment.this.page.count - 1) {
                        ptr.setFooterRefresh(false);
                        // Clearing every footer first keeps the TailFooter from being added twice.
                        if (adapter.getFooterLayoutCount() != 0) {
                            adapter.removeAllFooterView();
                        }
                        adapter.addFooterView(footer);
                    } else {
                        ptr.setFooterRefresh(true);
                        adapter.removeFooterView(footer);
                    }
                } else {
                    // An empty or unreadable answer appends one ClubListBean built from 1 instead
                    // of replacing the rows.
                    adapter.addData(new ClubListModel.ClubListBean(1));
                }

                // Any answer that reaches here hides the error background again, which an earlier
                // failure may have shown.
                ptr.setVisibility(View.VISIBLE);
                body.findViewById(R.id.bg_error).setVisibility(View.GONE);
                ptr.onHeaderRefreshComplete();
            }

            @Override
            public void handlerError(MyTask myTask) {
                // A server error message only empties the list; a failure without one hides the
                // pull view and shows bg_error instead.
                if (myTask != null && myTask.getErrorBaseModel() != null && !TextUtils.isEmpty(myTask.getErrorBaseModel().error)) {
                    adapter.setNewData(null);
                } else {
                    ptr.setVisibility(View.GONE);
                    body.findViewById(R.id.bg_error).setVisibility(View.VISIBLE);
                }
                ptr.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Holds the last parsed answer of either request; only the callbacks read it.
     */
    private ClubListModel model;

    private void loadMore() {
        // Fetches only while the current page is not the last index, count - 1; on the last page
        // it just stops the footer spinner and shows the end footer.
        if (page.pageNo != page.count - 1) {
            page.nextPage();
            HashMap<String, Object> map = new HashMap<>();
            map.put("page", page.pageNo + "");
            map.put("tag_id", tag_id);
            MyRequestManager.getInstance().requestPost(C.ALL_CLUB_LIST, map, new ClubListModel(), new CallBack() {
                @Override
                public void handler(MyTask myTask) {
                    if (myTask == null) {
                        return;
                    }
                    // A null result leaves pageNo advanced and the rows unchanged.
                    model = (ClubListModel) myTask.getResultModel();
                    if (model == null) {
                        ptr.onFooterRefreshComplete();
                        return;
                    }
                    adapter.addData(model.clubList);
                    // Example: with count 3, loading page 2 reaches count - 1, so further footer
                    // pulls are turned off and the TailFooter marks the end.
                    if (page.pageNo == page.count - 1) {
                        ptr.onFooterRefreshComplete();
                        ptr.setFooterRefresh(false);
                        ptr.setFooterRefresh(false);
                        if (adapter.getFooterLayoutCount() != 0) {
                            adapter.removeAllFooterView();
                        }
                        adapter.addFooterView(footer);
                    }
                    ptr.onFooterRefreshComplete();
                }

                @Override
                public void handlerError(MyTask myTask) {
                    // roll back the page advanced before the failed request
                    page.pageNo--;
                    ptr.onFooterRefreshComplete();
                }
            });
        } else {
            ptr.onFooterRefreshComplete();
            ptr.setFooterRefresh(false);
            ptr.setFooterRefresh(false);
            if (adapter.getFooterLayoutCount() != 0) {
                adapter.removeAllFooterView();
            }
            adapter.addFooterView(footer);
        }
    }
}
