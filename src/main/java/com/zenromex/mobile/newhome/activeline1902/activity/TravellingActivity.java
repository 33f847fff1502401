/*
 * Shows a paged list from TRAVELLING_LIST in a RecyclerView with pull-to-refresh. A header refresh
 * resets the Page and footer state, then loads the first page and replaces the adapter data; a
 * footer refresh loads the next page and appends to it. The page counter moves forward only on a
 * non-null response, and totalPage from the first page's response is passed to page.setPageSize.
 * Once page.isLastPage() reports true, getList stops requesting and shows the end-of-list footer.
 * Returning from request code 787 reloads from the start.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline1902.adapter.TravellingAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.TravellingModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class TravellingActivity extends LSBaseActivity
		implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private RecyclerView recyclerView;
	private PullToRefreshView pullRefreshView;
	private LinearLayoutManager linearLayoutManager;
	private View emptyView;
	private View footer;
	private TravellingAdapter adapter;
	private TravellingModel model;
	private Page page;
	/**
	 * Endpoint used for every page request.
	 */
	private String url = C.TRAVELLING_LIST;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travelling_main);
		initViews();
		setTitle("正在旅行");
		onHeaderRefresh(pullRefreshView);
	}

	@Override
	protected void initViews() {
		super.initViews();

		pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.activeHeaderRefreshAnimation(true);
		pullRefreshView.activeFooterRefreshAnimation(true);
		recyclerView = (RecyclerView) findViewById(R.id.rv);
		emptyView = findViewById(R.id.emptyLayout2_empty);
		emptyView.setVisibility(View.GONE);

		linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		footer = View.inflate(this, R.layout.listview_footer, null);

		View rootView = findViewById(R.id.root_view);
		adapter = new TravellingAdapter();

		adapter.setRootView(rootView);

		recyclerView.setAdapter(adapter);
	}

	private void getList(boolean isRefresh) {
		// Checked before any request: it stops both refresh animations, disables footer pulls and
		// shows the end footer.
		if (page.isLastPage()) {
			pullRefreshView.onHeaderRefreshComplete();
			pullRefreshView.onFooterRefreshComplete();
			pullRefreshView.setFooterRefresh(false);
			addFooterView();
			return;
		}
		HashMap<String,Object> map = new HashMap<>();
		map.put("page",page.getPageNo());
		MyRequestManager.getInstance().requestPost(url,map, new TravellingModel(), new CallBack() {
			@Override
			public void handler(MyTask value) {
				pullRefreshView.onHeaderRefreshComplete();
				pullRefreshView.onFooterRefreshComplete();
				model = (TravellingModel) value.getResultModel();

				if (model == null) {
					// The empty view appears only when the first page fails to parse; a null
					// result on a later page leaves the list as it is.
					if (page.getPageNo() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					return;
				}

				// Page number 0 means the first page of this refresh, whose response carries the
				// page count.
				if (page.getPageNo() == 0) {
					page.setPageSize(Common.string2int(model.totalPage));
				}
				page.nextPage();

				// A header refresh replaces the data, and a footer load appends to it.
				if (isRefresh) {
					adapter.setNewData(model.list);
				} else {
					adapter.addData(model.list);
				}
			}

			@Override
			public void handlerError(MyTask value) {
				super.handlerError(value);
				pullRefreshView.onHeaderRefreshComplete();
				pullRefreshView.onFooterRefreshComplete();
			}

			@Override
			public void handlerCancel(MyTask value) {
				super.handlerCancel(value);

				pullRefreshView.onHeaderRefreshComplete();
				pullRefreshView.onFooterRefreshComplete();
			}
		});
	}

	private void cleanList() {
		page = new Page();
		emptyView.setVisibility(View.GONE);
		pullRefreshView.setFooterRefresh(true);
		removeFooterView();
	}

	private void addFooterView() {
		if (adapter == null)
			return;

		// Keeps the footer from being added twice when the last page is reached repeatedly.
		if(adapter.getFooterLayoutCount()!=1)
			adapter.addFooterView(footer);
	}

	private void removeFooterView() {
		if (adapter == null)
			return;
		adapter.removeAllFooterView();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getList(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// cleanList must run before getList, because getList reads the Page that cleanList
		// creates; onCreate relies on this for the first load.
		cleanList();
		getList(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 787 triggers a full reload from the first page, whatever the result code.
		if (requestCode == 787) {
			onHeaderRefresh(pullRefreshView);
		}
	}

}
