/*
 * Binds each score-goods entry to a row showing its image, name, attributes, count and price, plus
 * a line about the MAX-coin discount. A selected row gets the select icon and orange styling, and
 * its totals are multiplied by the number already chosen. An unselected row gets blue styling and
 * shows the single-item limits straight from the parent group (parentSg).
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.model.GetScoreGoodsListModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DoubleUtil;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/**
 * 有积分的使用积分  的提示 adapter
 */
public class MaxMoneyItemAdapter extends MyBaseAdapter {

	public int selectNum = 0;
	public double maxSumScore = Double.parseDouble("110"); //最大积分; // 输入的积分

	public double saveMoney;//已经抵扣的的价格
	public double useScore; //已经使用的积分

	public double currentMaxScore; //单个商品可用最大积分

	private final MaxMoneyAdapterModel maxMoneyAdapterModel = new MaxMoneyAdapterModel();


	public MaxMoneyItemAdapter(Activity context, List iterms) {
		super(context, iterms);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// A row view is inflated only when no recycled view is offered, and its holder is kept as
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.max_money_adapter_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);

		return convertView;
	}


	/**
	 * The count is the backing list's size, so every entry in listItem gets a row.
	 */
	@Override
	public int getCount() {
		return listItem.size();
	}

	/**
	 * This field is overwritten on every bind, so after scrolling it points at whichever row was
	 * bound last, not at a particular position.
	 */
	private GetScoreGoodsListModel.ScoreGoods.GoodsList score_goods;

	private void initializeViews(Object object, final ViewHolder holder, final int position) {
		score_goods = (GetScoreGoodsListModel.ScoreGoods.GoodsList) object;
		// 页面赋值

		GlideUtil.getInstance().getDefualt(mContext ,score_goods.img_original , holder.imgIv);
		holder.titleTv.setText(score_goods.goods_name);
		holder.descTv.setText(score_goods.goods_attr);

		holder.countTv.setText("x"+score_goods.goods_number);
		holder.priceTv.setText(score_goods.goods_price);


		// Icon, colour, background and text are all set in both branches, because a recycled row
		// would otherwise keep the previous row's styling.
		if(score_goods.isSelect){
			holder.selectSaveMoneyRb.setImageResource(R.drawable.max_money_item_select);
			holder.saveInfoTv.setTextColor(Color.parseColor("#ff5000"));
			holder.saveInfoTv.setBackgroundResource(R.drawable.use_max_money_bg);

			// Per-item limits from parentSg are scaled by alreadySingleSelectNum. For example,
			// max_score "20", max_money "5" and 3 selected give m = 60 and p = 15, both formatted
			// through DoubleUtil.getInfo.
			double m = Common.string2Double(score_goods.parentSg.max_score)*score_goods.alreadySingleSelectNum;
			double p = Common.string2Double(score_goods.parentSg.max_money)*score_goods.alreadySingleSelectNum;
			holder.saveInfoTv.setText("\u5df2\u7528"+DoubleUtil.getInfo(m)+"MAX\u5e01\u62b5\u6263"+DoubleUtil.getInfo(p)+"\u5143");
		}else{
			holder.selectSaveMoneyRb.setImageResource(R.drawable.max_money_item_unselect);
			holder.saveInfoTv.setTextColor(Color.parseColor("#708DDD"));
			holder.saveInfoTv.setBackgroundResource(R.drawable.use_max_money_blue_bg);
			// The unselected text inserts the raw max_score and max_money strings without
			// conversion or formatting.
			holder.saveInfoTv.setText("\u5355\u4ef6\u5546\u54c1\u53ef\u7528"+score_goods.parentSg.max_score+"MAX\u5e01\u62b5\u6263"+score_goods.parentSg.max_money+"\u5143");
		}
	}


	public class ViewHolder {
		private final RoundCornerImageView imgIv;
		private final TextView titleTv;
		private final TextView descTv;
		private final TextView priceTv;
		private final TextView countTv;
		private final TextView saveInfoTv;
		private final ImageView selectSaveMoneyRb;
		private final RelativeLayout rl;


		/**
		 * Each view is looked up once per inflated row and then reused on every later bind of that
		 * row.
		 */
		public ViewHolder(View convertView) {
			imgIv = (RoundCornerImageView) convertView.findViewById(R.id.imgIv); // 图片

			titleTv = (TextView) convertView.findViewById(R.id.titleTv); // 标题
			descTv = (TextView) convertView.findViewById(R.id.descTv); // 描述
			priceTv = (TextView) convertView.findViewById(R.id.priceTv); // 价格
			countTv = (TextView) convertView.findViewById(R.id.countTv);  // 数量
			saveInfoTv = (TextView) convertView.findViewById(R.id.saveInfoTv); // 已用MAX币抵扣
			selectSaveMoneyRb = (ImageView) convertView.findViewById(R.id.selectSaveMoneyRb); //默认按钮
			rl = (RelativeLayout) convertView.findViewById(R.id.rl);
		}
	}
}
