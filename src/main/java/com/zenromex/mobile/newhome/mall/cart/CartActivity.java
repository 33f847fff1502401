/*
 * Shows the shopping cart with its totals and a select-all checkbox, and switches to a two-column
 * recommendation grid when the cart is empty. Loading runs in a fixed order: onCreate fetches the
 * notice banner, and both outcomes of that request call onHeaderRefresh, which resets the screen
 * through cleanList and then requests the cart through getList. Deletions, select-all changes and
 * failed checkouts all reuse that refresh path. Edit mode, toggled from the title bar's right
 * view, swaps the pay button and price block for a remove button and makes the header checkbox
 * fill removeList locally. Pay sends the selected items to checkout and sets needRefresh so
 * onResume reloads the cart.
 */
package com.zenromex.mobile.newhome.mall.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.GsonBuilder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.GoodsAdapter;
import com.zenromex.mobile.newhome.mall.cart.crossborder.CrossBorderUtil;
import com.zenromex.mobile.newhome.mall.cart.model.CartBuyNowModel;
import com.zenromex.mobile.newhome.mall.cart.model.CartBuyNowRequestModel;
import com.zenromex.mobile.newhome.mall.cart.model.CartSelectModel;
import com.zenromex.mobile.newhome.mall.cart.request.CheckCrossBorder;
import com.zenromex.mobile.newhome.mall.cart.util.CartRequestManager;
import com.zenromex.mobile.newhome.mall.model.CartListModel;
import com.zenromex.mobile.newhome.mall.model.CartProductBean;
import com.zenromex.mobile.newhome.mall.model.CartProductInfoModel;
import com.zenromex.mobile.newhome.mall.model.NewYearNoticeModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.SpaceItemDecoration;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.webview.WebViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CartActivity extends LSBaseActivity implements
PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener {

	private ListView listView;
	/**
	 * Last cart response; null until the first successful getList, and read by Pay, setCheckbox,
	 * showPrice and the money getters.
	 */
	private CartListModel model;
	/**
	 * Built on the first non-empty response and then reused through setList; cleanList sets it to
	 * null unless needRefresh is set, and onResume treats null as "no cart rows shown".
	 */
	private CartAdapter cartAdapter;
	private PullToRefreshView pullRefreshView;
	
	private Button btn;
	private Button btnRemove;
	private TextView price;
	private TextView savePrive_tv;
	private TextView tvCutPrice;
	private View layoutPrice;
	private LinearLayout shop;
	private RecyclerView recyclerViewNull;

	private CheckBox checkbox;
	private View head;
	private View lastView;
	private TextView listTitle_tv;

	/**
	 * True while the title bar shows the done label; it decides what the header checkbox and the
	 * bottom bar do.
	 */
	private boolean isEdit;
	/**
	 * Mirrors the header checkbox; a click flips it before acting, and setCheckbox resyncs it from
	 * item selection.
	 */
	private boolean isChecked;
	
	/**
	 * Items marked for deletion in edit mode; it is replaced with a new list rather than cleared,
	 * and the accessors create it when null or empty.
	 */
	private List<CartProductBean> removeList;
	private CartBuyNowRequestModel cartBuyNowRequestModel;
	private GoodsAdapter nullAdapter;
	private View layout_bottom;
	/**
	 * Lets onResume skip the notice reload on the resume right after onCreate, which has already
	 * started that request.
	 */
	private boolean firstIn;
	/**
	 * Set once checkout is launched or the add-purchase dialog is confirmed; onResume then
	 * reloads, and cleanList keeps the adapter. getList clears it on success and on error.
	 */
	protected boolean needRefresh;
	/**
	 * Request code for checkout; a RESULT_OK result with this code closes the cart.
	 */
	private final int PayOk = 999;
	
	String newYearNoticeUrl = C.NEW_YEAR_NOTICE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_main);
		initViews();
		setTitle("购物车");
		setRightView( "编辑");
		firstIn = true;
		
		// The first cart load is chained from this request's callbacks, not started here.
		getNewYearNotice();
	}
	
    /**
     * Assigned at the end of initViews, so the notice request must not start before initViews
     * runs.
     */
    TextView noticeTv;
	/**
	 * Posts for the banner notice without a progress dialog and shows it only when a model with a
	 * non-empty url comes back. Success and error both end in onHeaderRefresh, so the cart list
	 * loads whatever the notice request returns.
	 */
	private void getNewYearNotice() {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("test", "1");
		MyRequestManager.getInstance().requestPostNoDialog(newYearNoticeUrl, map, new NewYearNoticeModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				final NewYearNoticeModel noticeModel = (NewYearNoticeModel) task.getResultModel();
				
				if(noticeModel != null && !TextUtils.isEmpty(noticeModel.url)) {
					
					noticeTv.setVisibility(View.VISIBLE);
					noticeTv.setText(noticeModel.message);
					noticeTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Logs the click with the notice's pv_log before opening its url in a
							// web view.
							Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(noticeModel.pv_log, noticeModel.url);
							ActivityUtil.goURLActivity(CartActivity.this, new WebViewModel(noticeModel.url));
						}
					});
					
				} else {
					noticeTv.setVisibility(View.GONE);
				}
				onHeaderRefresh(pullRefreshView);
			}
			
			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				noticeTv.setVisibility(View.GONE);
				onHeaderRefresh(pullRefreshView);
			}
		});
	}

	@Override
	protected void initViews() {
		super.initViews();

		layoutPrice = findViewById(R.id.layoutPrice);
		tvCutPrice = (TextView) findViewById(R.id.tvCutPrice);
		shop = (LinearLayout) findViewById(R.id.shop);
		pullRefreshView = (PullToRefreshView) findViewById(R.id.pullRefreshView);
		listView = (ListView) findViewById(R.id.listView);

		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		
		btnRemove = (Button) findViewById(R.id.btnRemove);
		btnRemove.setOnClickListener(this);
		// The remove button stays hidden until edit mode is entered.
		btnRemove.setVisibility(View.GONE);
		
		price = (TextView) findViewById(R.id.price);
		savePrive_tv = (TextView) findViewById(R.id.save_tv);
		
		recyclerViewNull = findViewById(R.id.recyclerViewNull);
		
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The state is flipped first so both branches act on the new value.
				isChecked = !isChecked;
				if(isEdit) {
					if(model == null || model 
							.cartdata == null ||
							cartAdapter == null) {
						return;
					}
					// Forces the widget to match isChecked before the marks are rebuilt.
					checkbox.setChecked(isChecked);
					if(isChecked) {
						// Starting from an empty list keeps select-all from adding items that were
						// already marked one by one a second time.
						cleanRemoveList();
						for(CartProductInfoModel m : model.cartdata) {
							for(CartProductBean b : m.goodsinfo) {
								if(isEdit) {
									addRemoveList(b);
								} else {
									if(b.isValid() && b.haveGoods()) {
										addRemoveList(b);
									}
								}
							}
						}
					} else {
						cleanRemoveList();
					}
					// Redraws the rows so their checkboxes reflect the new removeList.
					cartAdapter.notifyDataSetChanged();
					
				} else {
					// Outside edit mode the selection lives on the server, so it is asked to
					// select or clear every item and the cart is then reloaded.
					CartRequestManager.cartListSelectAll(isChecked, new CallBack() {
						
						@Override
						public void handler(MyTask task) {
							// A null argument works because onHeaderRefresh uses the
							// pullRefreshView field, not its parameter.
							onHeaderRefresh(null);
						}
					});
				}
			}
		});

		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);

		//null adapter
		head = View.inflate(this, R.layout.cart_null_head, null);
		head.findViewById(R.id.btn_null_cart).setOnClickListener(this);
		listTitle_tv = (TextView) head.findViewById(R.id.list_title_tv);
		
		lastView = View.inflate(activity, R.layout.listview_footer, null);
		
		//recyclerViewNull
		nullAdapter = new GoodsAdapter();
		nullAdapter.addHeaderView(head);
		nullAdapter.addFooterView(lastView);
		// The recommendation grid uses two vertical staggered columns; the decoration gets spacing
		// 5, the adapter's header and footer counts and the span count 2.
		recyclerViewNull.setLayoutManager(new StaggeredGridLayoutManager(2, 
				StaggeredGridLayoutManager.VERTICAL));
		recyclerViewNull.addItemDecoration(new SpaceItemDecoration(5, 
				nullAdapter.getHeaderLayoutCount(), 
				nullAdapter.getFooterLayoutCount(), 
				2));
        recyclerViewNull.setAdapter(nullAdapter);
        
		layout_bottom = findViewById(R.id.layout_bottom);
		// The cart area starts visible and the grid hidden until a response shows an empty cart.
		recyclerViewNull.setVisibility(View.GONE);
		shop.setVisibility(View.VISIBLE);
		
		noticeTv = findViewById(R.id.new_year_notice_tv);
	}
	
	/**
	 * Toggles edit mode, updates the bottom bar through setIsEdit and tells the adapter so the
	 * rows switch to marking items for removal.
	 */
	@Override
	protected void rightAction() {
		super.rightAction();
		isEdit = !isEdit;
		setIsEdit();
		if(cartAdapter != null) {
			cartAdapter.setEdit(isEdit);
		}
	}
	
	/**
	 * Entering edit mode clears the header checkbox; leaving it drops every mark and restores the
	 * checkbox from the server's selection through setCheckbox.
	 */
	private void setIsEdit() {
		if(isEdit) {
			isChecked = false;
			checkbox.setChecked(isChecked);
			
			btn.setVisibility(View.GONE);
			layoutPrice.setVisibility(View.GONE);
			btnRemove.setVisibility(View.VISIBLE);
			setRightView( "完成");
		} else {
			cleanRemoveList();
			setRightView( "编辑");
			btn.setVisibility(View.VISIBLE);
			layoutPrice.setVisibility(View.VISIBLE);
			btnRemove.setVisibility(View.GONE);
			setCheckbox();
		}
	}
	
	/**
	 * An empty cart blanks the right title, so edit mode cannot be entered; a non-empty cart
	 * reapplies the current edit state through setIsEdit.
	 */
	private void isCartNull(boolean flag) {
		if(flag) {
			setRightView("");
			recyclerViewNull.setVisibility(View.VISIBLE);
			shop.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
		} else {
			setIsEdit();
			recyclerViewNull.setVisibility(View.GONE);
			shop.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn:
				Pay();
				break;
			case R.id.btnRemove:
				Remove();
				break;
			case R.id.btn_null_cart:
				ActivityUtil.goEquipMain(activity);
				break;
		}
	}
	
	
	/**
	 * Joins the recIds of the marked items, each followed by a comma: ids 11 and 12 give "11,12,"
	 * and the trim gives "11,12". After confirmation, a single id goes to cartRemoveItem with true
	 * and several go with false; callBackRemove then reloads.
	 */
	private void Remove() {
		if(Common.isEmpty(removeList)) {
			Common.toast("请选择一个商品");
			return;
		}
		
		StringBuffer sb = new StringBuffer();
		int size = removeList.size();
		
		for(int i = 0; i < size; i++) {
			sb.append(removeList.get(i).recId);
			sb.append(",");
		}
		
		String idList = sb.toString();
		
		if(Common.notEmpty(idList)) {
			final String finalIdList1 = idList.substring(0, idList.length() - 1);
			DialogManager.getInstance().showEquipDelete(activity,
					"确定删除？", new CallBack() {
						@Override
						public void handlerError(MyTask task) {
							super.handlerError(task);
						}
						@Override
						public void handler(MyTask task) {
							// Only an "ok" result from the dialog counts as confirmation.
							if("ok".equals(task.getresult())) {
								if(finalIdList1.contains(",")) {
									LSRequestManager.getInstance().cartRemoveItem(false, finalIdList1, 
											callBackRemove);
								} else {
									LSRequestManager.getInstance().cartRemoveItem(true, finalIdList1, 
											callBackRemove);
								}
							}
						}
					});
		} else {
			Common.toast("请选择一个商品");
		}
	}

	/**
	 * Checks out the selected items. An item is sent only if it is selected, in stock and valid,
	 * and one such item with no stock or with more units than the stock stops the whole checkout
	 * with a toast; for example goodsNumber 3 with productNumber 2 stops it.
	 */
	private void Pay() { 
		// Nothing happens without a login; the check is left to isLogin.
		if (!Common.isLogin(activity)) return;
		
		if (model == null || model.cartdata == null) return;

		StringBuffer sb = new StringBuffer();
		List<SingleGood> goodsList = new ArrayList<SingleGood>();
		
		for (CartProductInfoModel m : model.cartdata) {
			for (CartProductBean b : m.goodsinfo) {
				if (b.isSelect() && b.haveGoods() && b.isValid()) {
					int goodsNumber = Common.string2int(b.goodsNumber);
					int productNumber = Common.string2int(b.productNumber);
					if (productNumber <= 0) {
						Common.toast("购物车中商品无库存，请检查");
						return;
					}
					if (goodsNumber > productNumber) {
						Common.toast("购物车中商品添加数量超库存，请检查");
						return;
					}

					SingleGood sg = new SingleGood(b.recId);
					goodsList.add(sg);
				}
			}
			// Each shop whose reduceOk holds adds its fullreduce_id to the comma list sent with
			// the goods.
			if(m.reduceOk()) {
				sb.append(m.fullreduce_id);
				sb.append(",");
			}
		}

		if (goodsList.size() == 0) {
			Common.toast("您还没有选择商品");
			return;
		}

		// The same JSON list of rec ids serves the buy-now request, the cross-border check and
		// checkout.
		final String json = new GsonBuilder().create().toJson(goodsList);
		String ids = sb.toString();
		
		if(Common.notEmpty(ids)) {
			// Drops the trailing comma; with no qualifying shop ids stays empty.
			ids = ids.substring(0, ids.length() - 1);
		}
		
		new CartBuyNowRequestModel().setInfo(json, ids).setCallBack(new EasyCallBack<CartBuyNowModel>() {
			
			@Override
			public void handle(final CartBuyNowModel info) {
				// "1" means the server asks to suggest more goods first: confirming only sets
				// needRefresh, while cancelling goes on to checkout.
				if("1".equals(info.alertAddPurchase)) {
					String msg = info.content;
					DialogManager.getInstance().showEquipDetailAddGoodsDialog(ActivityPattern.activity,
							msg, new CallBack() {
								
								@Override
								public void handler(MyTask task) {
									needRefresh = true;
								}
								
								@Override
								public void handlerCancel(MyTask task) {
									super.handlerCancel(task);
									// When visibleFrame holds, the cross-border choice dialog
									// supplies the checkout payload; otherwise CheckCrossBorder
									// vets the JSON before checkout opens with it.
									if(info.visibleFrame()) {
										setCrossBorder(info);
									} else {
										new CheckCrossBorder().getInfoCart(json, new EasyCallBack<BaseModel>() {
											
											@Override
											public void handle(BaseModel result) {
												Statistics.INSTANCE.setStatisticsEntitiyPosition(model.pv_log);
												ActivityUtil.goEquipEnterActivity(ActivityPattern.activity, json, PayOk);
												needRefresh = true;
											}
											
										});
									}
								}
							});
					
				} else {
					if(info.visibleFrame()) {
						setCrossBorder(info);
					} else {
						new CheckCrossBorder().getInfoCart(json, new EasyCallBack<BaseModel>() {
							
							@Override
							public void handle(BaseModel result) {
								Statistics.INSTANCE.setStatisticsEntitiyPosition(model.pv_log);
								ActivityUtil.goEquipEnterActivity(ActivityPattern.activity, json, PayOk);
								needRefresh = true;
							}
							
						});
					}
				}
			}
			
			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				
				// A failed buy-now request reloads the cart so it shows the server's current
				// state.
				onHeaderRefresh(pullRefreshView);
			}
		}).post();
		
	}
	
	/**
	 * The parameter shadows the model field, so pv_log here comes from the buy-now response. The
	 * dialog's result string replaces the JSON as the checkout payload.
	 */
	private void setCrossBorder(final CartBuyNowModel model) {
		CrossBorderUtil.INSTANCE.showChooseDialog(activity, model, new CallBack() {
			@Override
			public void handler(MyTask task) {
				String result = task.result;
				Statistics.INSTANCE.setStatisticsEntitiyPosition(model.pv_log);
				ActivityUtil.goEquipEnterActivity(ActivityPattern.activity, result, PayOk);
				needRefresh = true;
			}
		});
	}
	
	/**
	 * Checkout returning RESULT_OK with PayOk closes the cart; the finish override in turn reports
	 * RESULT_OK to the caller.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			if(requestCode == PayOk) {
				finish();
			}
		}
	}

	/**
	 * Posts the user id when logged in, plus the device id. The response picks one of three
	 * layouts: an empty cart with recommendations, the cart list, or an empty cart without
	 * recommendations, where the title is hidden and the footer removed.
	 */
	private void getList() {
		// Stops both pull spinners before the request so the user sees its own progress handling.
		pullRefreshView.onFooterRefreshComplete();
		pullRefreshView.onHeaderRefreshComplete();
		String url = C.CART_LIST;
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(Common.getUserId())) {
			map.put("user_id", Common.getUserId());
		}
		map.put("device_id", DeviceInfo.IMEI);

		MyRequestManager.getInstance().requestPost(url, map, new CartListModel(), new CallBack() {
			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				needRefresh = false;
			}

			@Override
			public void handler(MyTask task) {
				pullRefreshView.onFooterRefreshComplete();
				pullRefreshView.onHeaderRefreshComplete();
				if(task == null || task.getResultModel() == null) return;
				
				model = (CartListModel) task.getResultModel();
				
				if ("0".equals(model.cartnum) && model.bestgoods != null) {   //购物车为空
					recyclerViewNull.setVisibility(View.VISIBLE);
					listTitle_tv.setVisibility(View.VISIBLE);
					
					// Adds the footer back if an earlier empty response without recommendations
					// removed it.
					if(nullAdapter.getFooterLayoutCount() == 0) {
						nullAdapter.addFooterView(lastView);
					}
					nullAdapter.setNewData(model.bestgoods);
					nullAdapter.setComeFrom("shopping_recommended", "0");
					isCartNull(true);
				} else if(model.cartdata != null && model.cartdata.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					// The adapter is built once with the select callback and this activity as
					// parent; later responses only swap its data.
					if (cartAdapter == null) {
						cartAdapter = new CartAdapter(ActivityPattern.activity, model.cartdata);
						cartAdapter.setSelectCallback(selectCallback);
						cartAdapter.setParent(CartActivity.this);
						listView.setAdapter(cartAdapter);
					} else {
						cartAdapter.setList(model.cartdata);
					}
					isCartNull(false);
					setCheckbox();
					showPrice();
				} else {
					recyclerViewNull.setVisibility(View.VISIBLE);
					listTitle_tv.setVisibility(View.INVISIBLE);
					nullAdapter.setNewData(null);					
					if(nullAdapter.getFooterLayoutCount() > 0) {
						nullAdapter.removeFooterView(lastView);
					}
					isCartNull(true);
				}

				needRefresh = false;
			}
		});
	}

	/**
	 * Checks the header only when every item in every shop is selected; the first unselected item
	 * unchecks it and returns. A null or empty cart leaves it unchanged.
	 */
	private void setCheckbox() {
		if (model == null || model.cartdata == null || model.cartdata.size() == 0) {
			return;
		}

		for (CartProductInfoModel m : model.cartdata) {
			for (CartProductBean b : m.goodsinfo) {
				if (!b.isSelect()) {
					checkbox.setChecked(false);
					isChecked = checkbox.isChecked();
					return;
				}
			}
		}

		checkbox.setChecked(true);
		isChecked = checkbox.isChecked();
	}

	/**
	 * With needRefresh set, only the totals and the edit flag are reset and the adapter stays, so
	 * the rows stay on screen during the reload; otherwise the adapter and list are dropped as
	 * well.
	 */
	private void cleanList() {
		if(needRefresh) {
			setNeedRefreshList();
			return;
		}
		removeList = new ArrayList<CartProductBean>();
		price.setText("0.00");
		savePrive_tv.setText("总额:¥0.00");
		tvCutPrice.setText("0.00");
		// Only the flag is reset here; isCartNull later applies it to the title and bottom bar
		// through setIsEdit.
		isEdit = false;
		cartAdapter = null;
		listView.setAdapter(null);
		
		nullAdapter.setNewData(null);
		recyclerViewNull.setVisibility(View.GONE);
		shop.setVisibility(View.VISIBLE);
	}
	
	private void setNeedRefreshList() {
		removeList = new ArrayList<CartProductBean>();
		price.setText("0.00");
		savePrive_tv.setText("总额:¥0.00");
		tvCutPrice.setText("0.00");
		isEdit = false;
		recyclerViewNull.setVisibility(View.GONE);
		shop.setVisibility(View.VISIBLE);
	}

	/**
	 * There is no paging; pulling up only stops the footer spinner.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullRefreshView.onFooterRefreshComplete();
	}

	/**
	 * The single reload path: reset the screen, then fetch the cart.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pullRefreshView.onHeaderRefreshComplete();
		cleanList();
		getList();
	}

	/**
	 * Reloads when needRefresh is set. On later resumes with no adapter, the notice is fetched
	 * again, and that request reloads the cart on its own; both may run on the same resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(needRefresh) {			
			onHeaderRefresh(pullRefreshView);
		}
		if(firstIn) {
			firstIn = false;
		} else {
			if(cartAdapter == null) {		
				getNewYearNotice();
			}
		}
	}
	/**
	 * 长按删除
	 * @param b
	 */
	public void removeByLongClick(final CartProductBean b) {
		// After confirmation, a recId containing a comma goes to cartRemoveItem with false and a
		// single id with true, matching Remove.
		DialogManager.getInstance().startAlert(activity,
				"删除", "确定删除这个商品吗？", true, "确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				String rec_id = b.recId;
				if(rec_id != null) {
					if(rec_id.contains(",")) {
						LSRequestManager.getInstance().cartRemoveItem(false, rec_id, 
								callBackRemove);
					} else {
						LSRequestManager.getInstance().cartRemoveItem(true, rec_id, 
								callBackRemove);
					}
				}
			}
		}, true, "取消", null);
	}

	/**
	 * Shared by both delete paths; a finished delete reloads the whole cart.
	 */
	CallBack callBackRemove = new CallBack() {
		@Override
		public void handler(MyTask task) {
			onHeaderRefresh(pullRefreshView);
		}
	};

	/**
	 * Removes b if it is marked; a null or empty list is just replaced with a new one.
	 */
	public void removeListItem(CartProductBean b) {
		if(Common.isEmpty(removeList)) {
			removeList = new ArrayList<CartProductBean>();
		} else {
			if(removeList.contains(b)) {
				removeList.remove(b);
			}
		}
	}
	
	/**
	 * Appends without a duplicate check, so callers must not mark the same item twice.
	 */
	public void addRemoveList(CartProductBean b) {
		if(Common.isEmpty(removeList)) {
			removeList = new ArrayList<CartProductBean>();
		}
		removeList.add(b);
	}
	
	/**
	 * Never returns null, so callers can test membership directly.
	 */
	public List<CartProductBean> getRemoveList() {
		if(Common.isEmpty(removeList)) {
			removeList = new ArrayList<CartProductBean>();
		}
		return removeList;
	}
	
	public void cleanRemoveList() {
		removeList = new ArrayList<CartProductBean>();
	}
	
	/**
	 * Lists the selected rec ids of one shop, each followed by a comma and the last one kept: ids
	 * 5 and 7 give "5,7,", and none gives "".
	 */
	public String getRecIds(CartProductInfoModel m) {
		StringBuffer sb = new StringBuffer();
		
		int size = m.goodsinfo.size();
		
		for(int i = 0; i < size; i++) {
			if(m.goodsinfo.get(i).isSelect()) {
				sb.append(m.goodsinfo.get(i).recId);
				sb.append(",");
			}
		}
		String ids = sb.toString();
		return ids;
	}
	/**
	 * Runs after a row's selection changes on the server; it copies the new totals into the model
	 * and redraws the prices and the header checkbox.
	 */
	public CallBack selectCallback = new CallBack() {

		@Override
		public void handler(MyTask task) {
			CartSelectModel m = (CartSelectModel) task.getResultModel();
			if (model == null || m == null) {
				return;
			}
			model.totalMoney = m.totalMoney;
			model.totalSaveMoney = m.totalSaveMoney;
			showPrice();
			setCheckbox();
		}
	};
	/**
	 * Always two decimals: 3 prints as 3.00.
	 */
	DecimalFormat format = new DecimalFormat("0.00");
	/**
	 * A parsed value of -1 is shown as 0. The payable sum is total minus savings: total "120.5"
	 * and saving "20" show ¥100.50 payable, 总额:¥120.50 and ¥20.00 cut.
	 */
	public void showPrice() {
		if (model == null) {
			return;
		}
		Double totlePrice = Common.string2Double(model.totalMoney);
		Double reducePrice = Common.string2Double(model.totalSaveMoney);
		if (totlePrice == -1d) {
			totlePrice = 0d;
		}
		if (reducePrice == -1d) {
			reducePrice = 0d;
		}
		Double des = totlePrice - reducePrice;
		price.setText("¥" + format.format(des));
		savePrive_tv.setText("总额:¥" + format.format(totlePrice));
		tvCutPrice.setText("¥" + format.format(reducePrice));
	}
	/**
	 * Returns "" when no cart has loaded yet; getSaveMoney does the same.
	 */
	public String getTotalMoney() {
		if(model == null) return "";
		return model.totalMoney;
	}
	public String getSaveMoney() {
		if(model == null) return "";
		return model.totalSaveMoney;
	}
	
	/**
	 * Every exit reports RESULT_OK, so the caller cannot tell a payment from a plain back press.
	 */
	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}
}
