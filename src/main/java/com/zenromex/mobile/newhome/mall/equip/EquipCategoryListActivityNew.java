/*
 * Shows an equipment product list in one of two modes, chosen by the "category" intent extra. In
 * category mode, getCates posts for the category group and its callback runs showCategory, which
 * builds a CategoryFragment per entry, or a single one for two or fewer entries, inside a
 * ViewPager with sliding tabs. Without a category, preGetDatas builds a single fragment right
 * away. Every fragment is constructed with the activity's map, which getDatas rewrites from the
 * current order, sort, category and brand state before asking the current fragment to reload. Sort
 * tab taps, page changes and brand filter updates from PinPaiFilterObserver each adjust that state
 * and then call getDatas.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.mall.equip.adapter.EquipListCategoryAdapterNew;
import com.zenromex.mobile.newhome.mall.model.CategoryModelNew;
import com.zenromex.mobile.newhome.mall.model.EquipChannelMainModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//装备频道传到二级分类的那个页面,类型的 可无限分类 可只有一个类型 也没有类型
public class EquipCategoryListActivityNew extends ActivityPattern1 implements EquipListFragment.OnListFragmentOKListener, PinPaiFilterObserver.ObserverInterface {

    // bean
    EquipChannelMainModel equipListModel;
    /**
     * Request parameters handed to every CategoryFragment; in the no-category mode onCreate seeds
     * it, and getDatas overwrites its keys before each reload.
     */
    HashMap<String, Object> map;

    View zongheView, xinpinView, jiageView;
    ImageView tab3Img;
    private ImageView tab4_img;
    TextView cartNum_tv;
    View headerView;
    private AppBarLayout bar;
    TextView titleView;
    View searchBar;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private EquipListCategoryAdapterNew fragmentAdapter;
    /**
     * One fragment per ViewPager page; in the tabbed case the indexes line up with
     * categoryModel.category, which onPageSelected relies on.
     */
    private ArrayList<CategoryFragment> listFragments;
    /**
     * The page that getDatas reloads; null until showCategory or preGetDatas runs, so getDatas
     * does nothing before then.
     */
    private CategoryFragment currentEquipListFragment;
    // 上一级页面传入参数
    String cateId;
    private String cateName;
    String fenleiId;// 热门品牌分类
    String name;
    String type;

    //左上角返回按钮 购物车按钮
    View fenleiBar, rightSearchView, leftback, goCartView;

    TextView zongheBtn, xinpinBtn, jiageBtn, pinpaiBtn, currentBtn;

    private String currentType;
    /**
     * Starts at "-1"; category mode replaces it with cateId before getCates sends it as
     * category_group, and page selection later sets it to the selected entry's id.
     */
    private String currentCategoryId = "-1";
    boolean haveCategory = false;// 是否分类  true有分类   false 无分类

    // 价格排序图标
    int[] tab3 = {R.drawable.price_down, R.drawable.price_up, R.drawable.price_unselect};

    //获取普通商品列表的接口
    String url = C.EQUIP_LIST_OF_FENLEI;
    //有分类时获取商品列表的接口 无分类时是上面的
    String urlWithCategory = C.EQUIP_CATEGORY_CATEGORYGOODS;
    //获取分类的接口
    String catesUrl = C.MALLPAGE_CATEGORY_GROUP;
    /**
     * Parameters for the category request in getCates only, kept apart from map.
     */
    HashMap<String, Object> categoryMap = new HashMap<>();
    CategoryModelNew categoryModel;
    /**
     * 0 is the first order tab, 1 the second and 2 the price tab; sortType toggles between 0 and 1
     * only while the price tab is active.
     */
    private int orderType = 0;
    int sortType = 0;

    private List<String> titles = new ArrayList<>();
    /**
     * Page whose category id equals cateId, found in showCategory; stays 0 when no entry matches.
     */
    int initIndex = 0;

    private PinPaiFilterWindow mWindow;
    private List<String> brandsIdList = new ArrayList<>();// 品牌分类id列表

    /**
     * Category id the current mWindow was built for; onClick recreates the window only when this
     * differs from currentCategoryId, and page changes reset it to "" so the next tap builds a
     * fresh one.
     */
    private String currId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must follow setContentView because it looks up every view by id.
        setContentView(R.layout.activity_equip_category_list_new);
        initViews();
        searchBar.setVisibility(View.GONE);
        map = new HashMap();
        equipListModel = new EquipChannelMainModel();

        // The extra selects the mode; everything below, including which loader runs, branches on
        // it.
        haveCategory = getIntent().getBooleanExtra("category", false);
        if (haveCategory) {
            cateId = getIntent().getStringExtra("cate_id");
            cateName = getIntent().getStringExtra("cate_name");
            // Used as the request type and passed to the filter window until a page change
            // supplies the entry's own type.
            currentType = "category_group";
            currentCategoryId = cateId;
            goCartView.setVisibility(View.VISIBLE);
            rightSearchView.setVisibility(View.VISIBLE);
        } else {
            fenleiId = getIntent().getStringExtra("fenlei_id");
            name = getIntent().getStringExtra("name");
            //热门品牌名字 不需要分类
            fenleiBar.setVisibility(View.GONE);
            goCartView.setVisibility(View.VISIBLE);
            rightSearchView.setVisibility(View.GONE);
            titleView.setText(name);

            // device_id and user_id are written only here, so in this mode they stay in map for
            // every reload; user_id falls back to "0" when there is no user id.
            map.put("device_id", DeviceInfo.IMEI);
            if (TextUtils.isEmpty(Common.getUserId())) {
                map.put("user_id", "0");
            } else {
                map.put("user_id", Common.getUserId());
            }
            map.put("id", fenleiId);
            map.put("cate", orderType);
        }

        // getCates is asynchronous, so in category mode pages appear only after its callback calls
        // showCategory.
        if (haveCategory)
            getCates();
        else
            preGetDatas();
    }

    @SuppressWarnings("unchecked")
    private void getDatas() {
        if (currentEquipListFragment == null)
            return;
        // Clears the current list before the parameters change so old items are not mixed with the
        // new request.
        currentEquipListFragment.clear();
        if (haveCategory) {
            map.put("version", DeviceInfo.CLIENTVERSIONCODE);
            map.put("id", currentCategoryId);
            map.put("type", currentType);
            map.put("cate", orderType);
            map.put("sort", sortType);

            // brandId carries the list itself when brands are selected and an empty string
            // otherwise.
            if (brandsIdList != null && brandsIdList.size() > 0) {
                map.put("brandId", brandsIdList);
            } else {
                map.put("brandId", "");
            }
        } else {
            // The no-category request sends sortType under "type" instead of "sort" and adds no
            // version or brandId.
            map.put("id", fenleiId);
            map.put("cate", orderType);
            map.put("type", sortType);
        }
        // The fragment reads its request parameters from the map filled above.
        currentEquipListFragment.getList();

    }

    protected void initViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        bar = findViewById(R.id.appBarLayout);
        leftback = findViewById(R.id.title_left);
        goCartView = findViewById(R.id.title_go_cart);
        fenleiBar = findViewById(R.id.fenlei_bar);
        zongheBtn = findViewById(R.id.tab1_btn);
        xinpinBtn = findViewById(R.id.tab2_btn);
        jiageBtn = findViewById(R.id.tab3_btn);
        pinpaiBtn = findViewById(R.id.tab4_btn);
        zongheView = findViewById(R.id.view_zonghe);
        xinpinView = findViewById(R.id.view_xinpin);
        jiageView = findViewById(R.id.view_jiage);
        titleView = findViewById(R.id.title);
        cartNum_tv = findViewById(R.id.title_go_cart_number);
        tab3Img = findViewById(R.id.tab3_img);
        tab4_img = findViewById(R.id.tab4_img);
        searchBar = findViewById(R.id.title_bar);

        rightSearchView = findViewById(R.id.new_search_view);
        // Opens the search screen with argument 3 and no extra data.
        rightSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.goSearchActivity(EquipCategoryListActivityNew.this, 3, null);
            }
        });

        // Matches the initial orderType of 0, so the first order tab starts as the highlighted
        // one.
        currentBtn = zongheBtn;

        leftback.setOnClickListener(this);
        goCartView.setOnClickListener(this);
        zongheBtn.setOnClickListener(this);
        xinpinBtn.setOnClickListener(this);
        jiageBtn.setOnClickListener(this);
        pinpaiBtn.setOnClickListener(this);

        // Makes update receive brand filter results; finish undoes this registration.
        PinPaiFilterObserver.register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_go_cart: // 购物车
                ActivityUtil.goCartActivity(this);
                break;
            case R.id.tab3_btn: // 价格排序
                getNewOrderDatas(jiageBtn, jiageView, 2);
                break;
            case R.id.tab4_btn: // 筛选
                // The filter tab is shown as selected as soon as it is tapped; update reverts the
                // look if the user confirms an empty selection.
                pinpaiBtn.setTextColor(Color.parseColor("#000000"));
                tab4_img.setImageResource(R.drawable.pinpai_select);
                // Reuses the existing window for the same category, so its selection survives
                // reopening; a different category builds a new window.
                if (!currId.equals(currentCategoryId)) {
                    currId = currentCategoryId;
                    mWindow = new PinPaiFilterWindow(this, currentType,
                            currId);
                }
                mWindow.setAnimationStyle(R.style.PopupAnimationTopToBottom);
                // Drops the window down from the left edge of the filter tab with no offset.
                PopupWindowCompat.showAsDropDown(mWindow, pinpaiBtn, 0, 0, Gravity.START);
                break;

            case R.id.tab1_btn: // 综合
                getNewOrderDatas(zongheBtn, zongheView, 0);
                break;

            case R.id.tab2_btn: // 新品
                getNewOrderDatas(xinpinBtn, xinpinView, 1);
                break;


            default:
                break;
        }
    }

    public void getNewOrderDatas(TextView view, View lineView, int orderType) {
        // Each price tap flips sortType and reloads, indexing the tab3 icon array: coming from
        // another tab sortType is 0, so the first tap gives 1 and the second icon, the next tap
        // gives 0 and the first icon.
        if (2 == orderType) {
            sortType = (sortType + 1) % 2;
            tab3Img.setImageResource(tab3[sortType]);
            this.orderType = orderType;
        } else {
            // Tapping the already active non-price tab returns without a reload; a new one resets
            // sortType to 0 and shows the third, unselected price icon.
            if (this.orderType == orderType) {
                return;
            }
            sortType = 0;
            this.orderType = orderType;
            tab3Img.setImageResource(tab3[2]);
        }

        // Moves the black highlight to the tapped tab and greys the previous one.
        if (view != currentBtn) {
            view.setTextColor(getResources().getColor(R.color.black));
            currentBtn.setTextColor(getResources().getColor(R.color.text_color_grey8d));
            currentBtn = view;
        }

        getDatas();
    }

    @Override
    public void onListFragmentOK(Object data, int type) {
        // The cast assumes every fragment reports an EquipChannelMainModel; fragments created
        // afterwards receive this stored model.
        equipListModel = (EquipChannelMainModel) data;
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from the cart screen, so the badge count is
        // re-read each time.
        LSRequestManager.getInstance().refreshCartNumber(this, cartNum_tv);
        super.onResume();
    }

    // 获取分类并设置
    public void showCategory() {
        listFragments = new ArrayList<CategoryFragment>();

        // With two or fewer entries the tabs are hidden and one fragment is shown; titles stays
        // empty, so tabLayout.setData is skipped below.
        if (categoryModel.category.size() <= 2) {
            tabLayout.setVisibility(View.GONE);
            CategoryFragment fragment = new CategoryFragment(urlWithCategory, map, equipListModel, bar);
            headerView = View.inflate(EquipCategoryListActivityNew.this, R.layout.fengexian, null);
            listFragments.add(fragment);

        } else {
            for (int i = 0; i < categoryModel.category.size(); i++) {
                titles.add(categoryModel.category.get(i).name);
                CategoryFragment fragment = new CategoryFragment(urlWithCategory, map, equipListModel, bar);
                headerView = View.inflate(EquipCategoryListActivityNew.this, R.layout.fengexian, null);
                listFragments.add(fragment);
                // The entry matching cateId becomes the initial page, e.g. cateId equal to the
                // third entry's id sets initIndex 2.
                if (categoryModel.category.get(i).id.equals(cateId)) {
                    initIndex = i;
                    currentEquipListFragment = fragment;
                }
            }
        }

        // Falls back to the first page when no entry matched cateId or the single-fragment branch
        // was taken.
        if (currentEquipListFragment == null && listFragments.size() > 0) {
            currentEquipListFragment = listFragments.get(0);
        }

        if (!TextUtils.isEmpty(cateName)) {
            titleView.setText(cateName);
        }

        fragmentAdapter = new EquipListCategoryAdapterNew<>(getSupportFragmentManager(), listFragments, categoryModel.category);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(5);
        if (titles != null && titles.size() > 0) {
            tabLayout.setData(titles);
        }
        tabLayout.setViewPager(viewPager, 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Switching pages clears the brand filter and takes the id and type from the entry
                // at the same index, then reloads that page.
                currentEquipListFragment = listFragments.get(position);
                currentCategoryId = categoryModel.category.get(position).id;
                currentType = categoryModel.category.get(position).type;
                pinpaiBtn.setText("品牌");
                currId = "";
                brandsIdList = new ArrayList<String>();
                tab4_img.setImageResource(R.drawable.pinpai_unselect);
                pinpaiBtn.setTextColor(getResources().getColor(R.color.text_color_grey8d));

                getDatas();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The first load waits for the tab layout's first global layout; the listener removes
        // itself so the jump to initIndex and the load happen once.
        ViewTreeObserver vto = tabLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    viewPager.setCurrentItem(initIndex, true);
                    getDatas();
                    tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }

    // 直接请求数据
    public void preGetDatas() {

        listFragments = new ArrayList<CategoryFragment>();
        List<CategoryModelNew.CategoryEntity> entities = new ArrayList<>();

        // The adapter needs an entry per page, so one entity with an empty name stands for the
        // single page.
        CategoryModelNew.CategoryEntity entity = new CategoryModelNew.CategoryEntity();
        entity.name = "";
        entities.add(entity);

        // This fragment uses the plain list endpoint, while showCategory's fragments use the
        // category endpoint.
        CategoryFragment fragment = new CategoryFragment(url, map, equipListModel, bar);
        headerView = View.inflate(EquipCategoryListActivityNew.this, R.layout.fengexian, null);
        listFragments.add(fragment);
        currentEquipListFragment = fragment;

        fragmentAdapter = new EquipListCategoryAdapterNew<>(getSupportFragmentManager(), listFragments, entities);
        viewPager.setAdapter(fragmentAdapter);
        if (titles != null && titles.size() > 0) {
            tabLayout.setData(titles);
        }

        tabLayout.setViewPager(viewPager, 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With only one page this mainly resets the brand filter before reloading.
                currentEquipListFragment = listFragments.get(position);
                pinpaiBtn.setText("品牌");
                currId = "";
                brandsIdList = new ArrayList<String>();
                tab4_img.setImageResource(R.drawable.pinpai_unselect);
                pinpaiBtn.setTextColor(getResources().getColor(R.color.text_color_grey8d));
                getDatas();
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        // Unlike showCategory there is no isAlive check; after the first layout it selects page 0,
        // loads once and removes itself.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                viewPager.setCurrentItem(0, true);
                getDatas();
                tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    // 获取分类
    public void getCates() {
        categoryMap.put("version", DeviceInfo.CLIENTVERSIONCODE);
        // Sends the category id taken from the intent in onCreate.
        categoryMap.put("category_group", currentCategoryId);
        MyRequestManager.getInstance().requestPost(catesUrl,
                categoryMap, new CategoryModelNew(), new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        categoryModel = (CategoryModelNew) task
                                .getResultModel();
                        // A missing or empty result stops here, so no pages are built and getDatas
                        // stays a no-op.
                        if (categoryModel == null
                                || categoryModel.category == null
                                || categoryModel.category.size() == 0) {
                            return;
                        }
                        showCategory();

                    }
                });
    }

    @Override
    public void update(PinpaiFilterModel pinpaiModel) {
        // No selected positions resets the filter tab to its default text, grey color and
        // unselected icon.
        if (pinpaiModel == null || pinpaiModel.listPosition == null || pinpaiModel.listPosition.size() <= 0) {
            pinpaiBtn.setText("品牌");
            brandsIdList = new ArrayList<>();
            tab4_img.setImageResource(R.drawable.pinpai_unselect);
            pinpaiBtn.setTextColor(Color.parseColor("#8b8b8b"));
        } else {
            List<Integer> positions = new ArrayList<>();
            for(int i=0; i<pinpaiModel.listPosition.size(); i++){
                // Positions arrive as strings and are converted with Common.string2int before
                // comparison.
                positions.add(Common.string2int(pinpaiModel.listPosition.get(i)));
            }
            // The smallest position names the tab, e.g. positions "4", "1", "7" give 1 and the tab
            // shows brandlist.get(1).brandName.
            int min = positions.get(0);
            for (int i=0; i<positions.size(); i++){
                min  = min > positions.get(i) ? positions.get(i) : min;
            }
            pinpaiBtn.setText(pinpaiModel.brandlist.get(min).brandName);
            pinpaiBtn.setTextColor(Color.parseColor("#000000"));
            tab4_img.setImageResource(R.drawable.pinpai_select);
            brandsIdList = pinpaiModel.brandsIdList;
        }
        // Reloads in both branches, so clearing the filter refreshes the list too.
        getDatas();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters only when the activity is really finishing, so the observer slot is released
        // together with the screen.
        if (isFinishing()) {
            PinPaiFilterObserver.unRegister();
        }
    }

}
