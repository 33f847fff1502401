/*
 * Builds a two-level brand browser: a ListView of top-level groups beside a YListViewPager holding
 * one GridView per group. onViewCreated calls getListOne, whose response reaches showListOneInfo.
 * That method builds the grids and installs the pager adapter, and on the first response only it
 * also installs the list adapter and its click handler. A row tap switches the pager, and each
 * page selection highlights the row, scrolls the list and calls getListSecend to fill that page's
 * grid. List rows, gridViews and pager pages all share one index, which must match brandList.
 */
package com.zenromex.mobile.newhome.equip;

import android.content.Intent;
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
import com.zenromex.mobile.newhome.equip.adapter.EquipBrandGridAdapter;
import com.zenromex.mobile.newhome.equip.adapter.EquipBrandListAdapter;
import com.zenromex.mobile.newhome.equip.model.EquipBrandOneModel;
import com.zenromex.mobile.newhome.equip.model.EquipBrandSecendModel;
import com.zenromex.mobile.newhome.mall.equip.AllPinPaiListActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.ArrayList;
import java.util.List;

public class BrandFragment extends Fragment {
	private ListView list;
	private YListViewPager yListViewPager;

	private EquipBrandOneModel oneModel;
	private EquipBrandListAdapter listAdapter;
	/**
	 * Group last tapped or requested; getListSecend overwrites both before sending catId as the
	 * request id.
	 */
	private String catId, type;
	private List<List<EquipBrandOneModel.BrandEntity>> secondDatas;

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
				// Target at or above the first visible row: jump to it, then smooth-scroll with an
				// offset taken from the first child, e.g. measured height 120 and top -30 give
				// 150.
				if (position <= list.getFirstVisiblePosition()) {
					View itemView = list.getChildAt(0);
					int height = 0;
					if (itemView != null)
						height = itemView.getMeasuredHeight() - itemView.getTop();
					list.setSelection(position);
					list.smoothScrollToPositionFromTop(position, height);
				} else if (position >= list.getLastVisiblePosition()){
					// Target at or below the last visible row: move the selection by 2 plus its
					// distance past the last row, e.g. first 4, last 10, target 12 gives 4 + 2 + 2
					// = 8.
					list.setSelection(list.getFirstVisiblePosition() + 2 + (position-list.getLastVisiblePosition()));
				}
				// Every selection posts a new request, even for a page loaded before, and the
				// reply replaces that grid's adapter.
				yListViewPager.setGridView(gridViews.get(position));
				getListSecend(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	private void showListOneInfo(EquipBrandOneModel model) {
		oneModel = model;
		if (oneModel.brandList == null || oneModel.brandList.size() == 0) {
			Common.toast("获取列表为空");
			return;
		}

		// One null slot and one fresh GridView per group, so grid i, page i and brandList entry i
		// line up.
		secondDatas = new ArrayList(oneModel.brandList.size());
		gridViews = new ArrayList(oneModel.brandList.size());

		for (int i=0; i<oneModel.brandList.size(); i++) {
			secondDatas.add(null);
			gridViews.add(createGridView());
		}

		yListViewPager.setAdapter(new YListViewPagerAdapter());

		// A later response rebuilds the grids and the pager adapter but keeps the first list
		// adapter, its click handler and its rows.
		if (listAdapter == null) {
			listAdapter = new EquipBrandListAdapter(getActivity(), oneModel.brandList);
			list.setAdapter(listAdapter);

			// Page 0 is set up and requested here; the page listener only reacts to later
			// selections.
			catId = oneModel.brandList.get(0).id;
			type = oneModel.brandList.get(0).name;
			yListViewPager.setGridView(gridViews.get(0));
			getListSecend(0);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
					if (listAdapter == null)
						return;

					listAdapter.setSelect(i);

					final EquipBrandOneModel.BrandEntity entity = (EquipBrandOneModel.BrandEntity) listAdapter.getItem(i);
					if (entity == null) return;

					// The tapped group becomes current; the pager is switched without animation
					// only when its page is not already showing, and its listener then scrolls and
					// loads.
					catId = entity.id;
					type = entity.name;

					if (yListViewPager.getCurrentItem() != i)
						yListViewPager.setCurrentItem(i, false);
				}
			});
		}
	}


	private List<GridView> gridViews;
	/**
	 * The callback fills gridViews at the captured index, not the current page, so a reply
	 * arriving after the user moves on still lands in its own grid.
	 */
	private void getListSecend(final int index) {
		catId = oneModel.brandList.get(index).id;
		type = oneModel.brandList.get(index).name;
		MyRequestManager.getInstance().asBuilder()
				.url(C.EQUIP_BRAND_TWO)
				.model(new EquipBrandSecendModel())
				.addKeyValue("id", catId)
				.callback(new EasyCallBack<EquipBrandSecendModel>() {
					@Override
					public void handle(EquipBrandSecendModel model) {
						final GridView gridView = gridViews.get(index);
						showListTwoInfo(gridView, model.brandList);
					}
				}).post();
	}

	/**
	 * Each call builds a new adapter for one reply. A brandId of "0" logs pv_log and opens
	 * AllPinPaiListActivity; any other id goes to that brand's page with its pv_log.
	 */
	private void showListTwoInfo(GridView gridView, final List<EquipBrandSecendModel.BrandListBean> entityList) {
		final EquipBrandGridAdapter listAdapter2 = new EquipBrandGridAdapter(getActivity(), entityList);
		gridView.setAdapter(listAdapter2);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				final EquipBrandSecendModel.BrandListBean id = (EquipBrandSecendModel.BrandListBean) listAdapter2.getItem(i);
				if ("0".equals(id.brandId)) {
					Statistics.INSTANCE.setStatisticsEntitiyPosition(id.pv_log);
					getActivity().startActivity(new Intent(getActivity(), AllPinPaiListActivity.class));
				} else
					ActivityUtil.goPinPaiInfoActivity(getActivity(), id.pv_log, id.brandId);
			}
		});
	}


	/**
	 * Pages are the prebuilt grids: instantiateItem attaches one and returns the grid itself as
	 * the key, so isViewFromObject compares by identity; destroyItem only detaches it, so its
	 * adapter survives paging away.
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
		// Sends the client version code; the reply goes straight to showListOneInfo.
		MyRequestManager.getInstance().asBuilder()
				.url(C.EQUIP_BRAND_ONE)
				.model(new EquipBrandOneModel())
				.addKeyValue("version", DeviceInfo.CLIENTVERSIONCODE)
				.callback(new EasyCallBack<EquipBrandOneModel>() {
					@Override
					public void handle(EquipBrandOneModel model) {
						showListOneInfo(model);
					}
				}).post();
	}

}
