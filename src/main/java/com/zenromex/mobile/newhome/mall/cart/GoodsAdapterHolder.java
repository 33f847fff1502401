/*
 * Binds one cart product row. The constructor looks up every child view once, and setDatas resets
 * visibility, colors and texts before choosing what to show from edit mode, validity and stock. It
 * then attaches handlers for opening details, long-press removal, selection, quantity change and
 * switching the full-reduce activity. setParent, setAdapter, setEdit and setSelectCallback must be
 * called before setDatas, because setDatas and its handlers use parent and selectCallback without
 * null checks. Server responses change the bean in place, then notifyDataSetChanged on the stored
 * adapter makes the list re-bind from those changed beans.
 */
package com.zenromex.mobile.newhome.mall.cart;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.cart.model.CartSelectModel;
import com.zenromex.mobile.newhome.mall.cart.util.CartDialogUtil;
import com.zenromex.mobile.newhome.mall.cart.util.CartRequestManager;
import com.zenromex.mobile.newhome.mall.model.CartProductBean;
import com.zenromex.mobile.newhome.mall.model.CartProductInfoModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

/**
 * Views are protected so subclasses, such as PackageInCartAdapter.ViewHolder, can restyle them
 * after calling super.setDatas.
 */
public class GoodsAdapterHolder {
	protected Context mContext;
	protected View itemView;

	protected TextView tvFirsrOrder;
	protected View layoutChange;
	protected TextView tvManJian, tvTag;
	protected View past;

	protected RelativeLayout layoutImage;
	protected View ivVipTag;
	protected TextView tvNum;

	protected View layoutAddRemove;

	protected CheckBox checkbox;
	protected ImageView ivInfo;
	protected TextView title;
	protected TextView info;
	protected TextView cutPrice;
	protected TextView price;

	protected Button btnRemove, btnAdd;
	protected BaseAdapter adapter;

	protected ImageView ivCrossBorder;

	/**
	 * In edit mode checkbox clicks only add the bean to, or drop it from, the parent's remove
	 * list, and no server request is sent.
	 */
	protected boolean isEdit;
	private CartActivity parent;
	private CallBack selectCallback;

	public void setParent(CartActivity parent) {
		this.parent = parent;
	}

