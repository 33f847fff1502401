/*
 * Builds a two-level equipment category browser: a ListView of category entries beside a
 * YListViewPager with one GridView per entry. getListOne's reply goes to showListOneInfo. That
 * method drops groups without entries and sizes the grids from oneModel.getAllEntitys(), and on
 * the first reply only it installs the list adapter and click handler. Row taps switch the pager.
 * Each page selection highlights and scrolls the list and calls getListSecend, which posts the
 * entry's id and type and fills that page's grid. Index i in getAllEntitys, the list adapter,
 * gridViews and the pager must name the same entry.
 */
package com.zenromex.mobile.newhome.equip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.newhome.equip.adapter.EquipCategoryGridAdapter;
import com.zenromex.mobile.newhome.equip.adapter.EquipCategoryListAdapter;
import com.zenromex.mobile.newhome.equip.model.EquipCategoryOneModel;
import com.zenromex.mobile.newhome.equip.model.EquipCategorySecendModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {
	private ListView list;
	private YListViewPager yListViewPager;

	private EquipCategoryOneModel oneModel;
	private EquipCategoryListAdapter listAdapter;
	private String catId, type;
	private List<List<EquipCategorySecendModel.CategoryEntity>> secondDatas;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_category, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		getListOne();
	}

	private void initViews(View view) {
		list = view.findViewById(R.id.listView1);
		yListViewPager = view.findViewById(R.id.y_list_viewpager);
		yListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				Common.Log_i("onPageSelected" + position);
				listAdapter.setSelect(position);
				// At or above the first visible row it jumps and smooth-scrolls with offset child
				// height minus child top. At or below the last it moves the selection to first
				// visible + 2 + overshoot, e.g. first 3, last 9, target 11 gives 3 + 2 + 2 = 7.
				if (position <= list.getFirstVisiblePosition()) {
					View itemView = list.getChildAt(0);
					int height = 0;
					if (itemView != null)
						height = itemView.getMeasuredHeight() - itemView.getTop();
					list.setSelection(position);
					list.smoothScrollToPositionFromTop(position, height);
				} else if (position >= list.getLastVisiblePosition()){
					list.setSelection(list.getFirstVisiblePosition() + 2 + (position-list.getLastVisiblePosition()));
				}
				// Each selection requests again, so revisiting a page replaces its grid adapter.
				yListViewPager.setGridView(gridViews.get(position));
				getListSecend(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	private void showListOneInfo(EquipCategoryOneModel model) {
		oneModel = model;
		// A null or empty category list stops here with a toast, leaving the pager without an
		// adapter.
		if (oneModel.category == null || oneModel.category.size() == 0) {
			Common.toast("获取列表为空");
			return;
		}
		// keep only categories that have sub entries
		List newCategories = new ArrayList<>();
		for (int i=0; i<oneModel.category.size(); i++) {
			if (!Common.isEmpty(oneModel.category.get(i).categoryEntitys)) {
				newCategories.add(oneModel.category.get(i));
			}
		}
		// Groups may all be present yet all lack entries; then nothing is shown past the toast.
		if (newCategories.size() == 0) {
			Common.toast("获取列表为空");
			return;
		}

		// All getAllEntitys calls below come after this replacement.
		oneModel.category = newCategories;

		// Both lists get one slot per element of getAllEntitys, keeping grid i tied to list row i.
		secondDatas = new ArrayList(oneModel.getAllEntitys().size());
		gridViews = new ArrayList(oneModel.getAllEntitys().size());

		for (int i=0; i<oneModel.getAllEntitys().size(); i++) {
			secondDatas.add(null);
			gridViews.add(createGridView());
		}

		yListViewPager.setAdapter(new YListViewPagerAdapter());

		if (listAdapter == null) {
			listAdapter = new EquipCategoryListAdapter(getActivity(), oneModel.getAllEntitys());
			list.setAdapter(listAdapter);

			// These first values are overwritten at once by getListSecend(0), which reads element
			// 0 of getAllEntitys.
			catId = oneModel.category.get(0).categoryEntitys.get(0).id;
			type = oneModel.category.get(0).categoryEntitys.get(0).type;
			yListViewPager.setGridView(gridViews.get(0));
			getListSecend(0);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
					if (listAdapter == null)
						return;

					listAdapter.setSelect(i);

					final EquipCategoryOneModel.CategoryEntity e = (EquipCategoryOneModel.CategoryEntity) listAdapter.getItem(i);
					if (e == null) return;

					// The pager is left alone when the tapped row's page is current; otherwise its
					// listener does the scrolling and loading.
					catId = e.id;
					type = e.type;

					if (yListViewPager.getCurrentItem() != i)
						yListViewPager.setCurrentItem(i, false);
				}
			});
		}
	}


	private List<GridView> gridViews;
	/**
	 * Sends both id and type of the entry at index; the reply fills the grid at that captured
	 * index even if another page is showing by then.
	 */
	private void getListSecend(final int index) {
		catId = ((EquipCategoryOneModel.CategoryEntity) oneModel.getAllEntitys().get(index)).id;
		type = ((EquipCategoryOneModel.CategoryEntity) oneModel.getAllEntitys().get(index)).type;
		MyRequestManager.getInstance().asBuilder()
				.url(C.EQUIP_CATEGORY_SECEND)
				.model(new EquipCategorySecendModel())
				.addKeyValue("id", catId)
				.addKeyValue("type", type)
				.callback(new EasyCallBack<EquipCategorySecendModel>() {
					@Override
					public void handle(EquipCategorySecendModel model) {
						final GridView gridView = gridViews.get(index);
						showListTwoInfo(gridView, model.category);
					}
				}).post();
	}

	/**
	 * Grid taps log pv_log with the entry id, then open the equipment list for that entry's id and
	 * type.
	 */
	private void showListTwoInfo(GridView gridView, final List<EquipCategorySecendModel.CategoryEntity> entityList) {
		final EquipCategoryGridAdapter listAdapter2 = new EquipCategoryGridAdapter(getActivity(), entityList);
		gridView.setAdapter(listAdapter2);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				final EquipCategorySecendModel.CategoryEntity id = (EquipCategorySecendModel.CategoryEntity) listAdapter2.getItem(i);
				Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(id.pv_log, id.id);
				ActivityUtil.goEquipListActivityWithCaregory(getActivity(), id.id, id.type);
			}
		});
	}


	/**
	 * Serves the prebuilt grids; isViewFromObject compares by identity because instantiateItem
	 * returns the grid itself, and destroyItem only detaches it, keeping its adapter.
	 */
	private class YListViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return gridViews == null ? 0 : gridViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(gridViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final GridView grid = gridViews.get(position);
			container.addView(grid);
			return grid;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}


	private GridView createGridView() {
		GridView gridView = (GridView) View.inflate(getActivity(), R.layout.gridview, null);
		return gridView;
	}
	//------- 请求数据 ---------------
	private void getListOne() {
		// Posts the client version code; the reply goes to showListOneInfo.
		MyRequestManager.getInstance().asBuilder()
				.url(C.EQUIP_CATEGORY_ONE)
				.model(new EquipCategoryOneModel())
				.addKeyValue("version", DeviceInfo.CLIENTVERSIONCODE)
				.callback(new EasyCallBack<EquipCategoryOneModel>() {
					@Override
					public void handle(EquipCategoryOneModel model) {
						showListOneInfo(model);
					}
				}).post();
	}

}
