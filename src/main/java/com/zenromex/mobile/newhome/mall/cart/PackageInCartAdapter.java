/*
 * Lists the goods of one CartProductInfoModel, taken from its goodsinfo, using rows built on
 * GoodsAdapterHolder. Each bind passes edit mode, the parent activity, the select callback and the
 * outer CartAdapter to the row's holder. Rows call notifyDataSetChanged on that outer adapter, not
 * on this one, so quantity and selection changes redraw the whole cart list.
 */
package com.zenromex.mobile.newhome.mall.cart;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.newhome.mall.model.CartProductBean;
import com.zenromex.mobile.newhome.mall.model.CartProductInfoModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyBaseAdapter;

public class PackageInCartAdapter extends MyBaseAdapter {
	public boolean isEdit;
	private CartActivity parent;
	private CallBack selectCallback;

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void setParent(CartActivity parent) {
		this.parent = parent;
	}

	public void setSelectCallback(CallBack selectCallback) {
		this.selectCallback = selectCallback;
	}

	CartAdapter parentAdapter;
	CartProductInfoModel cartProductInfoModel;

	public PackageInCartAdapter(Activity mContext,
			CartProductInfoModel cartProductInfoModel) {
		super(mContext, cartProductInfoModel.goodsinfo);
		this.cartProductInfoModel = cartProductInfoModel;
	}

	public void setParentAdapter(CartAdapter adapter) {
		this.parentAdapter = adapter;
	}

	/**
	 * Recycled views keep their holder in the tag. The setters are applied again on every bind
	 * because edit mode and callbacks can change between binds.
	 */
	public View setView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.package_cart_item_listview_item, null);
			ViewHolder vh = new ViewHolder(mContext, convertView);
			convertView.setTag(vh);
		}
		CartProductBean data = (CartProductBean) getItem(position);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.setSelectCallback(selectCallback);
		holder.setAdapter(parentAdapter);
		holder.setEdit(isEdit);
		holder.setParent(parent);
		holder.setDatas(position, data, cartProductInfoModel);
		return convertView;
	}

	public class ViewHolder extends GoodsAdapterHolder {
		public ViewHolder(Context mContext, View convertView) {
			super(mContext, convertView);
		}

		public void setDatas(int position, CartProductBean cartProductBean,
				CartProductInfoModel modelParent) {
			super.setDatas(position, cartProductBean, modelParent);
			// The first row gets a 15dp top margin above its image and every later row gets 20dp.
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) layoutImage
					.getLayoutParams();
			if (position == 0) {
				params.topMargin = Common.dip2px(15);
				layoutImage.setLayoutParams(params);
			} else {
				params.topMargin = Common.dip2px(20);
				layoutImage.setLayoutParams(params);
			}
			
			// goodsType "6" items get a tag span on the title. When such an item is valid and in
			// stock, "加购价" replaces the message text set by the base class.
			if ("6".equals(cartProductBean.goodsType))
			{
				Common.setSelectTextTagSpan((Activity)mContext, title, cartProductBean.goodsName, 2);
				if (cartProductBean.isValid() && cartProductBean.haveGoods()) {
					cutPrice.setText("加购价");
				}
			}
			else if ("5".equals(cartProductBean.goodsType)) {
				tvFirsrOrder.setVisibility(View.VISIBLE);
			}
		}

	}
}
