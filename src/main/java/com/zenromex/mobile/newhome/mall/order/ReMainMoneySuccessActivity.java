/*
 * Shows a payment-success screen: a header with two buttons above a paged list of recommended
 * goods loaded from the pay-success list endpoint. Loading starts through the header-refresh path
 * and continues with pull-up, appending pages to one CartNullAdapter. Leaving by the back key or
 * the order button sets RESULT_OK with "back" = 192 for the caller. A footer view is attached once
 * the last page arrives and removed on each reset.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.cart.CartNullAdapter;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.wxapi.EquipPayCancelTimeEndModel;

import java.util.HashMap;

public class ReMainMoneySuccessActivity extends LSBaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	private ListView list;
	private PullToRefreshView pull_refresh_view;
	private View lastView, layoutHeadOK;
	private EquipPayCancelTimeEndModel equipHomeModel;
	private CartNullAdapter adapter;
	private String url = C.EQUIP_PAY_OK_INFO_LIST;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.remain_money_pay_success_activity);
		this.initView();
	}
	
	private void initView()
	{
		list = (ListView) findViewById(R.id.list);
		pull_refresh_view = ((PullToRefreshView) findViewById(R.id.pull_refresh_view));
		pull_refresh_view.setOnFooterRefreshListener(this);
		pull_refresh_view.setOnHeaderRefreshListener(this);
		// Inflated once; added to the list only when the last page loads and removed by cleanList.
		lastView = View.inflate(this, R.layout.listview_footer, null);
		
		layoutHeadOK = View.inflate(this, R.layout.equip_pay_ok_head, null);
		list.addHeaderView(layoutHeadOK);
		layoutHeadOK.findViewById(R.id.btnBuy).setOnClickListener(this);
		layoutHeadOK.findViewById(R.id.btnInfo).setOnClickListener(this);
		
		// The first load goes through the same reset-and-load path as a pull-down.
		onHeaderRefresh(pull_refresh_view);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBuy:
			ActivityUtil.goEquipMain(this);
			break;
		case R.id.btnInfo:
			// NEEDSEND is the type MyOrdersActivity places on tab index 3.
			EquipUtil.goMyOrdersActivity(this,MyOrdersActivity.NEEDSEND);
			Intent intent = new Intent();
			// Same result as the back key, so the caller gets 192 whichever way the screen closes.
			intent.putExtra("back", 192);
			setResult(Activity.RESULT_OK,intent);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pull_refresh_view.onFooterRefreshComplete();
		getList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pull_refresh_view.onHeaderRefreshComplete();
		cleanList();
		getList();
	}

	private void cleanList() {
		// Resets paging and drops the adapter so the next response builds a new one; removing the
		// footer keeps it from being added twice after a later last page.
		page = new Page();
		if (adapter != null)
			adapter = null;
		
		if(list!=null&&list.getFooterViewsCount()>0)
			list.removeFooterView(lastView);
	}

	private void getList() {
		if (page.isLastPage())
			return;
		
		// Each request gets a new model; the map carries the page number and the client version
		// code.
		equipHomeModel = new EquipPayCancelTimeEndModel();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		map.put("page", page.pageNo);
		map.put("version", DeviceInfo.CLIENTVERSIONCODE);
		
		// 请求数据
		MyRequestManager.getInstance().requestPost(url, map, equipHomeModel, new CallBack() {
			@Override
			public void handler(MyTask task) {
				equipHomeModel = (EquipPayCancelTimeEndModel) task.getResultModel();
				if (equipHomeModel == null)
					return;
				page.nextPage();
				if (adapter == null) {
					// Page size comes from the first response only; later responses just append
					// goods.
					page.setPageSize(equipHomeModel.getTotalpage());
					adapter = new CartNullAdapter(ReMainMoneySuccessActivity.this, equipHomeModel.goods_list);
					adapter.setComeFrom("order_recommend", "");
					list.setAdapter(adapter);
					
				} else {
					adapter.addList(equipHomeModel.goods_list);
				}
				if ( !page.isLastPage()) {

				} else {
					list.addFooterView(lastView);
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// The key is not consumed; setting the result here and passing on to super lets the
		// default back handling close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("back", 192);
			setResult(Activity.RESULT_OK,intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
