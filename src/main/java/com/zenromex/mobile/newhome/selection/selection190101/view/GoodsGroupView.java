/*
 * Composite view that inflates a titled goods list and adds it as its only child. setModel then
 * fills the title, the corner image and a GoodsGroupAdapter from a RecommendModel. Tapping a row
 * opens the goods detail for that item and reports the group's recall data to the DataAnalyser
 * obtained at construction.
 */
package com.zenromex.mobile.newhome.selection.selection190101.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.analyse.DataAnalyser;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.selection.selection190101.model.GoodsGroupModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.GlideUtil;

/**
 * 商品列表
 *
 */
public class GoodsGroupView extends LinearLayout {
	private Context mContext;
	private View view;
	private ListView listView;
	private GoodsGroupAdapter adapter;
	private TextView tvTitleGroup;
	private ImageView ivIcon;
	private DataAnalyser dataAnalyser;
	private DataAnalyser.FeedbackParam param;

	public GoodsGroupView(Context context) {
		super(context);
		this.mContext = context;
		
		init();
	}

	public GoodsGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		init();
	}

	private void init(){
		view = View.inflate(mContext, R.layout.main_page_goods_group_list, null);
		listView = view.findViewById(R.id.listView);
		tvTitleGroup = view.findViewById(R.id.tvTitleGroup);
		ivIcon = view.findViewById(R.id.titleImage);
		// The analyser and a single FeedbackParam are created once per view; the param is
		// overwritten and committed again on every click.
		dataAnalyser = (DataAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_DATA);
		param = new DataAnalyser.FeedbackParam();
		addView(view);
	}
	
	/**
	 * Each call replaces the adapter and the click listener. The context must be an Activity,
	 * because it is cast for image loading and for the adapter.
	 */
	public void setModel(final RecommendModel model){
		if (model == null) {
			return;
		}

		tvTitleGroup.setText(model.corner_title);
		GlideUtil.getInstance().getListImageBG((Activity) mContext, model.corner_image, ivIcon);
		adapter = new GoodsGroupAdapter((Activity) getContext(), model.getGoodsGroupModelList());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is used as an index into the model's goods list to copy name,
				// id, sn and webview into the entity passed to goEquipInfo.
				EquipEntity entity = new EquipEntity();
				entity.goods_name = ((GoodsGroupModel) model.getGoodsGroupModelList().get(position)).goodsName;
				entity.goodsId = ((GoodsGroupModel) model.getGoodsGroupModelList().get(position)).goodsId;
				entity.goodsSn = ((GoodsGroupModel) model.getGoodsGroupModelList().get(position)).goodsSn;
				entity.webview = ((GoodsGroupModel) model.getGoodsGroupModelList().get(position)).webView;
				entity.pv_log = model.pv_log;

				ActivityUtil.goEquipInfo(mContext, entity);

				// Navigation starts before the analytics commit, and model.recall must be non-null
				// here or the listener throws after the detail page has been opened.
				param.type = model.type;
				param.place = model.recall.place;
				param.id = model.recall.id;
				param.data_type = model.dataType;

				param.origin = model.recall.origin;
				param.origin_name = model.recall.origin_name;
				param.origin_id = model.recall.origin_id;
				param.page = model.recall.page;
				param.index = model.recall.index;
				dataAnalyser.commitRecallData(param);
			}
		});
	}
}
