/*
 * Shows a paged list of goods for one column, whose id arrives as the "coloums_id" intent extra,
 * and closes when the title bar or close icon is tapped. initView wires the pull-to-refresh
 * callbacks and triggers the first getList. Each getList posts the current page number and column
 * id. Its callback then either shows the empty view, or creates or extends the adapter, advances
 * the shared Page and decides whether more pages may be pulled. A header pull resets the adapter
 * and Page through cleanList before reloading, while a footer pull just requests the next page.
 */
package com.zenromex.mobile.newhome.qingdan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.qingdan.adapter.GoodsListAdapter;
import com.zenromex.mobile.newhome.qingdan.model.GoodsListModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

/**
 * 清单商品列表
 */
public class GoodsListActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	
	private PullToRefreshView pullRefreshView;
	private ListView listView;
	private TextView tvTitle;
	private Page page;
	private View footer;
	
	private GoodsListModel model;
	private GoodsListAdapter adapter;
	private String coloums_id;
	private View noDataView;
	private ImageView ivClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list_dialog);
		// Read before initView, since getList sends this id with the very first request.
		coloums_id = getIntent().getStringExtra("coloums_id");
		initView();
	}

	public void initView() {
		pullRefreshView = (PullToRefreshView) findViewById(R.id.pullRefreshView);
		listView = (ListView) findViewById(R.id.listView);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		View viewTitle = findViewById(R.id.viewTitle);
		ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
		noDataView = findViewById(R.id.viewEmpty);
		
		viewTitle.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.activeHeaderRefreshAnimation(true);
		pullRefreshView.activeFooterRefreshAnimation(true);
		
		// Inflated once and reused; this same instance is added to and removed from the list as
		// the end-of-list marker.
		footer = View.inflate(this, R.layout.listview_footer, null);
		page = new Page();
		
		getList();
	}

	private void addFooterView() {
		if (listView != null) {
			// The count check keeps the footer from being attached twice.
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footer);
			}
		}
	}
	
	private void removeFooterView() {
		if (listView != null) {
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(footer);
			}
		}
	}
	
	private void getList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page.pageNo);
		params.put("coloums_id", coloums_id);
		MyRequestManager.getInstance().requestPost(C.NEW_COLOUMS_GOODSLIST, params, new GoodsListModel(), new CallBack() {
			
			@Override
			public void handler(MyTask myTask) {
				// Stops the refresh animation first, so it ends even when the response turns out
				// to be empty.
				pullRefreshView.refreshCompleteWithNoCareAnything();
				GoodsListModel model = (GoodsListModel) myTask.getResultModel();
				// An empty page shows the empty view only when nothing has been loaded yet; after
				// earlier pages it returns and leaves the existing rows and footer as they are.
				if (model == null || model.goodsList == null || model.goodsList.size() == 0) {
					if (adapter == null) {
						showNoDataView(true);
					}
					return;
				}
				// Footer pulls are re-enabled here, and the last-page check below turns them off
				// again when needed.
				pullRefreshView.setFooterRefresh(true);
				
				tvTitle.setText("列表中商品("+model.total+")");
				
				// Advanced before the last-page comparison below, so that comparison uses the
				// incremented page number.
				page.nextPage();
				showNoDataView(false);
				// listview 显示
				if (adapter == null) {
					// The first response after a reset sets the page size from totalPage and
					// builds a new adapter; later responses append to it.
					page.setPageSize(Common.string2int(model.totalPage));
					adapter = new GoodsListAdapter(GoodsListActivity.this, model.goodsList, coloums_id);
					listView.setAdapter(adapter);
				}else {
					adapter.addList(model.goodsList);
				}
				// The footer is removed and re-added only on the last page. For example, with
				// totalPage "3" and getPageNo() returning 3 after the increment, the footer shows
				// and further footer pulls are disabled.
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footer);
				}
				
				if (page.getPageNo() >= Integer.parseInt(model.totalPage)) {
					listView.addFooterView(footer);
					pullRefreshView.setFooterRefresh(false);
				}
			}
			
			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				pullRefreshView.refreshCompleteWithNoCareAnything();
			}
		});
	}
	
	private void showNoDataView(boolean has) {
		if (has) {
			noDataView.setVisibility(View.VISIBLE);
		}else {
			noDataView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Dropping the adapter and replacing Page makes the next getList start from a fresh page and
	 * install a new adapter, which replaces the one the list view currently shows.
	 */
	private void cleanList() {
		if (adapter != null) {
			adapter = null;
		}
		removeFooterView();
		page = new Page();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivClose:
		case R.id.viewTitle:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The animation is stopped at once; getList then requests whatever page number the last
		// successful response advanced to.
		pullRefreshView.refreshCompleteWithNoCareAnything();
		getList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pullRefreshView.refreshCompleteWithNoCareAnything();
		cleanList();
		getList();
	}
}
