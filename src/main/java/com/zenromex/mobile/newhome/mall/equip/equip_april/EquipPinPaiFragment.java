/*
 * Shows a brand pavilion screen: a pull-to-refresh list of brands with a side letter index, topped
 * by a header ViewPager of ranking pages with a dot indicator and a ranking title. onCreateView
 * inflates the page and the header, and onActivityCreated binds the views before it loads data,
 * because the callbacks touch header widgets. getList posts a request, and when both brandList and
 * brandRank come back non-empty, initDatas builds one TopFirstFragment per rank and sets up the
 * pager, list adapter, side letters and the keys map. Entries whose brandId is "-1" act as section
 * headers: their order string becomes a side letter, and keys maps it to that entry's list
 * position.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.mall.equip.SideIndexListView;
import com.zenromex.mobile.newhome.mall.equip.equip_april.model.BrandPavilionModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装备首页品牌馆
 */
public class EquipPinPaiFragment extends LSFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        SideIndexListView.SlideIndexListener {
    private PullToRefreshView pullRefreshView;
    private SideIndexListView fragmentEquipPinpaiLv;
    private List<Fragment> fragmentList;
    private ViewPager equipPinpaiVp;
    private EquipPinpaiViewPagerAdapter adapter;
    private RelativeLayout rL;
    private TextView equipTopnameTv;
    private EquipPinpaiListViewAdapter adapterlv;

    private List<BrandPavilionModel.BrandList> brandList;
    private List<BrandPavilionModel.BrandRank> brandRank;
    private List<BrandPavilionModel.BrandRank.BrandListTop> topBrand;
    private View view;
    /**
     * Holds the header layout, which contains the pager, the ranking title and the dot row;
     * initView looks these up here and then adds it as the list header.
     */
    private View inflate;
    private String url = C.BRAND_PAVILION;

