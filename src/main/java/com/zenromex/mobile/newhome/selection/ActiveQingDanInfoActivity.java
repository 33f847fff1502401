/*
 * Shows a paged list of activities for a column whose id, header page URL, title and isTheme flag
 * come from the launching Intent. onCreate reads the extras, then calls onHeaderRefresh, which
 * resets paging, reloads the header web page and requests page one. Pulling up calls getList for
 * the next page. Each successful response replaces model, updates the share button, advances page,
 * and then either builds the adapter (first page, which also reads the page total) or appends
 * items. Requests reuse one map whose column id and page entries are overwritten on each call.
 */
package com.zenromex.mobile.newhome.selection;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zenromex.mobile.webview.HeaderWebView;

import java.util.HashMap;

public class ActiveQingDanInfoActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	private String id;
	private String isTheme;
	private ListView list;
	private PullToRefreshView pull_refresh_view;
	/**
	 * Paging state: replaced by a fresh Page on every header refresh and advanced once per
	 * non-null response.
	 */
	private Page page;
	private MingXingActiveInJingXuanAdapter adapter;
	private ActiveQingdanInfoModel model;
	private View layout_main;
	
	HeaderWebView webView;
	String webUrl = "";
	
	private ShareViewObserver shareViewObserver;
	
	View footerView;
	String listTitle = "";
	TextView listTitle_tv;
	
	private View          head;
	
	String url = C.ACTIVE_QING_DAN_INFO;
	/**
	 * Request parameters shared across calls; entries are overwritten, never removed.
	 */
	HashMap<String, Object> map = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareViewObserver = new ShareViewObserver();
		setContentView(R.layout.activity_active_qingdan_info);
		initViews();
		
		page = new Page();
		
		id = getIntent().getStringExtra("id");
		webUrl = getIntent().getStringExtra("webview"); 
		listTitle = getIntent().getStringExtra("title");
		isTheme = getIntent().getStringExtra("isTheme");
		// The Intent title shows until the first response replaces it with coloumtitle.
		listTitle_tv.setText(listTitle);
		
		// The first load goes through the same path as a pull-down, so the start and refreshed
		// states match.
		onHeaderRefresh(pull_refresh_view);
	}

	@Override
	protected void rightAction() {
		if ( model == null ) return;
	}

	@Override
	protected void initViews() {
		layout_main = (View) findViewById(R.id.layout_main);
		
		// Inflated separately and added as a list header, so the web view and title scroll with
		// the items.
		head = View.inflate(activity, R.layout.header_of_active_qingdan_info, null);
		webView = (HeaderWebView)head.findViewById(R.id.listview_webview);
		
		pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		list = (ListView) findViewById(R.id.list);
		// Added before any adapter is set; cleanList later clears the adapter but leaves this
		// header in place.
		list.addHeaderView(head);
		pull_refresh_view.setOnFooterRefreshListener(this);
		pull_refresh_view.setOnHeaderRefreshListener(this);
		findViewById(R.id.titleLeft_tv).setOnClickListener(this);
		findViewById(R.id.share_img).setOnClickListener(this);
		
		listTitle_tv = (TextView) head.findViewById(R.id.list_title_tv);
		// Inflated once, so removeFooterView in cleanList finds the same instance that getList
		// added.
		footerView = View.inflate(this, R.layout.listview_footer, null);
		
		shareViewObserver.addView(findViewById(R.id.share_img));
	}
	
	private void getList() {
		// At the last page no request is sent, and the footer count check adds the footer at most
		// once.
		if (page.isLastPage()) {
			if (list.getFooterViewsCount() == 0) {
				list.addFooterView(footerView);
			}
			return;
		}
		map.put("coloums_id", id);
		map.put("page", page.pageNo);
		// A fresh model is passed to the request, and the callback then replaces the field with
		// the task's result.
		model = new ActiveQingdanInfoModel();
		MyRequestManager.getInstance().requestPost(url, map, model, new  CallBack() {
            
            @Override
            public void handler(MyTask task) {
                model = (ActiveQingdanInfoModel)task.getResultModel();

                // On a null result page is not advanced, so the next pull-up asks for the same
                // page again.
                if ( model == null ) {
                    return;
                }
                
                shareViewObserver.showView(model.getShareUrl());
                
                page.nextPage();
                
                // adapter is null only for the first response after cleanList, so the page total
                // comes from that response alone and later pages append.
                if (adapter == null) {
                    page.setPageSize( Common.string2int(model.totalPage) );
                    // A non-empty isTheme extra gives the adapter the toute_id key, while a null
                    // or empty one gives JXTJ_review_id.
                    if ( isTheme != null && isTheme.length() > 0)
                        adapter = new MingXingActiveInJingXuanAdapter(ActivityPattern.activity, model.activityList, "toute_id");
                    else
                        adapter = new MingXingActiveInJingXuanAdapter(ActivityPattern.activity, model.activityList, "JXTJ_review_id");
                    list.setAdapter(adapter);
                } else {
                    adapter.addList(model.activityList);
                }
                
                // Runs on every page, so the latest response's coloumtitle always overwrites the
                // Intent title.
                listTitle_tv.setText(model.coloumtitle);
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                
                    // On failure showView gets false, whereas success passes it the share URL.
                    shareViewObserver.showView(false);
            }
        });
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeft_tv:
			finish();
			break;
		case R.id.share_img:
			rightAction();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets paging and drops the items and footer so the next getList starts from the first page.
	 */
	private void cleanList() {
		page = new Page();
		list.setAdapter(null);
		list.removeFooterView(footerView);
		adapter = null;
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Completion is signalled before the request starts, so the indicator never waits for the
		// network.
		pull_refresh_view.onFooterRefreshComplete();
		getList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pull_refresh_view.onHeaderRefreshComplete();
		cleanList();
		// The header page reloads only on pull-down, not when more items are paged in.
		webView.loadUrl(webUrl);
		getList();
	}
}
