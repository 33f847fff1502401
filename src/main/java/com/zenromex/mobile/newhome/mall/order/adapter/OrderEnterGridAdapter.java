/*
 * Supplies the image cells of a package row's grid, one per GoodsinfoEntity, loading each entry's
 * imgOriginal into a rounded image view through GlideUtil.
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.mall.model.OrderEnterItemModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class OrderEnterGridAdapter extends MyBaseAdapter {

	public OrderEnterGridAdapter(Activity context) {
		super(context);
	}

	public OrderEnterGridAdapter(Activity context, List iterms) {
		super(context, iterms);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		
		// A cell view is inflated only when no recycled view is offered, and its holder is kept as
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.equip_order_enter_item_image, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position), (ViewHolder) convertView.getTag());

		return convertView;
	}

	protected class ViewHolder {
		
		private ImageView ivVipTag;
		private RoundCornerImageView ivInfo;

		public ViewHolder(View base) {
			ivVipTag=base.findViewById(R.id.ivVipTag);
			ivInfo = base.findViewById(R.id.ivInfo);
		}
	}

	// 赋值
	private void initializeViews(Object object, ViewHolder holder) {
		
		// Items must be GoodsinfoEntity instances; any other type makes this cast throw
		// ClassCastException.
		OrderEnterItemModel.GoodsinfoEntity info = (OrderEnterItemModel.GoodsinfoEntity) object;
		

		// 图片
		GlideUtil.getInstance().getListImageRoundBG(mContext, info.imgOriginal, holder.ivInfo);

	}

}