    private BrandPavilionModel brandPavilionModel;
    private LinearLayout equipPinpaiDot;
    private List<ImageView> imageViewList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getContext(), R.layout.activity_all_pin_pai_list, null);
        // The header is only inflated here; it is attached to the list in initView, so it must
        // exist before initView runs.
        inflate = View.inflate(getActivity(), R.layout.fragment_equip_pinpai_header, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        fragmentEquipPinpaiLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes false while row 0, the list header, is the first visible row, and true
                // once the list has scrolled past it.
                if (firstVisibleItem == 0) {
                    fragmentEquipPinpaiLv.setinVisibleSlideBar(false);
                } else {
                    fragmentEquipPinpaiLv.setinVisibleSlideBar(true);
                }
            }
        });

        equipPinpaiVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dots are recoloured only while the dot row is visible; position modulo the dot
                // count picks the lit dot, so with 4 dots, page 5 lights dot 1.
                if (equipPinpaiDot.getVisibility() == View.VISIBLE) {

                    for (int i = 0; i < imageViewList.size(); i++) {
                        if (i == (position % imageViewList.size())) {
                            imageViewList.get(i).setBackgroundResource(R.drawable.banner_dot_orange_on);
                        } else {
                            imageViewList.get(i).setBackgroundResource(R.drawable.pinpai_dot);

                        }
                    }
                }
                // Shows the rank name for the page, using the same modulo, cut to its first five
                // characters, so "ABCDEFG" becomes "ABCDE".
                equipTopnameTv.setText(brandRank.get(position % brandRank.size()).rankName.length() > 5 ? brandRank.get(position % brandRank.size()).rankName.substring(0, 5) : brandRank.get(position % brandRank.size()).rankName);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        getList();
    }

    private void getList() {
        brandPavilionModel = new BrandPavilionModel();
        Map<String, Object> map = new HashMap<>();
        // The request sends only the client version code, under the key "version".
        map.put("version", DeviceInfo.CLIENTVERSIONCODE);
        MyRequestManager.getInstance().requestPost(url, map, brandPavilionModel, new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                // The result replaces the model passed to requestPost; initDatas runs only when
                // both lists are non-null and non-empty, so after a refresh an empty response
                // leaves the pager and list without adapters.
                brandPavilionModel = (BrandPavilionModel) mTask.getResultModel();
                if (brandPavilionModel != null && brandPavilionModel.brandList != null && brandPavilionModel.brandRank != null && brandPavilionModel.brandRank.size() != 0 && brandPavilionModel.brandList.size() != 0) {
                    initDatas();
                }
            }
        });
    }

    private void initDatas() {
        fragmentList.clear();
        brandList = brandPavilionModel.brandList;
        brandRank = brandPavilionModel.brandRank;
        // Sets the title from the first rank so page 0 is labelled before any page-change event
        // fires.
        equipTopnameTv.setText(brandRank.get(0).rankName);

        for (int i = 0; i < brandRank.size(); i++) {
            // Each page receives its rank's brandListTop through its own CallBack, wrapped in a
            // MyTask, before the fragment is attached to the pager.
            TopFirstFragment topFirstFragment = new TopFirstFragment();
            CallBack callBack = topFirstFragment.getCallBack();
            MyTask myTask = new MyTask();
            myTask.setResultModel(brandPavilionModel.brandRank.get(i).brandListTop);
            callBack.handler(myTask);
            fragmentList.add(topFirstFragment);
        }
        // Dots are built only when there is more than one page; with a single rank the dot row
        // stays empty.
        if (fragmentList.size() != 1) {
            initindicator();
        }
        adapter = new EquipPinpaiViewPagerAdapter(getChildFragmentManager(), fragmentList);
        equipPinpaiVp.setAdapter(adapter);
        adapterlv = new EquipPinpaiListViewAdapter(getActivity(), brandList, "TJ_tab_brand_id");
        fragmentEquipPinpaiLv.setAdapter(adapterlv);

        // Replaces the default letters with the header order strings, so side index i lines up
        // with the i-th header in brandList.
        slideChars = getSideChars();
        adapterlv = new EquipPinpaiListViewAdapter(getActivity(), brandList, "TJ_tab_brand_id");
        fragmentEquipPinpaiLv.setAdapter(adapterlv);
        fragmentEquipPinpaiLv.setSideChars(slideChars);
        fragmentEquipPinpaiLv.setSlideIndexListener(this);

        // Fills keys after setSideChars so that each letter the side bar can report has a jump
        // target.
        initSideKeys();
    }

    private void initSideKeys() {
        // Maps each header's order string to its index in brandList; if two headers share a
        // string, the later index wins.
        int size = brandPavilionModel.brandList.size();
        for (int i = 0; i < size; i++) {
            if (brandPavilionModel.brandList.get(i).brandId.equals("-1")) {
                keys.put(brandPavilionModel.brandList.get(i).order, i);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view and adapter references; the header view and its widgets stay
        // referenced.
        view = null;
        if (adapter != null) {
            adapter = null;
        }
        if (adapterlv != null) {
            adapterlv = null;
        }
    }

    private void initView() {
        pullRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
        fragmentEquipPinpaiLv = (SideIndexListView) view.findViewById(R.id.listview);
        equipPinpaiVp = (ViewPager) inflate.findViewById(R.id.equip_pinpai_vp);
        rL = (RelativeLayout) inflate.findViewById(R.id.equip_pinpai_bg_rl);
        equipTopnameTv = (TextView) inflate.findViewById(R.id.equip_topname_tv);
        View titleBar = view.findViewById(R.id.title_bar);
        titleBar.setVisibility(View.GONE);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

        setVpParams();
        equipPinpaiDot = (LinearLayout) inflate.findViewById(R.id.equip_pinpai_dot);

        fragmentEquipPinpaiLv.addHeaderView(inflate);
    }


    /**
     * The pager is 92% of the screen width and that width divided by 0.94 in height, and the
     * background layout's height equals the pager width: on a 1080 px screen, the pager is 993 by
     * 1056 and the background is 993 tall.
     */
    private void setVpParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) equipPinpaiVp.getLayoutParams();
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int viewpagerWidth = (int) (width * 0.92);
        int viewpagerHeight = (int) (viewpagerWidth / 0.94);
        layoutParams.height = viewpagerHeight;
        layoutParams.width = viewpagerWidth;
        equipPinpaiVp.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rL.getLayoutParams();
        layoutParams1.height = viewpagerWidth;
        rL.setLayoutParams(layoutParams1);

    }

    /**
     * Creates one dot per page with the first one lit; the 8 margins are raw pixels, not dp.
     */
    private void initindicator() {
        imageViewList = new ArrayList<>();
        imageViewList.clear();
        equipPinpaiDot.removeAllViews();
        for (int i = 0; i < fragmentList.size(); i++) {
            ImageView ima_lin = new ImageView(getActivity());
            if (i == 0) {
                ima_lin.setBackgroundResource(R.drawable.banner_dot_orange_on);
            } else {
                ima_lin.setBackgroundResource(R.drawable.pinpai_dot);

            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 0, 8, 0);
            imageViewList.add(ima_lin);
            equipPinpaiDot.addView(ima_lin, layoutParams);
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Ends the spinner at once, then clears adapters and resets currentIndex so the side bar
        // can jump again, and calls initData to build a fresh fragment list and refetch.
        pullRefreshView.onHeaderRefreshComplete();
        fragmentList = null;
        currentIndex = -1;
        if (adapterlv != null) {
            adapterlv.clean();
            adapterlv = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        equipPinpaiDot.removeAllViews();
        equipPinpaiVp.removeAllViews();
        fragmentEquipPinpaiLv.setAdapter(null);
        initData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer refresh only ends the spinner; no further page is loaded.
        pullRefreshView.onFooterRefreshComplete();
    }

    /**
     * Default letters A to Z, replaced by getSideChars once data arrives.
     */
    String[] slideChars = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    HashMap<String, Integer> keys = new HashMap<String, Integer>();

    /**
     * -1 means no letter has been jumped to yet; indexIs ignores a repeat of the last index.
     */
    int currentIndex = -1;

    @Override
    public void indexIs(int index) {
        if (currentIndex == index) return;

        // Letters with no entry in keys are ignored and leave currentIndex unchanged.
        String letter = slideChars[index];
        if (keys.get(letter) != null) {

            int position = keys.get(letter);
            // Adds 1 because the header occupies row 0: a letter mapped to brandList index 12
            // selects row 13.
            fragmentEquipPinpaiLv.setSelection(position + 1);
            Common.log("index= " + index + "  word=" + letter + " position= " + position);

            currentIndex = index;
        }
    }

    @Override
    public void indexCharIs(String s) {
    }

    /**
     * Collects the order string of every entry whose brandId is "-1", in list order, which is the
     * same set and order that initSideKeys maps.
     */
    public String[] getSideChars() {

        List<String> chars = new ArrayList<>();

        List<BrandPavilionModel.BrandList> list = brandPavilionModel.brandList;
        for (BrandPavilionModel.BrandList o : list) {
            if ("-1".equals(o.brandId))
                chars.add(o.order);
        }

        String[] cc = new String[chars.size()];
        chars.toArray(cc);
        return cc;
    }
}
