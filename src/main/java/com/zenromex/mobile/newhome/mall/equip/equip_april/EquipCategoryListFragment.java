/*
 * Loads a category's goods list from the server page by page and shows it in a ListView with three
 * sort tabs and pull-to-refresh. Loading is lazy: init calls getList only once the view has been
 * set up and the fragment has become visible. Tab clicks and header pulls throw away the adapter,
 * the footer and the Page, then call getList from the first page; footer pulls call getList again
 * with the current Page. getList sends the category id, sort tab, sort direction, type and page
 * number. Its response handler either builds the adapter or appends to it, and each first page is
 * passed to OnListFragmentOKListener.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.mall.equip.EquipListAdapter;
import com.zenromex.mobile.newhome.mall.equip.EquipListFragment;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.newhome.mall.equip.adapter.EquipListCategoryAdapterNew;
import com.zenromex.mobile.newhome.mall.equip.equip_april.model.CategoryGoodsModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;
import java.util.List;

/*
根据分类获取商品列表，支持综合/新品/价格排序和分页加载，
首次加载的结果通过OnListFragmentOKListener回传
 */
public class EquipCategoryListFragment extends LSFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private View view;
    Button zongheBtn,xinpinBtn,jiageBtn;
    View zongheView,xinpinView,jiageView;
    private PullToRefreshView pullToRefreshView;
    private View footer;
    private boolean showFooter;
    private View emptyView;
    private ListView listView;
    private EquipListCategoryAdapterNew fragmentAdapter;
    XXBaseAdapter equipListAdapter;
    private String comeFrome;
    private List<EquipEntity> datas;
    ImageView tab1Img,tab2Img,tab3Img;
    /**
     * Icons for the price tab: index 0 or 1 is chosen by sortType after a price click, and index 2
     * is shown whenever another tab is chosen.
     */
    int [] tab3 = {R.drawable.paixv_jiangxv,R.drawable.paixv_shengxv,R.drawable.paixv_moren};
    String fenleiId;
    String type;

    public EquipCategoryListFragment() {
    }

    String url = C.EQUIP_CATEGORY_CATEGORYGOODS;

    private OnListFragmentOKListener OKListener;

    TextView titleView;
    View leftback;
    Button currentBtn;
    View headerView;
    private String currentCategoryId = "-1";
    HashMap<String,Object> categoryMap = new HashMap<>();
    /**
     * Receives the parsed CategoryGoodsModel of each first page, meaning the response that creates
     * the adapter, together with the loadType in force at that moment.
     */
    public interface OnListFragmentOKListener{
        void onListFragmentOK(Object result, int loadType);
    }

    /**
     * fenleiId and type are sent with every request as the id and type parameters; they are kept
     * only in fields, not in an arguments Bundle.
     */
    public EquipCategoryListFragment(String fenleiId,String type) {
        this.fenleiId = fenleiId;
        this.type = type;
    }

    public void setOKListener(OnListFragmentOKListener l){
        this.OKListener = l;
    }

    private FrameLayout equip_fl;
    public String getComeFrome() {
        return comeFrome;
    }
    /**
     * orderType is the active tab (0, 1 or 2) and is sent as cate; sortType is sent as sort and
     * only moves away from 0 while the price tab is active.
     */
    private int orderType = 0;
    int sortType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view  = View.inflate(getContext(), R.layout.fragment_equip_category_list,null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData ends in init, which may call getList, and
        // getList uses listView, emptyView and the footer.
        initView();
        initData();

    }

    private void initData() {

        map = new HashMap<>();
        page = new Page();

        // Marks the view as ready, so the first load either happens here if
        // setUserVisibleHint(true) already arrived, or waits for it.
        isViewCreated = true;
        init();
    }

    private void initView() {
        zongheBtn = view.findViewById(R.id.equip_top_btn_1);
        xinpinBtn = view.findViewById(R.id.equip_top_btn_2);
        jiageBtn = view.findViewById(R.id.equip_top_btn_3);

        zongheView = view.findViewById(R.id.view_zonghe);
        xinpinView = view.findViewById(R.id.view_xinpin);
        jiageView = view.findViewById(R.id.view_jiage);
        titleView = (TextView) view.findViewById(butterknife.R.id.title);
        tab3Img = view.findViewById(R.id.equip_top_tab_image_3);
        pullToRefreshView = view.findViewById(R.id.pull_refresh_view);
        listView = view.findViewById(R.id.my_listview);

        emptyView = view.findViewById(R.id.empty_linear);
        // The footer is inflated once and reused; it is attached only when the last page is
        // reached and detached on every reset.
        footer = View.inflate(getContext(),footerId,null);
        emptyView.setVisibility(View.GONE);


        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);

        // The overall tab starts highlighted, which matches the initial orderType of 0.
        currentBtn = zongheBtn;
        zongheBtn.setOnClickListener(this);
        xinpinBtn.setOnClickListener(this);
        jiageBtn.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                ActivityUtil.goCartActivity(getActivity());
                break;

            case R.id.title_left:
                getActivity().finish();
                break;

            case R.id.equip_top_btn_1:
                getNewOrderDatas(zongheBtn,zongheView,0);
                break;

            case R.id.equip_top_btn_2:
                getNewOrderDatas(xinpinBtn,xinpinView,1);
                break;

            case R.id.equip_top_btn_3:
                getNewOrderDatas(jiageBtn,jiageView,2);
                break;

        }
    }

    public void getNewOrderDatas(Button currentBtn, View view, int orderType) {

        // 价格排序每次点击在降序/升序间切换，其余排序重复点击不处理
        if (2 == orderType) {
            // Example: starting from sortType 0, the first price click makes it 1 and shows
            // tab3[1], and the next click makes it 0 and shows tab3[0]; choosing another tab
            // resets it to 0 and shows tab3[2].
            sortType = (sortType +1 ) %2;
            tab3Img.setImageResource(tab3[sortType]);
            this.orderType = orderType;
        } else {
            if (this.orderType == orderType) {
                // Because orderType starts at 0, tapping the overall tab before any other tab does
                // nothing.
                return;
            }
            sortType = 0;
            this.orderType = orderType;
            tab3Img.setImageResource(tab3[2]);
        }
        if (currentBtn != this.currentBtn) {
            currentBtn.setTextColor(getResources().getColor(R.color.orange));
            this.currentBtn.setTextColor(getResources().getColor(R.color.text_color_black));
            this.currentBtn = currentBtn;
        }
        // Resets the list the same way onHeaderRefresh does, so the new sort starts from page one;
        // if the adapter were kept, the handler would append the new order to the old list instead
        // of building a fresh adapter.
        if (equipListAdapter != null) {
            equipListAdapter.clean();
            equipListAdapter = null;
        }
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footer);
        }
        listView.setAdapter(null);

        // Replacing the Page object also makes handler ignore any response still pending for the
        // old one.
        page = new Page();
        getList();

    }
    private int footerId = R.layout.listview_footer;

    boolean isViewCreated;
    boolean isViewVisible;

    protected void init()
    {
        // Runs at most once after initData: both flags are cleared here, and only initData sets
        // isViewCreated again, so later visibility changes do not reload.
        if (isViewCreated && isViewVisible) {
            isViewCreated = false;
            isViewVisible = false;
            getList();
        }
    }

    HashMap<String,Object> map;
    private Page page;

    public void getList() {
        // Turns the empty view on, so a first page with no goods makes it visible.
        isShowEmptyView(true);
        // map is reused across requests; every key is written again here, so values from an
        // earlier sort or page never carry over.
        map.put("id",fenleiId);
        map.put("cate",orderType);
        map.put("sort",sortType);
        map.put("version", DeviceInfo.CLIENTVERSIONCODE);
        map.put("type",type);
        map.put("page",page.pageNo);

        // The parameters are filled before this check, so a call past the last page updates map
        // but sends no request.
        if (page.isLastPage())
            return;
        if (url == null)
            return;

        // Captured so the callback can tell whether a refresh or tab change replaced page while
        // this request was pending.
        final Page requestPage = page;
        categoryGoodsModel = new CategoryGoodsModel();
        MyRequestManager.getInstance().requestPost(url, map, categoryGoodsModel, new CallBack() {


            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);

            }

            @Override
            public void handler(MyTask task) {

                // A response from before a reset is dropped here; otherwise it would advance the
                // new Page and mix old goods into the new list.
                if (requestPage != page) {
                    return;
                }
                categoryGoodsModel = ((CategoryGoodsModel) task.getResultModel());
                // An empty or missing result leaves page unchanged; the empty view appears only
                // when nothing has been loaded yet, so an empty later page keeps the existing
                // list.
                if (categoryGoodsModel == null || categoryGoodsModel.getEquipList() == null
                        || categoryGoodsModel.getEquipList().size() == 0) {
                    if (equipListAdapter == null){
                        showEmptyView();
                    }

                    return;
                }
                // Sets showFooter so that the footer can be added below if this response turns out
                // to be the last page.
                showListFooter(true);
                page.nextPage();

                // A null adapter means this is the first page since init, a refresh or a tab
                // change. Only in this case is the page size set from getTotalPage and OKListener
                // called; OKListener is called without a null check, so setOKListener must run
                // before the first response.
                if (equipListAdapter == null){
                    page.setPageSize(categoryGoodsModel.getTotalPage());
                    datas = categoryGoodsModel.getEquipList();
                    if (datas != null && datas.size() > 0) {
                        equipListAdapter = iAdapterCreater.create(datas);
                        listView.setAdapter(equipListAdapter);
                    }
                    OKListener.onListFragmentOK(categoryGoodsModel,loadType);
                } else {
                    equipListAdapter.addList(categoryGoodsModel.getEquipList());
                }

                if (page.isLastPage()) {
                    showFooter();
                }

                // Whether to show the empty view and keep the footer depends on the adapter's
                // whole list, not just this page.
                if (equipListAdapter == null  || equipListAdapter.getList() == null
                        || equipListAdapter.getList().size() == 0) {
                    showEmptyView();
                    if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footer);
                    }
                }else {
                    hideEmptyView();
                }

                equipListAdapter.notifyDataSetChanged();

            }
        });
    }
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showFooter() {
        if (showFooter) {
            listView.addFooterView(footer);
        }
    }


    private boolean showEmptyView;
    /**
     * This flag only affects showEmptyView; hideEmptyView ignores it.
     */
    public void isShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }
    private void showEmptyView() {
        if (showEmptyView) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
    private EquipListFragment currentEquipListFragment;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Feeds the lazy-load gate in init: becoming visible may start the first load, while
        // becoming hidden only clears the flag.
        if(isVisibleToUser)
        {
            isViewVisible = true;

            init();

        }else
        {
            isViewVisible = false;
        }
    }

    private CategoryGoodsModel categoryGoodsModel;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        currentEquipListFragment =null;

        equipListAdapter = null;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // The pull indicator is closed at once rather than after the request, so no spinner stays
        // up while the list reloads.
        pullToRefreshView.onHeaderRefreshComplete();
        // loadType is only passed on to OKListener; tab changes leave it as it was.
        loadType = LOAD_TYPE_REFRESH;
        if (equipListAdapter != null) {
            equipListAdapter.clean();
            equipListAdapter = null;
        }
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footer);
        }
        listView.setAdapter(null);

        page = new Page();
        getList();

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Asks for the next page with the existing Page, which handler advanced with nextPage
        // after the previous success; once past the last page, getList returns without sending
        // anything.
        pullToRefreshView.onFooterRefreshComplete();
        loadType = LOAD_TYPE_ADD_MORE;

        getList();
    }

    public void showListFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public interface IAdapterCreater {
        XXBaseAdapter create(List list);
    }

    private IAdapterCreater iAdapterCreater = new IAdapterCreater() {
        @Override
        public XXBaseAdapter create(List datas) {

            // The default creator passes the fragment's datas field rather than the list argument,
            // along with getComeFrome and miaoShu.
            return new EquipListAdapter(getActivity(),EquipCategoryListFragment.this.datas,getComeFrome(), miaoShu);
        }
    };


    //load more data to listview action
    public int LOAD_TYPE_INIT = 0, LOAD_TYPE_REFRESH = 1, LOAD_TYPE_ADD_MORE = 2;
    /**
     * Starts as LOAD_TYPE_INIT and is changed only by onHeaderRefresh and onFooterRefresh.
     */
    int loadType = LOAD_TYPE_INIT;

    public void setAdapterCreater(IAdapterCreater iAdapterCreater) {
        this.iAdapterCreater = iAdapterCreater;
    }

    /**
     * The default creator passes this to EquipListAdapter, so it takes effect only if set before
     * the first page arrives.
     */
    private boolean miaoShu = true;
    public void showMiaoShu(boolean miaoShu) {
        this.miaoShu = miaoShu;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        equipListAdapter = null;
    }

}
