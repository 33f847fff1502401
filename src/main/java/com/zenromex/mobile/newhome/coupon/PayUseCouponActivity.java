/*
 * Lets the user pick a coupon for an order from two tabs, usable and not usable, loaded by a POST
 * request whose parameters come from the static PayUseCouponInterFace instance, which the calling
 * screen must set before this activity starts. The first load starts in onCreate: clickCanUse
 * finds model null and calls onHeaderRefresh, which calls getList. The request callback stores the
 * result in model, updates the count label of the tab not selected, re-renders the selected tab
 * through clickCanUse or clickUnuse, and attaches the adapter. The activity returns by starting
 * the class of requestInfo.goBackActivity with a "CALLBACK" extra and then finishing. That extra
 * holds the clicked coupon bean or, otherwise, the usable count.
 */
package com.zenromex.mobile.newhome.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.MyCouponModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

/**
 * 确认订单 界面使用优惠券
 */
public class PayUseCouponActivity extends LSBaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Pulling the header reloads the list; the footer does no paging.
	 */
	private PullToRefreshView pullRefreshView;
	private View headView;
	private ListView listView;
	private MyCouponAdapter adapter;

	private Button to_coupon_center_btn;
	private View can_use_coupon;
	private View used_coupon;
	private View view_can_use,view_used;
	private TextView tv_can_use, tv_used;

	private Button btn_ok;
	private MyCouponModel model;
	/**
	 * Filled from model.getCouponList() and sent as the "CALLBACK" extra by sendResultNothing, so
	 * the caller gets 0 if nothing has loaded yet.
	 */
	private int canUserNum = 0;//可用优惠券数量,默认为0
	
	private View layout_nothing;
	
	/**
	 * Read once in onCreate from the static instance; if no screen set it, getList does nothing
	 * and both send methods only finish.
	 */
	private PayUseCouponInterFace requestInfo ;
	/**
	 * Skips the reload on the first onResume because onCreate has already started one; every later
	 * resume reloads the list.
	 */
	private boolean fristIn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_use_coupon);
		initViews();
		setTitle("使用优惠券");
		
		requestInfo = PayUseCouponInterFace.getInstance();
		// Created with no list and attached to listView only in the request callback, so the list
		// stays empty until the first response.
		adapter = new MyCouponAdapter(activity, null);
		// model is still null here, so this highlights the usable tab and starts the first load.
		clickCanUse();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if( fristIn ){
			fristIn = false;
			return;
		}
		onHeaderRefresh(pullRefreshView);
	}
	
	@Override
	protected void leftAction() {
		// The back action also returns the usable count to the calling screen.
		sendResultNothing();
		super.leftAction();
	}

	@Override
	protected void initViews() {
		super.initViews();
		layout_nothing = findViewById(R.id.layout_nothing);
		to_coupon_center_btn = (Button)findViewById(R.id.to_coupon_center_btn);
		to_coupon_center_btn.setOnClickListener(this);
		can_use_coupon = findViewById(R.id.can_use_coupon);
		used_coupon = findViewById(R.id.used_coupon);
		view_can_use = findViewById(R.id.view_can_use);
		view_used = findViewById(R.id.view_used);
		can_use_coupon.setOnClickListener(this);
		used_coupon.setOnClickListener(this);
		tv_can_use = (TextView) findViewById(R.id.tv_can_use);
		tv_used = (TextView) findViewById(R.id.tv_used);
		pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) findViewById(R.id.listView);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		to_coupon_center_btn.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.can_use_coupon:
			clickCanUse();
			break;
		case R.id.used_coupon:
			clickUnuse();
			break;
		case R.id.btn_ok:
			// The OK button returns only the usable count, not a coupon.
			sendResultNothing();
			break;
		case R.id.to_coupon_center_btn:
			CouponUtil.goGetCouponCenter(this, "");
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights the usable tab and renders model.getCouponList(): with 3 coupons the label reads
	 * "可用(3)", the empty view hides and btn_ok shows, while a null or empty list gives "可用(0)",
	 * the empty view and no button.
	 */
	private void clickCanUse() {
		tv_can_use.setTextColor(getResources().getColor(R.color.black));
		view_can_use.setVisibility(View.VISIBLE);
		tv_used.setTextColor(Color.parseColor("#969696"));
		view_used.setVisibility(View.INVISIBLE);
		// The indicator is made visible before this reload on purpose, because the callback checks
		// it to decide which tab to render again.
		if (model == null){
			onHeaderRefresh(pullRefreshView);
			return;
		}
		canUserNum = model.getCouponList() == null || model.getCouponList().size() == 0 ? 0
				: model.getCouponList().size() ;
		tv_can_use.setText("可用("+canUserNum+")");
		
		if( canUserNum == 0){
			layout_nothing.setVisibility(View.VISIBLE);
			btn_ok.setVisibility(View.GONE);
		}else{
			layout_nothing.setVisibility(View.GONE);
			btn_ok.setVisibility(View.VISIBLE);
		}
		// Item clicks in this mode reach sendResult through the listener set in the request
		// callback.
		adapter.setCanUser(true);
		adapter.setBtnText("立即使用");
		adapter.setList(model.getCouponList());
		// Scrolls back to the top on each tab switch.
		listView.setSelection(0);
	}

	/**
	 * Mirror of clickCanUse for model.disableList, with the "不可用(n)" label and the adapter in
	 * not-usable mode.
	 */
	private void clickUnuse() {
		tv_used.setTextColor(getResources().getColor(R.color.black));
		view_used.setVisibility(View.VISIBLE);
		tv_can_use.setTextColor(Color.parseColor("#969696"));
		view_can_use.setVisibility(View.INVISIBLE);
		if (model == null){
			onHeaderRefresh(pullRefreshView);
			return;
		}
		
		int num = model.disableList == null || model.disableList.size() == 0 ? 0 :
			model.disableList.size();
		tv_used.setText("不可用("+num+")");
		
		if( num == 0){
			layout_nothing.setVisibility(View.VISIBLE);
			btn_ok.setVisibility(View.GONE);
		}else{
			layout_nothing.setVisibility(View.GONE);
			btn_ok.setVisibility(View.VISIBLE);
		}
		adapter.setCanUser(false);
		adapter.setBtnText("此单不适用");
		adapter.setList(model.disableList);
		listView.setSelection(0);
	}

	/**
	 * Starts a new intent for the class of the stored return activity, with the chosen bean under
	 * "CALLBACK", and finishes this screen.
	 */
	private void sendResult(MyCouponModel.CouponBean bean){
		if( requestInfo == null ){
			finish();
			return;
		}
		Intent intent = new Intent(activity, requestInfo.goBackActivity.getClass());
		intent.putExtra("CALLBACK", bean);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Uses the same "CALLBACK" key as sendResult but puts an int count there instead of a bean.
	 */
	private void sendResultNothing(){
		if( requestInfo == null ){
			finish();
			return;
		}
		Intent intent = new Intent(activity, requestInfo.goBackActivity.getClass());
		intent.putExtra("CALLBACK", canUserNum);
		startActivity(intent);
		finish();
	}

	/**
	 * Builds the request parameters from requestInfo, posts them to requestInfo.url and handles
	 * the response on the callback.
	 */
	private void getList() {
		if( requestInfo == null )
			return;
		String url = requestInfo.url;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", Common.getUserId());
		// isActive is true only for the limited-time constructor, which sends the activity id and
		// price; the other constructors send the cart info, selected member and max money.
		if( requestInfo.isActive ){ //限时优惠
			map.put("activity_id", requestInfo.topicId);
			map.put("price", requestInfo.price);
		}
		else{
			map.put("cartinfo", requestInfo.cate);
			map.put("select_member", requestInfo.selectMember);
			map.put("max_money", requestInfo.max_money);
		}

		// A fresh model is assigned before the request, so tab clicks while the request is pending
		// render it instead of starting another load.
		model = new MyCouponModel();
		MyRequestManager.getInstance().requestPost(url, map, model,
				new CallBack() {

					@Override
					public void handler(MyTask task) {
						// A null result returns without touching the views but leaves model null,
						// so the next tab click starts a new load.
						model = (MyCouponModel) task.getResultModel();
						if (model == null)
							return;

						// The selected tab is found from the indicator's visibility, and the other
						// tab's count is set here because clickCanUse and clickUnuse update only
						// their own label.
						if (view_can_use.getVisibility() == View.VISIBLE) { // 可用选中
							int num = model.disableList == null
									|| model.disableList.size() == 0 ? 0
									: model.disableList.size();
							tv_used.setText("不可用("+num+")");
							clickCanUse();
						} else { //不可用选中
							canUserNum = model.getCouponList() == null
									|| model.getCouponList().size() == 0 ? 0
									: model.getCouponList().size();
							tv_can_use.setText("可用("+canUserNum+")");
							clickUnuse();
						}
						// The listener and adapter are set again on every response, which resets
						// the list position.
						adapter.setOnClick(new MyCouponAdapter.onClick() {
							
							@Override
							public void onClickItem(MyCouponModel.CouponBean bean) {
								sendResult(bean);
							}
						});
						listView.setAdapter(adapter);
						
					}
				});
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only this field; the static instance in PayUseCouponInterFace stays set.
		requestInfo = null;
	}

	private void cancel(){
		
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Ends the footer indicator at once, since there are no further pages to load.
		pullRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Ends the header indicator right away instead of when the response arrives, then reloads.
		pullRefreshView.onHeaderRefreshComplete();
		cancel();
		getList();
	}
}
