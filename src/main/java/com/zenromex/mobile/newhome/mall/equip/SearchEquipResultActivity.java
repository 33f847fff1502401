/*
 * Search results screen that hands the keyword search to an embedded EquipListFragment. onCreate
 * reads the keyword extra and builds the request parameters with type "3". It then configures the
 * fragment with URL, parameters, model, callback, empty view, footer and a divider header before
 * fetching. onNewIntent clears the fragment and repeats the setup for a new keyword, and the
 * fragment reports each loaded model back through onListFragmentOK.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.mall.model.SearchEquipModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.LSRequestManager;

import java.util.HashMap;

/**
 * 搜索结果界面
 *
 */
public class SearchEquipResultActivity extends ActivityPattern1 implements  EquipListFragment.OnListFragmentOKListener
{

	View backView, searchView,cartView;
	TextView search_tv,cartNum_tv;

	EquipListFragment <SearchEquipModel> equipListFragment ;
	
	SearchEquipModel searchEquipModel;
	String url = C.SEARCH_MAIN_NEW;
	HashMap <String,Object> map;
	
	//输入框里的搜索词
	String searchWords = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_equip_result);
		// initViews must run first, because it looks up the fragment that the configuration calls
		// below use.
		initViews();
		searchWords = getIntent().getStringExtra("keyword");
		search_tv.setText(searchWords);
		map = new HashMap<String, Object>();
		
		if(TextUtils.isEmpty(Common.getUserId()))
			map.put("user_id", "0");
		else
			map.put("user_id", Common.getUserId());
		map.put("device_id", DeviceInfo.IMEI);
		map.put("keyword", searchWords);
		map.put("type","3");
		searchEquipModel = new SearchEquipModel();
		equipListFragment.inits(url, map, searchEquipModel);
		equipListFragment.setOKListener(this);
		equipListFragment.isShowEmptyView(true);
		equipListFragment.showListFooter(true);
		
		View linelLayout = View.inflate(this, R.layout.fengexian,null);
		// The divider header is added only here, not again in onNewIntent.
		equipListFragment.setListViewHeader(linelLayout);

		getDatas();
	}

	public void initViews()
	{
		backView = findViewById(R.id.backView);
		cartView = findViewById(R.id.img_cart);
		searchView = findViewById(R.id.linearLayout3);
		cartNum_tv = (TextView)findViewById(R.id.cartnum);
		search_tv = (TextView)findViewById(R.id.search_tv);
		backView.setOnClickListener(this);
		cartView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		cartNum_tv.setOnClickListener(this);

		equipListFragment = (EquipListFragment<SearchEquipModel>) getSupportFragmentManager().findFragmentById(R.id.activity_search_equip_result_fragment);
	}

	/**
	 * fragement回调，获取数据
	 */
	@Override
	public void onListFragmentOK(Object model, int pos)
	{
		// Replaces the stored model with the one the fragment last delivered.
		searchEquipModel = (SearchEquipModel)model;
	}
    @Override
    protected void onResume()
    {
    	super.onResume();
    	// Refreshes the cart badge on every resume, e.g. after returning from the cart screen.
    	LSRequestManager.getInstance().refreshCartNumber(this, cartNum_tv);
    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backView:
			finish();
			break;

		case R.id.img_cart:
			ActivityUtil.goCartActivity(this);
			break;

		case R.id.linearLayout3:
			// Tapping the search bar opens the search screen; its next query comes back either as
			// a new result screen or through onNewIntent, depending on launch mode.
			Intent intent = new Intent(this, SearchEquipActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void getDatas()
	{
		equipListFragment.getList();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The fragment is cleared before it is re-initialised with the new keyword and fetched
		// again.
		equipListFragment.clear();
		searchWords = intent.getStringExtra("keyword");
		search_tv.setText(searchWords);
		map = new HashMap<String, Object>();
		// Here only the empty string, not null, takes the fallback, and user_id is then sent as
		// the integer 0 rather than the string "0".
		if ("".equals(Common.getUserId()))
			map.put("user_id", 0);
		else
			map.put("user_id", Common.getUserId());
		map.put("device_id", DeviceInfo.IMEI);
		map.put("keyword", searchWords);
		map.put("type", "3");
		searchEquipModel = new SearchEquipModel();
		equipListFragment.inits(url, map, searchEquipModel);
		equipListFragment.setOKListener(this);
		equipListFragment.isShowEmptyView(true);
		equipListFragment.showListFooter(true);

		getDatas();
    }
}
