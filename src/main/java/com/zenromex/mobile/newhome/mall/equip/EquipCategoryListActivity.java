/*
 * Shows equipment goods in one of two modes chosen by the "category" intent extra. In category
 * mode, getCates posts for a category list and showCategory builds one tab and CategoryFragment
 * per entry. Otherwise preGetDatas builds a single untitled page. Every fragment gets the same map
 * instance, so getDatas rewrites that shared map with the current sort and filter values before
 * asking the current fragment to fetch its list. The sort buttons, page swipes and filter results
 * from FilterPageObserver all end in getDatas.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.mall.equip.adapter.EquipListCategoryAdapterNew;
import com.zenromex.mobile.newhome.mall.model.CategoryModel;
import com.zenromex.mobile.newhome.mall.model.EquipChannelMainModel;
import com.zenromex.mobile.search.FilterPageObserver;
import com.zenromex.mobile.search.SearchActivityUtil;
import com.zenromex.mobile.search.SearchParamBean;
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

public class EquipCategoryListActivity extends ActivityPattern1 implements
		EquipListFragment.OnListFragmentOKListener, FilterPageObserver.ObserverInterface {
	
	TextView titleView;
	String cateId;
	String fenleiId;
	String name;
	String type;
	View rightSearchView;
	TextView cartNum_tv;
	private PinPaiFilterWindow mWindow;
	EquipChannelMainModel equipListModel;
	private SlidingTabLayout tabLayout;
	private AppBarLayout bar;
	private ViewPager viewPager;
	private CategoryFragment currentEquipListFragment;
	private EquipListCategoryAdapterNew fragmentAdapter;
	TextView zongheBtn, xinpinBtn, jiageBtn, pinpaiBtn;
	View headerView;
	View zongheView, xinpinView, jiageView;
	private ArrayList<CategoryFragment> listFragments;
	/**
	 * Category id sent as "id" in category mode; it is replaced by the intent's cate_id or by the
	 * selected tab's id before any request.
	 */
	private String currentCategoryId = "-1";
	TextView currentBtn;
	ImageView tab1Img, tab2Img, tab3Img, tab4_img;
	boolean haveCategory = false;
	/**
	 * Price arrow icons indexed by sortType: 0 is price_down, 1 is price_up, and index 2 is the
	 * unselected icon used when another sort button is active.
	 */
	int[] tab3 = { R.drawable.price_down, R.drawable.price_up,
			R.drawable.price_unselect };

	String url = C.EQUIP_LIST_OF_FENLEI;
	String urlWithCategory = C.EQUIP_CATEGORY_CATEGORYGOODS;
	String catesUrl = C.CATE_LIST_IN_EQUIP_LIST_PAGE;
	HashMap<String, Object> map;
	HashMap<String, Object> categoryMap = new HashMap<String, Object>();
	/**
	 * Active sort button: 0 composite, 1 new, 2 price. It starts at 0, so the first tap on the
	 * composite button is ignored as a repeat.
	 */
	private int orderType = 0;
	/**
	 * Price direction, only toggled between 0 and 1 by the price button; it is reset to 0 when
	 * another sort is chosen.
	 */
	int sortType = 0;

	private List<String> titles = new ArrayList<String>();
	CategoryModel categoryModel;
	int initIndex = 0;
	private SearchParamBean searchParamBean = new SearchParamBean();
	View searchBar, leftback, goCartView, fenleiBar;
	private String currentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equip_category_list_new);
		initViews();
		searchBar.setVisibility(View.GONE);
		map = new HashMap<String, Object>();
		equipListModel = new EquipChannelMainModel();
		haveCategory = getIntent().getBooleanExtra("category", false);
		if (haveCategory) {
			cateId = getIntent().getStringExtra("cate_id");
			currentType = getIntent().getStringExtra("cate_type");
			currentCategoryId = cateId;
			goCartView.setVisibility(View.VISIBLE);
			rightSearchView.setVisibility(View.VISIBLE);
		} else {
			fenleiId = getIntent().getStringExtra("fenlei_id");
			name = getIntent().getStringExtra("name");
			fenleiBar.setVisibility(View.GONE);
			goCartView.setVisibility(View.VISIBLE);
			rightSearchView.setVisibility(View.GONE);
			titleView.setText(name);
			// In non-category mode these user keys are set once here and never removed, because
			// getDatas only clears the map in category mode.
			map.put("device_id", DeviceInfo.IMEI);
			if (TextUtils.isEmpty(Common.getUserId()))
				map.put("user_id", "0");
			else
				map.put("user_id", Common.getUserId());
			map.put("cate_id", fenleiId);
			map.put("cate", orderType);
		}
		if (haveCategory) {
			// Category mode needs the server's tab list before any fragment exists, so loading
			// waits for the getCates callback.
			getCates();
		} else {
			preGetDatas();
		}
	}

	private void getDatas() {
		// currentEquipListFragment stays null until showCategory or preGetDatas runs, so taps and
		// filter updates before that are ignored.
		if(currentEquipListFragment == null){
			return;
		}
		currentEquipListFragment.clear();
		// Category mode rebuilds the shared map from scratch so filter keys from an earlier
		// category or filter do not linger. Non-category mode only overwrites its three keys.
		if(map!=null && haveCategory){
			map.clear();
		}
		if (haveCategory) {
			// Price bounds and brand or people filters are sent only when set, so a cleared filter
			// simply drops the keys.
			if (Common.notEmpty(searchParamBean.priceStart)){
				map.put("priceLow", searchParamBean.priceStart);
			}
			if (Common.notEmpty(searchParamBean.priceEnd)){
				map.put("priceHeight", searchParamBean.priceEnd);
			}
			map.put("version", DeviceInfo.CLIENTVERSIONCODE);
			map.put("id", currentCategoryId);
			map.put("type", currentType);
			map.put("cate", orderType);
			map.put("sort", sortType);
			if(!Common.isEmpty(searchParamBean.brand_id)){
				map.put("brandId", searchParamBean.brand_id);
			}
			if(!Common.isEmpty(searchParamBean.sex_id)){
				map.put("people_cat_id", searchParamBean.sex_id);
			}
		} else {
			map.put("cate_id", fenleiId);
			map.put("cate", orderType);
			// The same sortType goes under "type" here but under "sort" in category mode.
			map.put("type", sortType);
		}
		currentEquipListFragment.getList();
	}

	protected void initViews() {
		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		leftback = findViewById(R.id.title_left);
		goCartView = findViewById(R.id.gocart);
		fenleiBar = findViewById(R.id.fenlei_bar);
		zongheBtn = (TextView) findViewById(R.id.zonghe_btn);
		xinpinBtn = (TextView) findViewById(R.id.xinpin_btn);
		jiageBtn = (TextView) findViewById(R.id.jiage_btn);
		pinpaiBtn = (TextView) findViewById(R.id.pinpai_btn);
		zongheView = findViewById(R.id.view_zonghe);
		xinpinView = findViewById(R.id.view_xinpin);
		jiageView = findViewById(R.id.view_jiage);
		titleView = (TextView) findViewById(R.id.title);
		cartNum_tv = (TextView) findViewById(R.id.cartNum_tv);
		tab3Img = (ImageView) findViewById(R.id.tab3_img);
		tab4_img = (ImageView) findViewById(R.id.tab4_img);
		bar = (AppBarLayout) findViewById(R.id.app_bar_layout);
		searchBar = findViewById(R.id.search_icon_btn);
		rightSearchView = findViewById(R.id.new_search_view);
		// Opens search with mode 3. This view is only made visible in category mode.
		rightSearchView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityUtil.goSearchActivity(EquipCategoryListActivity.this,
						3,null);
			}
		});
		currentBtn = zongheBtn;
		leftback.setOnClickListener(this);
		goCartView.setOnClickListener(this);
		zongheBtn.setOnClickListener(this);
		xinpinBtn.setOnClickListener(this);
		jiageBtn.setOnClickListener(this);
		pinpaiBtn.setOnClickListener(this);
		FilterPageObserver.register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.zonghe_btn:
			getNewOrderDatas(zongheBtn, zongheView, 0);
			break;
		case R.id.xinpin_btn:
			getNewOrderDatas(xinpinBtn, xinpinView, 1);
			break;
		case R.id.jiage_btn:
			getNewOrderDatas(jiageBtn, jiageView, 2);
			break;
		case R.id.pinpai_btn:
			pinpaiBtn.setTextColor(Color.parseColor("#000000"));
			tab4_img.setImageResource(R.drawable.filter_select);
			// The current category id is passed to the filter page as brandId. The chosen filter
			// comes back through update.
			searchParamBean.brandId = currentCategoryId;
			searchParamBean.origin = "category";
			SearchActivityUtil.goFilterMenu(this,searchParamBean);
			break;
		case R.id.gocart:
			ActivityUtil.goCartActivity(this);
			break;
		default:
			break;
		}
	}

	public void getNewOrderDatas(TextView tv, View view, int orderType) {
		// Example: with sortType 0, a price tap gives (0+1)%2 = 1 and shows price_up. The next tap
		// gives 0 and shows price_down, and each tap reloads.
		if (2 == orderType) {// 如果点击的是价格那项
			sortType = (sortType + 1) % 2;
			tab3Img.setImageResource(tab3[sortType]);
			this.orderType = orderType;
		} else {// 如果点击的不是价格那项
			// A repeat tap on the composite or new button skips the reload.
			if (this.orderType == orderType)// 重复点击就什么都不做
				return;
			sortType = 0;
			this.orderType = orderType;
			tab3Img.setImageResource(tab3[2]);
		}
		// Only the newly active button is darkened and the previous one greyed, so a repeated
		// price tap leaves the colors unchanged.
		if (tv != currentBtn) {
			tv.setTextColor(getResources().getColor(R.color.black));
			currentBtn.setTextColor(getResources().getColor(R.color.text_color_grey8d));
			currentBtn = tv;
		}
		getDatas();
	}

	@Override
	public void onListFragmentOK(Object model, int type) {
		// Keeps the last model reported by a fragment; fragments created afterwards receive it
		// through their constructor.
		equipListModel = (EquipChannelMainModel) model;
	}

	@Override
	public void onResume() {
        // Refreshed on every resume so the badge reflects cart changes made in other screens.
        LSRequestManager.getInstance().refreshCartNumber(this, cartNum_tv);
		super.onResume();
	}

	public void showCategory() {
		listFragments = new ArrayList<>();
		EquipCategoryListActivity oct = EquipCategoryListActivity.this;
		// Builds one fragment per category and records the index whose id matches the intent's
		// cate_id; titles keep the same order as the fragments.
		for (int i = 0; i < categoryModel.category.size(); i++) {
			titles.add(categoryModel.category.get(i).name);
			CategoryFragment des = new CategoryFragment(urlWithCategory, map,
					equipListModel, bar);
			des.setPage_id(categoryModel.category.get(i).id);
			headerView = View.inflate(oct, R.layout.fengexian, null);
			listFragments.add(des);
			if (categoryModel.category.get(i).id.equals(cateId)) {
				initIndex = i;
				currentEquipListFragment = des;
			}
		}
		// If no category matches cate_id, the first page becomes current and initIndex stays 0.
		if(currentEquipListFragment == null && listFragments.size() > 0 ){
			currentEquipListFragment = listFragments.get(0);
		}
		titleView.setText(categoryModel.title);
		fragmentAdapter = new EquipListCategoryAdapterNew(
				getSupportFragmentManager(), listFragments, categoryModel.category);
		viewPager.setAdapter(fragmentAdapter);
		// Keeps up to five pages on each side of the current one alive, so swiping back does not
		// recreate their fragments.
		viewPager.setOffscreenPageLimit(5);

		if (titles != null && titles.size() > 0) {
			tabLayout.setData(titles);
		}

		tabLayout.setViewPager(viewPager,initIndex);
		// For the first page, the category id and type are taken from the list and loaded here.
		// For a matched later page, the intent's cate_id and cate_type remain in use.
		if(initIndex == 0){
			currentEquipListFragment = listFragments.get(0);
			currentCategoryId = categoryModel.category.get(0).id;
			currentType = categoryModel.category.get(0).type;
			getDatas();
		}

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				CategoryFragment designBim = listFragments.get(index);
				currentEquipListFragment = designBim;
				currentCategoryId = categoryModel.category.get(index).id;
				currentType = categoryModel.category.get(index).type;
				pinpaiBtn.setText("功能筛选");
				searchParamBean.cleanFilter();
				tab4_img.setImageResource(R.drawable.brand_filter_iv);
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

		ViewTreeObserver vto = tabLayout.getViewTreeObserver();
		if (vto.isAlive()) {
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onGlobalLayout() {
					tabLayout.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				}
			});
		}
	}

	public void preGetDatas() {
		// Non-category mode uses one fragment with an unnamed placeholder entry for the adapter.
		// titles stays empty here, so setData is skipped.
		listFragments = new ArrayList<>();
		EquipCategoryListActivity oct = EquipCategoryListActivity.this;
		List<CategoryModel.CategoryEntity> cesList = new ArrayList<CategoryModel.CategoryEntity>();
		CategoryModel.CategoryEntity e = new CategoryModel.CategoryEntity();
		e.name = "";
		cesList.add(e);
		CategoryFragment des = new CategoryFragment(url, map,
				equipListModel, bar);
		headerView = View.inflate(oct, R.layout.fengexian, null);
		listFragments.add(des);
		currentEquipListFragment = des;
		fragmentAdapter = new EquipListCategoryAdapterNew(
				getSupportFragmentManager(), listFragments,cesList);
		viewPager.setAdapter(fragmentAdapter);
		if (titles != null && titles.size() > 0) {
			tabLayout.setData(titles);
		}

		tabLayout.setViewPager(viewPager, 0);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// There is only one page, so this fires only if the pager reselects it.
				CategoryFragment designBim = listFragments.get(index);
				currentEquipListFragment = designBim;
				pinpaiBtn.setText("功能筛选");
				searchParamBean.cleanFilter();
				tab4_img.setImageResource(R.drawable.brand_filter_iv);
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

		// 首次布局完成后选中第一页并加载数据
		tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onGlobalLayout() {
						// Runs once after the first layout: it selects the only page, loads its
						// list, then removes itself so later layouts do not reload.
						viewPager.setCurrentItem(0, true);
						getDatas();
						tabLayout.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					}
				});

	}

	public void getCates() {
		// Request body for the category list: client version plus the intent's cate_id and
		// cate_type.
		categoryMap.put("version", DeviceInfo.CLIENTVERSIONCODE);
		categoryMap.put("id", cateId);
		categoryMap.put("type", currentType);
		MyRequestManager.getInstance().requestPost(catesUrl, categoryMap,
				new CategoryModel(), new CallBack() {

					@Override
					public void handler(MyTask mytask) {
						categoryModel = (CategoryModel) mytask.getResultModel();
						// A null or empty result leaves the pager without fragments, so later
						// getDatas calls do nothing.
						if(categoryModel == null || categoryModel.category == null || categoryModel.category.size() == 0) return;
						showCategory();
					}

				});

	}

	@Override
	public void finish() {
		super.finish();
		// Unregisters the filter observer only when the activity is really closing.
		if (isFinishing()) {
			FilterPageObserver.unRegister();
		}
	}

	@Override
	public void update(SearchParamBean bean) {
		// Replaces the filter state with the returned bean, so the next getDatas sends its price,
		// brand and people values.
		searchParamBean = bean;
		// The filter button is shown dark when any filter is active and grey otherwise.
		if(bean.withFilter()){
			pinpaiBtn.setTextColor(Color.parseColor("#000000"));
			tab4_img.setImageResource(R.drawable.filter_select);
		}else{
			tab4_img.setImageResource(R.drawable.brand_filter_iv);
			pinpaiBtn.setTextColor(Color.parseColor("#8b8b8b"));
		}
		getDatas();
	}

}
