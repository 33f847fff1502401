/*
 * Shows one tab's paged list of strategy items in a RecyclerView, with pull-to-refresh at the top
 * and bottom. It loads lazily, only once its view exists and it is visible. A header pull, or the
 * first lazy load through init, resets paging state and the adapter; getInfo then posts the tab id
 * and page number, and each success appends the returned list and advances the Page. A footer pull
 * only requests the next page. The Page, the request model and the footer view are shared by both
 * paths, so a header refresh always runs cleanInfo before getInfo.
 */
package com.zenromex.mobile.newhome.selection.selection190101.strategy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.selection.selection190101.model.StrategyModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class StrategyViewPagerFragment extends LSFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener  {

	private RecyclerView recyclerView;
	private LinearLayoutManager linearLayoutManager;
	private StrategyAdapter adapter;
	private PullToRefreshView pullRefreshView;
	private View include;
	/**
	 * Set by setUserVisibleHint and cleared by init once the load starts. Together with
	 * isViewCreated it gates the lazy first load.
	 */
	boolean isViewVisible;
	boolean isViewCreated;
	boolean visibleToScroll;
	private Page page;
	private String tabId;
	private View layoutMain;
	private StrategyModel model;
	private View footer;

	/**
	 * tabId is sent as tab_id with every request; the no-argument constructor leaves it null.
	 */
	public StrategyViewPagerFragment(String tabId)
	{
		this.tabId = tabId;
	}

	public StrategyViewPagerFragment()
	{

	}

	@Override
	protected void initViews(ViewGroup mainView) {
		super.initViews(mainView);
		// body is inherited from LSFragment and is set here to the list layout.
		body = View.inflate(getContext(), R.layout.dynamic_list_item, null);
		// The footer is inflated once and reused; addFooterView attaches it only after the last
		// page has been reached.
		footer = View.inflate(getContext(), R.layout.listview_footer, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pullRefreshView = view.findViewById(R.id.pull_refresh_view);
		recyclerView = view.findViewById(R.id.recycler_view);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.activeHeaderRefreshAnimation(true);
		pullRefreshView.activeFooterRefreshAnimation(true);
		linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);

		recyclerView.setLayoutManager(linearLayoutManager);
		layoutMain = view.findViewById(R.id.layoutMain);
		include = view.findViewById(R.id.include);
		include.setVisibility(View.GONE);
		include.setOnClickListener(this);

		adapter = new StrategyAdapter(layoutMain);
		recyclerView.setAdapter(adapter);
		isViewCreated = true;
		init();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleToScroll = isVisibleToUser;
		if(isVisibleToUser)
		{
			isViewVisible = true;
			init();
		}else{
			isViewVisible = false;
		}
	}

	private void init()
	{
		// Both flags must be true, so whichever of onViewCreated or setUserVisibleHint arrives
		// second starts the load. Clearing both makes it fire once per view creation, because
		// later visibility changes set only isViewVisible.
		if(isViewCreated == true && isViewVisible == true)
		{
			isViewVisible = false;
			isViewCreated = false;
			onHeaderRefresh(pullRefreshView);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.include:
				break;
		}
	}

	private void addFooterView()
	{
		// Returning when a footer is already attached keeps repeated pulls past the last page from
		// adding the same footer twice.
		if (adapter == null || adapter.getFooterLayoutCount() == 1) {
			return;
		}
		adapter.addFooterView(footer);
	}

	private void removeFooterView()
	{
		if (adapter == null) {
			return;
		}
		adapter.removeAllFooterView();
	}

	private void getInfo()
	{
		// Past the last page no request is sent, but both animations are still completed because
		// either pull may have started one.
		if(page.isLastPage())
		{
			addFooterView();
			pullRefreshView.onFooterRefreshComplete();
			pullRefreshView.onHeaderRefreshComplete();
			return;
		}

		String url = C.STRATEGY_MAIN;

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("tab_id", tabId);
		map.put("page", page.getPageNo());

		MyRequestManager.getInstance().requestPost(url, map, model, new CallBack() {
			@Override
			public void handler(MyTask task) {
				// One callback serves both header and footer pulls, so both animations are
				// stopped.
				pullRefreshView.onHeaderRefreshComplete();
				pullRefreshView.onFooterRefreshComplete();
				// The result replaces the model field. On a null result the page is not advanced,
				// so the next pull asks for the same page again.
				model = (StrategyModel) task.getResultModel();

				if(model == null)
					return;

				if(include.getVisibility() == View.VISIBLE)
				{
					include.setVisibility(View.GONE);
				}

				// The total page count is parsed from totalpage and stored with setPageSize only
				// while the page number is 0, before the first nextPage.
				if(page.getPageNo() == 0)
				{
					page.setPageSize(Common.string2int(model.totalpage));
				}
				page.nextPage();
				adapter.addData(model.list);

			}

			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				pullRefreshView.onHeaderRefreshComplete();
				pullRefreshView.onFooterRefreshComplete();

				// A failure on the first page shows the include view; later failures leave the
				// items already loaded on screen.
				if(page.getPageNo() == 0)
				{
					include.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Resets all paging state: it removes the footer, creates a fresh Page and request model, and
	 * empties the adapter with setNewData(null).
	 */
	private void cleanInfo()
	{
		removeFooterView();
		page = new Page();
		model = new StrategyModel();
		if (this.adapter != null) {
			adapter.setNewData(null);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getInfo();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		cleanInfo();
		getInfo();
	}
}
