/*
 * Shows the user's shop addresses in a pull-to-refresh list, lets them add or edit one in
 * EquipAddAddresActivity, and can hand an address back to the caller. Every load goes through
 * onHeaderRefresh, which drops the adapter and calls getList, so the list is rebuilt from a fresh
 * request. Results from the add/edit screen trigger a reload and, for edits, also store the edited
 * id and model. When the user leaves with the back key or the left title action, changeData
 * compares that id with the addressId passed in and, if they match, returns the edited model as
 * the result.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;
import com.zenromex.mobile.newhome.mall.model.ShopAddressListModel;
import com.zenromex.mobile.newhome.mall.order.adapter.AddressListAdapter;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;

public class EquipAddressListActivity extends LSBaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ShopAddressListModel model;
	private AddressListAdapter adapter;
	private PullToRefreshView pullRefreshView;
	private ListView listView;
	private View emptyView;
	/**
	 * Request code used for both the add and the edit launch; onActivityResult only reacts to
	 * results that carry it.
	 */
	private int needRefresh = 999;
	/**
	 * Edited address returned by the edit screen; replaced in onActivityResult and sent back by
	 * changeData.
	 */
	private AddressItemModel addressItemModel = new AddressItemModel();
	private String addressId;
	private String addressIdNew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equip_address_list);
		// Id of the address the caller currently uses; when it is absent, changeData never returns
		// a result.
		addressId = getIntent().getStringExtra("addressId");
		initViews();
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);

		setTitle("收货地址");
		
		onHeaderRefresh(pullRefreshView);
		
	}

	@Override
	protected void initViews() {
		super.initViews();
		emptyView = findViewById(R.id.noNetLayout);
		emptyView.setVisibility(View.GONE);
		pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView = (ListView) findViewById(R.id.listView);
		findViewById(R.id.btn).setOnClickListener(this);

	}

	@Override
	protected void leftAction() {
		changeData();
		super.leftAction();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			Intent it = new Intent();
			it.setClass(activity, EquipAddAddresActivity.class);
			// 0: add a new address
			it.putExtra("STATUS", 0);
			startActivityForResult(it, needRefresh);
			break;
		}
	}

	private void getList() {

		if (adapter != null) {
			// A non-null adapter makes this a no-op, so a caller that wants new data goes through
			// onHeaderRefresh, which clears the adapter first.
			return;
		}
		LSRequestManager.getInstance().getShopAddressList(new CallBack() {
			@Override
			public void handler(MyTask task) {
				model = (ShopAddressListModel) task.getResultModel();
				// A missing model or address list shows the empty view and leaves the adapter
				// null, so the next refresh requests again.
				if (model == null || model.addrdata == null) {
					listView.setAdapter(null);
					adapter = null;
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
					if (adapter == null) {
						adapter = new AddressListAdapter(ActivityPattern.activity, model.addrdata);
						listView.setAdapter(adapter);
					}
				}
			}
		});
	}
	
	public void goEditAddress(AddressItemModel itemModel){
		Intent it = new Intent();
		it.setClass(activity, EquipAddAddresActivity.class);
		it.putExtra("MODEL", itemModel);
		// 1: edit an existing address
		it.putExtra("STATUS", 1);
		startActivityForResult(it, needRefresh);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == needRefresh){
			onHeaderRefresh(pullRefreshView);
			// Only edits carry isEdit; for a newly added address the list is reloaded but the
			// stored id and model stay unchanged.
			boolean isRefresh = data.getBooleanExtra("isEdit",false);
			if(isRefresh){
				addressIdNew = data.getStringExtra("addressId");
				addressItemModel =(AddressItemModel) data.getSerializableExtra("ADDRESS");
			}
		}
	}
	

	
	public void SendResult(AddressItemModel itemModel){
		
		Intent it = new Intent();
		it.putExtra("ADDRESS",itemModel);
		setResult(RESULT_OK, it);
		finish();
		
	}
	
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		changeData();
        }
    	return super.onKeyDown(keyCode, event);
    };
    
    //刷新
    private void cleanList() {
    	adapter = null;
    }

    
    public void changeData(){
    	// Example: opened with addressId "12", the user edits address "12", so addressIdNew is
    	// "12" and the updated model is returned; editing "15" instead returns nothing.
    	if(Common.notEmpty(addressId) && Common.notEmpty(addressIdNew) ){
    		if(addressId.equals(addressIdNew) && addressItemModel != null){
    			SendResult(addressItemModel);
    		}
    	}
	}
    
    
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// There is no paging: pulling up only closes the footer indicator.
		pullRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The indicator is closed right away; loading carries on in the request callback.
		pullRefreshView.onHeaderRefreshComplete();
		
		cleanList();
		getList();

	}

}
