/*
 * Shows a paged list of equipment entities fetched with POST requests, with pull-down refresh and
 * pull-up loading. The host configures it through inits or the individual setters, may swap the
 * adapter factory, can queue header and footer views before onCreateView, and registers an
 * OnListFragmentOKListener. getList sends the current page number in the request map. The first
 * non-empty result builds the adapter through iAdapterCreater and notifies the listener, and later
 * results are appended to it. onHeaderRefresh and clear drop the adapter and the Page so the next
 * response starts the list over, while onFooterRefresh requests the following page.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.model.LSEquipBaseModel;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * T is the response model type: getList casts each result to T and reads getEquipList and
 * getTotalPage from it.
 */
public class EquipListFragment<T extends LSEquipBaseModel> extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * These values are passed to OnListFragmentOKListener as loadType; loadType starts at INIT and
     * is changed by onHeaderRefresh and onFooterRefresh.
     */
    public static int LOAD_TYPE_INIT = 0;
    public static int LOAD_TYPE_REFRESH = 1;
    public static int LOAD_TYPE_ADD_MORE = 2;

    PullToRefreshView pullToRefreshView;
    ListView listView;
    View emptyView;
    View footer;
    XXBaseAdapter equipListAdapter;

    //工厂类产生不同的adapter
    private IAdapterCreater iAdapterCreater = new IAdapterCreater() {
        @Override
        public XXBaseAdapter create(List list) {
            // The default factory ignores its list argument and builds from the datas field, which
            // getList and setList assign just before calling create; it also reads comeFrome and
            // miaoShu at that moment, so those must be set earlier.
            return new EquipListAdapter(getActivity(), datas, getComeFrome(), miaoShu);
        }
    };

    public interface IAdapterCreater {
        public XXBaseAdapter create(List list);
    }

    private OnListFragmentOKListener OKListener;

    /**
     * The list the current adapter was created from, taken from the first page's response or given
     * to setList.
     */
    List datas; //返回的list
    T equipModel;
    String url;
    /**
     * Request body: getList writes the key "page" into it, so a map supplied through setMap or
     * inits is changed in place.
     */
    HashMap<String, Object> map;

    /**
     * Views supplied before onCreateView are queued in these lists and attached to the ListView in
     * onCreateView.
     */
    List<View> headers = new ArrayList<>();
    List<View> footers = new ArrayList<>();

    Page page;
    private boolean showFooter = false;

    int loadType = LOAD_TYPE_INIT;
    /**
     * Inflated into footer in onCreateView, so setFooterView takes effect only when called before
     * that.
     */
    private int footerId = R.layout.listview_footer;
    /**
     * When true, header-refresh completion waits for the response or error callback; when false,
     * onHeaderRefresh completes it at once.
     */
    private boolean openHeaderRefreshAnimation = false;

    private boolean miaoShu = true;
    private boolean showEmptyView;

    private String comeFrome;

    public String getComeFrome() {
        return comeFrome;
    }

    public void setComeFrome(String comeFrome) {
        this.comeFrome = comeFrome;
    }

    public EquipListFragment() {
        map = new HashMap<>();
    }

    public void setModel(T equipModel) {
        this.equipModel = equipModel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    public void setFooterView(int footerId) {
        this.footerId = footerId;
    }

    public void enableRefresh(boolean flag) {
        // Requires onCreateView to have run, because pullToRefreshView is assigned there.
        pullToRefreshView.setHeaderRefresh(flag);
        pullToRefreshView.setFooterRefresh(flag);
    }

    /**
     * 初始化参数和body的内容
     *
     * @param url
     * @param map
     * @param model
     */
    public void inits(String url, HashMap<String, Object> map, T model) {
        setUrl(url);
        setMap(map);
        setModel(model);
    }

    public static EquipListFragment newInstance() {
        return new EquipListFragment<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.scrollView);
        listView = (ListView) view.findViewById(R.id.listView);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        // The end-of-list footer is inflated here but added only when the last page is reached and
        // showFooter is set.
        footer = View.inflate(getContext(), footerId, null);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);

        // A new Page is created with each view, so paging restarts when the view is recreated.
        page = new Page();

        addHeaders();
        addFooters();

        pullToRefreshView.activeHeaderRefreshAnimation(openHeaderRefreshAnimation);
        return view;
    }

    private void addHeaders() {
        if (headers.size() > 0) {
            for (View header : headers) {
                listView.addHeaderView(header);
            }
        }
    }

    private void addFooters() {
        if (footers.size() > 0) {
            for (View footer : footers) {
                listView.addFooterView(footer);
            }
        }
    }

    public void getList() {

        // No request is sent once the last page is reached or while no url is set.
        if (page.isLastPage()) return;
        if (url == null) {
            return;
        }
        map.put("page", page.pageNo);

        // equipModel is passed with the request, and the handler then replaces it with the result
        // model.
        MyRequestManager.getInstance().requestPost(url, map, equipModel, new CallBack() {
            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                if (openHeaderRefreshAnimation)
                    pullToRefreshView.onHeaderRefreshComplete();
            }

            @Override
            public void handler(MyTask task) {

                if (openHeaderRefreshAnimation)
                    pullToRefreshView.onHeaderRefreshComplete();

                equipModel = (T) task.getResultModel();
                // An empty or missing result does not move the page on; it shows the empty view
                // only when no adapter exists yet, so an empty later page keeps the current list.
                if (equipModel == null || equipModel.getEquipList() == null || equipModel.getEquipList().size() == 0) {
                    if (equipListAdapter == null) {
                        showEmptyView();
                    }

                    return;
                }

                page.nextPage();

                // First page, including the first page after a refresh or clear: store the total
                // page count, build the adapter and notify OKListener, which must already be set
                // because it is called without a null check.
                if (equipListAdapter == null) {
                    page.setPageSize(equipModel.getTotalPage());
                    datas = equipModel.getEquipList();

                    if (datas != null && datas.size() > 0) {
                        equipListAdapter = iAdapterCreater.create(datas);
                        listView.setAdapter(equipListAdapter);
                    }

                    OKListener.onListFragmentOK(equipModel, loadType);

                } else {
                    // Later pages are appended to the existing adapter.
                    equipListAdapter.addList(equipModel.getEquipList());
                }

                if (page.isLastPage()) showFooter();

                if (equipListAdapter == null || equipListAdapter.getList() == null || equipListAdapter.getList().size() == 0) {

                    showEmptyView(); //显示空view

                    //如果有footer 移除
                    if (listView.getFooterViewsCount() > 0) listView.removeFooterView(footer);


                } else {
                    hideEmptyView(); //隐藏空View

                }

                equipListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showFooter() {
        // The footer is added only when enabled through showListFooter(true); onHeaderRefresh and
        // clear remove it again.
        if (showFooter)
            listView.addFooterView(footer);
    }

    public void setList(List datas) {
        // Uses the same create-or-append logic as getList but with caller data, and makes no
        // request, page change or listener call; it requires onCreateView to have run.
        if (equipListAdapter == null) {

            this.datas = datas;
            if (datas != null && datas.size() > 0) {
                equipListAdapter = iAdapterCreater.create(this.datas);
                listView.setAdapter(equipListAdapter);
            }


        } else {
            equipListAdapter.addList(datas);
        }
    }

    public void getList2() {
        // Builds 40 entries in memory and binds them through the EquipListAdapter constructor
        // directly, without iAdapterCreater, a request or paging.
        datas = new ArrayList(40);
        for (int i = 0; i < 40; i++) {
            EquipEntity equipEntity = new EquipEntity();
            equipEntity.goods_name = "haha  " + i;
            equipEntity.originalPrice = "100";
            equipEntity.equip_image = "https://ss1.baidu.com/6ONXsjip0QIZ8tyhnq/it/u=2509713478,3690467503&fm=173&s=36AA68A64032419C310A8DEA0300B01D&w=218&h=146&img.JPEG";
            equipEntity.nowPriceLabel = "80";
            equipEntity.price = "120";
            datas.add(equipEntity);
        }

        equipListAdapter = new EquipListAdapter(getActivity(), datas);
        listView.setAdapter(equipListAdapter);
        equipListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setOKListener(OnListFragmentOKListener OKListener) {
        this.OKListener = OKListener;
    }

    public void showListFooter(boolean flag) {
        showFooter = flag;
    }

    public void showMiaoShu(boolean miaoShu) {
        this.miaoShu = miaoShu;
    }

    public interface OnListFragmentOKListener {

        public void onListFragmentOK(Object o, int loadType);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer animation is completed immediately, and the request runs afterwards.
        pullToRefreshView.onFooterRefreshComplete();
        loadType = LOAD_TYPE_ADD_MORE;
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        if (!openHeaderRefreshAnimation) {
            completeHeaderRefresh();
        }
        loadType = LOAD_TYPE_REFRESH;
        // Dropping the adapter makes the next response take the first-page path in getList, which
        // rebuilds it and reports LOAD_TYPE_REFRESH to the listener.
        if (null != equipListAdapter) {
            equipListAdapter.clean();
            equipListAdapter = null;
        }

        if (listView.getFooterViewsCount() > 0) listView.removeFooterView(footer);

        listView.setAdapter(null);

        page = new Page();
        getList();
    }

    public void completeHeaderRefresh() {
        pullToRefreshView.onHeaderRefreshComplete();
    }

    public void setListViewHeader(View header) {
        // Before onCreateView, listView is null, so the view is queued for addHeaders; after that
        // it is added directly.
        if (header != null) {
            if (listView != null)
                listView.addHeaderView(header);
            else
                headers.add(header);
        }
    }

    public void setListViewFooter(View footer) {
        if (footer != null) {
            if (listView != null)
                listView.addFooterView(footer);
            else
                footers.add(footer);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void isShowEmptyView(boolean flag) {
        this.showEmptyView = flag;
    }

    private void showEmptyView() {
        // The empty view appears only when isShowEmptyView(true) was called; otherwise it stays
        // hidden.
        if (showEmptyView) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public void clear() {
        // Resets the adapter, footer and paging in the same way as onHeaderRefresh but starts no
        // request.
        if (null != equipListAdapter) {
            equipListAdapter.clean();
            equipListAdapter = null;
        }

        listView.setAdapter(null);
        if (listView.getFooterViewsCount() > 0) listView.removeFooterView(footer);
        page = new Page();
    }

    public void setAdapterCreater(IAdapterCreater adapterCreater) {

        // Affects which adapter is built only when set before the next first-page response or
        // setList call that creates one.
        this.iAdapterCreater = adapterCreater;
    }

    public void setHeaderRefreshAnimation(boolean openHeaderRefreshAnimation) {

        this.openHeaderRefreshAnimation = openHeaderRefreshAnimation;
    }
}
