/*
 * Shows a paged list of nearby activities, filtered by an optional subject tag, a sort order and a
 * province id taken from the intent. A header refresh resets paging and calls getInfo. getInfo
 * first makes sure filter conditions are loaded, and gets a location fix beforehand when there is
 * no province id and no coordinates yet. The filter-condition callback then fills the tag strip
 * and calls getList. getList posts one page at a time, guarded by listLoading and by the Page
 * object captured for each request.
 */
package com.zenromex.mobile.club.filter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.filter.adapter.FliterNewAdapter;
import com.zenromex.mobile.club.filter.adapter.NearbyRecyclerAdapter;
import com.zenromex.mobile.club.filter.model.FilterConditionModel;
import com.zenromex.mobile.club.filter.model.FilterListInfoModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.LocationUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

/**
 * Acts as its own header and footer refresh listener and as the click listener for the two sort
 * tabs.
 */
public class NearbyActiveActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	
	private RecyclerView recyclerView;
	private PullToRefreshView			pullRefreshView;
	
	private NearbyRecyclerAdapter nearbyRecyclerAdapter;
	
	/**
	 * Stays null until a filter-condition response arrives; while it is null, getInfo requests
	 * conditions again instead of loading the list.
	 */
	private FilterConditionModel filterConditionModel;
	private FilterListInfoModel listModel;
	
	/**
	 * Built from the first page's response after each reset; cleanInfo drops it so that the next
	 * response builds a fresh one, and later pages are appended to it.
	 */
	private FliterNewAdapter adapter;
	private LocationUtil locationUtil;
	/**列表分页*/
	private Page page;
	private boolean listLoading;//列表请求进行中
	/**
	 * cleanInfo shows it, and it is hidden only when a first page returns at least one row.
	 */
	private View emptyView;
	
	private ImageView ivData;
	private TextView tvData;
	private ImageView ivCity;
	private TextView tvCity;
	/**
	 * selectDate starts true, so the first tap on the date tab flips the time order, while the
	 * price tab needs one tap to select it and a second tap to flip it.
	 */
	private boolean selectDate = true;
	private boolean goDateDesc;
	private boolean selectPrice;
	private boolean priceDesc;
	private LinearLayout layoutTabData;
	private LinearLayout layoutTabCity;
	
	/**
	 * Zero means there is no location fix yet; getInfo uses that to decide whether to ask
	 * LocationUtil for one.
	 */
	private double latitude = 0;
	private double longitude = 0;
	
	/**
	 * Empty until filter conditions arrive, then the tagId of the first tag or of the tapped one.
	 */
	private String subjectId = "";
	/**
	 * Sent as the order parameter; the two tab handlers set it to time_asc, time_desc, price_asc
	 * or price_desc.
	 */
	private String sortId = "time_asc";
	private ListView list;
	
	private String cityId ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.active_nearby_new_main);
		
		// May be null when the extra is missing; getInfo treats null and empty alike through
		// TextUtils.isEmpty.
		cityId = getIntent().getStringExtra("PROVINCEID");
		
		initViews();
		
		setTitle("周边游");
		
		// Starts the first load through the same reset path as a pull-down.
		onHeaderRefresh(pullRefreshView);
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		layoutTabData = (LinearLayout) findViewById(R.id.layout_tab_data);
		ivData = (ImageView) findViewById(R.id.iv_data);
		tvData = (TextView) findViewById(R.id.tv_data);
		
		layoutTabCity = (LinearLayout) findViewById(R.id.layout_tab_city);
		ivCity = (ImageView) findViewById(R.id.iv_city);
		tvCity = (TextView) findViewById(R.id.tv_city);
		
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		
		
		pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		list = (ListView) findViewById(R.id.list);
		emptyView = findViewById(R.id.empty_view);
		
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
		
		// The tag strip scrolls horizontally and stays hidden until the filter-condition callback
		// finds tags.
		LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
		
		recyclerView.setLayoutManager(llm);
		recyclerView.setVisibility(View.GONE);
		layoutTabData.setOnClickListener(this);
		layoutTabCity.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each tab tap changes sortId and then reloads from page one, because the pages already
		// loaded were sorted differently.
		switch (v.getId()) {
		case R.id.layout_tab_data:
			pressTabData();
			onHeaderRefresh(pullRefreshView);
			break;

		case R.id.layout_tab_city:
			pressTabPrice();
			onHeaderRefresh(pullRefreshView);
			break;
		default:
			break;
		}
	}
	/*
	 * 按时间排序
	 */
	private void pressTabData() {

		// Only a repeat tap on the tab that is already selected flips the direction; switching
		// over from price keeps the last time direction. Example: right after start, a date tap
		// gives time_desc, then a price tap gives price_asc and a second price tap gives
		// price_desc.
		if (selectDate){
			goDateDesc = !goDateDesc;
		}
		tvData.setTextColor(getResources().getColor(R.color.text_color_green));
		tvCity.setTextColor(getResources().getColor(R.color.text_color_blue));
		if (goDateDesc) {
			sortId = "time_desc";
			ivData.setImageResource(R.drawable.filter_desc_select);
		}else {
			sortId = "time_asc";
			ivData.setImageResource(R.drawable.filter_asc_select);
		}
		// The other tab's icon keeps showing its last direction, but in the unselected style.
		if (priceDesc) {
			ivCity.setImageResource(R.drawable.filter_desc_unselect);
		}else {
			ivCity.setImageResource(R.drawable.filter_asc_unselect);
		}

		selectDate = true;
		selectPrice = false;
	}

	/*
	 * 按价格排序
	 */
	private void pressTabPrice() {
		// Same toggle rule as for the date tab, applied to priceDesc.
		if (selectPrice){
			priceDesc = !priceDesc;
		}
		tvCity.setTextColor(getResources().getColor(R.color.text_color_green));
		tvData.setTextColor(getResources().getColor(R.color.text_color_blue));

		if (priceDesc) {
			sortId = "price_desc";
			ivCity.setImageResource(R.drawable.filter_desc_select);
		}else {
			sortId = "price_asc";
			ivCity.setImageResource(R.drawable.filter_asc_select);
		}
		if (goDateDesc) {
			ivData.setImageResource(R.drawable.filter_desc_unselect);
		}else {
			ivData.setImageResource(R.drawable.filter_asc_unselect);
		}
		
		selectDate = false;
		selectPrice = true;
	}

	private void getInfo() {
		// A province id or an existing fix is enough to query conditions; otherwise a location fix
		// is fetched first and the query runs from its callback.
		if (!TextUtils.isEmpty(cityId)) {
			if (filterConditionModel == null) {
				LSRequestManager.getInstance().getFilterCondition(latitude, longitude, 1, cityId, callBackFilterCondition);
			}else {
				//有标签，只走这里
				getList();
			}
		}else {
			if (latitude != 0) {
				if (filterConditionModel == null) {
					LSRequestManager.getInstance().getFilterCondition(latitude, longitude, 1, cityId, callBackFilterCondition);
				}else {
					//有标签，只走这里
					getList();
				}
			}else {
				// The waiting dialog stays up until the location callback fires.
				DialogManager.getInstance().startWaiting(LSBaseActivity.activity, null, "数据加载中...");
				locationUtil = LocationUtil.getinstance();
				locationUtil.setGlocation(new LocationUtil.getLocation() {
					@Override
					public void Location(double latitude, double longitude, String addr) {
						DialogManager.getInstance().stopWaitting();
						NearbyActiveActivity.this.latitude = latitude;
						NearbyActiveActivity.this.longitude = longitude;
						LSRequestManager.getInstance().getFilterCondition(latitude, longitude, 1,cityId, callBackFilterCondition);
						
						// Stops and clears the helper so that updates end after the first fix and
						// onDestroy has nothing left to stop.
						if (locationUtil != null) {
							locationUtil.stopLocation();
							locationUtil = null;
						}
					}
				});
				locationUtil.getLocation();
			}
		}
	}
	
	private CallBack callBackFilterCondition = new CallBack() {
		@Override
		public void handler(MyTask mTask) {
			// On a null result the model stays null, no list is loaded, and the next refresh asks
			// for conditions again.
			filterConditionModel = (FilterConditionModel) mTask.getResultModel();
			if (filterConditionModel != null) {
				if (filterConditionModel.subjectList != null && filterConditionModel.subjectList.size()>0) {
					recyclerView.setVisibility(View.VISIBLE);
					nearbyRecyclerAdapter = new NearbyRecyclerAdapter(filterConditionModel.subjectList, ActivityPattern.activity);
					recyclerView.setAdapter(nearbyRecyclerAdapter);
					
					nearbyRecyclerAdapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {
						
						@Override
						public void onItemClick(int position) {
							// Tapping the tag that is already selected does nothing; a different
							// tag switches subjectId and reloads from page one.
							if (position != nearbyRecyclerAdapter.getSelect()) {
								nearbyRecyclerAdapter.setSelect(position);
								subjectId = filterConditionModel.subjectList.get(position).tagId;
								onHeaderRefresh(pullRefreshView);
							}
						}
					});
					// The list starts out filtered by the first tag.
					subjectId = filterConditionModel.subjectList.get(0).tagId;
				}else {
					recyclerView.setVisibility(View.GONE);
				}
				getList();
			}
		}
	};
	
	private void getList() {
		
		// Once isLastPage is true, no more requests go out and the adapter, if there is one, is
		// told that the end is reached.
		if (page.isLastPage()) {
			if (adapter != null) {
				adapter.setLast(true);
			}
			return;
		}
		// Drops calls while a request is in flight, so a footer pull during loading does not fetch
		// the same page twice.
		if (listLoading) {
			return;
		}
		listLoading = true;
		
		String url = C.FILTER_LIST;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("type", 1);
		map.put("subject", subjectId);
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		map.put("order", sortId);
		map.put("page", page.getPageNo());
		map.put("prov_id", cityId);
		
		// Captured so that the callbacks can tell whether cleanInfo has replaced the paging since
		// this request was sent.
		final Page requestPage = page;
		MyRequestManager.getInstance().requestPost(url, map, new FilterListInfoModel(),new CallBack() {
			
			@Override
			public void handler(MyTask mTask) {
				// A response for paging that cleanInfo has since replaced is ignored.
				if (requestPage != page) {
					return;
				}
				// Cleared for every current response, even one with a null model, so that the next
				// pull can retry.
				listLoading = false;
				listModel = (FilterListInfoModel) mTask.getResultModel();
				if (listModel != null) {
					// The page number moves forward only after a response with a model.
					page.nextPage();
					if (adapter == null) {
						// The first response's totalpage is handed to Page here, before isLastPage
						// is next checked.
						page.setPageSize(listModel.totalpage);
						adapter = new FliterNewAdapter(ActivityPattern.activity, listModel.lists);
						adapter.setVisibleTopLine(false);
						list.setAdapter(adapter);
						
						if (adapter.getCount() > 0) {
							emptyView.setVisibility(View.GONE);
						}
						
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								
								FilterListInfoModel.ListsEntity info = (FilterListInfoModel.ListsEntity) adapter.getItem(position);
								
								if (info != null) {
									int topicId = Common.string2int(info.id);
									// string2int gives -1 when the id cannot be used, and that
									// value shows a toast instead of opening the topic.
									if (topicId == -1) {
										Common.toast(ActivityPattern.activity, "详情获取失败");
									}else {
										ComeFrom.getInstance().setFrom("filter_hot_activity");
										Common.goTopic(ActivityPattern.activity, info.category, topicId);
									}
								}
							}
						});
					}else
					{
						adapter.addList(listModel.lists);
					}
				}
			}

			@Override
			public void handlerError(MyTask mTask) {
				// A failure of a stale request must not clear the flag that belongs to the request
				// which replaced it.
				if (requestPage == page) {
					listLoading = false;
				}
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationUtil != null) {
			locationUtil.stopLocation();
			locationUtil = null;
		}
	}

	/**请求之前摧毁页面*/
	private void cleanInfo() {
		// A new Page makes any in-flight responses stale, and clearing listLoading lets the new
		// first-page request go out right away.
		page = new Page();
		listLoading = false;
		if (list  != null)
		{
			list.setAdapter(null);
		}
		
		if (adapter != null) {
			adapter = null;
		}
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer indicator is closed before the request, and this load appends the next page
		// without any reset.
		pullRefreshView.onFooterRefreshComplete();

		getInfo();

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reset comes before getInfo so that the request is for page one and builds a fresh
		// adapter.
		pullRefreshView.onHeaderRefreshComplete();
		
		cleanInfo();
		getInfo();
	}
	

}