	public void setSelectCallback(CallBack selectCallback) {
		this.selectCallback = selectCallback;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Each inflated row needs only one holder; the same holder is re-bound through setDatas
	 * whenever the row view is recycled.
	 */
	public GoodsAdapterHolder(Context mContext, View convertView) {
		this.mContext = mContext;
		this.itemView = convertView;
		tvFirsrOrder = (TextView) convertView.findViewById(R.id.tvFirsrOrder);
		layoutChange = convertView.findViewById(R.id.layoutChange);
		tvManJian = (TextView) convertView.findViewById(R.id.tvManJian);
		tvTag = (TextView) convertView.findViewById(R.id.tvTag);

		past = convertView.findViewById(R.id.past);

		layoutImage = (RelativeLayout) convertView.findViewById(R.id.layoutImage);

		ivVipTag = convertView.findViewById(R.id.ivVipTag);
		tvNum = (TextView) convertView.findViewById(R.id.tvNum);
		layoutAddRemove = convertView.findViewById(R.id.layoutAddRemove);

		checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
		ivInfo = (ImageView) convertView.findViewById(R.id.ivInfo);
		title = (TextView) convertView.findViewById(R.id.title);
		info = (TextView) convertView.findViewById(R.id.info);
		cutPrice = (TextView) convertView.findViewById(R.id.cutPrice);
		price = (TextView) convertView.findViewById(R.id.price);

		btnRemove = (Button) convertView.findViewById(R.id.btn_remove);
		btnAdd = (Button) convertView.findViewById(R.id.btn_add);

		ivCrossBorder = (ImageView) convertView.findViewById(R.id.ivCrossBorder);
	}

	public void setDatas(int position, final CartProductBean cartProductBean, final CartProductInfoModel modelParent) {
		// Reset first because row views are recycled; otherwise a label shown for an earlier item
		// would stay visible. Only goodsType "5" shows it.
		tvFirsrOrder.setVisibility(View.GONE);
		if ("5".equals(cartProductBean.goodsType)) {
			tvFirsrOrder.setVisibility(View.VISIBLE);
		}

		// Non-focusable children keep focus from moving to them, so the row itself can still
		// handle its own clicks.
		checkbox.setFocusable(false);
		btnAdd.setFocusable(false);
		btnRemove.setFocusable(false);

		GlideUtil.getInstance().getListImageBG((Activity) mContext, cartProductBean.imgOriginal, ivInfo);
		// Both badges start hidden. Only the cross-border badge can be turned back on here, and
		// only when isHaiTao is true.
		ivCrossBorder.setVisibility(View.GONE);
		ivVipTag.setVisibility(View.GONE);
		if (cartProductBean.isHaiTao())
			ivCrossBorder.setVisibility(View.VISIBLE);

		title.setText(cartProductBean.goodsName);
		info.setText(cartProductBean.goodsAttr);
		price.setText("¥" + cartProductBean.showPrice);
		cutPrice.setText(cartProductBean.message);
		tvNum.setText(cartProductBean.goodsNumber);

		// Every optional widget and the default colors are reset here, so the branches below only
		// need to switch things on. Anything they leave alone stays hidden or black.
		checkbox.setVisibility(View.GONE);
		tvTag.setVisibility(View.GONE);
		past.setVisibility(View.GONE);
		layoutAddRemove.setVisibility(View.GONE);

		title.setTextColor(mContext.getResources().getColor(R.color.black));
		info.setTextColor(mContext.getResources().getColor(R.color.color_nine));
		price.setTextColor(mContext.getResources().getColor(R.color.black));

		// Here the checkbox shows membership in the parent's remove list, not the bean's own
		// select flag. Invalid items are greyed out but can still be checked, and the +/- controls
		// appear only for valid items that have stock.
		if (isEdit) { // 编辑模式下全部显示勾选框
			boolean s = parent.getRemoveList().contains(cartProductBean);
			checkbox.setChecked(s);
			checkbox.setVisibility(View.VISIBLE);
			if (!cartProductBean.isValid()) {
				title.setTextColor(mContext.getResources().getColor(R.color.color_nine));
				info.setTextColor(mContext.getResources().getColor(R.color.color_nine));
				price.setTextColor(mContext.getResources().getColor(R.color.color_nine));
				cutPrice.setText("");
				past.setVisibility(View.VISIBLE);
				price.setText("商品已失效");
			} else if (cartProductBean.haveGoods()) {// 非失效且有库存，则显示－＋号
				layoutAddRemove.setVisibility(View.VISIBLE);
			}
		} else {// 非编辑模式则
			// There are three cases. An invalid item is greyed out with the "失效" tag and no
			// checkbox. A valid item without stock gets the "无库存" tag and no controls. Any other
			// item shows the checkbox bound to isSelect() plus the +/- controls.
			if (!cartProductBean.isValid()) {
				title.setTextColor(mContext.getResources().getColor(R.color.color_nine));
				info.setTextColor(mContext.getResources().getColor(R.color.color_nine));
				price.setTextColor(mContext.getResources().getColor(R.color.color_nine));
				tvTag.setText("失效");
				tvTag.setVisibility(View.VISIBLE);
				past.setVisibility(View.VISIBLE);
				cutPrice.setText("");
				price.setText("商品已失效");
			} else {
				if (!cartProductBean.haveGoods()) {// 非失效且无库存，则显示无库存
					cutPrice.setText("商品无库存");
					tvTag.setText("无库存");
					tvTag.setVisibility(View.VISIBLE);

				} else {
					checkbox.setChecked(cartProductBean.isSelect());
					checkbox.setVisibility(View.VISIBLE);
					layoutAddRemove.setVisibility(View.VISIBLE);
				}
			}
		}
		// Listeners are set again on every bind so they capture the current bean and not the one
		// this recycled view showed before.
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 去商品详情
				goEquipDetial(cartProductBean);
			}
		});
		itemView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the normal click does not also open
				// the detail page.
				parent.removeByLongClick(cartProductBean);
				return true;
			}
		});
		checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(isEdit || (cartProductBean.isValid() && cartProductBean.haveGoods()))) { // 不是编辑模式，且不为有效商品，则不处理该点击事件
					return;
				}
				// By the time onClick runs, the CheckBox has already toggled itself, so
				// isChecked() is the new state the user asked for.
				if (isEdit) {
					if (checkbox.isChecked())
						parent.addRemoveList(cartProductBean);
					else
						parent.removeListItem(cartProductBean);
					return;
				}
				// The request asks for the opposite of the bean's current flag. For example, a
				// selected bean sends "0" and an unselected one sends "1".
				String is_select = cartProductBean.isSelect() ? "0" : "1";
				CartRequestManager.CartItemChange tempModel = new CartRequestManager.CartItemChange();
				tempModel.setInfo(cartProductBean.recId, is_select, modelParent.fullreduce_id, parent.getTotalMoney(),
						parent.getSaveMoney(), modelParent.reduce_amount);
				CartRequestManager.cartItemIsSelect(tempModel, new CallBack() {

					@Override
					public void handlerError(MyTask task) {
						super.handlerError(task);
						// The bean has not changed yet, so restoring from it undoes the checkbox's
						// own toggle when the request fails.
						checkbox.setChecked(cartProductBean.isSelect());
					}

					@Override
					public void handler(MyTask task) {
						CartSelectModel model = (CartSelectModel) task.getResultModel();
						// A null result model is treated like a failure and the checkbox is
						// reverted.
						if (model == null) {
							checkbox.setChecked(cartProductBean.isSelect());
							return;
						}
						// The bean's flag flips only after the server confirms. Then the checkbox,
						// the parent model's reduce data, the select callback and the list are all
						// brought in line with it.
						cartProductBean.setSelected(!cartProductBean.isSelect());
						checkbox.setChecked(cartProductBean.isSelect());
						model.setCartProductInfoModel(modelParent);
						model.setReduce_amount(modelParent);
						selectCallback.handler(task);
						notifyDataSetChanged();
					}
				});
			}

		});
		// －＋号
		final int maxNum = Common.string2int(cartProductBean.goodsNumber);
		final int product_num = Common.string2int(cartProductBean.productNumber);
		// maxNum holds the cart quantity (goodsNumber) and product_num holds the stock. Minus is
		// disabled at quantity 1, and plus is disabled when quantity equals stock. For example,
		// with 3 in the cart and 3 in stock, minus is on and plus is off.
		if (maxNum == 1) {
			btnRemove.setEnabled(false);
		} else {
			btnRemove.setEnabled(true);
		}
		if (maxNum == product_num) {
			btnAdd.setEnabled(false);
		} else {
			btnAdd.setEnabled(true);
		}
		btnAdd.setOnClickListener(new View.OnClickListener() {
			// The counter lives on the listener and is re-read from the bean on each click, so it
			// starts from the latest confirmed quantity.
			int selectNum;

			@Override
			public void onClick(View v) {
				int maxNum = Common.string2int(cartProductBean.productNumber);
				selectNum = Common.string2int(cartProductBean.goodsNumber);
				// The request is sent only while quantity is below stock. For example, 2 in the
				// cart with 5 in stock sends it. At exactly the stock level a toast is shown
				// instead.
				if (selectNum < maxNum) {
					// Blocks repeat taps while the request is in flight. Both callbacks turn
					// clicking back on.
					btnAdd.setClickable(false);
					CartRequestManager.CartItemAddRemove addRemoveModel = new CartRequestManager.CartItemAddRemove();

					addRemoveModel.setInfo(cartProductBean.recId, cartProductBean.selected, modelParent.fullreduce_id,
							parent.getTotalMoney(), parent.getSaveMoney(), modelParent.reduce_amount,
							cartProductBean.productId);
					CartRequestManager.cartItemAddRemove(true, addRemoveModel, new CallBack() {

						@Override
						public void handlerError(MyTask task) {
							super.handlerError(task);
							btnAdd.setClickable(true);
						}

						@Override
						public void handler(MyTask task) {
							btnAdd.setClickable(true);
							CartSelectModel model = (CartSelectModel) task.getResultModel();
							if (model == null) {
								return;
							}
							// On success the count goes up by one locally, not from the server
							// result. Minus is re-enabled because the quantity is now at least 2.
							modelParent.is_reduce = model.is_reduce;
							selectNum++;
							btnRemove.setEnabled(true);
							cartProductBean.goodsNumber = selectNum + "";
							// The parent model is refreshed only while the row is checked, but the
							// reduce amount is always copied. The select callback fires only for
							// selected beans.
							if (checkbox.isChecked())
								model.setCartProductInfoModel(modelParent);
							model.setReduce_amount(modelParent);
							notifyDataSetChanged();
							if (cartProductBean.isSelect()) {
								selectCallback.handler(task);
							}
						}
					});
				} else if (selectNum == maxNum) {
					Common.toast("添加数量已超库存");
				}
			}
		});
		btnRemove.setOnClickListener(new View.OnClickListener() {
			int selectNum;

			@Override
			public void onClick(View v) {
				selectNum = Common.string2int(cartProductBean.goodsNumber);
				// Nothing happens at quantity 1, which keeps every cart line at least 1.
				if (selectNum > 1) {
					// Blocks repeat taps until one of the callbacks restores clicking.
					btnRemove.setClickable(false);
					CartRequestManager.CartItemAddRemove addRemoveModel = new CartRequestManager.CartItemAddRemove();
					addRemoveModel.setInfo(cartProductBean.recId, cartProductBean.selected, modelParent.fullreduce_id,
							parent.getTotalMoney(), parent.getSaveMoney(), modelParent.reduce_amount,
							cartProductBean.productId);
					CartRequestManager.cartItemAddRemove(false, addRemoveModel, new CallBack() {

						@Override
						public void handlerError(MyTask task) {
							super.handlerError(task);
							btnRemove.setClickable(true);
						}

						@Override
						public void handler(MyTask task) {
							btnRemove.setClickable(true);
							CartSelectModel model = (CartSelectModel) task.getResultModel();
							if (model == null) {
								return;
							}
							modelParent.is_reduce = model.is_reduce;
							// Mirrors the add path: the count drops by one and plus is re-enabled,
							// since the quantity is now below stock.
							selectNum--;
							btnAdd.setEnabled(true);
							cartProductBean.goodsNumber = selectNum + "";
							if (checkbox.isChecked())
								model.setCartProductInfoModel(modelParent);
							model.setReduce_amount(modelParent);
							notifyDataSetChanged();
							if (cartProductBean.isSelect()) {
								selectCallback.handler(task);
							}
						}
					});
				}
			}
		});
		// The activity bar shows only when the bean has at least one full-reduce activity, and it
		// displays the first one's description.
		layoutChange.setVisibility(View.GONE);

		if (!Common.isEmpty(cartProductBean.allfullreduceactivity)) {
			layoutChange.setVisibility(View.VISIBLE);
			tvManJian.setText(cartProductBean.allfullreduceactivity.get(0).fullreduceDesc);
			layoutChange.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog returns the chosen value through task.getresult(), and that value
					// is sent with this recId. On success the whole cart is reloaded instead of
					// being patched locally.
					CartDialogUtil.showFullReduce((Activity) mContext, cartProductBean.allfullreduceactivity,
							new CallBack() {

								@Override
								public void handler(MyTask task) {
									// 传数据，刷新列表
									String s = task.getresult();
									CartRequestManager.cartChangeFullReduce(cartProductBean.recId, s, new CallBack() {

										@Override
										public void handler(MyTask task) {
											refreshList();
										}
									});
								}
							});
				}
			});
		}
	}

	private void goEquipDetial(CartProductBean cartProductBean) {
		ActivityUtil.goEquipInfo(mContext, cartProductBean.asEquipEntity());
	}

	/**
	 * adapter may not be set, so the null check avoids a crash in that case.
	 */
	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reloads through the parent activity's header refresh; does nothing if parent is unset.
	 */
	public void refreshList() {
		if (parent != null)
			parent.onHeaderRefresh(null);
	}
}
