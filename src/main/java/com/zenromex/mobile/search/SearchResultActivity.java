/*
 * Shows search results for one keyword in a view pager with up to four result pages, which are
 * equip, topic, active and user. All pages and the sort and filter controls share a single
 * SearchParamBean. A tab tap (onClick) or a page swipe (onPageSelected) runs the matching clickX
 * method, which moves the tab highlight, sets tabType and orderType on the bean, and shows or
 * hides the sort bars. Sort taps, city picks and filter results from FilterPageObserver change the
 * bean and then call searchNow, which clears and reloads the page under the pager. The launching
 * screen, passed as the "from" extra, decides which pages exist.
 */
package com.zenromex.mobile.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.adapter.BaseFragmentAdapter;
import com.zenromex.mobile.club.model.SearchModelNew;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.kotlin.search.SearchResultPageEquipFragment;
import com.zenromex.mobile.kotlin.search.SearchResultPageFragment;
import com.zenromex.mobile.kotlin.search.SearchResultPageContentFragment;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.PopWindowUtil;
import com.zenromex.mobile.view.SortItemView;
import com.zenromex.mobile.view.XXDrawableTextView;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultActivity extends ActivityPattern1 implements
        ViewPager.OnPageChangeListener, SearchResultPageFragment.ResultListener, FilterPageObserver.ObserverInterface {

    /**
     * Values of the "from" intent extra; initPages builds all four pages only for
     * FROM_JINGXUAN_HOME and a single page for the others.
     */
    public static final int FROM_JINGXUAN_HOME = 0; //精选
    public static final int FROM_ACTIVE_HOME = 1;
    public static final int FROM_DISCOVER_HOME = 2; //话题-发现
    public static final int FROM_EQUIP_HOME = 3;
    public static final int DESTINATION_SEARCH = 5;

    private int REQUEST_FILTER_ACTIVITY = 886;

    private ImageView titleLeft_img;
    private BaseFragmentAdapter adapter;

    private Button oldBtn, btn_active, btn_topic, btn_equip, btn_user;
    private TextView city_tv, et_search;

    private View view_active, view_topic, view_equip, view_user, oldView;

    SearchParamBean searchParamBean;
    private ViewPager viewPager;

    private SearchResultPageEquipFragment searchEquipFragment;
    private SearchResultPageContentFragment searchTopicFragment;
    private SearchResultPageFragment searchActiveFragment;
    private SearchResultPageFragment searchUserFragment;
    /**
     * Mirrors the "from" extra; it is also appended to the page name and is checked again in
     * onResume and showTitleLeftView.
     */
    private int from = 0;
    /**
     * Pager pages in tab order. With four pages, index 0 is equip, 1 topic, 2 active and 3 user,
     * which matches the setCurrentItem indices in onClick and the cases in onPageSelected.
     */
    private ArrayList<Fragment> fList = new ArrayList<>();

    private LinearLayout destinationView;
    View searchTab_ll;
    /**
     * Id of the tab last handled, used by onClick to ignore a repeat tap; -1 means no tab handled
     * yet.
     */
    private int currentId = -1;
    private String provinceName = "";
    /**
     * Id of the chosen city, or -1 when none; the city picker compares against it to skip a reload
     * when the same city is chosen again.
     */
    private int province_id = -1;
    TextView cartNum_tv;

    XXDrawableTextView articleTimeSort_xtv;
    XXDrawableTextView articleHotSort_xtv;
    XXDrawableTextView activelinePriceSort_xtv;
    XXDrawableTextView activelineSaleSort_xtv;
    XXDrawableTextView equipPriceSort_xtv;
    XXDrawableTextView equipSaleSort_xtv;
    XXDrawableTextView equipNewSort_xtv;
    XXDrawableTextView equipFilterSort_xtv;
    View cartView;

    private SortItemGroup equipGroup;
    private SortItemGroup articleGroup;
    private SortItemGroup activeGroup;
    /**
     * Currently the sort selection state lives in the SortItemGroup objects; no code here reads or
     * writes this field.
     */
    private SortItemView priorSortView = null;
    private int selectedColor;
    private int unSelectedColor;

    View equipSortBar;
    View activelineSortBar;
    View articleSortBar;
    /**
     * Whether each sort bar may show, set by onNoData from the last result of that page and read
     * when the user switches back to its tab.
     */
    private boolean showEquipBar = false;
    private boolean showActivelineBar = false;
    private boolean showArticleBar = false;

    /**
     * Last non-empty keyword, kept so onResume can put it back into the bean if the keyword there
     * has become empty.
     */
    private String currentKeyWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved bundle below takes priority over the intent's "param" extra, and a fresh bean
        // is the fallback, so searchParamBean is never null after this block.
        from = this.getIntent().getIntExtra("from", FROM_JINGXUAN_HOME);
        searchParamBean = (SearchParamBean) this.getIntent().getSerializableExtra("param");

        if (savedInstanceState != null) {
            Serializable extra = savedInstanceState.getSerializable("search");

            searchParamBean = (SearchParamBean) extra;
        }

        if (searchParamBean == null) {
            searchParamBean = new SearchParamBean();
        }


        setContentView(R.layout.activity_search2);
        Common.hideSoftInput(this);
        initViews();

        // Remembered before any tab click so it holds the keyword the screen was opened with.
        currentKeyWords = searchParamBean.keyWords;

        if (Common.notEmpty(searchParamBean.destination)) {
            city_tv.setText(searchParamBean.destinationName);
            provinceName = searchParamBean.destinationName;
            province_id = Common.string2int(searchParamBean.destination);
        }

        // Both colours must be loaded before initPages, because initPages calls onClick, and the
        // clickX methods paint tab text with them.
        selectedColor = this.getResources().getColor(R.color.black);
        unSelectedColor = this.getResources().getColor(R.color.text_ca);

        showTitleLeftView();
        FilterPageObserver.register(this);
        initPages();
    }

    @Override
    protected String getCurrentPageName() {
        super.getCurrentPageName();
        // Result is the simple class name plus the from code, for example "SearchResultActivity_3"
        // when opened from equip home; the value from super is not used.
        return this.getClass().getSimpleName() + "_" + from;
    }

    private void initPages() {

        // The numeric argument differs per page (1 to 4); all four fragments receive the same
        // searchParamBean.
        searchEquipFragment = SearchResultPageEquipFragment.Companion.newInstance(1, searchParamBean);
        searchTopicFragment = SearchResultPageContentFragment.Companion.newInstance(2, searchParamBean);
        searchActiveFragment = SearchResultPageFragment.Companion.newInstance(3, searchParamBean);
        searchUserFragment = SearchResultPageFragment.Companion.newInstance(4, searchParamBean);

        searchEquipFragment.setFrom(from);
        searchTopicFragment.setFrom(from);
        searchActiveFragment.setFrom(from);

        searchUserFragment.setFrom(from);

        searchActiveFragment.setResultListener(this);
        searchUserFragment.setResultListener(this);

        // Only the four-page layout shows the tab strip. Each single-page branch hides the tabs,
        // adds one fragment and pins tabType to that page's type (6 active, 0 equip, 1 topic).
        if (from == FROM_JINGXUAN_HOME) {
            fList.add(searchEquipFragment);
            fList.add(searchTopicFragment);
            fList.add(searchActiveFragment);
            fList.add(searchUserFragment);
        } else if (from == FROM_ACTIVE_HOME) {
            ComeFrom.getInstance().setFromEquip("JX_line_search", "0");
            searchTab_ll.setVisibility(View.GONE);
            fList.add(searchActiveFragment);
            searchParamBean.tabType = 6;
        } else if (from == FROM_EQUIP_HOME) {
            destinationView.setVisibility(View.GONE);
            searchTab_ll.setVisibility(View.GONE);
            searchParamBean.tabType = 0;
            fList.add(searchEquipFragment);
        } else {
            destinationView.setVisibility(View.GONE);
            searchTab_ll.setVisibility(View.GONE);
            searchParamBean.tabType = 1;
            fList.add(searchTopicFragment);
        }

        et_search.setText(searchParamBean.keyWords);

        adapter = new BaseFragmentAdapter(this.getSupportFragmentManager(),
                fList);
        // A limit of 3 keeps every page alive in the four-page layout, so switching tabs keeps
        // each page's loaded list.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // With four pages the tab is chosen from tabType (0 equip, 1 topic, 6 active, 3 user). Any
        // other value clicks no tab, so currentId stays -1 and the highlight stays on equip, its
        // initial state.
        if (fList.size() == 4) {
            if (searchParamBean.tabType == 0) {
                this.onClick(btn_equip);

            }
            if (searchParamBean.tabType == 1) {
                this.onClick(btn_topic);
            }
            if (searchParamBean.tabType == 6) {
                this.onClick(btn_active);
            }
            if (searchParamBean.tabType == 3) {
                this.onClick(btn_user);
            }
        } else {
            // With one page, onClick still calls setCurrentItem with the tab's index, for example
            // 2 for active. ViewPager clamps that to its last item, so the single page stays
            // shown. Only the active branch then starts loading the list explicitly.
            if (from == FROM_EQUIP_HOME) {
                this.onClick(btn_equip);

            } else if (from == FROM_ACTIVE_HOME) {
                this.onClick(btn_active);
                ((SearchResultPageFragment) fList.get(0)).getList();
            }
        }
    }

    /**
     * Shows the cart entry only when opened from equip home, which matches the cart count refresh
     * in onResume; the destination selector ends up hidden on every path.
     */
    private void showTitleLeftView() {
        destinationView.setVisibility(View.GONE);
        cartView.setVisibility(View.GONE);

        boolean fromEquipHome = from == FROM_EQUIP_HOME;

        if (fromEquipHome) {
            cartView.setVisibility(View.VISIBLE);
        } else {
            cartView.setVisibility(View.GONE);
        }

        boolean fromActiveHome = from == FROM_ACTIVE_HOME;

        if (fromActiveHome) {
            destinationView.setVisibility(View.GONE);
        } else {
            destinationView.setVisibility(View.GONE);
        }
    }

    protected void initViews() {

        destinationView = (LinearLayout) findViewById(R.id.layout_title_right);
        destinationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The callback result is read as a String array of name at [0] and numeric id at
                // [1]. Integer.parseInt throws if [1] is not an integer. Picking the city already
                // selected returns before the bean is changed or a search runs.
                PopWindowUtil.showActiveMainCityList("北京", "-1",
                        provinceName, city_tv, new CallBack() {
                            public void handler(MyTask task) {
                                String[] info = (String[]) task.getResultModel();
                                if (province_id == Integer.parseInt(info[1]))
                                    return;
                                provinceName = info[0];
                                province_id = Integer.parseInt(info[1]);
                                city_tv.setText(provinceName);
                                searchParamBean.destination = "" + province_id;
                                searchParamBean.destinationName = provinceName;
                                searchNow();
                            }
                        });
            }
        });
        cartView = findViewById(R.id.layout_title_car);
        cartNum_tv = (TextView)findViewById(R.id.lx_car_tv);
        cartView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ActivityUtil.goCartActivity(SearchResultActivity.this);
            }
        });
        city_tv = (TextView) findViewById(R.id.title_right_txt);

        searchTab_ll = findViewById(R.id.search_tab_ll);

        titleLeft_img = (ImageView) findViewById(R.id.title_left_img);

        titleLeft_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_search = (TextView) findViewById(R.id.search_filed_tv);

        // 清除按钮
        View clean_keyword_img = findViewById(R.id.clean_keyword_img);
        et_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Tapping the search text keeps the keyword but drops filters, reopens the search
                // screen with the same from and bean, and finishes this one; the clear button
                // below does the same after also emptying the keyword.
                searchParamBean.cleanFilter();

                ActivityUtil.goSearchActivity(SearchResultActivity.this, from, searchParamBean);
                finish();
                overridePendingTransition(R.anim.ls_alpha_in_fast, R.anim.ls_alpha_out_fast);
            }
        });

        clean_keyword_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                searchParamBean.keyWords = "";
                searchParamBean.cleanFilter();
                ActivityUtil.goSearchActivity(SearchResultActivity.this, from, searchParamBean);
                finish();
                overridePendingTransition(R.anim.ls_alpha_in_fast, R.anim.ls_alpha_out_fast);
            }
        });


        viewPager = (ViewPager) findViewById(R.id.club_details_vp);

        btn_active = (Button) findViewById(R.id.tab_line_active);
        btn_topic = (Button) findViewById(R.id.tab_topic);
        btn_equip = (Button) findViewById(R.id.tab_equip);
        btn_user = (Button) findViewById(R.id.tab_line_user);
        view_active = findViewById(R.id.view_line_active);
        view_topic = findViewById(R.id.view_topic);
        view_equip = findViewById(R.id.view_equip);
        view_user = findViewById(R.id.view_line_user);

        // The equip tab counts as the prior selection, so the first clickX call un-highlights
        // equip before highlighting its own tab.
        oldBtn = btn_equip;
        oldView = view_equip;
        btn_active.setOnClickListener(this);
        btn_topic.setOnClickListener(this);
        btn_equip.setOnClickListener(this);
        btn_user.setOnClickListener(this);
        initSortBars();

    }

    /**
     * Builds one SortItemGroup per sortable page, and every sort bar starts hidden until onNoData
     * reports results. The price and time options each use two SortItemView objects on one text
     * view, one per direction. Each view's last constructor argument matches the orderType that
     * clickSort sets for it.
     */
    private void initSortBars() {
        //装备排序部分
        equipGroup = new SortItemGroup();
        articleGroup = new SortItemGroup();
        activeGroup = new SortItemGroup();

        equipSortBar = findViewById(R.id.equip_sort_views_rl);
        activelineSortBar = findViewById(R.id.activeline_sort_views_rl);
        articleSortBar = findViewById(R.id.article_sort_views_rl);
        equipSortBar.setVisibility(View.GONE);
        activelineSortBar.setVisibility(View.GONE);
        articleSortBar.setVisibility(View.GONE);

        equipSaleSort_xtv = (XXDrawableTextView) findViewById(R.id.equip_sale_sort);
        equipNewSort_xtv = (XXDrawableTextView) findViewById(R.id.equip_new_sort);
        equipPriceSort_xtv = (XXDrawableTextView) findViewById(R.id.equip_price_sort);
        equipFilterSort_xtv = (XXDrawableTextView) findViewById(R.id.equip_filter_sort);

        activelineSaleSort_xtv = (XXDrawableTextView) findViewById(R.id.activeline_sale_sort);
        activelinePriceSort_xtv = (XXDrawableTextView) findViewById(R.id.activeline_price_sort);

        articleHotSort_xtv = (XXDrawableTextView) findViewById(R.id.article_hot_sort);
        articleTimeSort_xtv = (XXDrawableTextView) findViewById(R.id.article_time_sort);


        eSale = new SortItemView(equipSaleSort_xtv, false, 1);
        eNew = new SortItemView(equipNewSort_xtv, false, 2);
        ePriceUp = new SortItemView(equipPriceSort_xtv, true, 3);
        ePriceDown = new SortItemView(equipPriceSort_xtv, true, 4);
        // The filter item is kept out of every group, so choosing a sort never clears it;
        // searchByFilter alone marks it selected or not.
        eFilter = new SortItemView(equipFilterSort_xtv, true, -1);
        eFilter.setSelectedStatusDrawbleId(R.drawable.filter_select, R.drawable.filter_unselect);
        ePriceUp.setSelectedStatusDrawbleId(R.drawable.price_up, R.drawable.price_unselect);
        ePriceDown.setSelectedStatusDrawbleId(R.drawable.price_down, R.drawable.price_unselect);
        equipGroup.addSortItemView(eSale);
        equipGroup.addSortItemView(eNew);
        equipGroup.addSortItemView(ePriceUp);
        equipGroup.addSortItemView(ePriceDown);


        aSale = new SortItemView(activelineSaleSort_xtv, false, 1);
        aPriceUp = new SortItemView(activelinePriceSort_xtv, true, 3);
        aPriceDown = new SortItemView(activelinePriceSort_xtv, true, 4);
        aPriceUp.setSelectedStatusDrawbleId(R.drawable.price_up, R.drawable.price_unselect);
        aPriceDown.setSelectedStatusDrawbleId(R.drawable.price_down, R.drawable.price_unselect);
        activeGroup.addSortItemView(aSale);
        activeGroup.addSortItemView(aPriceUp);
        activeGroup.addSortItemView(aPriceDown);

        artHot = new SortItemView(articleHotSort_xtv, false, 5);
        artTimeUp = new SortItemView(articleTimeSort_xtv, true, 7);
        artTimeDown = new SortItemView(articleTimeSort_xtv, true, 6);
        artTimeUp.setSelectedStatusDrawbleId(R.drawable.time_select, R.drawable.time_unselect);
        artTimeDown.setSelectedStatusDrawbleId(R.drawable.time_select, R.drawable.time_unselect);
        articleGroup.addSortItemView(artHot);
        articleGroup.addSortItemView(artTimeUp);
        articleGroup.addSortItemView(artTimeDown);
    }

    SortItemView eSale;
    SortItemView eNew;
    SortItemView ePriceUp;
    SortItemView ePriceDown;
    SortItemView eFilter;

    SortItemView aSale;
    SortItemView aPriceUp;
    SortItemView aPriceDown;

    SortItemView artHot;
    SortItemView artTimeUp;
    SortItemView artTimeDown;


    /**
     * The currentId guard makes a second tap on the active tab do nothing. onPageSelected sets
     * currentId before it runs clickX, so a swipe followed by a tap on the same tab also returns
     * here and does not call setCurrentItem again.
     */
    @Override
    public void onClick(View btn) {
        if (currentId == btn.getId())
            return;
        currentId = btn.getId();
        super.onClick(btn);
        switch (btn.getId()) {
            case R.id.tab_topic:
                clickTopic();
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_equip:
                clickEquip();
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_line_active:
                ComeFrom.getInstance().setFromEquip("JX_line_search","0");
                clickActive();
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab_line_user:
                clickUser();
                viewPager.setCurrentItem(3);
                break;

        }
    }

    /**
     * Each control stores its orderType in the bean and selects its item, and that selection
     * reruns the search. The two-way controls alternate their values on repeated taps. Example for
     * equip price: orderType 1, tap gives 3 (ePriceUp), tap again gives 4 (ePriceDown), then back
     * to 3. Article time starts at 6 and then alternates with 7.
     */
    public void clickSort(View v) {
        //把view 的值映射到group上去，
        if (v == equipSaleSort_xtv) {
            searchParamBean.orderType = 1;
            changeSortViewUI(eSale);
        }
        if (v == equipNewSort_xtv) {
            searchParamBean.orderType = 2;
            changeSortViewUI(eNew);
        }
        if (v == equipPriceSort_xtv) {
            if (searchParamBean.orderType == 3) {
                searchParamBean.orderType = 4;
                changeSortViewUI(ePriceDown);
            } else {
                searchParamBean.orderType = 3;
                changeSortViewUI(ePriceUp);
            }
        }
        // The filter view sorts nothing itself. It opens the filter menu with the current bean,
        // and the chosen filters return through update and then searchByFilter.
        if (v == equipFilterSort_xtv) {
            SearchActivityUtil.goFilterMenu(this, searchParamBean);
        }

        if (v == activelineSaleSort_xtv) {
            searchParamBean.orderType = 1;
            changeSortViewUI(aSale);
        }
        if (v == activelinePriceSort_xtv) {
            if (searchParamBean.orderType == 3) {
                searchParamBean.orderType = 4;
                changeSortViewUI(aPriceDown);
            } else {
                searchParamBean.orderType = 3;
                changeSortViewUI(aPriceUp);
            }
        }

        if (v == articleHotSort_xtv) {
            searchParamBean.orderType = 5;
            changeSortViewUI(artHot);
        }
        if (v == articleTimeSort_xtv) {
            if (searchParamBean.orderType == 6) {
                searchParamBean.orderType = 7;
                changeSortViewUI(artTimeUp);

            } else {
                searchParamBean.orderType = 6;
                changeSortViewUI(artTimeDown);
            }
        }
    }


    /**
     * The item's own group is asked to select it, so the item is only marked within the sort bar
     * it belongs to; the search then reloads the current page with the new orderType.
     */
    private void changeSortViewUI(SortItemView newView) {
        newView.getMyGroup().select(newView);
        searchNow();
    }

    /**
     * Each clickX swaps the tab highlight using oldBtn and oldView, then records the new tab in
     * them so the next switch can undo it. This method also takes the active group's current sort
     * value into the bean.
     */
    private void clickActive() {
        searchParamBean.tabType = 6;
        oldBtn.setTextColor(unSelectedColor);
        oldView.setVisibility(View.GONE);
        btn_active.setTextColor(selectedColor);
        view_active.setVisibility(View.VISIBLE);
        oldBtn = btn_active;
        oldView = view_active;
        equipSortBar.setVisibility(View.GONE);
        articleSortBar.setVisibility(View.GONE);
        if (showActivelineBar)
            activelineSortBar.setVisibility(View.GONE);
        else
            activelineSortBar.setVisibility(View.GONE);
        searchParamBean.orderType = activeGroup.getCurrentValue();
    }

    private void clickTopic() {
        searchParamBean.tabType = 1;
        oldBtn.setTextColor(unSelectedColor);
        oldView.setVisibility(View.GONE);
        btn_topic.setTextColor(selectedColor);
        view_topic.setVisibility(View.VISIBLE);
        oldBtn = btn_topic;
        oldView = view_topic;
        equipSortBar.setVisibility(View.GONE);
        activelineSortBar.setVisibility(View.GONE);
        if (showArticleBar)
            articleSortBar.setVisibility(View.VISIBLE);
        else
            articleSortBar.setVisibility(View.GONE);
        // The topic tab always resets the order to 5 rather than reading articleGroup, so an
        // earlier time sort on this tab is not carried back into the bean.
        searchParamBean.orderType = 5;
    }

    private void clickEquip() {
        searchParamBean.tabType = 0;
        oldBtn.setTextColor(unSelectedColor);
        oldView.setVisibility(View.GONE);
        btn_equip.setTextColor(selectedColor);
        view_equip.setVisibility(View.VISIBLE);
        oldBtn = btn_equip;
        oldView = view_equip;
        articleSortBar.setVisibility(View.GONE);
        activelineSortBar.setVisibility(View.GONE);
        if (showEquipBar)
            equipSortBar.setVisibility(View.VISIBLE);
        else
            equipSortBar.setVisibility(View.GONE);
        searchParamBean.orderType = equipGroup.getCurrentValue();
    }

    /**
     * The user tab has no sort bar, so all three bars are hidden and orderType keeps whatever the
     * previous tab left in it.
     */
    private void clickUser() {
        searchParamBean.tabType = 3;

        oldBtn.setTextColor(unSelectedColor);
        oldView.setVisibility(View.GONE);
        btn_user.setTextColor(selectedColor);
        view_user.setVisibility(View.VISIBLE);
        oldBtn = btn_user;
        oldView = view_user;
        equipSortBar.setVisibility(View.GONE);
        articleSortBar.setVisibility(View.GONE);
        activelineSortBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Keeps tab state in step with swipes. Page indices map to tabs only in the four-page layout;
     * in single-page layouts only page 0 exists, which runs the equip case.
     */
    @Override
    public void onPageSelected(int page) {
        switch (page) {
            case 0:
                currentId = R.id.tab_equip;
                clickEquip();
                break;
            case 1:
                currentId = R.id.tab_topic;
                clickTopic();
                break;
            case 2:
                currentId = R.id.tab_line_active;
                clickActive();
                break;
            case 3:
                currentId = R.id.tab_line_user;
                clickUser();
                break;
        }
    }

    /**
     * Reloads only when there is a keyword: it clears and refetches the list of the fragment at
     * the pager's current index. It hides the keyboard in every case.
     */
    private void searchNow() {
        if (Common.notEmpty(searchParamBean.keyWords)) {
            ((SearchResultPageFragment) fList.get(viewPager.getCurrentItem())).cleanList();
            ((SearchResultPageFragment) fList.get(viewPager.getCurrentItem())).getList();
        }
        Common.hideSoftInput(SearchResultActivity.this);
    }

    /**
     * A null bean is ignored. Otherwise the new filter values are merged into the shared bean, the
     * filter item is marked to show whether any filter is now active, and the current page
     * reloads.
     */
    public void searchByFilter(SearchParamBean bean) {

        if (bean == null) return;
        searchParamBean.updateParams(bean);
        if (searchParamBean.withFilter()) {
            eFilter.select();
        } else {
            eFilter.unSelect();
        }
        searchNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is registered here as well as in onCreate, and is released only in onStop
        // when the activity is finishing.
        FilterPageObserver.register(this);
        // An empty keyword in the bean is replaced by the last non-empty one, so a later searchNow
        // still has a term to reload with.
        if (!Common.notEmpty(searchParamBean.keyWords)) {
            if (Common.notEmpty(currentKeyWords)) {
                searchParamBean.keyWords = currentKeyWords;
            }
        }
        if (from == FROM_EQUIP_HOME) {
            LSRequestManager.getInstance().refreshCartNumber(this, cartNum_tv);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the active and user fragments, which this activity listens to, with whether their
     * last load was empty. Only the page matching the current tabType updates its show flag and
     * bar, so a report arriving after a tab switch applies to the new tab.
     */
    @Override
    public void onNoData(boolean isNoData) {

        if (searchParamBean.tabType == 0) {
            showEquipBar = !isNoData;
            if (isNoData)
                equipSortBar.setVisibility(View.GONE);
            else
                equipSortBar.setVisibility(View.VISIBLE);
        }
        if (searchParamBean.tabType == 6) {
            showActivelineBar = !isNoData;
            if (isNoData)
                activelineSortBar.setVisibility(View.GONE);
            else
                activelineSortBar.setVisibility(View.GONE);
        }
        if (searchParamBean.tabType == 1) {
            showArticleBar = !isNoData;
            if (isNoData)
                articleSortBar.setVisibility(View.GONE);
            else
                articleSortBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResultData(Object data) {
        // Only equip-tab results are examined, and their brand information currently leads to no
        // UI change.
        if (searchParamBean.tabType != 0) return;
        SearchModelNew s = (SearchModelNew) data;
        if (s != null) {
            if (s.brandinfo != null) {
                if (!Common.notEmpty(s.brandinfo.brandId)) {
                    //TODO 此处需要制定样式，目前不制定
                }
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Only unregisters when the activity is finishing, so filter updates still reach it while
        // it is merely in the background.
        if (isFinishing()) {
            FilterPageObserver.unRegister();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the whole bean under "search", the key onCreate reads back after recreation.
        if (outState != null) {
            outState.putSerializable("search", searchParamBean);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only tabType, keyword and destination are copied from the new intent. Sort order and
        // filters stay in the bean, and the page list built in initPages is kept even though from
        // is updated.
        from = intent.getIntExtra("from", FROM_JINGXUAN_HOME);
        SearchParamBean param = (SearchParamBean) intent.getSerializableExtra("param");
        if (param != null) {
            searchParamBean.tabType = param.tabType;
            searchParamBean.keyWords = param.keyWords;
            searchParamBean.destination = param.destination;
            searchParamBean.destinationName = param.destinationName;
        }

        if (Common.notEmpty(searchParamBean.destination)) {
            city_tv.setText(searchParamBean.destinationName);
            provinceName = searchParamBean.destinationName;
            province_id = Common.string2int(searchParamBean.destination);
        }
        if (Common.notEmpty(searchParamBean.keyWords)) {
            currentKeyWords = searchParamBean.keyWords;
        }
        et_search.setText(searchParamBean.keyWords);

        // Every page's list is emptied before the tab is re-selected. If the requested tab is
        // already current, the guard in onClick returns, so that tab is not re-selected here.
        for (Fragment fragment : fList) {
            ((SearchResultPageFragment) fragment).cleanList();
        }

        if (searchParamBean.tabType == 0) {
            this.onClick(btn_equip);
        }
        if (searchParamBean.tabType == 1) {
            this.onClick(btn_topic);
        }
        if (searchParamBean.tabType == 6) {
            this.onClick(btn_active);
        }
        if (searchParamBean.tabType == 3) {
            this.onClick(btn_user);

        }
    }

    /**
     * Callback from FilterPageObserver with the bean chosen in the filter menu; it runs the same
     * path as a direct filter search.
     */
    @Override
    public void update(SearchParamBean param) {
        searchByFilter(param);
    }
}
