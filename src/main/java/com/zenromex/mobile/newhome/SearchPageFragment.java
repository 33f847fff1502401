/*
 * Shows paged search results of one kind (line/activity, topic, equipment or user) in a
 * pull-to-refresh RecyclerView, and falls back to a second request when the main search comes back
 * empty. getList posts the keyword and SearchParamBean to the current url. Its callback forwards
 * the result to the ResultListener, checks the list for the current type, and either builds the
 * adapter through createAdapter on the first non-empty page or appends with addList. An empty
 * first page goes through showNoDataView, which may call tryToRequest2 to switch requesetType and
 * url via switchRequest and run getList again with a titled header; an empty fallback result
 * switches back to the main request. Pulling down calls cleanList before getList, and pulling up
 * loads the next page unless a request is in flight.
 */
package com.zenromex.mobile.newhome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.SearchModelNew;
import com.zenromex.mobile.club.model.UserInfo;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.DestinationListAdapter;
import com.zenromex.mobile.search.SearchParamBean;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchPageFragment extends LSFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    public static final int SEARCH_TYPE_LINE_ACTIVE = 1;
    public static final int SEARCH_TYPE_TOPIC = 2;
    public static final int SEARCH_TYPE_EQUIP = 3;
    public static final int SEARCH_TYPE_USER = 4;
    private static final int REQUEST_MAIN = 0;
    private static final int REQUEST_RECOMMEND = 1;
    /**
     * Compared with haveDatas: the line/activity empty check in getList fires only while haveDatas
     * still equals this value, and switchRequest to the destination request sets haveDatas to 1,
     * which nothing shown sets back.
     */
    private static final int LINE_NEW_NULL_RESULT = 2;
    String mainUrl = C.SEARCH_MAIN_NEW;
    String recommendUrl = C.SEARCH_RECOMMEND;
    private TextView nodata;
    private PullToRefreshView ptr;
    private RecyclerView rv;

    private SearchModelNew model;//内容
    private BaseQuickAdapter adapter;

    private Page page;
    private SearchParamBean searchParamBean;
    /**
     * Sent with the next request and then reset to 0, so later requests send 0 unless something
     * assigns it again.
     */
    int flag = 0;
    private int type = 3;//type  1,2,3 线路活动 游记 装备
    /**
     * Current request URL; switchRequest changes it, and getList overwrites it with the line
     * search URL on every call for the line/activity type.
     */
    private String url = mainUrl;
    private int requesetType = 0;// 0:主接口  1:推荐接口   2 目的地
    private int haveDatas = 2;
    View footer;
    private int footerId = R.layout.listview_footer;
    /**
     * Header shown above fallback results; it is inflated once in initViews and added to or
     * removed from whichever adapter is current.
     */
    View noDataHeaderView;
    /**
     * Set by showNoDataHeaderView and consumed once, when getList next builds an adapter.
     */
    boolean isShowNoData;
    /**
     * True while a request is in flight; onFooterRefresh checks it so the same page is not
     * requested twice.
     */
    private boolean loading;
    TextView noDataText_tv;
    TextView noDataTitle_tv;
    /**
     * True once a non-empty page has been shown, false again after cleanList.
     */
    protected boolean initState ;
    public boolean getInitState(){
        return initState;
    }

    /**
     * searchParamBean stays null with this constructor, and getList returns without a request
     * while it is null.
     */
    public SearchPageFragment(){
        page = new Page();
    }

    public SearchPageFragment(int type,SearchParamBean param) {
        page = new Page();
        this.type = type;
        searchParamBean = param;
    }
    /**
     * Chooses the equipment no-result adapter variant in createAdapter: 0 and 3 pass different
     * come-from tags, and any other value uses the adapter's constructor without a tag.
     */
    private int from;
    public void setFrom(int from) {
        this.from = from;
    }

    public SearchPageFragment(int type ,String url) {
        page = new Page();
        this.type = type;
    }

    @Override
    protected void initViews(ViewGroup container) {
        // Footer and header views are inflated detached so they can be attached to adapters
        // created later.
        body = View.inflate(getContext(), R.layout.fragment_search_page, null);
        footer=View.inflate(getContext(),footerId,null);
        noDataHeaderView=View.inflate(getContext(),R.layout.search_no_data_header_view,null);
        noDataText_tv=noDataHeaderView.findViewById(R.id.no_data_text_tv);
        noDataTitle_tv=noDataHeaderView.findViewById(R.id.tv_recommend_title);
        ptr = (PullToRefreshView)body.findViewById(R.id.pull_to_refresh);
        rv = (RecyclerView) body.findViewById(R.id.recyclerview);
        nodata = (TextView) body.findViewById(R.id.nodata_textview);

        ptr.setOnHeaderRefreshListener(this);
        ptr.setOnFooterRefreshListener(this);
    }

    /**
     * Requests the next page for the current type and url. It returns without a request on the
     * last page or when Common.notEmpty rejects the keyword.
     */
    public void getList() {
        if (page.isLastPage()) {
            return;
        }
        if (searchParamBean == null || !Common.notEmpty(searchParamBean.keyWords)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();

        map.put("page", page.getPageNo());
        map.put("flag", flag);
        map.put("keywords", searchParamBean.keyWords);

        map.put("params", searchParamBean.toJsonStr());
        flag = 0;

        model = new SearchModelNew();
        // The line/activity search always uses its own URL and adds sort fields. orderType 3 sends
        // sort asc with orderType price, 4 sends desc with price, 1 sends an empty sort with
        // orderType sales, and any other value sends an empty sort and no orderType key.
        if (type == SEARCH_TYPE_LINE_ACTIVE) {
            url = C.NEWLINE_SEARCHRESULT;
            map.put("sort", searchParamBean.orderType == 3 ? "asc" : searchParamBean.orderType == 4 ? "desc":"");
            if(searchParamBean.orderType == 1){
                map.put("orderType", "sales");
            }else if(searchParamBean.orderType == 3 ||searchParamBean.orderType == 4){
                map.put("orderType", "price");
            }
            map.put("wordType",searchParamBean.wordType);
        }
        loading = true;
        MyRequestManager.getInstance().requestPost(url, map, model, new CallBack() {
            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                loading = false;
                // An error shows the empty state only before an adapter exists, so a failed later
                // page leaves the shown list in place.
                if(adapter ==null ){
                    showNoDataView(true);
                }
            }

            @Override
            public void handler(MyTask task) {
                loading = false;
                model = (SearchModelNew)task.getResultModel();
                // The listener gets every successful result, including the empty ones caught
                // below.
                handleResultData(model);

                // Each type is judged empty by its own list, and an empty page goes to
                // showNoDataView, which may start a fallback request instead of showing the empty
                // view.
                if (type == SEARCH_TYPE_EQUIP &&( model.equiplist == null ||model.equiplist.size() == 0)) {
                    showNoDataView(true);

                    return;
                }
                if (type == SEARCH_TYPE_TOPIC && (model.topiclist == null ||model.topiclist.size() == 0)) {
                    showNoDataView(true);
                    return;
                }
                // For lines, server status "2" counts as empty only before the destination
                // fallback has run; after that such a result falls through and is shown as it is.
                if (type == SEARCH_TYPE_LINE_ACTIVE && model.status.equals("2") && haveDatas == LINE_NEW_NULL_RESULT ) {
                    showNoDataView(true);
                    return;
                }
                if(type == SEARCH_TYPE_USER &&( model.userlist == null ||model.userlist.size() == 0)){
                    showNoDataView(true);
                    return;
                }
                showNoDataView(false);
                // The page advances only on a non-empty result, so an empty response leaves the
                // page number unchanged for the fallback request.
                page.nextPage();
                initState = true;
                // The first non-empty page supplies the totals and builds the adapter; later pages
                // only append.
                if (adapter == null) {
                    page.setPageSize(model.totalPage);
                    page.setCount(model.total);

                    createAdapter(type,model);
                    // Adds the header requested by showNoDataHeaderView once, then clears the
                    // flag.
                    if(isShowNoData){
                        adapter.addHeaderView(noDataHeaderView);
                        isShowNoData=false;
                    }

                    // A response can pass the type checks above and still fill an empty list, for
                    // example a line result whose status is not "2" but whose lineList is empty,
                    // so the adapter's data is checked again.
                    if ( adapter.getData() == null || adapter.getData().size() == 0) {
                        showNoDataView(true);
                    }else{
                        showNoDataView(false);
                    }

                    rv.setAdapter(adapter);
                    // The lambda's adapter parameter shadows the field; setItemClickAction reads
                    // the field, which holds this same adapter until cleanList drops it.
                    adapter.setOnItemClickListener((adapter, view, position) -> {
                        Common.Log_i("this is listview item click");
                        setItemClickAction(type, position);
                    });
                } else {
                    addList(model);
                }
                // The end-of-list footer is added once, after the last page has loaded.
                if (page.isLastPage() && adapter.getFooterLayoutCount() == 0) {
                    adapter.addFooterView(footer);
                }
                // A footer over an empty list is removed again.
                if ( (adapter == null || adapter.getData() == null || adapter.getData().size() == 0)  && adapter.getFooterLayoutCount() > 0) {
                    adapter.removeFooterView(footer);
                }

            }
        });

    }

    /**
     * Opens the detail screen for the clicked row. Line and topic rows are read from the adapter's
     * data list by position, and user rows come from getItem with a null check; the equipment type
     * has no branch here.
     */
    public void setItemClickAction(int type, int position) {
        if (position < 0) {
            return;
        }
        if (type == SEARCH_TYPE_LINE_ACTIVE) {
            SearchModelNew.TypeActive activeBean = (SearchModelNew.TypeActive) ((ArrayList) adapter.getData()).get(position);
            ActivityUtil.goActiveDetialActivity(getActivity(),activeBean.id,activeBean.pv_log);
        } else if (type == SEARCH_TYPE_TOPIC) {
            SearchModelNew.TypeTopic topicModel = (SearchModelNew.TypeTopic) ((ArrayList) adapter.getData()).get(position);
            // Records the article id under the same come-from key that SearchTopicAdapterNew's own
            // row click uses.
            ComeFrom.getInstance().setFromEquip("JX_search_article_id",topicModel.id+"");
            Common.goTopicNew(new TopicBean(getContext(), Common.string2int(topicModel.category),
                    topicModel.id, topicModel.webview, "search",searchParamBean.keyWords,topicModel.pv_log));
        }else if(type == SEARCH_TYPE_USER){
            UserInfo hostuser = (UserInfo) adapter.getItem(position);
            if(hostuser==null){
                return;
            }
            ActivityUtil.goUserHomeActivity(getActivity(), hostuser.user_id + "", hostuser.pv_log);

        }
    }

    /**
     * Appends the page's list for the current type to the existing adapter, so it may only run
     * after createAdapter has set adapter.
     */
    public void addList(SearchModelNew m) {
        if (type == SEARCH_TYPE_LINE_ACTIVE) {
            adapter.addData(m.lineList);
        } else if (type == SEARCH_TYPE_TOPIC) {
            adapter.addData(m.getTopiclist());
        } else if (type == SEARCH_TYPE_EQUIP) {
            adapter.addData(m.getEquiplist());
        } else if(type == SEARCH_TYPE_USER){
            adapter.addData(m.getUserlist());
        }
    }

    /**
     * Sets the layout manager, side margins and item decoration for the type, and builds the
     * matching adapter from the first page. Only the decoration at index 0 is removed before a new
     * one is added, and the layout params cast requires rv's parent to be a LinearLayout.
     */
    public void createAdapter(int type, SearchModelNew model){
        if (type == SEARCH_TYPE_LINE_ACTIVE) {
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            if (rv.getItemDecorationCount() > 0) {
                rv.removeItemDecoration(rv.getItemDecorationAt(0));
            }
            adapter=new DestinationListAdapter();
            adapter.setNewData(model.lineList);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv.getLayoutParams();
            layoutParams.leftMargin = Common.dip2px(0f);
            layoutParams.rightMargin = Common.dip2px(0f);
            rv.setLayoutParams(layoutParams);
        } else if (type == SEARCH_TYPE_TOPIC) {
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            if (rv.getItemDecorationCount() > 0) {
                rv.removeItemDecoration(rv.getItemDecorationAt(0));
            }
            adapter = new SearchTopicAdapterNew(model.getTopiclist());//数据绑定
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv.getLayoutParams();
            layoutParams.leftMargin = Common.dip2px(0f);
            layoutParams.rightMargin = Common.dip2px(0f);
            rv.setLayoutParams(layoutParams);
        } else if (type == SEARCH_TYPE_EQUIP) {
            // Main equipment results use a two-column staggered grid with 9.5dp side margins and 5
            // spacing; fallback results (requesetType not 0) use a single column with no margins
            // and the no-result adapter.
            if (requesetType == 0) {
                rv.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                if (rv.getItemDecorationCount() > 0) {
                    rv.removeItemDecoration(rv.getItemDecorationAt(0));
                }
                rv.addItemDecoration(new SpaceItemDecoration(5));
                adapter = new GoodsAdapter(model.getEquiplist());//数据绑定
                ((GoodsAdapter) adapter).setComeFrom("JX_goods_search");
                ((GoodsAdapter) adapter).setKeyword(searchParamBean.keyWords);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv.getLayoutParams();
                layoutParams.leftMargin = Common.dip2px(9.5f);
                layoutParams.rightMargin = Common.dip2px(9.5f);
                rv.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv.getLayoutParams();
                layoutParams.leftMargin = Common.dip2px(0f);
                layoutParams.rightMargin = Common.dip2px(0f);
                rv.setLayoutParams(layoutParams);
                // from 0 gives the tag JX_goods_search_no_results, 3 gives search_no_results, and
                // other values give no tag.
                if (from == 0) {
                    rv.setLayoutManager(new LinearLayoutManager(getContext()));
                    if (rv.getItemDecorationCount() > 0) {
                        rv.removeItemDecoration(rv.getItemDecorationAt(0));
                    }
                    adapter = new SearchEquipWhenNoDataAdapterNew(model.getEquiplist(), "JX_goods_search_no_results");
                    ((SearchEquipWhenNoDataAdapterNew) adapter).setKeyword(searchParamBean.keyWords);
                } else if (from == 3){
                    rv.setLayoutManager(new LinearLayoutManager(getContext()));
                    if (rv.getItemDecorationCount() > 0) {
                        rv.removeItemDecoration(rv.getItemDecorationAt(0));
                    }
                    adapter = new SearchEquipWhenNoDataAdapterNew(model.getEquiplist(), "search_no_results");
                    ((SearchEquipWhenNoDataAdapterNew) adapter).setKeyword(searchParamBean.keyWords);
                }else {
                    rv.setLayoutManager(new LinearLayoutManager(getContext()));
                    if (rv.getItemDecorationCount() > 0) {
                        rv.removeItemDecoration(rv.getItemDecorationAt(0));
                    }
                    adapter = new SearchEquipWhenNoDataAdapterNew(model.getEquiplist());
                    ((SearchEquipWhenNoDataAdapterNew) adapter).setKeyword(searchParamBean.keyWords);
                }
            }
        }else if(type == SEARCH_TYPE_USER){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv.getLayoutParams();
            layoutParams.leftMargin = Common.dip2px(0f);
            layoutParams.rightMargin = Common.dip2px(0f);
            rv.setLayoutParams(layoutParams);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            if (rv.getItemDecorationCount() > 0) {
                rv.removeItemDecoration(rv.getItemDecorationAt(0));
            }
            adapter = new UserAdapter(model.getUserlist());//数据绑定
        }
    }

    // Switches to a fallback request by tab type and shows a header with its title
    private void tryToRequest2() {
        // tabType 6 falls back to the destination request and 3, 0 and 1 to the recommend request.
        // Any other tabType shows the empty state without a fallback request.
        String title="";
        if(searchParamBean.tabType==6){
            switchRequest(2);
            title="为你推荐";

        }
        if(searchParamBean.tabType==3){
            switchRequest(1);
            title="户外玩家";
        }
        if(searchParamBean.tabType==0){
            switchRequest(1);
            title="大家都在买";
        }
        if(searchParamBean.tabType==1){
            switchRequest(1);
            title="大家都在看";
        }
        if(requesetType==REQUEST_MAIN){
            simpleShowNoData(true);
            handleResultListener(false);
            return;
        }
        // The title is stored before getList, so the adapter built from the fallback's first
        // successful page gets the header.
        showNoDataHeaderView(title);
        getList();

    }

    /**
     * A null or empty title keeps the header's previous text.
     */
    public void showNoDataHeaderView(String title) {
        if(Common.notEmpty(title)){
            noDataTitle_tv.setText(title);
        }
        isShowNoData=true;
    }

    /**
     * show is true for an empty or failed page. In a fallback request it reports true to the
     * listener and returns to the main request, clearing the no-data text only while the page
     * number is 0. In the main request it acts only while the page number is 0, showing a filter
     * hint for filtered tabType 0 searches and otherwise starting a fallback through
     * tryToRequest2. show false reveals the list and removes the header only for main results.
     */
    public void showNoDataView(boolean show){
        if(show){
            if(requesetType!=0){
                //说明不是标准接口
                handleResultListener(true);
                switchRequest(0);
                if(page!=null){
                    if(page.getPageNo()!=0){
                        return;
                    }
                }
                nodata.setText("");
                return;
            }
            if(page!=null){
                if(page.getPageNo()!=0){
                    return;
                }
            }
            //说明是标准接口
            //判断有没有筛选条件，有就提示抱歉
            //没有就走推荐接口
            if(searchParamBean.withFilter()&&searchParamBean.tabType==0){
                //说明有筛选,隐藏recyclerView ，显示nodata
                simpleShowNoData(true);
                removeNoDataHeaderView();
                nodata.setText("抱歉，没有搜索结果\n去掉筛选条件试试看～");
                handleResultListener(false);
            }else{
                handleResultListener(true);
                tryToRequest2();
            }
        }else{
            simpleShowNoData(false);
            if(requesetType==0){
                handleResultListener(false);
                removeNoDataHeaderView();
            }else{
                handleResultListener(true);
            }

        }
    }

    public void removeNoDataHeaderView() {
        if(adapter!=null){
            adapter.removeHeaderView(noDataHeaderView);
        }

    }

    /**
     * Passes false for main results and for the filtered empty state, and true while a fallback is
     * being started or shown; it does nothing without a listener.
     */
    public void handleResultListener(boolean hasData){
        if(resultListener==null){
            return;
        }
        resultListener.onNoData(hasData);
    }
    public void handleResultData(Object object){
        if(resultListener==null){
            return;
        }
        resultListener.onResultData(object);
    }
    public RecyclerView getRv(){
        return rv;
    }
    /**
     * Assigns requesetType and switches on the new value: 0 restores the main URL, 1 the recommend
     * URL, and any other value the line search URL, also setting haveDatas to 1.
     */
    private void switchRequest(int type) {
        switch (requesetType=type){
            case REQUEST_MAIN:
                url=mainUrl;
                break;
            case REQUEST_RECOMMEND:
                url=recommendUrl;
                break;
            default:
                url=C.NEWLINE_SEARCHRESULT;
                haveDatas=1;
                break;
        }
    }
    public void simpleShowNoData(boolean bl) {
        if(bl){
            ptr.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }else{
            ptr.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
    }
    /**
     * Resets paging and drops the adapter so the next successful getList builds a fresh one;
     * requesetType, url and haveDatas keep their values.
     */
    public void cleanList(){
        page = new Page();
        if (adapter != null)
            adapter.setNewData(null);
        initState=false;
        if (adapter != null && adapter.getFooterLayoutCount() > 0) {
            adapter.removeFooterView(footer);
        }
        adapter=null;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The pull indicator is closed before the request is sent, not when it finishes.
        ptr.onHeaderRefreshComplete();
        cleanList();
        getList();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        ptr.onFooterRefreshComplete();
        // Ignores the pull while a page request is pending so the same page is not requested
        // twice.
        if (loading) {
            return;
        }
        getList();
    }

    ResultListener resultListener;
    public RecyclerView getRecyclerView(){
        return rv;
    }
    /**
     * Callback for the host: onNoData gets the flag from handleResultListener, and onResultData
     * gets every successful result model.
     */
    public interface ResultListener{
         void onNoData(boolean has);
        void onResultData(Object object);
    }
    public void setRequestResultListener(ResultListener listener){
         this.resultListener=listener;
    }
}
