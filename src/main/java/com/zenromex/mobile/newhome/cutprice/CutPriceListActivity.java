/*
 * Pages through the help records of one bargain, named by the "bargain_user_id" extra, in a
 * pull-to-refresh list. A pull from the top, also called once from onCreate, drops the adapter and
 * starts a new Page at page one. A pull from the bottom just requests the next page. The first
 * non-null response of a cycle creates the adapter and sets the page limit; later responses append
 * rows. An empty first result shows a placeholder header view instead.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.os.Bundle;
import android.view.View;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.cutprice.adapter.CutListAdapter;
import com.zenromex.mobile.newhome.cutprice.model.CutHelpListModel;
import com.zenromex.mobile.newhome.selection.selection1808.MyListViewNestedScrolling;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.Page;

public class CutPriceListActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	private PullToRefreshView pullRefreshView;
	private MyListViewNestedScrolling listView;
	private View emptyView;
	private CutListAdapter adapter;
	/**
	 * Recreated on each top refresh and shared between getList and its callback, which advances
	 * it.
	 */
	private Page page;

	private String bargain_user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cut_price_help_list);
		setTitle("帮砍记录");
		initViews();
		
		bargain_user_id = getIntent().getStringExtra("bargain_user_id");
		
		// Called directly so the first page loads without a user gesture.
		onHeaderRefresh(pullRefreshView);
	}

	@Override
	protected void initViews() {
		super.initViews();
		pullRefreshView = (PullToRefreshView) findViewById(R.id.pullRefreshView);
		listView = (MyListViewNestedScrolling) findViewById(R.id.listview);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.activeHeaderRefreshAnimation(true);
		emptyView = View.inflate(activity, R.layout.listview_empty_alien, null);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		cleanList();
		getList();
	}

	public void cleanList() {
		
		// Setting adapter to null is what makes the next response count as the first of a cycle.
		listView.setAdapter(null);
		adapter = null;
		page = new Page();
		page.setPageNo(1);
	}
	
	public void getList() {
		// Once the page reports the last page, both indicators are stopped and no request is sent.
		if (page.isLastPage()) {
			pullRefreshView.onHeaderRefreshComplete();
			pullRefreshView.onFooterRefreshComplete();
			return;
		}

		LSRequestManager.getInstance().getCutPriceHelpList(activity, bargain_user_id, page, 0,
				new CallBack() {

					@Override
					public void handler(MyTask task) {
						CutHelpListModel model = (CutHelpListModel) task.getResultModel();
						// A null result after rows are already shown leaves the list as it is;
						// only a null first result shows the empty view.
						if(model == null)
						{
							if (adapter == null) {//判断初次得到数据为null 为null的话 显示无数据。
								setEmpty();
								pullRefreshView.onHeaderRefreshComplete();
								pullRefreshView.onFooterRefreshComplete();
							}
							return;
						}

						// Advanced for every non-null result, before either adapter branch runs.
						page.nextPage();
						
						if(adapter == null){
							
							cleanEmpty();
							// Set only on the first page of a cycle, as the converted pageTotal
							// plus one; a pageTotal converted to 3 is stored as 4.
							page.setPageSize(Common.string2int(model.pageTotal) + 1);
				
							adapter = new CutListAdapter(ActivityPattern.activity, model.list); 
							listView.setAdapter(adapter);
						}else{
							// Later pages are appended to the existing adapter instead of
							// replacing it.
							adapter.addList(model.list);
						}

						pullRefreshView.onHeaderRefreshComplete();
						pullRefreshView.onFooterRefreshComplete();
					}
					
					@Override
					public void handlerError(MyTask task) {
						super.handlerError(task);
						pullRefreshView.onHeaderRefreshComplete();
						pullRefreshView.onFooterRefreshComplete();
					}
				});
	}
	
	/**
	 * The empty view is added only when the list has no header yet, so repeated empty results do
	 * not stack it.
	 */
	private void setEmpty(){
		if(listView != null)
		{
			if(listView.getHeaderViewsCount() == 0)
			{
				listView.addHeaderView(emptyView);
			}
			
		}
		listView.setAdapter(null);
	}
	
	/**
	 * Runs before the first adapter of a cycle is set, so the placeholder is removed only when a
	 * header is present.
	 */
	private void cleanEmpty() {
		if(listView.getHeaderViewsCount() > 0)
		{
			listView.removeHeaderView(emptyView);
			listView.setAdapter(null);
		}
	}
}
