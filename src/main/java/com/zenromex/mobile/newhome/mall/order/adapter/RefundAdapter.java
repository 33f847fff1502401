/*
 * Binds each return or exchange request to a list row showing the order number, a type:status
 * label, the goods, the message and an optional return address. For approved return-goods or
 * exchange requests, the row also shows a button to fill in or view the return shipment. Codes in
 * the request are turned into labels through statusMap and typeMap, with the code "0" labels as
 * fallback. Editing the shipment goes through a dialog whose callback writes the courier name and
 * number back into the row's model and refreshes the list, so the button label flips without
 * reloading. The public islast flag, set by the caller, lets the final row show the bottom layout.
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.model.RefundReturnEquipModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.HashMap;
import java.util.List;

public class RefundAdapter extends MyBaseAdapter {
	/**
	 * Maps status codes to labels; codes "1" and "5" share one label, so the two display
	 * identically.
	 */
	HashMap<String, String> statusMap = new HashMap<String, String>();
	/**
	 * Type codes "0" to "2" match the RETURN_TYPE constants below.
	 */
	HashMap<String, String> typeMap = new HashMap<String, String>();
	private int status;

	/**
	 * When false, the bottom layout stays hidden even on the last row; when true, it shows only
	 * there.
	 */
	public boolean islast;
	public static final String RETURN_TYPE_TUIKUAN = "0";//退款
	public static final String RETURN_TYPE_TUIKUAN_TUIHUO= "1";//退款退货
	public static final String RETURN_TYPE_HUANHUO = "2";//换货

	public RefundAdapter(Activity context, List list) {
		super(context, list);
		statusMap.put("0", "待处理");
		statusMap.put("1", "同意");
		statusMap.put("2", "拒绝");
		statusMap.put("3", "关闭");
		statusMap.put("4", "成功");
		statusMap.put("5", "同意");

		typeMap.put("0", "退款");
		typeMap.put("1", "退款退货");
		typeMap.put("2", "换货");
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// Inflates and tags a holder only for new rows; recycled rows are just rebound.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.refund_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
		return convertView;
	}

	private void initializeViews(final Object object, final ViewHolder holder, int position) {
		final RefundReturnEquipModel.ReturndataBean info = (RefundReturnEquipModel.ReturndataBean) object;
		// info.status must be a decimal integer string, as Integer.parseInt throws
		// NumberFormatException otherwise.
		status = Integer.parseInt(info.status);

		// Both package icons are hidden first so a recycled row drops the icon of its previous
		// request.
		holder.ivTaoCan1.setVisibility(View.GONE);
		holder.ivTaoCan2.setVisibility(View.GONE);
		if ("master".equals(info.isPackage)) {
			holder.ivTaoCan1.setVisibility(View.VISIBLE);
		} else if ("collocation".equals(info.isPackage)) {
			holder.ivTaoCan2.setVisibility(View.VISIBLE);
		}

		if(this.islast&&isLast(position)){
			holder.layoutBottom.setVisibility(View.VISIBLE);
		} else {
			holder.layoutBottom.setVisibility(View.GONE);
		}
		String orderType = typeMap.get(info.returnType);//类别：退款退货
		String orderTypeStatus = statusMap.get(info.status);//状态：待处理
		// Unknown or null codes fall back to the code "0" labels, e.g. returnType "7" with status
		// "9" shows the type-0 and status-0 labels joined by a colon.
		if (orderType == null) {
			orderType = typeMap.get("0");
		}
		if(orderTypeStatus == null) {
			orderTypeStatus = statusMap.get("0");
		}
		holder.orderCode.setText("订单号：" + info.order_sn);
		holder.orderStatus.setText(orderType + ":" + orderTypeStatus);


		//快递单号，编辑按钮
		holder.layoutExpress.setVisibility(View.GONE);
		// Shipment entry applies only to approved ("1") requests of type return-goods ("1") or
		// exchange ("2"); a refund-only request or any other status keeps the layout hidden as
		// reset above.
		if ("1".equals(info.status)&&(RETURN_TYPE_TUIKUAN_TUIHUO.equals(info.returnType) || RETURN_TYPE_HUANHUO.equals(info.returnType))) {
			// The fill-in label appears only when courier number and name are both empty; if
			// either is present, the view label is shown.
			if (TextUtils.isEmpty(info.delivery_no) && TextUtils.isEmpty(info.delivery_name)) {
				holder.btnExpress.setText("填写退货单");
			} else {
				holder.btnExpress.setText("查看退货单");
			}
			holder.layoutExpress.setVisibility(View.VISIBLE);
			holder.btnExpress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogManager.getInstance().equipRefundEditExpress(mContext, info.return_id, info.delivery_name, info.delivery_no,
		 			  new CallBack() {
						@Override
							public void handler(MyTask task) {
								// The dialog hands back a String array of courier name then
								// number. Writing them into info and calling notifyDataSetChanged
								// rebinds the row, e.g. turning the fill-in label into the view
								// label.
								String[] localParams = (String[]) task.getResultModel();
								info.delivery_name = localParams[0];
								info.delivery_no = localParams[1];
								notifyDataSetChanged();
						}
					});
				}
			});
		}

		holder.orderDescribe.setText(info.message);

		GlideUtil.getInstance().getListImageBG(mContext, info.imgOriginal, holder.ivInfo);
		holder.tvGoodsName.setText(info.goodsName);
		holder.tvGoodsSize.setText(info.goodsAttr);
		holder.tvGoodsPrice.setText("¥" + info.goodsPrice);
		holder.tvGoodsQuantity.setText("x " + info.goodsNumber);



		//退货地址展示
		holder.copyAddressIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies copyaddresinfo through Common.copyText, not the addressee and address
				// text shown in the row.
				Common.copyText(mContext,info.copyaddresinfo);
			}
		});
		// The address block depends only on addresinfo; when it is set, the addressee goes on the
		// first line and the address on the second.
		if (!TextUtils.isEmpty(info.addresinfo)) {
			holder.address_ll.setVisibility(View.VISIBLE);
			String addressInfo =  info.addressee + "\n" +info. addresinfo;
			holder.addressTv.setText(addressInfo);
		} else {
			holder.address_ll.setVisibility(View.GONE);
		}
	}

	protected class ViewHolder {
		private TextView orderCode;
		private ImageView ivTaoCan1;
		private ImageView ivTaoCan2;
		private Button btnExpress;
		private View layoutExpress;
		private View layoutBottom;
		private TextView orderStatus;
		private TextView orderDescribe;
		private RoundCornerImageView ivInfo;
		private TextView tvGoodsPrice;
		private TextView tvGoodsName;
		private TextView tvGoodsSize;
		private TextView tvGoodsQuantity;
		private View itemView;
		//退货地址信息
		private View address_ll;
		private TextView addressTv;
		private final ImageView copyAddressIv;
		public ViewHolder(View itemView) {
			super();
			this.itemView = itemView;
			orderCode  = (TextView) itemView.findViewById(R.id.orderCode);
			ivTaoCan1 = (ImageView) itemView.findViewById(R.id.ivTaoCan1);
			ivTaoCan2 = (ImageView) itemView.findViewById(R.id.ivTaoCan2);
			btnExpress = (Button)itemView.findViewById(R.id.btnExpress);
			layoutExpress = (View)itemView.findViewById(R.id.layoutExpress);
			layoutBottom = (View) itemView.findViewById(R.id.layoutBottom);
			orderStatus = (TextView) itemView.findViewById(R.id.orderStatus);
			orderDescribe = (TextView) itemView.findViewById(R.id.orderDescribe);
			ivInfo = (RoundCornerImageView) itemView.findViewById(R.id.ivInfo);
			tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
			tvGoodsSize = (TextView) itemView.findViewById(R.id.tvGoodsSize);
			tvGoodsPrice = (TextView) itemView.findViewById(R.id.tvGoodsPrice);
			tvGoodsQuantity = (TextView) itemView.findViewById(R.id.tvGoodsQuantity);
			//退货地址信息
			address_ll = itemView.findViewById(R.id.address_ll);
			addressTv = (TextView) itemView.findViewById(R.id.address_tv);
			copyAddressIv = (ImageView) itemView.findViewById(R.id.copy_address_iv);

		}

	}
}
