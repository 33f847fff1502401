/*
 * Shows one of three payment outcomes for an equipment order inside one inflated layout: success
 * with a paged recommendation list, an unpaid state with a countdown line, or failure. Each of
 * payOK, payCancel and payFail first hides all three areas through clean, then reveals one, and
 * each reads the order from the model stored in MyPayResultUtil, so that model must be set first.
 * Success reports the payment to UMengManager and loads page one. Pulling down restarts from page
 * one and pulling up loads the next page, with isLoading and Page preventing overlapping or extra
 * requests.
 */
package com.zenromex.mobile.wxapi;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.cart.CartNullAdapter;
import com.zenromex.mobile.newhome.mall.model.PayCancelTimeModel;
import com.zenromex.mobile.newhome.mall.order.EquipUtil;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.UMengManager;

import java.util.HashMap;

public class EquipPayResultLayout extends LinearLayout implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private Context mContext;
	private View view, lastView, layoutHeadOK;
	private LinearLayout layoutCancel, layoutFail;
	private TextView tvCancel;
	private PullToRefreshView pull_refresh_view;//刷新控件
	private ListView list;
	private CartNullAdapter adapter;
	
	/**
	 * Null until cleanList first runs; payOK reaches cleanList through onHeaderRefresh before any
	 * list request, and the refresh view stays hidden until then.
	 */
	private Page page;
	// 列表请求进行中
	private boolean isLoading = false;
	
	private EquipPayCancelTimeEndModel equipHomeModel;
	private PayCancelTimeModel timeModel;
	
	// 获取列表接口
	private String url = C.EQUIP_PAY_OK_INFO_LIST;
	// 取消 提示文字
	private String strCancel = "您的订单在<font color=#f5a200> %s </font>小时<font color=#f5a200> %s </font>分<font color=#f5a200> %s </font>秒内<br>未支付将被取消， 请尽快完成支付";
	
	private Button btnBuyAgainCancel, btnInfoCancel;
	
	public EquipPayResultLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public EquipPayResultLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		// Inflated without a parent, then added with MATCH_PARENT so it fills this layout; lookups
		// through this view only find its views after the addView.
		view = View.inflate(mContext, R.layout.equip_pay_result, null);
		this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		
		pull_refresh_view = (PullToRefreshView)view.findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setOnFooterRefreshListener(this);
		pull_refresh_view.setOnHeaderRefreshListener(this);
		
		list = (ListView) findViewById(R.id.list);
		lastView = View.inflate(mContext, R.layout.listview_footer, null);
		layoutHeadOK = View.inflate(mContext, R.layout.equip_pay_ok_head, null);
		// The success header is a list header, so it scrolls with the recommendations; its buttons
		// are looked up inside it.
		list.addHeaderView(layoutHeadOK);
		layoutHeadOK.findViewById(R.id.btnBuy).setOnClickListener(this);
		layoutHeadOK.findViewById(R.id.btnInfo).setOnClickListener(this);
		
		layoutCancel = (LinearLayout) findViewById(R.id.layoutCancel);
		layoutFail = (LinearLayout) findViewById(R.id.layoutFail);
		
		findViewById(R.id.btnBuyAgain).setOnClickListener(this);
		findViewById(R.id.btnInfo1).setOnClickListener(this);
		
		btnBuyAgainCancel = (Button) findViewById(R.id.btnBuyAgainCancel);
		btnInfoCancel = (Button) findViewById(R.id.btnInfoCancel);
		
		btnBuyAgainCancel.setOnClickListener(this);
		btnInfoCancel.setOnClickListener(this);
		
		// Starts with every result area hidden until one of the pay methods is called.
		clean();
	}

	// 付款成功后，初始化界面
	public void payOK(){
		clean();
		pull_refresh_view.setVisibility(View.VISIBLE);
		send2Service();
		// Calling the header-refresh handler directly resets paging and requests page one, the
		// same as a pull-down.
		onHeaderRefresh(pull_refresh_view);
	}

	// 未付款时，初始化界面
	public void payCancel(){
		clean();
		layoutCancel.setVisibility(View.VISIBLE);
		// The countdown text keeps its layout default until the time request succeeds; it is set
		// once and not ticked down here.
		getPayCancelTime();
	}

	// 付款失败时， 初始化界面
	public void payFail(){
		clean();
		layoutFail.setVisibility(View.VISIBLE);
	}
	
	// 隐藏所有结果 view
	public void clean(){
		pull_refresh_view.setVisibility(View.GONE);
		layoutCancel.setVisibility(View.GONE);
		layoutFail.setVisibility(View.GONE);
	}

	// 发送友盟 支付成功 信息
	private void send2Service()
	{
		// Needs a pay model already stored in MyPayResultUtil, and mContext must be an Activity
		// for the cast.
		MyPayModel m = MyPayResultUtil.getInstance().getPayModel();
		UMengManager.getInstance().sendPayOkEquip((Activity)mContext, m.orderSN, m.orderId, m.getAllPrice());
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 去逛逛
		case R.id.btnBuy:
			ActivityUtil.goEquipMain(mContext);
			break;
		case R.id.btnInfo1:
			//查看订单
			((WXPayEntryActivity)mContext).finish();
			MyPayResultUtil.getInstance().getPayModel().PayBackA.finish();
			EquipUtil.goMyOrdersActivity(mContext, 0);
			break;
		case R.id.btnInfoCancel:
			//查看订单
			((WXPayEntryActivity)mContext).finish();
			MyPayResultUtil.getInstance().getPayModel().PayBackA.finish();
			EquipUtil.goMyOrdersActivity(mContext, 1);
			break;
		case R.id.btnInfo:
			//查看订单 支付完成
			((WXPayEntryActivity)mContext).onBackPressed();
			EquipUtil.goMyOrdersActivity(mContext, 2);
			break;
			
		case R.id.btnBuyAgain:
		// Both retry buttons rerun the stored payment; pay does nothing if no model is stored.
		case R.id.btnBuyAgainCancel:
			//再次购买
			MyPayResultUtil.getInstance().pay();
			break;

		default:
			break;
		}
	}
	
	// 获取推荐列表
	private void getList(){
		// Returns early on the last page or while a request is in flight, so repeated pulls send
		// no duplicate request.
		if(page.isLastPage() || isLoading){
			return;
		}
		isLoading = true;
		equipHomeModel = new EquipPayCancelTimeEndModel();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("page", page.pageNo);
		map.put("version", DeviceInfo.CLIENTVERSIONCODE);
		MyRequestManager.getInstance().requestPost(url, map, equipHomeModel,new CallBack() {

			@Override
			public void handler(MyTask task) {
				isLoading = false;
				equipHomeModel = (EquipPayCancelTimeEndModel) task.getResultModel();
				page.nextPage();
				// A null adapter marks the first response after a reset: it sets the total page
				// count and builds a new adapter. Later responses only append their goods.
				if (adapter == null) {
					//总页数
					page.setPageSize(equipHomeModel.getTotalpage());
					adapter = new CartNullAdapter((Activity) mContext, equipHomeModel.goods_list);
					adapter.setComeFrom("order_recommend", "");
					list.setAdapter(adapter);
				}else{
					adapter.addList(equipHomeModel.goods_list);
				}
				
				// Once the last page has loaded, the footer marks the end of the list; cleanList
				// removes it again on the next header refresh.
				if(page.isLastPage()){
					list.addFooterView(lastView);
				}
			}

			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				// The page only advances on success, so after an error the next pull retries the
				// same page.
				isLoading = false;
			}
		});
	}
	
	// 获取剩余时间
	private void getPayCancelTime(){
		// This local address shadows the list address field.
		String url = C.EQUIP_PAY_RESET_TIME;
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("order_id", MyPayResultUtil.getInstance().getPayModel().orderId);
		MyRequestManager.getInstance().requestPost(url, map, new PayCancelTimeModel(), new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				timeModel = (PayCancelTimeModel) task.getResultModel();
				
				// The countdown shows the remaining time as the server returned it when the
				// request was made.
				timeEnd(timeModel.getHour(), timeModel.getMinute(), timeModel.getSecond());
			}
		});
	}
	
	
	private void cleanList(){
		page = new Page();
		isLoading = false;
		// Dropping the adapter makes the next response build a new one and reset the page total;
		// until then the list keeps showing the old items.
		if (adapter != null) {
			adapter = null;
		}
		// Any footer found is taken to be lastView, the only footer this layout adds.
		if(list != null && list.getFooterViewsCount() > 0){
			list.removeFooterView(lastView);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The pull indicator is closed at once, before the request, so it never waits for the
		// network.
		pull_refresh_view.onFooterRefreshComplete();
		getList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pull_refresh_view.onHeaderRefreshComplete();
		cleanList();
		getList();
	}
	
	private void timeEnd(int hour, int minute, int second){
		String time = String.format(strCancel, hour, minute, second);
		// Html.fromHtml renders the font colours and the line break in the formatted text.
		tvCancel.setText(Html.fromHtml(time));
	}
}
