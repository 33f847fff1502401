/*
 * Feeds the shopping-cart list, choosing for each row one of three layouts from the row model's
 * type string: a single product, a package group that nests its own list adapter, or a plus-buy
 * group. The edit flag, the owning CartActivity and the selection callback are held here and
 * passed into the row holders each time a row is bound, so setParent and setSelectCallback should
 * be called before rows are first drawn. Toggling edit mode rebinds all rows through
 * notifyDataSetChanged.
 */
package com.zenromex.mobile.newhome.mall.cart;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.newhome.mall.model.CartProductBean;
import com.zenromex.mobile.newhome.mall.model.CartProductInfoModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.view.MyListView;

import java.util.List;

public class CartAdapter extends MyBaseAdapter{

	/**
	 * Every holder reads this when its row is bound; change it through setEdit so that visible
	 * rows are redrawn.
	 */
	public boolean isEdit;
	private CartActivity parent;

	/**
	 * Passed as is into each row holder and into every nested package adapter; it stays null until
	 * setSelectCallback is called.
	 */
	private CallBack selectCallback;

	public void setParent(CartActivity parent) {
		this.parent = parent;
	}

	//设置选中的回调
	public void setSelectCallback(CallBack selectCallback) {
		this.selectCallback = selectCallback;
	}

	public CartAdapter(Activity ctx, List list) {
		super(ctx, list);
	}

	public void setEdit(boolean isEdit)
	{
		this.isEdit = isEdit;
		this.notifyDataSetChanged();
	}

	/**
	 * These are the three row kinds; their count must match getViewTypeCount so that ListView only
	 * hands back a convertView inflated for the same kind.
	 */
	public static final int ITEM_TYPE_SINGLE = 0;
	public static final int ITEM_TYPE_PACKAGE = 1;//满减
	public static final int ITEM_TYPE_PLUSBUY = 2;//加价购

	@Override
	public int getItemViewType(int position) {
		// Type "1" maps to single, "2" to package and "3" to plus-buy; any other value, null
		// included, falls back to single, since equals is called on the literals.
		CartProductInfoModel data = (CartProductInfoModel) listItem.get(position);

		if("1".equals(data.type)){
			return ITEM_TYPE_SINGLE;
		}else if("2".equals(data.type)){
			return ITEM_TYPE_PACKAGE;
		}else if("3".equals(data.type)){
			return ITEM_TYPE_PLUSBUY;
		}

		return ITEM_TYPE_SINGLE;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {

		// A convertView reaching each branch was inflated by that same branch, so the casts of
		// getTag() in the helpers hold.
		if (getItemViewType(position) == ITEM_TYPE_SINGLE) {
			return initializeViews(position,convertView,parent);
		}else if(getItemViewType(position) == ITEM_TYPE_PLUSBUY){
			return showPlusBuy(position,convertView,parent);
		}

		return setPackageView(position, convertView, parent);
	}

	private View showPlusBuy(int position, View convertView, ViewGroup parent){
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.cart_item_plus_buy_group, null);
			// this.parent is the CartActivity; the bare parent here is the ViewGroup parameter,
			// which shadows that field.
			convertView.setTag(new CartAdapterPlusBuyItem(convertView, this.parent,this,selectCallback));
		}

		CartProductInfoModel data = (CartProductInfoModel) getItem(position);
		if (data == null)
			return convertView;

		CartAdapterPlusBuyItem holder = (CartAdapterPlusBuyItem) convertView.getTag();
		holder.setEdit(isEdit);
		holder.setData(data);

