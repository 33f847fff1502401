/*
 * Shows a paged list of recommended users, fetched by POST to C.MORE_USER and bound to a ListView
 * inside a PullToRefreshView. Pulling the footer loads the next page through getList. Pulling the
 * header resets the page and adapter with cleanList, then loads again from the start. The page,
 * adapter and request map are shared state: each successful response advances the page and either
 * builds the adapter or appends to it. An error only stops the refresh animation.
 */
package com.zenromex.mobile.newhome.selection.selection190101;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class MoreUserListActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView pull_refresh_view;
	private ListView list;
	private MoreUserAdapter adapter;
	private Page page;
	private MoreUserModel model;
	String url = C.MORE_USER;
	/**
	 * Request parameters reused for every request; only the "page" entry is overwritten before
	 * each POST.
	 */
	private final HashMap<String, Object> map = new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_user_list);
		initViews();
		page = new Page();
		getList();
	}
	
	@Override
	protected void initViews()
	{
		list = (ListView) findViewById(R.id.listview);
		pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setOnHeaderRefreshListener(this);
		pull_refresh_view.setOnFooterRefreshListener(this);
		pull_refresh_view.activeHeaderRefreshAnimation(true);
		pull_refresh_view.activeFooterRefreshAnimation(true);
		findViewById(R.id.top_layout_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both footers are inflated once so the same instances can later be added and removed by
		// reference.
		emptyView = View.inflate(activity, R.layout.listview_empty_alien, null);
		listviewFooterView = View.inflate(activity, R.layout.listview_footer, null);
	}
	View emptyView;
	View listviewFooterView;
	
	private void cleanList()
	{
		page = new Page();
		list.removeFooterView(emptyView);
		list.removeFooterView(listviewFooterView);
		// With the adapter cleared, the next successful response builds a new adapter and calls
		// setAdapter, so the old rows are replaced instead of appended to.
		adapter = null;
	}

	private void getList()
	{
		if (page.isLastPage()) {
			pull_refresh_view.refreshCompleteWithNoCareAnything();
			list.removeFooterView(listviewFooterView);
			// Removing the footer first keeps it from being added twice when the last page is
			// reached on repeated pulls.
			list.addFooterView(listviewFooterView);
			pull_refresh_view.setFooterRefresh(false);
			return;
		}
		model = new MoreUserModel();
		map.put("page", page.pageNo);
		MyRequestManager.getInstance().requestPost(url, map, model, new CallBack() {

			@Override
			public void handlerError(MyTask mTask) {
				pull_refresh_view.refreshCompleteWithNoCareAnything();
			}

			@Override
			public void handler(MyTask mTask) {
				model = (MoreUserModel) mTask.getResultModel();
				pull_refresh_view.refreshCompleteWithNoCareAnything();
				if (model == null)
					return;

				// The page advances only after a non-null result, so after a failure or empty
				// parse the next pull requests the same page again.
				page.nextPage();
				if (adapter == null) {
					// Only the first response after a reset passes the total_page value, parsed to
					// int, to Page.setPageSize; later pages just append rows.
					page.setPageSize(Common.string2int(model.totalPage));
					adapter = new MoreUserAdapter(ActivityPattern.activity,  model.recommendList);
					list.setAdapter(adapter);
				}else
					adapter.addList(model.recommendList);
				if (adapter == null || Common.isEmpty(adapter.getList())) {
					if (list.getFooterViewsCount() == 0) {
						list.removeFooterView(listviewFooterView);
						list.addFooterView(emptyView);
					}
				} else {
					list.removeFooterView(emptyView);
				}

			}
		});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		getList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// Footer pulling is re-enabled before reloading, because reaching the last page switched
		// it off.
		pull_refresh_view.setFooterRefresh(true);
		cleanList();
		getList();
	}

}
