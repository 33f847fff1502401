/*
 * Inflates and fills the header of an activity detail screen from an ActiveDetialMainModel. The
 * constructor inflates the layout, binds the views and attaches the click listeners. showInfo has
 * to run before any click, because the listeners read the model it stores. The chosen gathering
 * point lives in gatherModel, which is built on the first click from the tour's resorts; clear
 * drops it, and getJihediIndex reports it back. A click on the date row hands control to the
 * owning activity's apply.
 */
package com.zenromex.mobile.newhome.activeline1902.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.activeline1902.activity.ActiveDetialActivity;
import com.zenromex.mobile.newhome.activeline1902.model.ActiveDetialMainModel;
import com.zenromex.mobile.newhome.activeline1902.model.GatherModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.PopWindowUtil;
import com.zenromex.mobile.webview.HeaderWebView;

import java.util.List;

public class ActiveDetialHeader {

	private View rootView;

	private ImageView banner;
	private TextView titleTv,activeNumTv,applyNumTv,leftNumTv;
	private LinearLayout sportTypeV;
	private TextView w1;
	private RecyclerView cateRv;
	private LinearLayout jiheV;
	private LinearLayout dateV;
	private TextView f2;
	private TextView dateInfoTv;
	private TextView moreDateTv;
	private LinearLayout dateListFlv;
	private LinearLayout julebuV;
	private ImageView clubHeadImg;
	private TextView clubNameTv;
	private TextView clubTag1Tv;
	private TextView clubTag2Tv;
	private TextView jihediTv;
	private HeaderWebView webview;
	
	private ActiveDetialMainModel model;
	private ActiveDetialActivity context;

	/**
	 * Holds the resort list and the selected index. It stays null until the gathering row is first
	 * clicked after construction or clear.
	 */
	private GatherModel gatherModel;
	
	public ActiveDetialHeader(ActiveDetialActivity context) {
		this.rootView = View.inflate(context, R.layout.active_detial_header, null);
		this.context = context;
		initViews();
	}

	private void initViews() {

		banner = (ImageView) findViewById(R.id.banner);
		titleTv = (TextView) findViewById(R.id.title_tv);
		activeNumTv = (TextView) findViewById(R.id.active_num_tv);
		applyNumTv = (TextView) findViewById(R.id.apply_num_tv);
		leftNumTv = (TextView) findViewById(R.id.left_num_tv);
		sportTypeV = (LinearLayout) findViewById(R.id.sport_type_v);
		w1 = (TextView) findViewById(R.id.w1);
		cateRv = (RecyclerView) findViewById(R.id.cate_rv);
		jiheV = (LinearLayout) findViewById(R.id.jihe_v);
		dateV = (LinearLayout) findViewById(R.id.date_v);
		f2 = (TextView) findViewById(R.id.f2);
		dateInfoTv = (TextView) findViewById(R.id.date_info_tv);
		moreDateTv = (TextView) findViewById(R.id.more_date_tv);
		dateListFlv = (LinearLayout) findViewById(R.id.date_list_flv);
		julebuV = (LinearLayout) findViewById(R.id.julebu_v);
		clubHeadImg = (ImageView) findViewById(R.id.club_head_img);
		clubNameTv = (TextView) findViewById(R.id.club_name_tv);
		jihediTv = (TextView) findViewById(R.id.jihedi_tv);
		webview = (HeaderWebView) findViewById(R.id.webview);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		cateRv.setLayoutManager(layoutManager);
		
		initListeners();
	}

