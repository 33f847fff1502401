/*
 * Shows the bargain screen as one list with two tabs: index 0 lists all bargain goods and index 1
 * lists the user's own bargains. The tab bar exists twice, once in the list header and once fixed
 * in the activity, and a scroll listener shows the fixed copy only after the header copy has
 * scrolled up to it. initData posts a paged request for the current tab, and its callback creates,
 * replaces or appends to that tab's adapter and swaps the footer views. Refresh, header pull and
 * tab clicks reset the paging before reloading, while footer pull loads the next page; initView
 * must run first because it creates the views and page that the other methods use.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.cutprice.adapter.CutPriceActiveAdapter;
import com.zenromex.mobile.newhome.cutprice.adapter.MineCutPriceActiveAdapter;
import com.zenromex.mobile.newhome.cutprice.model.BargainGoodsModel;
import com.zenromex.mobile.newhome.cutprice.model.MineBargainGoodsModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.share.ShareRequest;

import java.util.HashMap;
import java.util.Map;

public class CutPriceActiveActivity extends LSBaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private ImageView shareImg, refreshIv, titleLeftImage;
	private ImageView cutPriceIv;
	private View footer;
	private View nullView;
	
	private ListView listView;
	
	// 砍价列表
	private CutPriceActiveAdapter cutPriceActiveAdapter;
	private MineCutPriceActiveAdapter mineCutPriceActiveAdapter;
	
	/**
	 * Also serves as the tab index into the array fields and is compared against the tab captured
	 * when each request was sent.
	 */
	private int isAllCutPrice = 0; //0:砍价活动  1:我的砍价
	
	/**
	 * Intent extra, -1 when absent; any other value becomes the starting tab, and any nonzero
	 * value takes the my-bargains branch of initData.
	 */
	private int mineCutPrice;
	
	private PullToRefreshView pull_refresh_view;
	
	/**
	 * Slot i of each array belongs to tab i; list* arrays come from the list header and page*
	 * arrays from the activity layout, and changeUI keeps both sets in step.
	 */
	View[] listTabs = new View[2];
	View[] pageTabs = new View[2];
	View[] listLines = new View[2];
	View[] pageLines = new View[2];
	TextView[] listTextViews = new TextView[2];
	TextView[] pageTextViews = new TextView[2];
	
	private int selectColor;
	private int unselectColor;
	/**
	 * Set by clickTab; makes initData start a fresh Page and makes the callback replace the
	 * adapter's rows instead of appending them. It is cleared after a replace or by a footer pull.
	 */
	boolean isNewLabel = false; //是否切换不同分组
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cutprice_active_activity);
	
		mineCutPrice = getIntent().getIntExtra("mineCutPrice", -1);
		if (mineCutPrice != -1) {
			isAllCutPrice = mineCutPrice;
		}
		
		initView();
		changeUI();
		
		initData();
	}
	
	/**
	 * Loads the next page for the current tab; page is reused across calls, so each successful
	 * response advances it.
	 */
	private void initData() {
		if (isAllCutPrice == 0) {
			if (isNewLabel) {
				page = new Page();
			}
			
			//所有砍价
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("encrypt_id", Common.getUserIdEncrypt());
			map.put("page", page.pageNo+"");
			// Captured so a response that arrives after the user switched tabs is dropped, since
			// both tabs share one ListView.
			final int requestTab = isAllCutPrice;
			// Footer pulling stays off while the request runs; only a response with rows turns it
			// back on.
			pull_refresh_view.setFooterRefresh(false);
			
			MyRequestManager.getInstance().requestPost(C.GETBARGAINGOODS, map, new BargainGoodsModel(), new CallBack() {
				@Override
				public void handler(MyTask task) {
					if (requestTab != isAllCutPrice) {
						return;
					}
					BargainGoodsModel model = (BargainGoodsModel)task.getResultModel();
					if (model != null && model.goodsdata != null && model.goodsdata.size() != 0) {
						pull_refresh_view.setFooterRefresh(true);
						listView.removeFooterView(nullView);
						
						// The header banner image comes from each successful all-goods response.
						GlideUtil.getInstance().getDefualt(CutPriceActiveActivity.this, model.bargain_img, cutPriceIv);
						
						page.nextPage();
						
						// A null adapter means the first page since a refresh, so the adapter is
						// built here and the page size is set only here; totalpage is parsed with
						// Integer.parseInt, so a non-numeric value throws inside the callback.
						if (null == cutPriceActiveAdapter) {
							page.setPageSize(Integer.parseInt(model.totalpage));
							
							if (model.goodsdata != null && model.goodsdata.size() > 0) {
								cutPriceActiveAdapter = new CutPriceActiveAdapter(CutPriceActiveActivity.this, model.goodsdata);
								listView.setAdapter(cutPriceActiveAdapter);
							}
						} else {
							// After a tab switch the other tab's adapter is still attached to
							// listView, so the adapter is set again along with its new rows.
							if (isNewLabel) {
								if (cutPriceActiveAdapter != null) {
									cutPriceActiveAdapter.setList(model.goodsdata);
									listView.setAdapter(cutPriceActiveAdapter);
									cutPriceActiveAdapter.notifyDataSetChanged();
								}
								isNewLabel = false;
							} else {
								cutPriceActiveAdapter.addList(model.goodsdata);
							}
						}
						
						// On the last page the end-of-list footer is added only if no footer is
						// present, which avoids adding it twice, and pulling for more is turned
						// off.
						if (page.pageNo >= Integer.parseInt(model.totalpage)) {
							if (listView.getFooterViewsCount() == 0) {
								listView.addFooterView(footer);
								pull_refresh_view.setFooterRefresh(false);
							}
						} else {
							listView.removeFooterView(footer);
						}
						
						// An empty adapter should not show the end-of-list footer.
						if ((cutPriceActiveAdapter == null || cutPriceActiveAdapter.getList() == null || cutPriceActiveAdapter.getList().size() == 0) 
								&& listView.getFooterViewsCount() > 0) {
							listView.removeFooterView(footer);
							pull_refresh_view.setFooterRefresh(false);
						}
						
						cutPriceActiveAdapter.notifyDataSetChanged();
					} else {
						listView.removeFooterView(nullView);
						listView.removeFooterView(footer);
						// After a refresh the adapter is null here, so the list is emptied before
						// the empty-state view is shown.
						listView.setAdapter(cutPriceActiveAdapter);
						
						if (page.pageNo >= 1) {
							listView.removeFooterView(nullView);
							listView.addFooterView(footer);
						} else {
							listView.removeFooterView(footer);
							listView.addFooterView(nullView);
						}
						
						pull_refresh_view.setFooterRefresh(false);
					}
				}
				
				// Errors go to the CallBack default, and footer pulling stays off as it was set
				// before the request.
				@Override
				public void handlerError(MyTask mytask) {
					super.handlerError(mytask);
				}
			});
		} else {
			//我的砍价
			if (isNewLabel) {
				page = new Page();
			}
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("encrypt_id", Common.getUserIdEncrypt());
			map.put("page", page.pageNo);
			final int requestTab = isAllCutPrice;
			pull_refresh_view.setFooterRefresh(false);
			
			MyRequestManager.getInstance().requestPost(C.GETBARGAINLIST, map, new MineBargainGoodsModel(), new CallBack() {
				@Override
				public void handler(MyTask task) {
					if (requestTab != isAllCutPrice) {
						return;
					}
					MineBargainGoodsModel model = (MineBargainGoodsModel)task.getResultModel();
					if (model != null && model.bargainLists != null && model.bargainLists.size() != 0) {
						pull_refresh_view.setFooterRefresh(true);
						listView.removeFooterView(nullView);
						
						// The page counter advances only on a response with rows, so an empty
						// reply leaves it in place.
						page.nextPage();
						
						if (null == mineCutPriceActiveAdapter) {
							page.setPageSize(Integer.parseInt(model.totalpage));
							
							if (model.bargainLists != null && model.bargainLists.size() > 0) {
								mineCutPriceActiveAdapter = new MineCutPriceActiveAdapter(CutPriceActiveActivity.this, model.bargainLists);
								listView.setAdapter(mineCutPriceActiveAdapter);
							}
						} else {
							if (isNewLabel) {
								if (mineCutPriceActiveAdapter != null) {
									mineCutPriceActiveAdapter.setList(model.bargainLists);
									mineCutPriceActiveAdapter.notifyDataSetChanged();
									listView.setAdapter(mineCutPriceActiveAdapter);
								}
								isNewLabel = false;
							} else {
								mineCutPriceActiveAdapter.addList(model.bargainLists);
							}
						}
						
						if (page.pageNo >= Integer.parseInt(model.totalpage)) {
							if (listView.getFooterViewsCount() == 0) {
								listView.addFooterView(footer);
								pull_refresh_view.setFooterRefresh(false);
							}
						} else {
							listView.removeFooterView(footer);
						}
						
						if ((mineCutPriceActiveAdapter == null || mineCutPriceActiveAdapter.getList() == null || mineCutPriceActiveAdapter.getList().size() == 0) 
								&& listView.getFooterViewsCount() > 0) {
							listView.removeFooterView(footer);
							pull_refresh_view.setFooterRefresh(false);
						}
						
						mineCutPriceActiveAdapter.notifyDataSetChanged();
					} else {
						// Unlike the all-goods branch, no adapter is reattached here, so rows
						// already shown stay in the list.
						listView.removeFooterView(nullView);
						listView.removeFooterView(footer);
						
						if (page.pageNo >= 1) {
							listView.removeFooterView(nullView);
							listView.addFooterView(footer);
						} else {
							listView.removeFooterView(footer);
							listView.addFooterView(nullView);
						}
						
						pull_refresh_view.setFooterRefresh(false);
					}
				}
				
				@Override
				public void handlerError(MyTask mytask) {
					super.handlerError(mytask);
				}
			});
		}
	}

	/**
	 * Inflates the footer, empty-state and header views; the header is added before any adapter is
	 * set on listView.
	 */
	private void initView() {
		footer = View.inflate(this, R.layout.listview_footer, null);
		
		listView = (ListView) findViewById(R.id.lv_goodsList);
		refreshIv = (ImageView) findViewById(R.id.refreshIv);
		shareImg = (ImageView) findViewById(R.id.share_img);
		titleLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
		refreshIv.setOnClickListener(this);
		shareImg.setOnClickListener(this);
		titleLeftImage.setOnClickListener(this);
		
		pageTabs[0] = findViewById(R.id.page_tab1);
		pageTabs[1] = findViewById(R.id.page_tab2);
		pageLines[0] = findViewById(R.id.allCutPriceView);
		pageLines[1] = findViewById(R.id.mineCurPriceView);
		pageTextViews[0] = (TextView)findViewById(R.id.allCutPrice);
		pageTextViews[1] = (TextView)findViewById(R.id.mineCurPrice);
		barInActivity = findViewById(R.id.bar2);
		
		pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setOnFooterRefreshListener(this);
		pull_refresh_view.setOnHeaderRefreshListener(this);
		
		// Shown as a footer only when the first page comes back empty.
		nullView = View.inflate(this, R.layout.listview_empty_alien, null);
		
		View headView = View.inflate(this, R.layout.cutprice_active_header, null);
		listView.addHeaderView(headView);
		
		cutPriceIv = (ImageView) headView.findViewById(R.id.cutPriceIv);
		
		
		selectColor = getResources().getColor(R.color.black);
		unselectColor = getResources().getColor(R.color.tab_unselect);
		
		// The header holds a second copy of the tab bar with the same view ids, so these lookups
		// go through headView.
		listTabs[0] = headView.findViewById(R.id.page_tab1);
		listTabs[1] = headView.findViewById(R.id.page_tab2);
		listLines[0] = headView.findViewById(R.id.allCutPriceView);
		listLines[1] = headView.findViewById(R.id.mineCurPriceView);
		listTextViews[0] = (TextView)headView.findViewById(R.id.allCutPrice);
		listTextViews[1] = (TextView)headView.findViewById(R.id.mineCurPrice);
		barInList = headView.findViewById(R.id.bar2);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// While the header row is visible, the screen Y of the two bars is compared. For
				// example, if the list bar is at 400 and the fixed bar at 120, the fixed bar is
				// hidden, and once scrolling brings the list bar to 100 it is shown.
				if (firstVisibleItem == 0) {
					barInList.getLocationOnScreen(location1);
					barInActivity.getLocationOnScreen(location2);
					if (location1[1] > location2[1]) {
						barInActivity.setVisibility(View.INVISIBLE);
					} else {
						barInActivity.setVisibility(View.VISIBLE);
					}
				} else {
					barInActivity.setVisibility(View.VISIBLE);		
					barInList.getLocationOnScreen(location1);
				}
			}
		});
		
		for (int i = 0; i < 2; i++) {
			listTabs[i].setOnClickListener(this);
			pageTabs[i].setOnClickListener(this);
		}
		
		// Gives initData a Page on its first call from onCreate.
		page = new Page();
	}
	
	private View barInList, barInActivity;//list 上方的固定位置 和 activity上面的固定位置
	
	/**
	 * Reused on every scroll event to hold getLocationOnScreen output.
	 */
	private int[] location1 = new int[2];
	private int[] location2 = new int[2];
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Tabs are matched by identity first, because both tab bars share the same ids and the id
		// switch below cannot tell them apart.
		for (int i = 0; i < 2; i++) {
			if (v == listTabs[i]) {
				clickTab(i);
				return;
			}
			if (v == pageTabs[i]) {
				clickTab(i);
				return;
			}
		}
		
		switch (v.getId()) {
		case R.id.titleLeftImage:
			finish();
			break;
		// Both adapters are dropped so the next response takes the first-page path and sets the
		// page size again.
		case R.id.refreshIv:
			if (mineCutPriceActiveAdapter != null) {
				mineCutPriceActiveAdapter.clean();
				mineCutPriceActiveAdapter = null;
			}
			if (cutPriceActiveAdapter != null) {
				cutPriceActiveAdapter.clean();
				cutPriceActiveAdapter = null;
			}
			page = new Page();
			initData();
			break;
		case R.id.share_img:
			ShareRequest.getInstance().init(activity, null).getCutPriceList("");
			break;
		}
	}
	
	/**
	 * Does nothing for the current tab or when the user is not logged in. The adapters' rows are
	 * cleared but the instances are kept, so the response goes through the isNewLabel replace
	 * path.
	 */
	private void clickTab(int index) {
		if (index == isAllCutPrice) {
			return;
		}
		
		if (!Common.isLogin(this)) {
			return;
		}
		
		if (mineCutPriceActiveAdapter != null) {
			mineCutPriceActiveAdapter.clean();
		}
		
		if (cutPriceActiveAdapter != null) {
			cutPriceActiveAdapter.clean();
		}
		
		if (index == isAllCutPrice) {
			return;
		}
		
		isAllCutPrice = index;
		isNewLabel = true;
		
		changeUI();
		
		page = new Page();
		initData();
	}
	
	/**
	 * Highlights the text and shows the underline of the tab at isAllCutPrice in both bars, and
	 * dims the other tab.
	 */
	private void changeUI() {
		for (int i = 0; i < 2; i++) {
			if (i == isAllCutPrice) {
				listTextViews[i].setTextColor(selectColor);
				listLines[i].setVisibility(View.VISIBLE);
				pageTextViews[i].setTextColor(selectColor);
				pageLines[i].setVisibility(View.VISIBLE);
			} else {
				listTextViews[i].setTextColor(unselectColor);
				listLines[i].setVisibility(View.INVISIBLE);
				pageTextViews[i].setTextColor(unselectColor);
				pageLines[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pull_refresh_view.onFooterRefreshComplete();
		isNewLabel = false;
		initData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pull_refresh_view.onHeaderRefreshComplete();
		
		if (mineCutPriceActiveAdapter != null) {
			mineCutPriceActiveAdapter.clean();
			mineCutPriceActiveAdapter = null;
		}
		if (cutPriceActiveAdapter != null) {
			cutPriceActiveAdapter.clean();
			cutPriceActiveAdapter = null;
		}
		page = new Page();
		initData();
	}
}
