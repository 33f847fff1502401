/*
 * Binds LSMyActivity orders to recycled list rows. Each row shows image, pay status and type,
 * title, price, a spec summary and separators. For unpaid orders it wires cancel and pay buttons,
 * and it wires a leader-evaluation button when allowed. Cancel and evaluate callbacks cast
 * mContext to RefreshListener and call onRefresh, so the hosting Activity must implement that
 * interface. The pay button builds a MyPayModel and hands it to MyPayResultUtil.
 */
package com.zenromex.mobile.mine.my.join;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.mine.model.LSMyActivity;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.PopWindowUtil;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LSMyJoinAdapter extends MyBaseAdapter {

	private boolean visibleLine = true;
	/**
	 * Implemented by the hosting Activity. The cast in the click callbacks throws
	 * ClassCastException if the Activity passed to the constructor does not implement it.
	 */
	public interface RefreshListener{
		public void onRefresh();
	}

	public void setVisibleLine(boolean visibleLine) {
		this.visibleLine = visibleLine;
	}

	public LSMyJoinAdapter(Activity context, List list) {
		super(context, list);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflates a row only when there is no view to recycle and caches its child views in a
		// Holder tag. Every visibility and text below is therefore set on both branches so no
		// stale state from another order remains.
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.mine_myactivity_item_new, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only the last row gets the full-width separator. With 5 items, position 4 gives 4+1 ==
		// 5, so sepAll shows; positions 0 to 3 show sepHalf.
		if(getCount() ==  position+1){
			holder.sepAll.setVisibility(View.VISIBLE);
			holder.sepHalf.setVisibility(View.GONE);
		}else {
			holder.sepAll.setVisibility(View.GONE);
			holder.sepHalf.setVisibility(View.VISIBLE);
		}

		final LSMyActivity item = (LSMyActivity) getItem(position);

		holder.tv_from.setText(item.club_info);
		// The club text is set but the view is INVISIBLE, so it still takes up its layout space.
		holder.tv_from.setVisibility(View.INVISIBLE);

		ImageLoader.getInstance().displayImage(item.image,
				holder.activityImg_img, ImageUtil.getListImageBG());
		// Pay status text and pay type icon are looked up in MyJoinActiveUtil tables keyed by the
		// raw pay_status and pay_type strings.
		holder.payStatus_tv.setText(MyJoinActiveUtil.payStatus.get(item.pay_status));
		holder.payType_img.setImageResource(MyJoinActiveUtil.payTypesDrawable.get(item.pay_type));
		holder.activityTitle_tv.setText(item.topic_title);
		holder.price_tv.setText("¥" + item.totprice);

		// 订单规格显示
		if (item.orderbglist != null && item.orderbglist.size() > 0) {
			// Builds "name×quantity" pairs joined by commas. For example, entries ["A",_,"2"] and
			// ["B",_,"1"] give "A×2,B×1". An entry missing its name (index 0) or quantity (index
			// 2) is skipped.
			StringBuffer sb = new StringBuffer();
			for (String[] list : item.orderbglist) {

				// 0 规格名称 1 分类，加购单件活动会用到 2 数量 3 活动名称，加购单件会用到
				if (Common.notEmpty(list[0]) && Common.notEmpty(list[2])) {
					sb.append(list[0]);
					sb.append("×");
					sb.append(list[2]);
					sb.append(",");
				}

			}

			// When every entry was skipped, the buffer is empty and the text is cleared instead.
			if (sb.length() > 0) {

				// 删掉个，
				sb.deleteCharAt(sb.length() - 1);
				holder.guige_tv.setText(sb.toString());
			} else {
				// Clearing is required because a recycled row may still show the previous order's
				// spec text.
				holder.guige_tv.setText("");
			}

		} else {
			holder.guige_tv.setText("");
		}

		// 是否需要取消订单，显示支付按钮
		if (item.pay_status.equals("0") && !item.category.equals("10")) {
			holder.cancleOrder_btn.setVisibility(View.VISIBLE);
			holder.payOrder_btn.setVisibility(View.VISIBLE);
			holder.cancleOrder_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The order id is passed as a string. The callback asks the host to reload the
					// list after the dialog's action.
					DialogManager.getInstance().cancelApplyDialog(""+item.orderid, new CallBack() {

						@Override
						public void handler(MyTask task) {
							((RefreshListener)mContext).onRefresh();
						}
					});
				}
			});
			holder.payOrder_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without an order code there is nothing to pay against, so only a toast is
					// shown.
					if (TextUtils.isEmpty(item.ordercode)) {
						Common.toast("订单获取失败");
						return;
					}

					// pay_type "2" builds a MyPayModel with 1 and "3" builds one with 2, both with
					// setPayFrom(1). Any other value does nothing.
					switch (Integer.parseInt(item.pay_type)) {
					case 2:

						MyPayModel payModel = new MyPayModel(mContext,
								1,
								item.ordercode);
						MyPayResultUtil.getInstance().setPayModel(payModel)
								.setPayFrom(1).pay();
						break;

					case 3:
						payModel = new MyPayModel(mContext,
								2,
								item.ordercode);
						MyPayResultUtil.getInstance().setPayModel(payModel)
								.setPayFrom(1).pay();

						break;

					default:
						break;
					}
				}
			});
		} else {
			// Hidden buttons keep whatever listener an earlier bind attached, but they cannot be
			// tapped while GONE.
			holder.cancleOrder_btn.setVisibility(View.GONE);
			holder.payOrder_btn.setVisibility(View.GONE);
		}
		// 评论领队
		if (item.is_comment == null || item.is_comment.equals("0")||TextUtils.isEmpty(item.leader_userid)) {
			holder.evaluteLedaer_btn.setVisibility(View.GONE);
		} else {
			holder.evaluteLedaer_btn.setVisibility(View.VISIBLE);
			// The final local lets the click listener pass this exact button as the popup anchor.
			final TextView evaluteBtn =holder.evaluteLedaer_btn;
			holder.evaluteLedaer_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PopWindowUtil.showMyJoinActiveEvaluate(mContext, evaluteBtn, item, new CallBack() {

						@Override
						public void handler(MyTask task) {
							((RefreshListener)mContext).onRefresh();
						}
					});

				}
			});
		}

		return convertView;
	}

	/**
	 * Caches the row's child views, found once per inflated row, so binding avoids repeated
	 * findViewById calls.
	 */
	public class Holder {
		public ImageView payType_img, activityImg_img;
		public TextView activityTitle_tv,tv_from, payStatus_tv, price_tv,guige_tv,cancleOrder_btn,payOrder_btn,evaluteLedaer_btn;
		public View sepAll,sepHalf;
		public Holder(View view) {
			payType_img = (ImageView) view.findViewById(R.id.pay_type_img);
			activityImg_img = (ImageView) view.findViewById(R.id.imageView);
			activityTitle_tv = (TextView) view.findViewById(R.id.titleView);
			guige_tv = (TextView) view.findViewById(R.id.guige_tv);
			price_tv = (TextView) view.findViewById(R.id.price_tv);
			payStatus_tv = (TextView) view.findViewById(R.id.pay_status_tv);
			cancleOrder_btn = (TextView) view.findViewById(R.id.cancle_order_btn);
			payOrder_btn = (TextView) view.findViewById(R.id.pay_btn);
			evaluteLedaer_btn = (TextView) view.findViewById(R.id.evalute_leader_btn);
			sepAll = view.findViewById(R.id.sepAll);
			sepHalf = view.findViewById(R.id.sepHalf);
			tv_from = (TextView) view.findViewById(R.id.tv_from);
		}
	}

}
