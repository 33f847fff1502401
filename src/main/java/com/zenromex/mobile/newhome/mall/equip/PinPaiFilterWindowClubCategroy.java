/*
 * Shows a popup that loads one category's brand list with a POST request and lists it in a
 * RecyclerView. The user can tick up to ten brands. Selection is tracked in four places that must
 * change together: each item's isSelect flag, the position strings in listPosition, the brand ids
 * in brandsIdList, and the currCount counter. OK packs the list and both lists into a
 * PinpaiFilterModel, passes it to PinPaiFilterObserver.update and dismisses the popup. Reset
 * clears the flags and swaps in new empty lists. The constructor runs initView, so every view
 * exists before getList's callback touches it.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.model.PinPaiModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌对话框
 */

public class PinPaiFilterWindowClubCategroy extends PopupWindow {

	private PinPaiListAdapterNew pinPaiListAdapter;
	private Context mContext;
	private RecyclerView recyclerView;
	
	private final View contentView;
	private PinPaiModel pinPaiModel;
	private View noDataView;
	private LinearLayoutManager linearLayoutManager;
	private TextView title_tv;
	private LinearLayout layoutOk,layoutReset;//确定(layout_ok)
	private PinpaiFilterModel pinpaiFilterModel;// 品牌筛选类
	private ImageView ivReset,ivOk;
	private TextView tvOk,tvReset;
	/**
	 * onItemClick refuses a new tick once currCount has reached this cap.
	 */
	private int maxCount = 10;
	public int currCount = 0;
	private String type;
	private String cate_id;
	/**
	 * Positions are kept as decimal strings, so remove(""+position) removes that value rather than
	 * the element at that index.
	 */
	private List<String> listPosition = new ArrayList<>();
	private List<String> brandsIdList = new ArrayList<>();
	private String currOrder = "";
	public PinPaiFilterWindowClubCategroy(Context act,String type,String cate_id) {
		super(act);
		mContext = act;
		this.type = type;
		this.cate_id = cate_id;
		setHeight(LayoutParams.WRAP_CONTENT);
		setWidth(LayoutParams.MATCH_PARENT);
		setOutsideTouchable(true);
		setFocusable(true);
		// A fully transparent background, so only the inflated layout's own views are drawn.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		contentView = LayoutInflater.from(act).inflate(
				R.layout.pinpai_filter_popupwindow, null, false);
		setContentView(contentView);