		return convertView;
	}

	private View setPackageView(int position, View convertView, ViewGroup parent){
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.cart_item_full_group, null);
			convertView.setTag(new PackageViewHolder(convertView));
		}

		CartProductInfoModel data = (CartProductInfoModel) getItem(position);
		if (data == null)
			return convertView;

		PackageViewHolder holder = (PackageViewHolder) convertView.getTag();
		holder.setData(data);

		return convertView;
	}

	private View initializeViews(int position, View convertView,
			ViewGroup parent) {

		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.cart_item1, null);
			convertView.setTag(new ViewHolder(mContext, convertView));
		}

		CartProductInfoModel data = (CartProductInfoModel) getItem(position);

		if (data == null)
			return convertView;

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.setSelectCallback(selectCallback);
		// A single row shows only the first goods entry; a null entry returns early, and the
		// recycled view keeps whatever it showed before.
		CartProductBean pb = data.goodsinfo.get(0);
		if(pb == null){
			return convertView;
		}
		// Holder state is set again on every bind because a recycled holder may last have shown
		// another row.
		holder.setAdapter(this);
		holder.setEdit(isEdit);
		holder.setParent(this.parent);
		holder.setDatas(position, pb,data);

		return convertView;
	}

	protected class ViewHolder extends GoodsAdapterHolder
	{
		public ViewHolder(Context ctx, View view) {
			super(ctx, view);
		}
	}

	private class PackageViewHolder{

		View itemView, layoutFull;
		TextView tvFullTag, tvFullInfo, tvFullGo;
		MyListView myListView;

		public PackageViewHolder(View convertView) {
			itemView = convertView;
			layoutFull = convertView.findViewById(R.id.layoutFull);
			tvFullTag = (TextView) convertView.findViewById(R.id.tvFullTag);
			tvFullInfo = (TextView) convertView.findViewById(R.id.tvFullInfo);
			tvFullGo = (TextView) convertView.findViewById(R.id.tvFullGo);
			myListView = (MyListView) convertView.findViewById(R.id.package_listview);
		}

		public void setData(final CartProductInfoModel data){
			// A fresh nested adapter is built on each bind with the current edit flag, so the
			// inner list follows a mode change only once this row is rebound.
			PackageInCartAdapter adapter = new PackageInCartAdapter(mContext,data);
			adapter.setParent(parent);
			adapter.setEdit(isEdit);
			adapter.setParentAdapter(CartAdapter.this);
			adapter.setSelectCallback(selectCallback);
			myListView.setAdapter(adapter);

			// Returning false leaves the long press unconsumed.
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});

			tvFullTag.setText(data.type_desc);
			tvFullInfo.setText(data.fullreduce_desc);
			tvFullGo.setText(data.fullreduceskip_desc);
			layoutFull.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without skip parameters the click does nothing: no statistics, no navigation
					// and no refresh flag.
					if (data.skipParam == null)
						return;

					Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(data.pv_log, data.skipParam.objId);

					// The string skip type is first mapped to an int and then dispatched, keyed by
					// objId: 0 opens the collect-bill screen, 1 a URL, 2 brand info, and 3 or 4
					// the equipment list filtered by category or by tag. An unknown string leaves
					// -1.
					int type = -1;
					switch (data.skipParam.skipType) {
						case "0":
							type = 0;
							break;
						case "1":
							type = 1;
							break;
						case "2":
							type = 2;
							break;
						case "3":
							type = 3;
							break;
						case "4":
							type = 4;
							break;

						case "5":
							type = 5;
							break;

					}
					switch (type) {
						case 0:
							ActivityUtil.goCollectBillActivity(mContext, data.skipParam.objId);
							break;
						case 1:
							ActivityUtil.goURLActivity(mContext, data.skipParam.objId);
							break;
						case 2:
							ActivityUtil.goPinPaiInfoActivity(mContext, data.skipParam.objId);

							break;
						case 3:
							ActivityUtil.goEquipListActivityWithCaregory(mContext, data.skipParam.objId, "category");
							break;
						case 4:
							ActivityUtil.goEquipListActivityWithCaregory(mContext, data.skipParam.objId, "tag");

							break;
					}

					// This is set whenever skip parameters exist, even if no branch above
					// navigated; parent here is the outer adapter's CartActivity field, not a
					// ViewGroup.
					parent.needRefresh = true;
				}
			});
		}
	}
}