	private void initListeners() {
		
		jiheV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				trackClick("集合地");
				// The existing gatherModel is reused, so the previous selection is kept between
				// dialogs. model must already be set by showInfo, or this dereference fails.
				if (gatherModel == null)
					gatherModel = new GatherModel(model.detail.toursInfo.resorts);
				PopWindowUtil.showChooseLocationDialog(context, gatherModel, new ResultListener() {
					
					@Override
					public void onResult(Object... obj) {
						// After the dialog reports back, shows the name of the resort at the
						// currently selected index.
						jihediTv.setText(gatherModel.list.get(gatherModel.index).name);
					}
				});
			}
		});
		
		dateV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				trackClick("日期");
				context.apply();
			}
		});
		
		julebuV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				trackClick("俱乐部");
				ActivityUtil.goClubDetail(context, model.detail.clubInfo.id);
			}
		});
	}

	/**
	 * showInfo does not reset gatherModel itself. A selection built from earlier resorts stays
	 * until this is called.
	 */
	public void clear(){
		
		gatherModel = null;
	}
	
	public int getJihediIndex(){
		
		// Returns -1 while no gatherModel exists, that is, before the first click or after clear.
		return gatherModel == null ? -1 : gatherModel.index;
	}
	
	public void showInfo(ActiveDetialMainModel model){
		
		// A null model is ignored, and the previously shown content stays on screen.
		if (model == null) return;
		this.model = model;
		
		trackClick("展示 信息");
		
		ActiveDetialMainModel.DetailBean bean = model.detail;
		GlideUtil.getInstance().getDefualt(context, bean.toursInfo.images, banner);
		titleTv.setText(bean.toursInfo.title);
		activeNumTv.setText("产品编号：" + bean.toursInfo.number);
		applyNumTv.setText(bean.toursInfo.allPeople);
		leftNumTv.setText(bean.toursInfo.remnantPeople);
		if (bean != null && bean.toursInfo != null && bean.toursInfo.tags != null && bean.toursInfo.tags.size() != 0) {
			
			sportTypeV.setVisibility(View.VISIBLE);
			SportTypeAdapter adapter = new SportTypeAdapter(bean.toursInfo.tags, context);
			cateRv.setAdapter(adapter);
		} else {
			
			sportTypeV.setVisibility(View.GONE);
		}
		
		jihediTv.setText("");
		
		// The gathering row is shown only when there is at least one resort and the status is
		// neither "2" nor "3".
		if (bean != null && bean.toursInfo != null && bean.toursInfo.resorts != null && bean.toursInfo.resorts.size() != 0 && !"2".equals(bean.toursInfo.status) && !"3".equals(bean.toursInfo.status)) {
			
			jiheV.setVisibility(View.VISIBLE);
		} else {
			
			jiheV.setVisibility(View.GONE);
		}
		
		
		// The date row follows the same status rule but does not depend on resorts.
		if (bean != null && bean.toursInfo != null && !"2".equals(bean.toursInfo.status) && !"3".equals(bean.toursInfo.status)) {
			
			dateV.setVisibility(View.VISIBLE);
		} else {
			
			dateV.setVisibility(View.GONE);
		}
		
		String text = "";
		// At most five months are listed, with a slash after each one whose position is not the
		// last of the full list. For example, months 3,4,5 give "3月/4月/5月出发". Months 1 to 7 give
		// "1月/2月/3月/4月/5月/等多日期出发", because the fifth month is not last and so keeps its slash.
		int toatal = Math.min(5, bean.toursInfo.batchMonth.size());
		for (int i=0; i<toatal; i++) {
			
			text += bean.toursInfo.batchMonth.get(i) + "月";
			if (i +1 != bean.toursInfo.batchMonth.size()) {
				
				text += "/";
			}
		}
		if (bean.toursInfo.batchMonth.size() > 5) {
			
			text += "等多日期出发";
		} else {
			
			text += "出发";
		}
		dateInfoTv.setText(text);
		// Only four date slots exist, so the "more" link appears only when there are more than
		// four batches. INVISIBLE keeps the link's space in the layout.
		if (bean.toursInfo.batchList.size() <= 4) {
			
			moreDateTv.setVisibility(View.INVISIBLE);
		} else {
			
			moreDateTv.setVisibility(View.VISIBLE);
		}
		
		dateListFlv.removeAllViews();
		// Always builds exactly four slots, each followed by a spacer of weight 1. Slots beyond
		// batchList are made invisible rather than removed, so the spacing stays the same for any
		// count.
		for (int i=0; i<4; i++) {
			
			DateItem item = new DateItem(context);
			dateListFlv.addView(item.itemView);
			
			View padding = new View(context);
			dateListFlv.addView(padding);
			// After addView the child has LinearLayout params generated by dateListFlv, which
			// makes this cast valid.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) padding.getLayoutParams();
			layoutParams.weight = 1;
			padding.setLayoutParams(layoutParams);
			
			if (i < bean.toursInfo.batchList.size()) {
				
				item.initDatas(bean.toursInfo.batchList.get(i));
			} else {
				
				item.itemView.setVisibility(View.INVISIBLE);
			}
		}
		
		
		GlideUtil.getInstance().getDefualt(context, bean.clubInfo.image, clubHeadImg);
		clubNameTv.setText(bean.clubInfo.title);


		// The web view is shown and loaded only when Common.notEmpty accepts introduce_url;
		// otherwise it is removed from the layout.
		if (Common.notEmpty(model.detail.toursInfo.introduce_url)){
			webview.setVisibility(View.VISIBLE);
			webview.loadUrl(model.detail.toursInfo.introduce_url);
		}else {
			webview.setVisibility(View.GONE);
		}



	}
	
	public View getView(){
		
		return rootView;
	}
	
	private View findViewById(int id){
		
		return rootView.findViewById(id);
	}
	
	/**
	 * One batch cell, showing the departure date and the price.
	 */
	class DateItem{
		
		ActiveDetialMainModel.DetailBean.ToursInfoBean.BatchListBean batchListBean;
		View itemView;
		TextView dateTv,priceTv;
		
		public DateItem(Context context) {
			itemView = View.inflate(context, R.layout.flow_date_item, null);
			
			initView();
		}
		
		public void initView(){
			
			dateTv = (TextView) itemView.findViewById(R.id.date_tv);
			priceTv = (TextView) itemView.findViewById(R.id.price_tv);
		}
		
		public void initDatas(ActiveDetialMainModel.DetailBean.ToursInfoBean.BatchListBean batchListBean){
			
			dateTv.setText(batchListBean.tourtime);
			// For example, price 199 with show_qi "1" gives "¥199起"; any other show_qi gives
			// "¥199".
			priceTv.setText("¥" + batchListBean.price + ("1".equals(batchListBean.show_qi) ? "起" : ""));
		}
	}
	
	/**
	 * Horizontal list of the tour's tags.
	 */
	class SportTypeAdapter extends MyBaseRecycler<SportTypeAdapter.SportHolder>{

		public SportTypeAdapter(List list, Context context) {
			super(list, context);
		}
		
		@Override
		public boolean getInfo(SportHolder holder, int position) {

			ActiveDetialMainModel.DetailBean.ToursInfoBean.TagsBean bean = (ActiveDetialMainModel.DetailBean.ToursInfoBean.TagsBean) list.get(position);
			
			holder.nameTv.setText(bean.name);
			
			// The first item shows ai_you_v1 and the last shows ai_you_v2. A single-tag list takes
			// the first branch, so it shows only ai_you_v1.
			if (position == 0) {
				
				holder.ai_you_v1.setVisibility(View.VISIBLE);
				holder.ai_you_v2.setVisibility(View.GONE);
			} else if (position == list.size() - 1) {
				
				holder.ai_you_v2.setVisibility(View.VISIBLE);
				holder.ai_you_v1.setVisibility(View.GONE);
			} else {
				
				holder.ai_you_v2.setVisibility(View.GONE);
				holder.ai_you_v1.setVisibility(View.GONE);
			}
			
			return false;
		}

		@Override
		public SportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			
			return new SportHolder(View.inflate(ActiveDetialHeader.this.context, R.layout.sport_type_item, null));
		}
		
		class SportHolder extends RecyclerView.ViewHolder{
			
			TextView nameTv;
			View ai_you_v1,ai_you_v2 ;

			public SportHolder(View itemView) {
				super(itemView);
				
				nameTv = (TextView) itemView
						.findViewById(R.id.name_tv);
				ai_you_v1 = itemView.findViewById(R.id.ai_you_v1);
				ai_you_v2 = itemView.findViewById(R.id.ai_you_v2);
			}
		}
	}
	
	private void trackClick(String name){
	}
}
