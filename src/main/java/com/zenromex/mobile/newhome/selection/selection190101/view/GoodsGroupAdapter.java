/*
 * Binds goods rows in a list adapter built on MyBaseAdapter, reusing each row's views through a
 * ViewHolder kept in the row's tag. For each position it fills the image, the title, an optional
 * description, the current price and a struck-through market price. It also fills a promotion tag
 * whose text depends on discount_type.
 */
package com.zenromex.mobile.newhome.selection.selection190101.view;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection190101.model.GoodsGroupModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class GoodsGroupAdapter extends MyBaseAdapter {
	
	public GoodsGroupAdapter(Activity context, List<?> beans) {
		super(context, beans);
	}
	public GoodsGroupAdapter(Activity context) {
		super(context);
	}
	
	@Override
	public View setView(int currentPostion, View v, ViewGroup parent) {
		
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in; otherwise the holder stored
		// in its tag is reused, which avoids repeating the findViewById lookups.
		if(v == null){
			v = View.inflate(mContext, R.layout.selection_goods_group, null);
			holder = new ViewHolder(v);
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();
		}

		initializeViews(getItem(currentPostion), holder);
		return v;
	}

	private void initializeViews(Object object, ViewHolder holder) {
		GoodsGroupModel model = (GoodsGroupModel) object;
		if (model == null ) {
			return;
		}

		GlideUtil.getInstance().getListImageBG(mContext,model.ivIconUrl, holder.ivIcon);
		holder.tvTitle.setText(model.title);

		// INVISIBLE rather than GONE keeps the description's space when it is empty. Resetting it
		// first clears the state left by a recycled row.
		holder.tvDescribe.setVisibility(View.INVISIBLE);
		if (Common.notEmpty(model.describe)) {
			holder.tvDescribe.setVisibility(View.VISIBLE);
			holder.tvDescribe.setText(model.describe);
		}

		holder.tvPrice.setText("¥" + model.tvPrice);
		// OR-ing in the strike-through flag is idempotent, so rebinding a recycled row leaves it
		// unchanged.
		holder.tvPriceOrigin.getPaint().setFlags(holder.tvPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tvPriceOrigin.setText("市场价¥" + model.tvPriceOrigin);

		holder.tvTag.setVisibility(View.GONE);

		if (model.visibleTag()) {
			holder.tvTag.setVisibility(View.VISIBLE);
		}

		// Type 1 shows the discount followed by 折. Type 2 splits message at the first Common.FENGE
		// and puts ¥ between the parts, so with a one-character separator the message A,
		// separator, B reads A¥B. Type 3 shows message as it is.
		if ("1".equals(model.discount_type)) {
			holder.tvTag.setText(model.discount + "折");
		} else if ("2".equals(model.discount_type)) {
			// message must contain Common.FENGE here; if indexOf returns -1, substring throws.
			String start = model.message.substring(0, model.message.indexOf(Common.FENGE));
			String end = model.message.substring(model.message.indexOf(Common.FENGE)+1);
			holder.tvTag.setText(start + "¥" + end);
		} else if ("3".equals(model.discount_type)) {
			holder.tvTag.setText(model.message);
		}
	}

	protected class ViewHolder {
		private ImageView ivIcon;
		private TextView tvTitle;
		private TextView tvDescribe;
		private TextView tvPrice;
		private TextView tvPriceOrigin;
		private TextView tvTag;
		private TextView tvBuyTag;
		private View layoutMain;
		public ViewHolder(View v){
			layoutMain = v.findViewById(R.id.layoutMain);
			ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
			tvTitle = (TextView) v.findViewById(R.id.tvTitle);
			tvDescribe = (TextView) v.findViewById(R.id.tvDescribe);
			tvPrice = (TextView) v.findViewById(R.id.tvPrice);
			tvPriceOrigin = (TextView) v.findViewById(R.id.tvPriceOrigin);
			tvTag = (TextView) v.findViewById(R.id.tvTag);
			tvBuyTag = (TextView) v.findViewById(R.id.tvBuyTag);
		}
	}
}
