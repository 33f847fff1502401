/*
 * Shows a user's activities as list rows. setView inflates home_page_active_item only when no
 * recycled view is passed in, caches its child views in a ViewHolder stored as the view's tag, and
 * then initializeViews fills the row's title, image, price and status badge from the item. Each
 * item from the base adapter's list is cast to HomePageActiveModel.ListEntity, so the list must
 * hold only that type.
 */
package com.zenromex.mobile.mine.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.mine.model.HomePageActiveModel;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人主页 - 活动Adapter
 */
public class HomePageActiveAdapter extends MyBaseAdapter {

	public HomePageActiveAdapter(Activity context) {
		super(context);
	}

	public HomePageActiveAdapter(Activity context, List<?> list) {
		super(context, list);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder tag, so inflation and the findViewById
		// lookups happen once per row view and not once per bind.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.home_page_active_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(Object object, ViewHolder holder) {
		HomePageActiveModel.ListEntity item = (HomePageActiveModel.ListEntity) object;
		holder.title1.setText(item.title);
		ImageLoader.getInstance().displayImage(item.img
				,holder.roundedImageView1 , ImageUtil.getListImageBG());
		// The price is shown as a starting price; for example, a minPrice of 99 gives "¥99起".
		holder.price1.setText("¥" + item.minPrice + "起");
		// The constant comes first so that a null isEnd does not throw. Only "0" counts as
		// running; null or any other value shows the ended badge.
		if ("0".equals(item.isEnd)) { //正在进行
			holder.tvWelfare.setText("正在进行");
			holder.tvWelfare.setTextColor(Color.BLACK);
			holder.tvWelfare.setBackgroundColor(ActivityCompat.getColor(mContext
					, R.color.orange_d33));
		} else {
			holder.tvWelfare.setText("活动结束");
			holder.tvWelfare.setTextColor(Color.WHITE);
			holder.tvWelfare.setBackgroundColor(ActivityCompat.getColor(mContext
					, R.color.color_d4));
		}

		holder.main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports the same type, so all rows share one kind of recycled view.
		return 2;
	}

	protected class ViewHolder {
		private View main;
		private RoundedImageView
				roundedImageView1;
		private TextView tvWelfare,
				title1, price1;

		/**
		 * The row's root view is kept as main so that the whole row can take the click listener.
		 */
		public ViewHolder(View v) {
			this.main = v;
			roundedImageView1 = (RoundedImageView) v.findViewById(R.id.icon);
			tvWelfare = (TextView) v.findViewById(R.id.tv_welfare);
			title1 = (TextView) v.findViewById(R.id.title1);
			price1 = (TextView) v.findViewById(R.id.price1);
		}
	}

}
