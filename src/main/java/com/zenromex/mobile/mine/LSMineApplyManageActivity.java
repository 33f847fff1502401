/*
 * Shows three MineApplyManagerListFragment lists, built with types 1, 2 and 3, in a ViewPager
 * under a tab row whose underline views and text colors follow the selected page. Tapping a tab
 * only moves the pager. The page-change listener then restyles the tabs and calls init on the
 * newly selected fragment. A search action stores the trimmed query and resets every fragment's
 * list and keyword through clearPages, then reloads only the fragment at the current pager
 * position with getList.
 */
package com.zenromex.mobile.mine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.adapter.LSClubFragmentAdapter;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.util.ClearEditText;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.Page;

import java.util.ArrayList;

public class LSMineApplyManageActivity extends ActivityPattern1 implements View.OnClickListener {

	private RelativeLayout layoutStarting, layoutEnd, layoutAll;
	private TextView tab_starting, tab_end, tab_all;
	private View view_starting, view_end, view_all;
	private ClearEditText et_search;
	
	private ViewPager viewPager;
	private LSClubFragmentAdapter adapter;
	private int type = 1;
	private Page page;
	private View titleLeftImage;
	/**
	 * Order here is pager order (0 starting, 1 end, 2 all), and every element must be a
	 * MineApplyManagerListFragment because the search handler and clearPages cast them by
	 * position.
	 */
	private ArrayList<Fragment> fList = new ArrayList<Fragment>();
	private MineApplyManagerListFragment startFragment, endFragment, allFragment;
	/**
	 * Starts empty, so each fragment is constructed with an empty keyword; later searches pass the
	 * new text through setKeywords.
	 */
	private String searchText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ls_mine_apply_manage);
		initViews();
	}

	protected void initViews() {
		
		layoutStarting = (RelativeLayout) findViewById(R.id.layout_starting);
		tab_starting = (TextView) findViewById(R.id.tab_starting);
		layoutEnd = (RelativeLayout) findViewById(R.id.layout_end);
		tab_end = (TextView) findViewById(R.id.tab_end);
		layoutAll = (RelativeLayout) findViewById(R.id.layout_all);
		tab_all = (TextView) findViewById(R.id.tab_all);
		layoutStarting.setOnClickListener(this);
		layoutEnd.setOnClickListener(this);
		layoutAll.setOnClickListener(this);
		
		view_starting = findViewById(R.id.view_starting);
		view_end = findViewById(R.id.view_end);
		view_all = findViewById(R.id.view_all);
		// The starting underline is shown first to match pager item 0; while it stays visible,
		// startingClcik returns early without calling init.
		view_starting.setVisibility(View.VISIBLE);
		view_end.setVisibility(View.INVISIBLE);
		view_all.setVisibility(View.INVISIBLE);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
            	
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	// Trimmed, so "  abc " becomes "abc"; an empty query is still passed on and
                	// resets the keyword.
                	searchText = et_search.getText().toString().trim();
					clearPages();
					// Indexing fList by the pager position relies on fList having the same order
					// as the adapter.
					MineApplyManagerListFragment currentFragment = (MineApplyManagerListFragment)fList.get(viewPager.getCurrentItem());
					currentFragment.getList();
                	Common.hideSoftInput(LSMineApplyManageActivity.this);
                    // Returning true consumes the search key, while other editor actions return
                    // false and fall through to default handling.
                    return true;
                }
                return false;
            }
        });
		startFragment = new MineApplyManagerListFragment(1, searchText);
		endFragment = new MineApplyManagerListFragment(2, searchText);
		allFragment = new MineApplyManagerListFragment(3, searchText);
		if (fList == null) {
			fList = new ArrayList<Fragment>();
		}
		fList.add(startFragment);
		fList.add(endFragment);
		fList.add(allFragment);
		adapter = new LSClubFragmentAdapter(getSupportFragmentManager(),
				fList);
		viewPager.addOnPageChangeListener(new MyPagerListener());
		viewPager.setAdapter(adapter);
		// With three pages, a limit of 3 keeps both off-screen fragments attached, so their loaded
		// lists survive tab switches.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);

		titleLeftImage = findViewById(R.id.common_title_left_image);
		titleLeftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LSMineApplyManageActivity.this.finish();
			}
		});
	}

	public class MyPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Any index other than 0 or 1 is treated as the "all" page; the adapter only has
			// indices 0 to 2.
			if (index == 0) {
				startingClcik();
			} else if (index == 1) {
				endClick();
			} else {
				allClick();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Tab taps only change the pager item, with animation; the tab styling and init follow
		// from onPageSelected.
		switch (v.getId()) {
		case R.id.layout_starting:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.layout_end:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.layout_all:
			viewPager.setCurrentItem(2, true);
			break;
		default:
			break;
		}
	}

	/**
	 * The visibility check makes this idempotent: if the underline is already showing, nothing is
	 * restyled and the fragment is not re-initialised.
	 */
	private boolean startingClcik() {
		if (view_starting.getVisibility() == View.VISIBLE) {
			return false;
		}
		view_starting.setVisibility(View.VISIBLE);
		view_end.setVisibility(View.INVISIBLE);
		view_all.setVisibility(View.INVISIBLE);
		tab_starting.setTextColor(getResources().getColor(
				R.color.text_color_green));
		tab_end.setTextColor(getResources().getColor(R.color.color_nine));
		tab_all.setTextColor(getResources().getColor(R.color.color_nine));
		startFragment.init();
		
		return true;
	}

	/**
	 * Same pattern as startingClcik for pager index 1: it shows only the end underline, greens
	 * only its label, and inits endFragment.
	 */
	private boolean endClick() {
		if (view_end.getVisibility() == View.VISIBLE) {
			return false;
		}
		view_end.setVisibility(View.VISIBLE);
		view_starting.setVisibility(View.INVISIBLE);
		view_all.setVisibility(View.INVISIBLE);
		tab_end.setTextColor(getResources().getColor(R.color.text_color_green));
		tab_starting
				.setTextColor(getResources().getColor(R.color.color_nine));
		tab_all.setTextColor(getResources().getColor(R.color.color_nine));
		endFragment.init();
		return true;
	}

	/**
	 * Same pattern for pager index 2 and allFragment.
	 */
	private boolean allClick() {
		if (view_all.getVisibility() == View.VISIBLE) {
			return false;
		}
		view_all.setVisibility(View.VISIBLE);
		view_end.setVisibility(View.INVISIBLE);
		view_starting.setVisibility(View.INVISIBLE);
		tab_all.setTextColor(getResources().getColor(R.color.text_color_green));
		tab_end.setTextColor(getResources().getColor(R.color.color_nine));
		tab_starting.setTextColor(getResources().getColor(R.color.color_nine));
		allFragment.init();
		return true;
	}
	
	private void cleanList() {
		page = new Page();
	}
	
	/**
	 * Resets every fragment and hands it the current searchText but reloads none of them. The
	 * search handler reloads the visible page, and the others load through init when they are
	 * selected.
	 */
	public void clearPages() {
		for (Fragment f : fList) {
			MineApplyManagerListFragment fragment = (MineApplyManagerListFragment)f;
			fragment.cleanList();
			fragment.setKeywords(searchText);
		}
	}
}
