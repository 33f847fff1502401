/*
 * Hosts two tabs in a CategoryListViewPager tied to a SlidingTabLayout: CategoryFragment at
 * position 0 and BrandFragment at 1, with labels added in the same order. The "index" intent
 * extra, default 0, picks the opening tab. A back button finishes the screen and the search bar
 * opens the search activity. A hot-word hint is fetched into the search text on create and again
 * whenever instance state is saved.
 */
package com.zenromex.mobile.newhome.equip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.search.util.RequestManager;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class EquipCategoryAllActivity extends ActivityPattern1{
	
	private ImageView titleLeftImage , cartImg;
	private LinearLayout viewSearch;

	private RelativeLayout cartView;
	private TextView tvCart;
	private SlidingTabLayout slidingTabLayout;
	private TextView searchTv;
	private CategoryListViewPager viewPager;
	private List<Fragment> fragments;
	private int index;//是哪一个页面0分类1品牌馆

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equip_category_all_new);
		index= getIntent().getIntExtra("index", 0);

		// Runs before initListeners and the pager setup, which use the views it finds.
		initViews();
		initListeners();
		getSearchTextStr();

		// indexViewPager, read from the same extra as index, is what selects the opening tab in
		// both the tab layout and the pager.
		int indexViewPager = getIntent().getIntExtra("index", 0);
		// Fragment order must match the tab labels below; the pager and tabs map by position.
		fragments = new ArrayList<>(2);
		CategoryFragment categoryFragment = new CategoryFragment();
		BrandFragment brandFragment = new BrandFragment();
		fragments.add(categoryFragment);
		fragments.add(brandFragment);

		List<String> tabs = new ArrayList<>(2);
		tabs.add("分类");
		tabs.add("品牌馆");

		CategoryAdapter categoryAdapter = new CategoryAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(categoryAdapter);
		slidingTabLayout.setData(tabs);
		slidingTabLayout.setViewPager(viewPager, indexViewPager);
		viewPager.setCurrentItem(indexViewPager);

	}

	private void initListeners() {
		
		titleLeftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		viewSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//去搜索页面
				ActivityUtil.goSearchActivity(EquipCategoryAllActivity.this, 3, null);
				
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}
	/**
	 * The view with id view_p is cast to CategoryListViewPager, so the layout must declare that
	 * class.
	 */
	protected void initViews(){
		slidingTabLayout = findViewById(R.id.slide_tab);
		searchTv = (TextView) findViewById(R.id.search_tv);
		titleLeftImage = (ImageView)findViewById(R.id.title_left_image);
		viewSearch=  (LinearLayout) findViewById(R.id.layoutSearch);
		viewPager = (CategoryListViewPager) findViewById(R.id.view_p);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSearchTextStr();
	}

	private void getSearchTextStr() {
		// The hint changes only for a non-empty result, so an empty reply keeps the previous text.
		RequestManager.getInstance().getSearchBarHotWords(RequestManager.SearchType.equip, new CallBack() {
			@Override
			public void handler(MyTask task) {
				String s = task.getresult();
				if (Common.notEmpty(s)) {
					searchTv.setText("大家都在搜\"" + s + "\"");
				}
			}
		});
	}

	/**
	 * Serves the given fragments by position; getItem and getCount read list, so it must be
	 * created through the two-argument constructor.
	 */
	public class CategoryAdapter extends FragmentStatePagerAdapter {
		private List list;

		public CategoryAdapter(FragmentManager fm, List list) {
			this(fm);
			this.list = list;
		}

		public CategoryAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return (Fragment) list.get(i);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
}
