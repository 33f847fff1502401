/*
 * Renders coupon rows in a ListView and switches between two looks: red, active rows and gray rows
 * with an extra stamp image. The owning screen sets the mode through setCanUser and setBtnText
 * before handing over a list. The same button text is then shown on every row. A ViewHolder stored
 * as the row tag caches view lookups for recycled rows. Each bind restyles the row, fills its text
 * and attaches fresh listeners. Taps on the info areas open a dialog with the coupon's
 * introduction. Taps on the main area reach the onClick callback only while canUser is true.
 */
package com.zenromex.mobile.newhome.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.MyCouponModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class MyCouponAdapter extends MyBaseAdapter {
	/**
	 * Mode flags shared by every row; changing them restyles all rows the next time they are
	 * bound.
	 */
	private boolean canUser = true;
	private String btnText = "立即使用";

	public MyCouponAdapter(Activity mContext, List list) {
		super(mContext, list);
	}

	/**
	 * Optional row callback; with none set, taps on the main area do nothing.
	 */
	private onClick onClick;

	public void setOnClick(MyCouponAdapter.onClick onClick) {
		this.onClick = onClick;
	}

	public void setCanUser(boolean canUser) {
		this.canUser = canUser;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	/**
	 * Holds one row's views so each recycled row looks them up only once.
	 */
	protected class ViewHolder {

		private RelativeLayout layoutBg;
		private TextView tvMoney;
		private TextView tvUseMoney, tvPlatform, tvTitle, tvInfo, tvDate, tv_status;
		private ImageView ivInfo, viewLineIv, qianIv;
		private TextView tv_price_type;
		private View layout_info, layout_price;

		public ViewHolder(View v) {
			layoutBg = (RelativeLayout) v.findViewById(R.id.layout_bg);
			tvMoney = (TextView) v.findViewById(R.id.tv_money);
			tvUseMoney = (TextView) v.findViewById(R.id.tv_use_money);
			tvPlatform = (TextView) v.findViewById(R.id.tv_platform);
			tvTitle = (TextView) v.findViewById(R.id.tv_title);
			tvInfo = (TextView) v.findViewById(R.id.tv_info);
			ivInfo = (ImageView) v.findViewById(R.id.left_iv);
			tvDate = (TextView) v.findViewById(R.id.tv_date);
			layout_info = v.findViewById(R.id.layout_info);
			tv_status = (TextView) v.findViewById(R.id.tv_status);
			tv_price_type = (TextView) v.findViewById(R.id.tv_price_type);
			viewLineIv = (ImageView) v.findViewById(R.id.viewLineIv);
			layout_price = v.findViewById(R.id.layout_price);
			qianIv = (ImageView) v.findViewById(R.id.qianIv);
			// Fixes the row background to 98dp, converted to pixels by Common.dip2px, whatever
			// height the layout file gives it.
			ViewGroup.LayoutParams layoutParams = layoutBg.getLayoutParams();
			layoutParams.height = Common.dip2px(98);
			layoutBg.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Inflates a row only when no recycled view is offered; a recycled row reuses the holder
	 * stored in its tag.
	 */
	@Override
	public View setView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.my_coupon_list_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
		return convertView;
	}

	/**
	 * Because rows are recycled, both style branches set the same text colours, backgrounds, stamp
	 * visibility and info icon. This way a row never keeps the look of the coupon it showed
	 * before.
	 */
	private void initializeViews(Object object, ViewHolder holder, int position) {
		final MyCouponModel.CouponBean couponBean = (MyCouponModel.CouponBean) object;

		// The red style applies when canUser is true or when btnText equals the given string. That
		// string gets the active look even though canUser is false, so its rows still ignore taps
		// on the main area.
		if (canUser || "此单不适用".equals(btnText)) {
			holder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.my_coupon_price_red));
			holder.tvUseMoney.setTextColor(mContext.getResources().getColor(R.color.my_coupon_other_red));
			holder.tvPlatform.setTextColor(mContext.getResources().getColor(R.color.my_coupon_other_red));
			holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.my_coupon_other_red));
			holder.tvInfo.setTextColor(mContext.getResources().getColor(R.color.my_coupon_other_red));
			holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.my_coupon_other_red));
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tv_price_type.setTextColor(mContext.getResources().getColor(R.color.my_coupon_price_red));
			holder.ivInfo.setImageResource(R.drawable.my_coupon_zhuyi_red);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.my_coupon_zhuyi_red);
			// setCompoundDrawables draws with the bounds already on the drawable, so they are set
			// to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tvInfo.setCompoundDrawables(null, null, drawable, null);
			holder.layout_price.setBackgroundResource(R.drawable.my_conpon_header_red_bg);
			holder.layout_info.setBackgroundResource(R.drawable.my_conpon_long_red_bg);
			holder.viewLineIv.setImageResource(R.drawable.my_conpon_line_red_bg);
			holder.tv_status.setBackgroundResource(R.drawable.my_conpon_tv_red_bg);
			holder.qianIv.setVisibility(View.GONE);
			// The warning icon sits after the description when there is one. Without a
			// description, the description view is hidden and the icon moves to the end of the
			// title instead.
			if (Common.notEmpty(couponBean.getDescription())) {
				holder.tvInfo.setVisibility(View.VISIBLE);
				holder.tvTitle.setCompoundDrawables(null, null, null, null);
			} else {
				holder.tvInfo.setVisibility(View.GONE);
				holder.tvTitle.setCompoundDrawables(null, null, drawable, null);
			}
		} else {
			// Gray style: fixed gray text, gray backgrounds and a visible stamp image.
			holder.tv_price_type.setTextColor(Color.parseColor("#7F7F7F"));
			holder.tvPlatform.setTextColor(Color.parseColor("#7F7F7F"));
			holder.tvTitle.setTextColor(Color.parseColor("#7F7F7F"));
			holder.tvInfo.setTextColor(Color.parseColor("#7F7F7F"));
			holder.tvDate.setTextColor(Color.parseColor("#7F7F7F"));
			holder.tv_status.setTextColor(Color.parseColor("#ffffff"));
			holder.tvMoney.setTextColor(Color.parseColor("#7F7F7F"));
			holder.tvUseMoney.setTextColor(Color.parseColor("#7F7F7F"));
			holder.ivInfo.setImageResource(R.drawable.my_coupon_zhuyi_gray);
			holder.layout_price.setBackgroundResource(R.drawable.my_conpon_header_gray_bg);
			holder.layout_info.setBackgroundResource(R.drawable.my_conpon_long_gray_bg);
			holder.viewLineIv.setImageResource(R.drawable.my_conpon_line_gray_bg);
			holder.tv_status.setBackgroundResource(R.drawable.my_conpon_tv_gray_bg);
			holder.qianIv.setVisibility(View.VISIBLE);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.my_coupon_zhuyi_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tvInfo.setCompoundDrawables(null, null, drawable, null);
			if (Common.notEmpty(couponBean.getDescription())) {
				holder.tvInfo.setVisibility(View.VISIBLE);
				holder.tvTitle.setCompoundDrawables(null, null, null, null);
			} else {
				holder.tvInfo.setVisibility(View.GONE);
				holder.tvTitle.setCompoundDrawables(null, null, drawable, null);
			}
		}
		holder.tvMoney.setText(couponBean.getFace_msg() + "");
		holder.tvUseMoney.setText(couponBean.getAmount_msg());
		holder.tvPlatform.setText(couponBean.getPlatform_msg());
		holder.tvTitle.setText(couponBean.getTitle());
		holder.tvInfo.setText(couponBean.getDescription());

		// Shows the validity label followed by the start and end texts joined with a hyphen.
		holder.tvDate.setText("有效期：" + couponBean.getStart_time_msg() + "-" + couponBean.getEnd_time_msg());

		// Every row shows the same status text, taken from the adapter mode rather than the
		// coupon.
		holder.tv_status.setText(btnText);
		
		// Listeners are attached again on every bind, so a recycled row always acts on the coupon
		// it now shows.
		holder.layout_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (onClick != null) {
					if (canUser) {
						onClick.onClickItem(couponBean);
					}
				}
			}
		});
		// The introduction is read once at bind time and shared by the icon, description and date
		// listeners.
		final String info = couponBean.getIntroduction();
		holder.ivInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DialogManager.getInstance().showCouponInfoDialog(info);
			}
		});
		
		holder.tvInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DialogManager.getInstance().showCouponInfoDialog(info);
			}
		});
		

		holder.tvDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DialogManager.getInstance().showCouponInfoDialog(info);
			}
		});
		
		// The title reads the introduction when tapped instead of using the captured copy; both
		// come from the same bean.
		holder.tvTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DialogManager.getInstance().showCouponInfoDialog(couponBean.getIntroduction());
			}
		});
	}

	/**
	 * Called with the tapped coupon when a row's main area is clicked in canUser mode.
	 */
	public interface onClick {
		void onClickItem(MyCouponModel.CouponBean bean);
	}
}
