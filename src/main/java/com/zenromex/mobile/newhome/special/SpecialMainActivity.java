/*
 * Shows a list page made of a banner header above a two-column list of entries, together with
 * share buttons whose visibility ShareViewObserver controls. onCreate reads the id and isTheme
 * from the intent and calls onHeaderRefresh, which clears the list and calls getList. getList
 * posts the id as "pid". On a response it shows the share views, builds the adapter and loads the
 * banner image. Only the newest request's response is applied, tracked through requestSeq, and
 * footer refresh loads nothing more.
 */
package com.zenromex.mobile.newhome.special;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.selection.ShareViewObserver;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

//专题的列表页
public class SpecialMainActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private PullToRefreshView pull_refresh_view;
	private ListView list;
	private SpecialAdapter adapter;
	private SpecialModel model;
	private ImageView iv_load;
	private RoundedImageView iv_bg;
	private Page page;
	private View head;
	/**
	 * This is -1 when the intent has no "ID" extra, and it is sent as "pid" unchanged.
	 */
	private int id;
	private View layout_main;
	private String isTheme;
	private ShareViewObserver shareViewObserver;
	/**
	 * Incremented once per request; each callback compares the number it captured with this field
	 * so that responses from older requests can be dropped.
	 */
	private int requestSeq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created before initViews runs, because initViews registers the share buttons with it.
		shareViewObserver = new ShareViewObserver();
		setContentView(R.layout.special_main_new_view);
		initViews();
		
		id = getIntent().getIntExtra("ID", -1);
		isTheme = getIntent().getStringExtra("isTheme");
		// The first load goes through the same path as a pull-down refresh.
		onHeaderRefresh(pull_refresh_view);
	}

	
	@Override
	protected void rightAction()
	{
		super.rightAction();
	}
	
	@Override
	protected void initViews()
	{
		layout_main = findViewById(R.id.layout_main);

		head = View.inflate(activity, R.layout.recommend_active_list_head_new, null);
		iv_bg = (RoundedImageView) head.findViewById(R.id.iv_bg);
		iv_load = (ImageView) head.findViewById(R.id.iv_load);
		
		pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		list = (ListView) findViewById(R.id.list);
		
		// The header is added before any adapter is set, since on older platform versions
		// addHeaderView must come before setAdapter.
		list.addHeaderView(head);
		
		pull_refresh_view.setOnFooterRefreshListener(this);
		pull_refresh_view.setOnHeaderRefreshListener(this);
		
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.iv_weichat).setOnClickListener(this);
		findViewById(R.id.iv_friend).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		
		shareViewObserver.addView(findViewById(R.id.iv_weichat));
		shareViewObserver.addView(findViewById(R.id.iv_friend));
		shareViewObserver.addView(findViewById(R.id.iv_right));
	}
	
	private void getList()
	{
		String url = C.NEW_SUBJECT_MAIN_LIST;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("pid", id);
		final int seq = ++requestSeq;
		
		model = new SpecialModel();
		
		MyRequestManager.getInstance().requestPost(url, map, model,
				new CallBack()
				{
					@Override
					public void handler(MyTask task)
					{
						// A response to a superseded request changes nothing: after two quick
						// refreshes with seq 1 and 2, a late response 1 sees requestSeq equal to 2
						// and returns.
						if (seq != requestSeq){
							return;
						}
						model = (SpecialModel) task.getResultModel();
						
						if (model == null){
							return;
						}
						shareViewObserver.showView(model.getShareUrl());
						
						// cleanList sets adapter to null before every request, so each accepted
						// response builds a new adapter over model.list.
						if (adapter == null)
						{
							adapter = new SpecialAdapter(ActivityPattern.activity, model.list, isTheme);
							list.setAdapter(adapter);
						}

						ImageLoader.getInstance().displayImage(model.bannerImages, iv_bg, ImageUtil.getDefultImageOptions(), ImageUtil.getImageLoading(iv_load, iv_bg));
					}

					
					@Override
					public void handlerError(MyTask task)
					{
						super.handlerError(task);
						shareViewObserver.showView(false);
					}
					
				});
	}



	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.iv_friend:
			if (model == null){
				
			}
			break;
			
		case R.id.iv_weichat:
			if (model == null){
				return;
			}
			break;
			
		case R.id.iv_right:
			rightAction();
			break;
		}
	}
	
	
	private CallBack shareFandW = new CallBack(){

		@Override
		public void handler(MyTask task)
		{
			Common.toast("分享成功");
		}
	};
	
	/**
	 * Detaches the adapter and clears the banner so the page is empty while the next request runs;
	 * the null adapter makes the response handler build a new one.
	 */
	private void cleanList() {
		list.setAdapter(null);
		adapter = null;
		iv_bg.setImageBitmap(null);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// Only ends the footer animation, because every entry arrives in the single response.
		pull_refresh_view.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// Ends the header animation at once instead of waiting for the response.
		pull_refresh_view.onHeaderRefreshComplete();
		cleanList();
		getList();
	}
}
