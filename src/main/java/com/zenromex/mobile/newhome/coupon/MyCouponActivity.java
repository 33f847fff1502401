/*
 * Shows the signed-in user's coupons in a pull-to-refresh list split across three tabs: unused,
 * used and expired. One POST request, sent with the user's id, fills a MyCouponModel that holds
 * all three lists. Its callback builds one adapter, writes each tab's count into that tab's label
 * and re-applies the current tab. Switching tabs never refetches: chooseCouponTab only swaps which
 * list the shared adapter shows and restyles it through showContentView. Pulling the header
 * reloads everything and keeps the selected tab.
 */
package com.zenromex.mobile.newhome.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.MyCouponModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCouponActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	/**
	 * Created anew on every successful load and shared by all three tabs; showContentView only
	 * swaps its list and button mode.
	 */
	MyCouponAdapter myCouponAdapter;

	private ListView listView;

	private PullToRefreshView pullRefreshView;

	private View headView;
	/**
	 * Empty-state view, shown when the selected tab's list is null or empty.
	 */
	private View layout_nothing;
	
	RelativeLayout noUse_rl,haveUsed_rl,havePassed_rl;
	
	TextView noUse_tv,haveUsed_tv,havePassed_tv;
	
	View noUse_line,haveUsed_line,havePassed_line;
	
	/**
	 * Tab ids passed to chooseCouponTab; chooseCouponTab compares against the literals 0, 1 and 2,
	 * so these values must stay in step with it.
	 */
	public static final int TAB_TYPE_NOUSE = 0;
	public static final int TAB_TYPE_HAVEUSED = 1;
	public static final int TAB_TYPE_HAVEPASSED = 2;
	/**
	 * Survives reloads, so a refresh re-opens the tab that was last selected.
	 */
	int currentTab = TAB_TYPE_NOUSE;
	
	Button toCouponCenter_btn;
	
	
	/**
	 * Holds the last response; chooseCouponTab reads its lists directly rather than keeping
	 * copies.
	 */
	MyCouponModel myCouponModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coupon_list);
		initViews();
		setTitle("优惠券");
		
		// Marks the unused tab as selected before any data arrives, matching the starting value of
		// currentTab.
		lightTab(noUse_tv, noUse_line, true);
		lightTab(haveUsed_tv, haveUsed_line, false);
		lightTab(havePassed_tv, havePassed_line, false);
		
		getList();
	}
	@Override
	protected void initViews() {
		super.initViews();
		pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView = (ListView) findViewById(R.id.listView);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);

		layout_nothing = findViewById(R.id.layout_nothing);
		
		noUse_rl = (RelativeLayout) findViewById(R.id.can_use_coupon);
		haveUsed_rl = (RelativeLayout) findViewById(R.id.used_coupon);
		havePassed_rl = (RelativeLayout)findViewById(R.id.past_coupon);
		
		noUse_tv = (TextView) findViewById(R.id.tv_can_use);
		haveUsed_tv = (TextView) findViewById(R.id.tv_used);
		havePassed_tv = (TextView) findViewById(R.id.tv_past);
		
		noUse_line = findViewById(R.id.view_can_use);
		haveUsed_line = findViewById(R.id.view_used);
		havePassed_line = findViewById(R.id.view_past);
		
		toCouponCenter_btn = (Button) findViewById(R.id.to_coupon_center_btn);
		toCouponCenter_btn.setOnClickListener(this);
		
		noUse_rl.setOnClickListener(this);
		haveUsed_rl.setOnClickListener(this);
		havePassed_rl.setOnClickListener(this);

		// The coupon-centre button has a click handler but stays hidden from the start.
		toCouponCenter_btn.setVisibility(View.GONE);
	}
	
	private void getList(){
		String url_str = C.MY_COUPON_ACTIVITY;

		String user_id = DataManager.getInstance().getUser().getUser_id();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);

		// The field is replaced with an empty model before the request. If the callback then gets
		// a null result, the field keeps this empty instance while the list still shows the
		// adapter from the previous load.
		myCouponModel = new MyCouponModel();

		MyRequestManager.getInstance().requestPost(url_str, params, myCouponModel, new CallBack() {

			@Override
			public void handler(MyTask task) {
				MyCouponModel result = (MyCouponModel) task.getResultModel();

				if (null == result)
					return;
				myCouponModel = result;

				// The adapter starts with the unused list, but chooseCouponTab below replaces it
				// with the selected tab's list.
				myCouponAdapter = new MyCouponAdapter(MyCouponActivity.this, myCouponModel.getCouponList());

				myCouponAdapter.setOnClick(new MyCouponAdapter.onClick() {

					@Override
					public void onClickItem(MyCouponModel.CouponBean bean) {
						// Every item click opens the same screen; the tapped bean is not used
						// here.
						ActivityUtil.goEquipMain(ActivityPattern.activity);
					}
				});

				listView.setAdapter(myCouponAdapter);
				// Labels are written before the tab is chosen, so the counts always come from the
				// model just received.
				initTabsTitle();
				chooseCouponTab(currentTab);
				
			}
		});
	}
	/**
	 * Routes taps from the three tab layouts and the hidden coupon-centre button; the ids match
	 * the views wired in initViews.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id == R.id.can_use_coupon){
			chooseCouponTab(TAB_TYPE_NOUSE);
		}
		if(id == R.id.used_coupon){
			chooseCouponTab(TAB_TYPE_HAVEUSED);
		}
		if(id == R.id.past_coupon){
			chooseCouponTab(TAB_TYPE_HAVEPASSED);
		}
		if(id == R.id.to_coupon_center_btn){
			CouponUtil.goGetCouponCenter(this, "");
		}
	}

	/**
	 * Ends the footer animation at once; no further page is requested.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header animation is closed before the reload starts, so the list does not wait on
		// the network to settle.
		pullRefreshView.onHeaderRefreshComplete();
		cancel();
		getList();
	}

	private void cancel(){

	}
	
	/**
	 * Selected tabs get black text and a visible underline. INVISIBLE rather than GONE keeps the
	 * underline's space, so tab heights don't shift when the selection changes.
	 */
	public void lightTab(TextView tv,View line,boolean isLight){
		if(isLight){
			tv.setTextColor(getResources().getColor(R.color.black));
			line.setVisibility(View.VISIBLE);
		}else{
			tv.setTextColor(Color.parseColor("#969696"));
			line.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Each label is its fixed text followed by the list size in parentheses, with 0 when the model
	 * or that list is null; for example, 3 expired coupons give the expired label ending in (3).
	 */
	public void initTabsTitle(){
		if(myCouponModel != null && myCouponModel.getCouponList() != null){
			noUse_tv.setText("未使用"+"("+myCouponModel.getCouponList().size()+")");
		}else{
			noUse_tv.setText("未使用"+"(0)");
		}
		
		if(myCouponModel != null && myCouponModel.getExpireList() != null){
			havePassed_tv.setText("已过期"+"("+myCouponModel.getExpireList().size()+")");
		}else{
			havePassed_tv.setText("已过期"+"(0)");
		}
		
		if(myCouponModel != null && myCouponModel.getUsedList() != null){
			haveUsed_tv.setText("已使用"+"("+myCouponModel.getUsedList().size()+")");
		}else{
			haveUsed_tv.setText("已使用"+"(0)");
		}
	}
	/**
	 * currentTab is set first because showContentView reads it to pick the button mode.
	 */
	public void chooseCouponTab(int tabType){
		currentTab = tabType;
		// All three tabs are dimmed first, then only the chosen one is lit again.
		lightTab(noUse_tv, noUse_line, false);
		lightTab(haveUsed_tv, haveUsed_line, false);
		lightTab(havePassed_tv, havePassed_line, false);
		
		
		if(tabType == 0){
			lightTab(noUse_tv, noUse_line, true);
			showContentView(myCouponModel.getCouponList());
		}
		if(tabType == 1){
			lightTab(haveUsed_tv, haveUsed_line, true);
			showContentView(myCouponModel.getUsedList());
		}
		if(tabType == 2){
			lightTab(havePassed_tv, havePassed_line, true);
			showContentView(myCouponModel.getExpireList());
		}
	}
	
	/**
	 * For a non-empty list, the adapter is switched to the mode of currentTab: only the unused tab
	 * keeps canUser true. For example, choosing tab 1 with 2 used coupons gives canUser false and
	 * the used-button text on both rows.
	 */
	public void showContentView(List list){
		if(null != list && list.size()>0){
			layout_nothing.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Returns before touching the adapter if no load has succeeded yet, after the
			// visibility changes are already applied.
			if(myCouponAdapter == null) return;
    		switch (currentTab) {
				case TAB_TYPE_NOUSE:
					myCouponAdapter.setCanUser(true);
					myCouponAdapter.setBtnText("立即使用");
					break;
				case TAB_TYPE_HAVEPASSED:
					myCouponAdapter.setCanUser(false);
					myCouponAdapter.setBtnText("已过期");
					break;
				case TAB_TYPE_HAVEUSED:
					myCouponAdapter.setCanUser(false);
					myCouponAdapter.setBtnText("已使用");
					break;
				
			}
    		myCouponAdapter.setList(list);
		}else{
			// The list view is left visible here; clearing the adapter leaves it with no rows
			// under the empty-state view.
			layout_nothing.setVisibility(View.VISIBLE);
			if(myCouponAdapter == null) return;
    		myCouponAdapter.setList(new ArrayList());
		}
	}
}
