/*
 * Shows one brand's page: a header with banner, logo, name and description, and a two-column grid
 * of that brand's goods. A row of sort tabs sits above the grid, a horizontal category tag row is
 * attached to the grid as a list header, and a filter button opens a separate filter page. Tab
 * clicks, tag clicks, pull-down refresh, footer loads and filter results from update each reset or
 * advance the shared Page and call getList. getList builds the POST parameters from type, catId,
 * the price range, the people category and the brand id. Its success callback fills the header,
 * builds or refreshes the tag adapter, and creates the goods adapter on the first non-empty page
 * or appends to it on later pages. FilterPageObserver is registered in onCreate and unregistered
 * in finish, which pairs with update receiving filter choices.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.GoodsAdapter;
import com.zenromex.mobile.search.FilterPageObserver;
import com.zenromex.mobile.search.SearchActivityUtil;
import com.zenromex.mobile.search.SearchParamBean;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.SpaceItemDecoration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class PinPaiInfoActivityNew extends ActivityPattern1 implements EquipListFragment.OnListFragmentOKListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, FilterPageObserver.ObserverInterface {
    /**
     * Sort selector sent to the server as orderType = type + 1. Values 0 and 1 come from the first
     * two tabs, and changeUI rewrites the price tab to 2 or 3, so orderType runs from 1 to 4.
     */
    int type;
    int barTop;
    String id;
    PinPaiInfoModel pinPaiInfoModel;
    private List datas;
    private TextView filterTv;
    private ImageView tab4_img;
    private AppBarLayout appBarLayout;
    private View footer;

    private PullToRefreshView pullToRefreshView;
    private RecyclerView listView, recyclerView;
    private GoodsAdapter equipListAdapter;

    private RecyclerViewNoBugStaggeredGridManager recyclerViewNoBugStaggeredGridManager;
    ImageView headerImg, pinpaiIcon, describeIcon;
    TextView pinpaiName_tv, pinpaiDescribe_tv;

    private TagAdapter tagAdapter;
    String headerUrl = C.PIN_PAI_INFO_HEADER;
    String mainUrl = C.PINPAI_EQUIP_INFO;
    private SearchParamBean mSearchParamBean;
    private View header, filterButton;
    private int selectColor;
    private int unselectColor;
    private int[] location1 = new int[2];
    private int[] location2 = new int[2];

    View[] pageTabs = new View[3];
    private View filterHeader;
    TextView[] pageButtonViews = new TextView[3];
    private View emptyView;
    /**
     * Records whether the empty view should be visible; nothing changes on screen until
     * showEmptyView() applies it.
     */
    private boolean showEmptyView;
    private ImageView[] jiageImgs = new ImageView[2];
    private int jiangxvImgId = R.drawable.price_down;
    private int shengxvImgId = R.drawable.price_up;
    private int unselectImgId = R.drawable.price_unselect;
    /**
     * Flips between 0 and 1 on each price tab click; 1 selects ascending and 0 selects descending
     * in changeUI.
     */
    int order = 0;
    int maxLines = 0;
    private boolean openHeaderRefreshAnimation = false;
    private boolean showFooter = true;
    private Page page;
    /**
     * Incremented by each getList call; every success callback captures its own value and drops
     * itself if a newer request has started since.
     */
    private int requestSeq;

    /**
     * Filter values are sent as strings on every request, and an empty string means no filter.
     */
    private String catId = "";
    private String priceLow = "";
    private String priceHigh = "";

    HashMap<String, Object> headermap = new HashMap<>();
    HashMap<String, Object> listmap   = new HashMap<>();
    boolean open = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_pai_info_new);
        // Inflated before initViews because initViews looks up the tag RecyclerView inside this
        // header.
        filterHeader = View.inflate(this, R.layout.pinpai_filter_header, null);
        FilterPageObserver.register(this);

        page = new Page();
        initViews();

        selectColor = getResources().getColor(R.color.black);
        unselectColor = getResources().getColor(R.color.color_tab_unselect);
        id = getIntent().getStringExtra("id");
        mSearchParamBean = new SearchParamBean();
        // First request for page one, made after page, id and mSearchParamBean exist, since
        // getList reads all three.
        getList();
    }

    protected void initViews() {
        headerImg = findViewById(R.id.header_img);
        pinpaiIcon = findViewById(R.id.pinpai_icon);
        pinpaiName_tv = findViewById(R.id.pinpai_name_tv);
        pinpaiDescribe_tv = findViewById(R.id.pinpai_describe_tv);
        describeIcon = findViewById(R.id.describe_icon);

        filterTv = findViewById(R.id.page_filter_tv);
        tab4_img = findViewById(R.id.page_tab4_img);

        filterButton = findViewById(R.id.page_tab4);
        filterButton.setOnClickListener(this);

        header = findViewById(R.id.pull_to_refresh_header);
        appBarLayout = findViewById(R.id.pin_pai_info_head_container);
        listView = findViewById(R.id.gift_store_listview);
        // The tag row lives in filterHeader rather than the activity layout, so it only appears
        // once that header is added to the goods adapter.
        recyclerView = filterHeader.findViewById(R.id.gift_type_recycler_view);

        pullToRefreshView = findViewById(R.id.pull_to_refresh);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.activeHeaderRefreshAnimation(true);

        emptyView = findViewById(R.id.pin_pai_info_list_view_empty_container);
        footer = View.inflate(this, R.layout.listview_footer, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        listView.addItemDecoration(new SpaceItemDecoration(5));

        findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initTabs();
        // Re-enables pull-down refresh whenever the app bar is fully expanded, which AppBarLayout
        // reports as offset 0.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (pullToRefreshView != null && i == 0) {
                    pullToRefreshView.setHeaderRefresh(true);
                }

            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every change of scroll state turns header refresh back on as well.
                pullToRefreshView.setHeaderRefresh(true);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    public void getList() {
        // Cleared first so that keys from an earlier filter, such as people_cat_id, do not carry
        // over when the filter no longer sets them.
        listmap.clear();
        if (!Common.isListEmpty(mSearchParamBean.sex_id)) {
            listmap.put("people_cat_id", mSearchParamBean.sex_id);
        }
        listmap.put("brand_id", id);
        // Example: the price tab in ascending mode leaves type at 2, so orderType is sent as 3.
        listmap.put("orderType", type + 1);
        listmap.put("priceStart", priceLow);
        listmap.put("priceEnd", priceHigh);
        listmap.put("cat_id", catId);

        pinPaiInfoModel = new PinPaiInfoModel();

        if (mainUrl == null)
            return;

        listmap.put("page", page.pageNo);
        // Assumes the result will be empty until the response shows otherwise; the callback
        // applies or overrides this flag.
        isShowEmptyView(true);
        final int seq = ++requestSeq;
        MyRequestManager.getInstance().requestPost(mainUrl, listmap, pinPaiInfoModel, new CallBack() {
            @Override
            public void handlerError(MyTask myTask) {
                super.handlerError(myTask);

                // On error the refresh animation is stopped, and no requestSeq check is made.
                pullToRefreshView.onHeaderRefreshComplete();
            }

            @Override
            public void handler(MyTask myTask) {
                // Drops stale responses. For example, two quick tab taps send requests 1 and 2;
                // when response 1 arrives requestSeq is already 2, so it is ignored.
                if (seq != requestSeq) {
                    return;
                }
                pullToRefreshView.onHeaderRefreshComplete();
                pinPaiInfoModel = (PinPaiInfoModel)myTask.getResultModel();

                // Header fields are refreshed from every non-null response, including pages after
                // the first.
                if (pinPaiInfoModel != null) {
                    showHeader();
                }
                // The tag row is hidden when there are fewer than two categories; nothing here
                // makes it visible again.
                if (pinPaiInfoModel == null || pinPaiInfoModel.cateinfo == null || pinPaiInfoModel.cateinfo.size() <= 1) {
                    recyclerView.setVisibility(View.GONE);
                }
                // The tag adapter is built for each new tag row and only refreshed afterwards.
                // update() discards it so the next response builds one with the current catId.
                if (tagAdapter == null || recyclerView.getAdapter() == null) {
                    tagAdapter = new TagAdapter(pinPaiInfoModel == null ? null : pinPaiInfoModel.cateinfo, PinPaiInfoActivityNew.this, catId);
                    recyclerView.setLayoutManager(new LinearLayoutManager(PinPaiInfoActivityNew.this, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(tagAdapter);
                } else {
                    tagAdapter.notifyDataSetChanged();
                }
                // With no goods and no adapter (a first page), the list is cleared and the empty
                // view shown. With an existing adapter (a later page came back empty), the items
                // already loaded stay.
                if (pinPaiInfoModel == null || pinPaiInfoModel.getEquipList() == null || pinPaiInfoModel.getEquipList().size() == 0) {
                    if (equipListAdapter == null) {
                        listView.setAdapter(null);
                        isShowEmptyView(true);
                        showEmptyView();
                        if (equipListAdapter != null && equipListAdapter.getFooterLayoutCount() > 0) {
                            equipListAdapter.removeFooterView(footer);
                        }
                    }
                    return;
                } else {
                    isShowEmptyView(false);
                    showEmptyView();
                    // A tag click resets paging, takes catId from the selected tag, marks the
                    // filter button as active when catId is non-empty and reloads from page one.
                    tagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            clearList();
                            catId = tagAdapter.selectId;
                            page = new Page();
                            if (!TextUtils.isEmpty(catId)) {
                                filterTv.setTextColor(selectColor);
                                tab4_img.setImageResource(R.drawable.filter_select);
                            } else {
                                filterTv.setTextColor(unselectColor);
                                tab4_img.setImageResource(R.drawable.filter_unselect);
                            }
                            getList();
                        }
                    });

                    // Paging advances only after a non-empty response, so the next footer load
                    // asks for the following page.
                    page.nextPage();
                    if (equipListAdapter == null) {
                        // The total page count comes from the response's totalPage string through
                        // getTotalPage.
                        page.setPageSize(pinPaiInfoModel.getTotalPage());
                        datas = pinPaiInfoModel.getEquipList();
                        if (datas != null && datas.size() > 0) {
                            // The adapter and grid manager are created only when no adapter
                            // exists, that is after clearList or on the first load; later pages go
                            // through addData.
                            equipListAdapter = new GoodsAdapter(datas);
                            equipListAdapter.setPageSource("brandGoods");
                            equipListAdapter.setPage_id(id);
                            recyclerViewNoBugStaggeredGridManager = new RecyclerViewNoBugStaggeredGridManager(2, LinearLayoutManager.VERTICAL);
                            listView.setLayoutManager(recyclerViewNoBugStaggeredGridManager);
                            listView.setAdapter(equipListAdapter);
                        }


                    } else {
                        equipListAdapter.addData(pinPaiInfoModel.getEquipList());
                    }
                    if (page.isLastPage()) {
                        showFooter();
                    }

                    // The filter header is attached once per adapter. It is first removed from any
                    // previous parent because Android throws if a View with a parent is added to
                    // another.
                    if (equipListAdapter != null && equipListAdapter.getHeaderLayoutCount() == 0) {
                        if (filterHeader.getParent() != null) {
                            ((ViewGroup) filterHeader.getParent()).removeView(filterHeader);
                        }
                        equipListAdapter.addHeaderView(filterHeader);
                    }

                    if (equipListAdapter == null || equipListAdapter.getData() == null || equipListAdapter.getData().size() == 0) {
                        showEmptyView();
                        if (equipListAdapter.getFooterLayoutCount() > 0) {
                            equipListAdapter.removeFooterView(footer);
                        }
                    } else {
                        hideEmptyView();
                    }

                    equipListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Only stores the flag; showEmptyView() is what changes visibility.
     */
    public void isShowEmptyView(boolean isShow) {
        showEmptyView = isShow;
    }

    private void showEmptyView() {
        if (showEmptyView) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header and the title bar from brandinfo. The banner is loaded only when its URL is
     * non-empty, while the logo is always requested.
     */
    private void showHeader() {
        if(!TextUtils.isEmpty(pinPaiInfoModel.brandinfo.brandBanner)) {
            GlideUtil.getInstance().getListImageBG(activity, pinPaiInfoModel.brandinfo.brandBanner, headerImg);
        }
        pinpaiName_tv.setText(pinPaiInfoModel.brandinfo.brandName);
        String describe = pinPaiInfoModel.brandinfo.shortDesc;
        pinpaiDescribe_tv.setText(describe);
        GlideUtil.getInstance().getListImageBG(this, pinPaiInfoModel.brandinfo.brandLogo, pinpaiIcon);

        TextView title  = findViewById(R.id.title);
        title.setText(pinPaiInfoModel.brandinfo.brandName);

    }

    /**
     * Dropping the adapter reference makes the next non-empty response build a fresh adapter and
     * layout manager instead of appending.
     */
    public void clearList() {
        if (equipListAdapter != null)
        {
            equipListAdapter = null;
        }
    }

    @Override
    public void onListFragmentOK(Object obj, int cmd) {
        pinPaiInfoModel = (PinPaiInfoModel) obj;

    }

    /**
     * Binds the three sort tabs and their labels. Only the price tab has an arrow image, held in
     * jiageImgs[0].
     */
    public void initTabs() {
        pageTabs[0] = findViewById(R.id.page_tab1);
        pageTabs[1] = findViewById(R.id.page_tab2);
        pageTabs[2] = findViewById(R.id.page_tab3);
        pageButtonViews[0] = findViewById(R.id.page_zonghe_tv);
        pageButtonViews[1] = findViewById(R.id.page_xinpin_tv);
        pageButtonViews[2] = findViewById(R.id.page_jiage_tv);
        jiageImgs[0] = findViewById(R.id.page_tab3_img);

        for (int i = 0; i < 3; i++) {
            pageTabs[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Sort tabs are matched first. The filter button sets brandId and origin on the shared
        // search bean before opening the filter menu.
        for (int i = 0; i < 3; i++) {
            if (view == pageTabs[i]) {
                clickTab(i);
                return;
            }
        }
        if (view.getId() == R.id.page_tab4) {
            mSearchParamBean.brandId = id;
            mSearchParamBean.origin = "brand";
            SearchActivityUtil.goFilterMenu(this, mSearchParamBean);
        }


    }

    /**
     * The price tab reloads on every click and flips order each time, while the other two tabs do
     * nothing if already selected. Example: the first price click sets order to 1 and type stays 2
     * (ascending); the second click sets order to 0 and changeUI turns type into 3.
     */
    private void clickTab(int i) {
        if (i == 2) {
            order = (order + 1) % 2;
            type = i;
        } else {
            if (i == type) {
                return;
            }
            type = i;
        }
        changeUI();

        clearList();
        // A new header and RecyclerView have no adapter, so the next success callback builds a new
        // TagAdapter for them.
        filterHeader = View.inflate(this, R.layout.pinpai_filter_header, null);
        recyclerView = filterHeader.findViewById(R.id.gift_type_recycler_view);
        page = new Page();
        getList();
    }

    // The price tab maps to type 2 (ascending) or 3 (descending)
    private void changeUI() {
        // Runs after clickTab has set type to the clicked index, so the price tab matches at i ==
        // 2 before type is rewritten to 3, and the loop ends there.
        for (int i = 0; i < 3; i++) {
            if (i == type) {
                pageButtonViews[i].setTextColor(selectColor);
                if (i == 2) {
                    if (order == 1) {
                        jiageImgs[0].setImageResource(shengxvImgId);
                        type = 2;
                    } else {
                        jiageImgs[0].setImageResource(jiangxvImgId);
                        type = 3;
                    }
                }
            } else {
                pageButtonViews[i].setTextColor(unselectColor);
                if (i == 2) {
                    jiageImgs[0].setImageResource(unselectImgId);
                }
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts paging from a new Page, replaces the footer view, drops the goods adapter and
        // rebuilds the tag header, so the reload behaves like a first load.
        page = new Page();
        if (footer != null)
            footer = null;
        footer = View.inflate(this, R.layout.listview_footer, null);
        if (equipListAdapter != null && equipListAdapter.getFooterLayoutCount() > 0) {
            equipListAdapter.removeFooterView(footer);
        }
        clearList();

        filterHeader = View.inflate(this, R.layout.pinpai_filter_header, null);
        recyclerView = filterHeader.findViewById(R.id.gift_type_recycler_view);

        getList();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Stops the footer animation at once, then requests whatever page `page` now holds; the
        // success callback advanced it after the last non-empty response.
        pullToRefreshView.onFooterRefreshComplete();
        getList();
    }

    private void showFooter() {
        // Adds a newly inflated footer to the goods adapter once the last page has been reached.
        if (showFooter) {
            if (footer != null)
                footer = null;
            footer = View.inflate(this, R.layout.listview_footer, null);
            if (equipListAdapter != null && equipListAdapter.getFooterLayoutCount() > 0) {
                equipListAdapter.removeFooterView(footer);
            }
            equipListAdapter.addFooterView(footer);

        }
    }


    @Override
    public void finish() {
        super.finish();
        if(isFinishing())
            FilterPageObserver.unRegister();

    }

    @Override
    public void update(SearchParamBean bean) {
        // Receives the filter page's choices. It stores the bean and price range, discards both
        // adapters, updates the filter button and reloads from page one.
        mSearchParamBean = bean;
        String priceLow = mSearchParamBean.priceStart;
        String priceHigh = mSearchParamBean.priceEnd;
        this.priceLow = priceLow;
        this.priceHigh = priceHigh;
        if (tagAdapter != null) {
            tagAdapter.clean();
            tagAdapter = null;
        }
        clearList();

        // Example: priceLow "100" with an empty catId and priceHigh still marks the filter button
        // as selected.
        if (!TextUtils.isEmpty(catId) || !TextUtils.isEmpty(priceLow) || !TextUtils.isEmpty(priceHigh)) {
            filterTv.setTextColor(selectColor);
            tab4_img.setImageResource(R.drawable.filter_select);
        } else {
            filterTv.setTextColor(unselectColor);
            tab4_img.setImageResource(R.drawable.filter_unselect);
        }
        if (equipListAdapter != null && equipListAdapter.getFooterLayoutCount() > 0) {
            equipListAdapter.removeFooterView(footer);
        }

        page = new Page();
        getList();
    }

    // Swallows IndexOutOfBoundsException thrown while laying out children
    public class RecyclerViewNoBugStaggeredGridManager extends StaggeredGridLayoutManager {
        public RecyclerViewNoBugStaggeredGridManager(Context context, AttributeSet attrs, int spanCount, int orientation) {
            super(context, attrs, spanCount, orientation);
        }

        public RecyclerViewNoBugStaggeredGridManager(int spanCount, int orientation) {
            super(spanCount, orientation);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException from the normal layout pass is printed and the method
            // returns, so RecyclerView keeps running instead of crashing.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Every callback is empty, so any image load given this listener ignores its progress and
     * result.
     */
    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

}