		initView();
	}

	// 筛选品牌列表
	public boolean getList() {

		// Returns true when a model is already held and no request is sent. Returns false when a
		// request has started and the list will fill in later through the callback.
		if (pinPaiModel != null) {
			return true;
		}

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("type", type);
		param.put("id", cate_id);
		
		MyRequestManager.getInstance().requestPost(
				C.SCREEN_CATEGROY_BRAND_LIST, param, new PinPaiModel(),
				new CallBack() {

					@Override
					public void handler(MyTask task) {
						// The model is stored before the empty check. A non-null result with an
						// empty brandlist is kept, so later getList calls return true without
						// asking again; only a null result leads to a new request.
						pinPaiModel = (PinPaiModel) task.getResultModel();
						if (pinPaiModel == null
								|| pinPaiModel.brandlist == null
								|| pinPaiModel.brandlist.size() == 0) {
							showNoDataView(true);
							return;
						}
						showNoDataView(false);

						// The adapter and layout manager are built on the first filled result. The
						// scroll listener in initView reads linearLayoutManager, so it must be set
						// before any scrolling.
						if (pinPaiListAdapter == null) {
							pinPaiListAdapter = new PinPaiListAdapterNew(
									pinPaiModel.brandlist, mContext);
							linearLayoutManager = new LinearLayoutManager(
									mContext);
							recyclerView.setLayoutManager(linearLayoutManager);
							recyclerView.setAdapter(pinPaiListAdapter);
						} else {
							pinPaiListAdapter.notifyDataSetChanged();
						}
						pinPaiListAdapter
								.setOnItemClickListener(new PinPaiListAdapterNew.OnItemClickListener() {
									@Override
									public void onItemClick(int position) { // 最多十个品牌勾选
										if(pinPaiModel.brandlist.get(position).isSelect){
											listPosition.remove(""+position);
											brandsIdList.remove(pinPaiModel.brandlist.get(position).brandId);
											pinPaiModel.brandlist.get(position).setSelect(false);
											pinPaiListAdapter.notifyDataSetChanged();
											currCount--;
											showBtnCheck();
										}else{
											// Example with maxCount 10: at currCount 10, 10 > 9,
											// so the toast shows and nothing is added; at
											// currCount 9 the brand is added and the count becomes
											// 10.
											if(currCount > maxCount - 1){
												Common.toast("最多勾选"+maxCount+"个品牌");
											}else{
												listPosition.add(""+position);
												brandsIdList.add(pinPaiModel.brandlist.get(position).brandId);
												pinPaiModel.brandlist.get(position).setSelect(true);
												pinPaiListAdapter.notifyDataSetChanged();
												currCount++;
												showBtnCheck();
											}
										}
									}
								});

					}

					@Override
					public void handlerError(MyTask task) {
						super.handlerError(task);
					}

				});
		
		return false;

	}
	/**
	 * A count above zero enables both buttons and switches them to the dark colour and "select"
	 * icons. At zero only Reset is disabled and greyed; OK keeps whatever state it already had.
	 */
	public void showBtnCheck(){
		if(currCount>0){
			layoutOk.setEnabled(true);
			layoutReset.setEnabled(true);
			tvOk.setTextColor(Color.parseColor("#272727"));
			tvReset.setTextColor(Color.parseColor("#272727"));
			ivReset.setImageResource(R.drawable.filter_reset_icon_select);
			ivOk.setImageResource(R.drawable.filter_ok_icon_select);
		}else{
			layoutReset.setEnabled(false);
			tvReset.setTextColor(Color.parseColor("#ababab"));
			ivReset.setImageResource(R.drawable.filter_reset_icon_normal);
		}
	}
	private void initView() {
		noDataView = contentView.findViewById(R.id.no_data_view);
		recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
		layoutReset = contentView.findViewById(R.id.layoutReset);
		layoutOk = contentView.findViewById(R.id.layoutOk);
		ivReset = contentView.findViewById(R.id.ivReset);
		ivOk = contentView.findViewById(R.id.ivOk);
		tvReset = contentView.findViewById(R.id.tvReset);
		tvOk = contentView.findViewById(R.id.tvOk);
		
		title_tv = (TextView) contentView.findViewById(R.id.title_tv);
		// Runs before any list exists, so Reset starts disabled with currCount 0.
		showBtnCheck();
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// 获取当前可见的最顶端的view
				int topPosition = linearLayoutManager
						.findFirstVisibleItemPosition();
				title_tv.setVisibility(View.VISIBLE);

				if (pinPaiModel != null && pinPaiModel.brandlist != null
						&& pinPaiModel.brandlist.size() > 0) {
					// The header text follows the order field of the topmost visible item, so it
					// changes as group boundaries scroll past.
					String name = pinPaiModel.brandlist.get(topPosition).order;
					title_tv.setText(name);
				}

			}
		});
		layoutOk.setOnClickListener(new View.OnClickListener() { // 筛选

			@Override
			public void onClick(View v) {

				// A new model is built on each tap. It refers to this window's lists directly
				// rather than to copies.
				pinpaiFilterModel = new PinpaiFilterModel();
				if (pinPaiModel != null && pinPaiModel.brandlist != null) {
					pinpaiFilterModel.brandlist = pinPaiModel.brandlist;
				}
				pinpaiFilterModel.listPosition = listPosition;
				pinpaiFilterModel.brandsIdList = brandsIdList;
				PinPaiFilterObserver.update(pinpaiFilterModel);
				dismiss();
			}
		});
		layoutReset.setOnClickListener(new View.OnClickListener() { // 重置

			@Override
			public void onClick(View v) {
				// Reset reads pinPaiModel.brandlist and pinPaiListAdapter directly, so it depends
				// on getList having delivered a list first.
				for (int i = 0; i < pinPaiModel.brandlist.size(); i++) {
					pinPaiModel.brandlist.get(i).setSelect(false);
					pinPaiListAdapter.notifyDataSetChanged();
				}
				currCount = 0;
				showBtnCheck();
				// The lists are replaced rather than cleared, so a model already passed to the
				// observer keeps its old selections.
				listPosition = new ArrayList<>();
				brandsIdList = new ArrayList<>();
				pinpaiFilterModel = new PinpaiFilterModel();
			}
		});
	}

	public void showNoDataView(boolean isShow) { // 没有列表的view
		if (isShow) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
