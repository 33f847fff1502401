/*
 * Shows one equipment list page: a header web page and title bar, followed by a paged ListView of
 * items sorted by one of three tabs. onCreate builds the views and then calls getHeader, which
 * posts the header request; whether that request succeeds or fails, it goes on to getList. getList
 * fetches a page using listMap, then creates, replaces or appends to equipListAdapter. The fields
 * page, type, order and isNewLabel are shared state: clickTab and onHeaderRefresh reset page and
 * set the flags before calling getList, and its callback consumes them. The tab bar exists twice,
 * once inside the list header and once pinned to the activity; changeUI keeps the two in step, and
 * the scroll listener shows or hides the pinned one.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.model.QingDanInfoHeaderModel;
import com.zenromex.mobile.newhome.mall.model.QingDanInfoModel;
import com.zenromex.mobile.newhome.selection.ShareViewObserver;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.webview.HeaderWebView;

import java.util.HashMap;

/**
 * 装备车单
 */
public class EquipQingDanInfoActivity extends ActivityPattern1 implements EquipListFragment.OnListFragmentOKListener, HeaderWebView.HeightListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    
    /**
     * Endpoint for the paged item list; getList makes no request while it is null.
     */
    String url = C.QINGDAN_INFO_MAIN_LIST;
    String headerUrl = C.QINGDAN_INFO_HEADER;
    
    ListView listView;
    EquipListAdapter equipListAdapter;
    QingDanInfoModel qingDanInfoModel;
    
    View layoutMain, header, footer;
    
    TextView cartNum_tv;
    
    HeaderWebView webView;
    
    int webviewHeight = 0;
    
    TextView listTitle_tv, qingdanTitle_tv;
    
    String qingdanId;
    
    String headerWebUrl;
    
    /**
     * headerMap is filled once in onCreate. listMap keeps the id, and getList overwrites its cate,
     * type and page entries on every call.
     */
    HashMap<String, Object> headerMap, listMap;
    QingDanInfoHeaderModel headerModel;
    
    String qingDanTitleStr = "";
    
    /**
     * Index of the selected tab, 0 to 2, sent as cate. Tab 2 is the price tab, and its order flips
     * on every tap.
     */
    int type;
    
    View barInActivity, barInList;
    /**
     * Reused buffers for getLocationOnScreen, so the scroll listener allocates nothing on each
     * scroll event.
     */
    private int[] location1 = new int[2];
    private int[] location2 = new int[2];
    int barTop;
    
    Page page;
    
    /**
     * Index i in each array belongs to the same tab. The list* views live in the list header and
     * the page* views in the bar pinned to the activity, so changeUI must update both.
     */
    View[] listTabs = new View[3], pageTabs=new View[3];
    Button[] listButtonViews = new Button[3], pageButtonViews=new Button[3];
    View[] listLineViews = new View[3], pageLineViews=new View[3];
    /**
     * Sort arrows of the price tab: index 0 sits in the pinned bar, index 1 in the list header.
     */
    private ImageView[] jiageImgs=new ImageView[2];
    private int jiangxvImgId = R.drawable.paixv_jiangxv, shengxvImgId = R.drawable.paixv_shengxv, unselectImgId = R.drawable.paixv_moren;
    
    //0：降序 1：升序)
    int order = 0;
    private int selectColor;
    private int unselectColor;
    
    private ShareViewObserver shareViewObserver;
    
    PullToRefreshView pullToRefreshView;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingdan_info);
        // Created before initViews, because initViews registers the share button with it.
        shareViewObserver = new ShareViewObserver();
        // Must run before getHeader, which loads into webView and writes to the title views.
        initViews();
        
        qingDanInfoModel = new QingDanInfoModel();
        selectColor = getResources().getColor(R.color.orange);
        unselectColor = getResources().getColor(R.color.text_color_black);
        // Paging starts from a fresh Page. clickTab and onHeaderRefresh replace it the same way to
        // restart from the beginning.
        page = new Page();
        
        qingdanId = getIntent().getStringExtra("id");
        headerWebUrl = getIntent().getStringExtra("weburl");
        qingDanTitleStr = getIntent().getStringExtra("title");
        headerMap = new HashMap<String, Object>();
        listMap = new HashMap<String, Object>();
        
        headerMap.put("id", qingdanId);
        headerMap.put("device_id", DeviceInfo.IMEI);
        // A logged-out user is sent with an empty user_id instead of leaving the key out.
        if (TextUtils.isEmpty(Common.getUserId())) {
            headerMap.put("user_id", "");
        } else {
            headerMap.put("user_id", Common.getUserId());
        }
        
        headerModel = new QingDanInfoHeaderModel();
        
        listMap.put("id", qingdanId);
        
        // The list request is not started here; getHeader starts it once the header response
        // arrives.
        getHeader();
        
    }
    
    private void getHeader() {
        // The web header starts loading at the same time as the header POST that fills
        // headerModel.
        webView.loadUrl(headerWebUrl);
        MyRequestManager.getInstance().requestPost(headerUrl, headerMap, headerModel, new CallBack() {
            
            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                shareViewObserver.showView(false);
                getList();
            }
            
            @Override
            public void handler(MyTask task) {
                // headerModel is replaced by the response result, so it becomes null when the
                // response carried no model; share() checks for that.
                headerModel = (QingDanInfoHeaderModel) task.getResultModel();
                
                if (headerModel == null) {
                    getList();
                    return;
                }
                
                if (headerModel.getColoumsdata() != null) {
                    qingdanTitle_tv.setText(headerModel.getColoumsdata().toptitle);
                    // The title from the response overrides the one from the intent, and is reused
                    // as the list title in getList and onListFragmentOK.
                    qingDanTitleStr = headerModel.getColoumsdata().title;
                }
                
                listTitle_tv.setText(qingDanTitleStr);
                
                // Share button visibility follows the returned share url.
                shareViewObserver.showView(headerModel.getShareUrl());
                
                showHeadViews();
                
            }
        });
    }
    
    private void showHeadViews() {
        
        String amount = headerModel.getCartnum();
        // Shows the cart count from the header response on cartNum_tv before the list request
        // starts.
        Common.showEquipRedDot(cartNum_tv, amount, "0");
        
        getList();
    }
    
    protected void initViews() {
        
        footer = View.inflate(this, R.layout.listview_footer, null);
        
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_listview);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        
        listView = (ListView) findViewById(R.id.list_view);
        
        layoutMain = findViewById(R.id.activity_qingdan_info);
        cartNum_tv = (TextView) findViewById(R.id.cart_num_tv);
        
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        findViewById(R.id.share_img).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                share();
                
            }
        });
        
        findViewById(R.id.cart_rl).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                ActivityUtil.goCartActivity(EquipQingDanInfoActivity.this);
                
            }
        });
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with listView as parent but not attached, so its layout params apply. It is
        // then added as the list's header, which makes it position 0.
        header = inflater.inflate(R.layout.header_of_qingdan_info, listView, false);
        listView.addHeaderView(header);
        
        webView = (HeaderWebView) header.findViewById(R.id.header_webview);
        webView.setActivity(this);
        
        listTitle_tv = (TextView) header.findViewById(R.id.list_title_tv);
        // The page title comes from the activity layout, while listTitle_tv comes from the header.
        qingdanTitle_tv = (TextView) findViewById(R.id.title_tv);
        
        barInList = header.findViewById(R.id.bar1);
        barInActivity = findViewById(R.id.bar2);
        
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                
                // While the header is the first visible row, the pinned bar stays hidden until the
                // in-list bar has scrolled up to or above it, giving a sticky tab bar. For
                // example, with the in-list bar at y 900 and the pinned bar at y 200, the pinned
                // bar stays hidden.
                if (firstVisibleItem == 0) {
                    barInList.getLocationOnScreen(location1);
                    barInActivity.getLocationOnScreen(location2);
                    if (location1[1] > location2[1]) {
                        barInActivity.setVisibility(View.INVISIBLE);
                    } else {
                        barInActivity.setVisibility(View.VISIBLE);
                    }
                    
                } else {
                    // Once the header has scrolled off, the in-list bar is off screen, so the
                    // pinned bar always shows.
                    barInActivity.setVisibility(View.VISIBLE);
                    barInList.getLocationOnScreen(location1);
                }
            }
        });
        
        initTabs();
        
        shareViewObserver.addView(findViewById(R.id.share_img));
    }
    
    public void clearList(){
    }
    
    public void getList() {
        // Tab and sort order are written before the last-page check, so the map always holds the
        // current selection.
        listMap.put("cate", type);
        listMap.put("type", order);
        
        // Nothing is fetched once page reports the last page; clickTab and onHeaderRefresh replace
        // page to fetch again.
        if (page.isLastPage()) {
            return;
        }
        
        if (url == null) {
            return;
        }
        
        listMap.put("page", page.pageNo);
        // Cleared in both callbacks. onFooterRefresh ignores pulls while it is set.
        isLoadingList = true;
        
        MyRequestManager.getInstance().requestPost(url, listMap, qingDanInfoModel, new CallBack() {
            
            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                isLoadingList = false;
            }
            
            @Override
            public void handler(MyTask task) {
                isLoadingList = false;
                qingDanInfoModel = (QingDanInfoModel) task.getResultModel();
                
                // A missing or empty list ends here. Only right after a tab change is the old list
                // replaced by the empty one, with the list title hidden and the end footer
                // removed, so items of the previous tab disappear.
                if (qingDanInfoModel == null || qingDanInfoModel.getEquipList() == null || qingDanInfoModel.getEquipList().size() == 0) {
                    if (isNewLabel && qingDanInfoModel != null && qingDanInfoModel.getEquipList() != null && equipListAdapter != null) {
                        equipListAdapter.setList(qingDanInfoModel.getEquipList());
                        equipListAdapter.notifyDataSetChanged();
                        listTitle_tv.setVisibility(View.GONE);
                        if (listView.getFooterViewsCount() > 0)
                            listView.removeFooterView(footer);
                        isNewLabel = false;
                    }
                    return;
                }
                
                listTitle_tv.setText(qingDanTitleStr);
                if (qingDanInfoModel.getEquipList().size() == 0) {
                    listTitle_tv.setVisibility(View.GONE);
                } else {
                    listTitle_tv.setVisibility(View.VISIBLE);
                }

                // Advances pageNo so the next getList call fetches the following page.
                page.nextPage();
                
                // First page after creation or a header refresh: the server's total page count is
                // stored in page, and a new adapter is attached.
                if (equipListAdapter == null) {
                    page.setPageSize(qingDanInfoModel.getTotalPage());
                    if (qingDanInfoModel.getEquipList() != null && qingDanInfoModel.getEquipList().size() > 0) {
                        equipListAdapter = new EquipListAdapter(EquipQingDanInfoActivity.this, qingDanInfoModel.getEquipList(), "comefrom", false);
                        listView.setAdapter(equipListAdapter);
                    }
                } else {
                    // After a tab change, the items are replaced rather than appended. The list
                    // then scrolls so that position 1, the first item after the header, sits 100
                    // pixels from the top.
                    if(isNewLabel){
                        listView.smoothScrollToPositionFromTop(1, 100);
                        page.setPageSize(qingDanInfoModel.getTotalPage());
                        if(equipListAdapter!=null){
                            equipListAdapter.setList(qingDanInfoModel.getEquipList());
                            equipListAdapter.notifyDataSetChanged();
                        }
                        isNewLabel = false;
                    } else{
                        // Ordinary paging appends the new page to the existing items.
                        equipListAdapter.addList(qingDanInfoModel.getEquipList());
                    }
                }
                
                
                
                // The end footer is added only on the last page and only while none is attached,
                // so it is never added twice. It is removed while more pages remain.
                if (page.isLastPage() && listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footer);
                } else if (!page.isLastPage() && listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footer);
                }
                
                // An empty list gets no end footer.
                if (equipListAdapter == null || equipListAdapter.getList() == null || equipListAdapter.getList().size() == 0) {
                    if (listView.getFooterViewsCount() > 0)
                        listView.removeFooterView(footer);
                }
                
                equipListAdapter.notifyDataSetChanged();
            }
        });
    }
    
    protected void share() {
        
        // Sharing waits until the header response has produced a model.
        if (headerModel == null) {
            return;
        }
        ShareRequest.getInstance().init(activity, null).getEquipListOld(qingdanId);
    }
    
    @Override
    public void onListFragmentOK(Object model, int loadType) {
        qingDanInfoModel = (QingDanInfoModel) model;
        listTitle_tv.setText(qingDanTitleStr);
        if (qingDanInfoModel.getEquipList().size() == 0) {
            listTitle_tv.setVisibility(View.GONE);
        } else {
            listTitle_tv.setVisibility(View.VISIBLE);
        }
        
        //刷新时，列表往上置顶
        
        if (isNewLabel) {
            // Clearing the flag here means getList's next response appends instead of replacing.
            listView.smoothScrollToPositionFromTop(1, 100);
            isNewLabel = false;
        }
        
        if (loadType == EquipListFragment.LOAD_TYPE_REFRESH) {
            webView.loadUrl(headerWebUrl);
        }
        
    }
    
    @Override
    public void callback(int height) {
        Common.Log_i("web height:" + height + "......................................");
        this.webviewHeight = height;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null)
            webView.destroy();
    }
    
    @Override
    public void onResume() {
        // Refreshes the cart count each time the screen resumes, so changes made on the cart page
        // show here.
        LSRequestManager.getInstance().refreshCartNumber(this, cartNum_tv);
        
        super.onResume();
        ComeFrom.getInstance().setFromEquip("lists", qingdanId);
    }
    
    public void initTabs(){
        
        // Looks up both tab bars. The page* views come from the activity layout and the list*
        // views from header, so header must already be inflated.
        pageTabs[0] = findViewById(R.id.page_tab1);
        pageTabs[1] = findViewById(R.id.page_tab2);
        pageTabs[2] = findViewById(R.id.page_tab3);
        
        listTabs[0] = header.findViewById(R.id.tab1);
        listTabs[1] = header.findViewById(R.id.tab2);
        listTabs[2] = header.findViewById(R.id.tab3);
        
        pageButtonViews[0] = (Button) findViewById(R.id.page_zonghe_tv);
        pageButtonViews[1] = (Button) findViewById(R.id.page_xinpin_tv);
        pageButtonViews[2] = (Button) findViewById(R.id.page_jiage_tv);
        
        listButtonViews[0] = (Button) header.findViewById(R.id.list_zonghe_tv);
        listButtonViews[1] = (Button) header.findViewById(R.id.list_xinpin_tv);
        listButtonViews[2] = (Button) header.findViewById(R.id.list_jiage_tv);
        
        pageLineViews[0] = findViewById(R.id.page_view_zonghe);
        pageLineViews[1] = findViewById(R.id.page_view_xinpin);
        pageLineViews[2] = findViewById(R.id.page_view_jiage);
        
        listLineViews[0] = header.findViewById(R.id.view_zonghe);
        listLineViews[1] = header.findViewById(R.id.view_xinpin);
        listLineViews[2] = header.findViewById(R.id.view_jiage);
        
        jiageImgs[0] = (ImageView) findViewById(R.id.page_tab3_img);
        jiageImgs[1] = (ImageView) header.findViewById(R.id.list_jiage_img);
        
        // Both bars share the one handler onClick, which maps the clicked view back to its tab
        // index.
        for(int i=0;i<3;i++){
            listTabs[i].setOnClickListener(this);
            pageTabs[i].setOnClickListener(this);
        }
    }
    
    
    @Override
    public void onClick(View v) {
        for(int i=0;i<3;i++){
            if(v==listTabs[i]||v==pageTabs[i]){
                clickTab(i);
                break;
            }
        }
    }
    
    private void clickTab(int i) {
        // The price tab reacts even when already selected, because each tap flips order. For
        // example, order 0 becomes (0+1)%2 = 1, ascending, and the next tap makes it 0 again.
        if(i==2){
            order = (order+1)%2;
            type = i;
        }else{
            // Tapping tab 0 or 1 when it is already selected does nothing.
            if(i==type) return;
            type = i;
        }
        // Tells getList's callback to replace the list and scroll up instead of appending.
        isNewLabel = true;
        changeUI();
        clearList();
        // A new Page restarts from the first page for the new tab or order.
        page = new Page();
        getList();
    }
    
    /**
     * Colours both copies of every tab. The price arrows show ascending or descending while the
     * price tab is selected, and the neutral image otherwise.
     */
    private void changeUI() {
        for(int i=0;i<3;i++){
            if(i==type){
                listButtonViews[i].setTextColor(selectColor);
                pageButtonViews[i].setTextColor(selectColor);
                
                if(i==2){
                    if(order==1){
                        jiageImgs[0].setImageResource(shengxvImgId);
                        jiageImgs[1].setImageResource(shengxvImgId);
                    }else{
                        jiageImgs[0].setImageResource(jiangxvImgId);
                        jiageImgs[1].setImageResource(jiangxvImgId);
                    }
                }
            }else{
                listButtonViews[i].setTextColor(unselectColor);
                pageButtonViews[i].setTextColor(unselectColor);
                
                if(i==2){
                    jiageImgs[0].setImageResource(unselectImgId);
                    jiageImgs[1].setImageResource(unselectImgId);
                }
                
            }
        }
    }
    
    boolean isNewLabel = false;
    private boolean isLoadingList = false;
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Ends the pull indicator at once; the new page appears when the request returns.
        pullToRefreshView.onFooterRefreshComplete();
        if (isLoadingList) {
            return;
        }
        getList();
    }
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Dropping the adapter makes getList's callback take the first-page branch, which stores
        // the total page count again and builds a new adapter. Detaching the adapter empties the
        // list immediately.
        pullToRefreshView.onHeaderRefreshComplete();
        if(equipListAdapter!=null){
            equipListAdapter.clean();
        }
        
        equipListAdapter = null;
        listView.setAdapter(null);
        page = new Page();
        webView.loadUrl(headerWebUrl);
        getList();
    }
}
