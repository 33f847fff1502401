/*
 * Binds goods rows for the column list. Each row shows the name, a struck-through market price,
 * the image and a price chosen by goodsType, with a tag strip for the two promotion types. Row
 * taps and cart-icon taps first record a source key together with the column id in ComeFrom. A row
 * tap then opens the goods detail, and a cart tap calls showSKU. showSKU creates an SKUDialog,
 * posts a goods-info request and shows the dialog with the returned attributes once the callback
 * fires. Child views are reused through a ViewHolder stored as the row's tag.
 */
package com.zenromex.mobile.newhome.qingdan.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.qingdan.SKUDialog;
import com.zenromex.mobile.newhome.qingdan.model.GoodsListModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.List;

public class GoodsListAdapter extends MyBaseAdapter {

	/**
	 * Set only by the three-argument constructor and left null by the other two; the click
	 * handlers pass it to ComeFrom.
	 */
	private String coloums_id;

	public GoodsListAdapter(Activity context) {
		super(context);
	}

	public GoodsListAdapter(Activity context, List list) {
		super(context, list);
	}

	/**
	 *
	 * @param context    上下文
	 * @param list       显示的list
	 * @param coloums_id 栏目id
	 */
	public GoodsListAdapter(Activity context, List list, String coloums_id) {
		super(context, list);
		this.coloums_id = coloums_id;
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered, so each holder is built once
		// per inflated view and afterwards fetched from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.goods_list_dialog_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), convertView, position);
		return convertView;
	}

	private void initializeViews(final Object object, ViewHolder holder, View convertView, final int position) {
		final GoodsListModel.GoodsListsBean model = (GoodsListModel.GoodsListsBean) object;
		// The first row gets a 3dp top margin and every later row a negative 4dp one, which pulls
		// each later row up over the bottom of the row above.
		if (position == 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bigRl.getLayoutParams();
			params.topMargin = Common.dip2px(3.0F);
			holder.bigRl.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bigRl.getLayoutParams();
			params.topMargin = -Common.dip2px(4.0F);
			holder.bigRl.setLayoutParams(params);
		}
		holder.goodsTitle.setText(model.goodsName);
		holder.goodsOldPrice.setText("¥" + model.marketPrice);
		// OR-ing keeps the existing paint flags and adds strike-through, so repeating it on a
		// recycled row changes nothing.
		holder.goodsOldPrice.getPaint().setFlags(holder.goodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		GlideUtil.getInstance().getDefualt(mContext, model.originalImg, holder.goodsIv);
		// Type "0" hides both tag views and shows shopPrice. Types "1" and "2" both show
		// activityPrice, each with its own label text, strip background, icon and strip text.
		if (model.goodsType.equals("0")) {
			holder.tagsLl.setVisibility(View.GONE);
			holder.goodsTag.setVisibility(View.GONE);
			holder.price.setText("¥" + model.shopPrice);
		} else if (model.goodsType.equals("1")) {
			holder.price.setText("¥" + model.activityPrice);
			holder.goodsTag.setVisibility(View.VISIBLE);
			holder.goodsTag.setText("秒杀价");
			holder.tagsLl.setVisibility(View.VISIBLE);
			holder.tagsLl.setBackgroundResource(R.drawable.goods_list_miaosha_bg);
			holder.tagsIv.setImageResource(R.drawable.goods_list_miaosha_iv);
			holder.tagsTv.setText("秒杀进行中");
		} else if (model.goodsType.equals("2")) {
			holder.price.setText("¥" + model.activityPrice);
			holder.goodsTag.setVisibility(View.VISIBLE);
			holder.goodsTag.setText("闪购价");
			holder.tagsLl.setVisibility(View.VISIBLE);
			holder.tagsLl.setBackgroundResource(R.drawable.goods_list_shangou_bg);
			holder.tagsIv.setImageResource(R.drawable.goods_list_shangou_iv);
			holder.tagsTv.setText("闪购进行中");
		}
		// The listener is set anew on every bind, so a recycled row always opens the model bound
		// at its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ComeFrom.getInstance().setFromEquip("listing_goods_id", coloums_id);
				EquipEntity equipEntity = new EquipEntity(model.goodsId, model.goodsName, model.originalImg, model.webview);
				// pv_log is assigned after construction, since the constructor call takes only id,
				// name, image and webview.
				equipEntity.pv_log = model.pv_log;
				ActivityUtil.goEquipInfo(mContext, equipEntity);
			}
		});
		holder.cartIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ComeFrom.getInstance().setFromEquip("listing_cars_id", coloums_id);
				showSKU(model.goodsId);
			}
		});

	}

	/**
	 * The dialog is built before the request so the response callback can show it; it appears only
	 * once that callback runs.
	 */
	public void showSKU(String goodId) {
		SKUDialog dialog = new SKUDialog(mContext, goodId);
		dialog.setSkuListener(new SKUDialog.SKUListener() {
			// Adding to cart keeps the source key set by the cart tap, while buying now overwrites
			// it with "listing_detail_id".
			@Override
			public void onAddCart() {
			}

			@Override
			public void onBuyNow() {
				ComeFrom.getInstance().setFromEquip("listing_detail_id", coloums_id);
			}
		});

		MyRequestManager.getInstance().asBuilder()
				.url(C.EQUIP_INFO)
				.addKeyValue("goods_id", goodId)
				.model(new AttributeModel())
				.callback(new EasyCallBack<AttributeModel>() {
					@Override
					public void handle(AttributeModel model) {
						// The response model is tagged with the requested goods id before being
						// handed to the dialog.
						model.equipId = goodId;
						dialog.showSKU(model);
					}
				})
				.post();
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	protected class ViewHolder {
		private final TextView price;
		private final RelativeLayout pinTuanRl;
		private final TextView goodsTitle;
		private final TextView goodsOldPrice;
		private final TextView goodsTag;
		private final TextView pinTuanPriceTv;
		private final ImageView cartIv;
		private final ImageView tagsIv;
		private final ImageView goodsIv;
		private final RelativeLayout bigRl;
		private final LinearLayout tagsLl;
		private final TextView tagsTv;

		public ViewHolder(View convertView) {
			price = convertView.findViewById(R.id.goodsPrice);
			pinTuanRl = convertView.findViewById(R.id.pinTuanRl);
			goodsTitle = convertView.findViewById(R.id.goodsTitle);
			goodsOldPrice = convertView.findViewById(R.id.goodsOldPrice);
			goodsTag = convertView.findViewById(R.id.goodsTag);
			pinTuanPriceTv = convertView.findViewById(R.id.pinTuanPriceTv);
			cartIv = convertView.findViewById(R.id.cartIv);
			tagsIv = convertView.findViewById(R.id.tagsIv);
			goodsIv = convertView.findViewById(R.id.goodsIv);
			bigRl = convertView.findViewById(R.id.bigRl);
			tagsLl = convertView.findViewById(R.id.tagsLl);
			tagsTv = convertView.findViewById(R.id.tagsTv);
		}
	}
}
