/*
 * Shows a paged equipment list that loads one page per getList call through a POST request. inits
 * must supply the URL, the parameter map and a model before getList runs. Each call puts the
 * current page number into that map; the first successful response builds the adapter and later
 * ones append rows. The page, list, v, noDataView and initState fields are inherited and shared by
 * the request callback, cleanList and the layout listener. A footer is attached once the last page
 * is reached, and an empty-state view is built after the first layout.
 */
package com.zenromex.mobile.newhome;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.equip.EquipListAdapter;
import com.zenromex.mobile.newhome.mall.model.EquipListModel;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class XXFragment extends MyFragmentBase {

    private EquipListAdapter adapter;

    /**
     * Owned by the caller and changed in place: every request overwrites its page entry.
     */
    private HashMap<String, Object> map;
    private EquipListModel model;
    private String url;
    private View footer;
    private int footerId = R.layout.listview_footer;

    private RelativeLayout root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        footer = View.inflate(getContext(), footerId, null);

        if(v instanceof RelativeLayout){
            root = (RelativeLayout) v;

            // Runs after the first layout: it swaps the inherited noDataView for a new empty view
            // added to root, centers it and hides it, then unregisters so later layouts add no
            // more views.
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    root.removeView(noDataView);

                    View viewWhenEmpty = View.inflate(getContext(), R.layout.view_show_when_empty, null);
                    root.addView(viewWhenEmpty);
                    noDataView = viewWhenEmpty;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noDataView.getLayoutParams();
                    if(params == null){
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    }
                    // The rule goes on the params object the view holds after addView, so
                    // centering applies on the next layout pass.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    showNoDataView(false);

                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        list.setOnScrollListener(new MyScrollListener());
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean getInitState(){
        return initState;
    }

    @Override
    public void cleanList() {
        // Returns to first-page state: the next getList starts from a new Page and builds a new
        // adapter on success.
        page = new Page();
        adapter = null;
        initState = false;
        list.setAdapter(null);
        if(list.getFooterViewsCount() > 0){
            list.removeFooterView(footer);
        }
    }

    @Override
    public void getList() {
        // Once the last page is loaded, further calls send nothing.
        if(page.isLastPage()){
            return;
        }
        map.put("page", page.getPageNo());
        model = new EquipListModel();
        MyRequestManager.getInstance().requestPost(url, map, model, new CallBack() {
            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                // Reports an empty list only when nothing has been loaded; rows already shown stay
                // after an error.
                if(adapter == null){
                    showNoDataView(true);
                }
            }

            @Override
            public void handler(MyTask task) {
                model = (EquipListModel) task.getResultModel();
                // A missing or empty page shows the empty view and leaves page and initState
                // unchanged, even if earlier pages are already in the list.
                if(model == null || model.getEquipList() == null || model.getEquipList().size() == 0){
                    showNoDataView(true);
                    return;
                }
                page.nextPage();
                initState = true;
                if(adapter == null){
                    // Only the first response sets the page total through setPageSize; the
                    // totalPage of later responses is not read.
                    page.setPageSize(model.getTotalPage());
                    createAdapter();
                    if(adapter.getList() == null || adapter.getList().size() == 0){
                        showNoDataView(true);
                    } else {
                        showNoDataView(false);
                    }
                    list.setAdapter(adapter);
                } else {
                    addList(model);
                }
                if (page.isLastPage()) {
                    // The count check keeps the footer from being added twice as more responses
                    // arrive.
                    if(list.getFooterViewsCount() == 0) {
                        list.addFooterView(footer);
                    }
                }
                // Takes the footer away again when the adapter holds no rows after this response.
                if((adapter == null || adapter.getList() == null || adapter.getList().size() == 0)
                        && list.getFooterViewsCount() > 0){
                    list.removeFooterView(footer);
                }
            }
        });
    }

    public void createAdapter(){
        adapter = new EquipListAdapter(getContext(), model.getEquipList());
    }

    public void addList(EquipListModel model){
        adapter.addList(model.getEquipList());
    }

    /**
     * Must run before getList, since getList writes into map and posts to url.
     */
    public void inits(String url, HashMap<String, Object> map, EquipListModel model){
        this.url = url;
        this.map = map;
        this.model = model;
    }

    public ListView getListView(){
        return list;
    }

    public void clear(){cleanList();}



    protected class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Clears focus from the focused view as soon as the user starts dragging the list;
            // getActivity must not be null at that moment.
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
