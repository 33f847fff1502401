/*
 * Binds each goods line of one order to a recycled list row: price, name, attributes, quantity,
 * image, at most one badge chosen by priority, and an after-sales button. The rows come from the
 * list given to the constructor. Order-wide data (the order entity and order id) and the group-buy
 * flag arrive through setInfo and setSpellTeam, and every row shares them. setInfo has to be
 * called before the first row is bound, because every bind reads the order's cate and out_time.
 * Tapping a row opens the goods detail, and tapping the button opens one of two refund screens
 * depending on the label it shows.
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.mall.model.MyEquipOrderInfoModel;
import com.zenromex.mobile.newhome.mall.order.EquipOrderInfoActivity;
import com.zenromex.mobile.newhome.mall.order.EquipRefundActivity;
import com.zenromex.mobile.newhome.mall.order.OrderRefundActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

public class OrderInfoAdapter extends MyBaseAdapter {

	/**
	 * Order-wide entity whose cate and out_time decide the after-sales button for every row; it
	 * stays null until setInfo runs.
	 */
	private MyEquipOrderInfoModel.OrderinfoEntity orderInfo;
	private EquipOrderInfoActivity instance;
    /**
     * Order id passed as the ORDERID extra when the after-sales button starts a new request.
     */
    private String orderId;
	//拼团
	private boolean isSpellTeam;

	public OrderInfoAdapter(Activity context, List list) {
		super(context, list);
	}

	/**
	 * Applies to all rows at once, but it is only read for rows that have neither the overseas
	 * flag nor a corner_icon value.
	 */
	public void setSpellTeam(boolean isSpellTeam) {
		this.isSpellTeam = isSpellTeam;
	}

	public void setInfo(MyEquipOrderInfoModel.OrderinfoEntity orderInfo, EquipOrderInfoActivity instance,String orderId){
		this.orderInfo = orderInfo;
		this.instance = instance;
        this.orderId = orderId;
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// Inflates the row once and caches its views in a ViewHolder tag; later calls reuse the
		// recycled view and only rebind it.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.equip_order_info_item_new, null);
			convertView .setTag(new ViewHolder(convertView));
		}
		
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
		return convertView;
	}
	
	private void initializeViews(Object object, final ViewHolder holder, int position) {
		final MyEquipOrderInfoModel.GoodsdataEntity info = (MyEquipOrderInfoModel.GoodsdataEntity) object;
		// Resets every badge and the button first, since a recycled row may still show the ones
		// from the goods it held before.
		holder.ivTaoCan1.setVisibility(View.GONE);
		holder.ivTaoCan2.setVisibility(View.GONE);
		holder.isHaiTao.setVisibility(View.GONE);
		holder.vipFirstOrderTv.setVisibility(View.GONE);
		holder.btnCSM.setText("");
		holder.btnCSM.setVisibility(View.GONE);
		holder.tvGoodsPrice.setText("¥" +info.deal_price);

		// 海淘、角标、拼团、套餐标记
		if ("1".equals(info.is_haitao)) {
			// The overseas flag wins over every other badge, e.g. is_haitao "1" with isPackage
			// "master" shows only the overseas icon.
			holder.isHaiTao.setVisibility(View.VISIBLE);
		} else  if (Common.notEmpty(info.corner_icon)) {
			if ("1".equals(info.corner_icon)) {
				holder.vipFirstOrderTv.setVisibility(View.VISIBLE);
			}
		} else {
			// 拼团
			if (isSpellTeam) {
				// ivTaoCan1 is shared by the group-buy and master-package badges, so its image is
				// set each time before it is shown.
				holder.ivTaoCan1.setImageResource(R.drawable.my_order_spell_team_tag_icon);
				holder.ivTaoCan1.setVisibility(View.VISIBLE);
			} else {
				// 活动、套餐
				if ("master".equals(info.isPackage)) {
					holder.ivTaoCan1.setImageResource(R.drawable.myorder_taocan);
					holder.ivTaoCan1.setVisibility(View.VISIBLE);
				} else if ("collocation".equals(info.isPackage)) {
					holder.ivTaoCan2.setVisibility(View.VISIBLE);
				}
			}
		}
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records the source as order before opening the goods detail screen for this
				// line.
				ComeFrom.getInstance().setFromEquip("order", "order");
				ActivityUtil.goEquipInfo(mContext, info.getEquipInfoEntity());
			}
		});

		// Only corner_icon "2" renders the name through the tag span; otherwise plain text is set,
		// which also replaces a span left by a recycled row.
		if(Common.notEmpty(info.corner_icon) && info.corner_icon.equals("2")){
			Common.setSelectTextTagSpan(mContext, holder.tvGoodsName,info.goodsName,2);
		}else {
			holder.tvGoodsName.setText(info.goodsName);
		}
		holder.tvGoodsSize.setText(info.goodsAttr);
		holder.tvGoodsQuantity.setText("x" + info.goodsNumber);
		
		GlideUtil.getInstance().getListImageBG(mContext, info.imgOriginal, holder.ivInfo);
		// Hides the divider under the last row, as judged by the base adapter's isLast.
		if (isLast(position)) {//最后一个
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		//仅 cate 为 4、5 且 out_time 为 "0" 时显示售后按钮
		if(("4".equals(orderInfo.cate) || "5".equals(orderInfo.cate))){
			if(orderInfo.out_time.equals("0")){
				// A non-empty returnstatus becomes the button label; otherwise the fixed
				// after-sales label is shown.
				if(!TextUtils.isEmpty(info.returnstatus)){
					holder.btnCSM.setVisibility(View.VISIBLE);
					holder.btnCSM.setText(info.returnstatus);
				}else{
					holder.btnCSM.setText("申请售后");
					holder.btnCSM.setVisibility(View.VISIBLE);
				}
			}else{
				holder.btnCSM.setVisibility(View.GONE);
			}
			
		} else {
			holder.btnCSM.setVisibility(View.GONE);
		}
		
		holder.btnCSM.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The branch is picked by the label now on the button. The fixed after-sales label
				// starts a new request with order, product, goods and rec ids, while any
				// returnstatus label opens the refund list. A returnstatus equal to that fixed
				// label would take the first branch.
				if(holder.btnCSM.getText().toString().equals("申请售后")){
					Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(info.pv_log,info.goodsId);
					Intent intent = new Intent(mContext, EquipRefundActivity.class);
					intent.putExtra("ORDERID", orderId);
					intent.putExtra("PRODUCTID", info.product_id);
					intent.putExtra("GOODSID", info.goodsId);
					intent.putExtra("RECID", info.recId);
					mContext.startActivity(intent);
				}else{
					Statistics.INSTANCE.setStatisticsEntitiyPosition(info.pv_log);
					mContext.startActivity(new Intent(mContext, OrderRefundActivity.class));
				}
			}
		});
		
	}

	/**
	 * Holds the row's views, looked up once at inflation so that rebinding does not search the
	 * layout again.
	 */
	protected class ViewHolder {
		private TextView btnCSM;		//售后按钮
		private View layoutInfo;
		private RoundCornerImageView ivInfo;
		private TextView tvGoodsPrice;
		private TextView tvGoodsName;
		private TextView tvGoodsSize;
		private TextView tvGoodsQuantity;
		private View bottomLine;
		private View itemView;
		private ImageView ivTaoCan1;
		private ImageView ivTaoCan2;
		private final ImageView isHaiTao;
		private TextView vipFirstOrderTv;

		public ViewHolder(View itemView) {
			super();
			this.itemView = itemView;
			ivTaoCan1 = (ImageView) itemView.findViewById(R.id.ivTaoCan1);
			ivTaoCan2 = (ImageView) itemView.findViewById(R.id.ivTaoCan2);
			layoutInfo = (View) itemView.findViewById(R.id.layoutInfo);
			btnCSM = (TextView) itemView.findViewById(R.id.btnCSM);
			ivInfo = (RoundCornerImageView) itemView.findViewById(R.id.ivInfo);
			tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
			tvGoodsSize = (TextView) itemView.findViewById(R.id.tvGoodsSize);
			tvGoodsPrice = (TextView) itemView.findViewById(R.id.tvGoodsPrice);
			tvGoodsQuantity = (TextView) itemView
					.findViewById(R.id.tvGoodsQuantity);
			vipFirstOrderTv = (TextView) itemView .findViewById(R.id.vipFirstOrder);

			bottomLine = (View) itemView.findViewById(R.id.bottomLine);
            isHaiTao = (ImageView) itemView.findViewById(R.id.is_haitao);
		}

	}
}
