/*
 * Binds received-like notifications to list rows. Each row shows the liker's avatar and nickname,
 * the liked object's name and image, and the time. setNewNum marks the leading items as new, and
 * initDatas paints those rows in the highlight colour. A row click clears that flag, refreshes the
 * list and opens the liked content according to its type, while an avatar click opens the liker's
 * home page. Items must be ReceivedLikeModel.LikeBean instances, because both setNewNum and
 * initDatas cast to that type.
 */
package com.zenromex.mobile.newhome.sysmassage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.model.CommentItem;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReceivedLikeAdapter extends XXBaseAdapter {
	int newNum;
	CommentItem commentItem = new CommentItem();
	/**
	 * Field initializers run after super(context, list) returns, so mContext is read only once the
	 * base constructor has run, and the colour is resolved once per adapter.
	 */
	int newColorId = mContext.getResources().getColor(R.color.new_notic_bg);
	/**
	 * As an ARGB colour int, -1 is opaque white, the background for rows already seen.
	 */
	int oldColorId = -1;

	public ReceivedLikeAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public Holder createHolder(int type, View v, ViewGroup vg) {
		return new Holder(v);
	}

	/**
	 * Sets isNew on positions below newNum and never clears it on later ones. With newNum 3 and
	 * five items, items 0 to 2 become new and items 3 and 4 keep their flag. A count of zero or
	 * less marks nothing.
	 */
	public void setNewNum(int newNum) {
		this.newNum = newNum;
		if (listItem != null) {
			for (int i = 0; i < listItem.size(); i++) {
				if (i < this.newNum) {
					((ReceivedLikeModel.LikeBean) listItem.get(i)).isNew = 1;
				}
			}
		}
	}

	class Holder extends XXHolder {
		View rootView;
		RoundCornerImageView img;
		RoundCornerImageView userHead_img;
		TextView name_tv;
		TextView note_tv;
		TextView publishTime_tv;
		View bottomLine_v;

		public Holder(View parentView) {
			super(parentView);
		}

		@Override
		public void initViews(View parentView) {
			rootView = parentView.findViewById(R.id.rootView);
			img = (RoundCornerImageView) parentView.findViewById(R.id.img);
			userHead_img = (RoundCornerImageView) parentView
					.findViewById(R.id.user_head_img);
			name_tv = (TextView) parentView.findViewById(R.id.name_tv);
			note_tv = (TextView) parentView.findViewById(R.id.note_tv);
			publishTime_tv = (TextView) parentView
					.findViewById(R.id.publish_time_tv);
			bottomLine_v = parentView.findViewById(R.id.bottom_line_v);
		}

		@Override
		public void initDatas(final int position, Object item) {
			final ReceivedLikeModel.LikeBean likeBean = (ReceivedLikeModel.LikeBean) item;
			if (likeBean.isNew == 1) {
				rootView.setBackgroundColor(newColorId);
			} else {
				rootView.setBackgroundColor(oldColorId);
			}
			// INVISIBLE rather than GONE keeps the image's space, so rows line up whether or not
			// the object has a picture.
			if (TextUtils.isEmpty(likeBean.img)) {
				img.setVisibility(View.INVISIBLE);
			} else {
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(likeBean.img, img,
						ImageUtil.getListImageBG());
			}
			ImageLoader.getInstance().displayImage(likeBean.headicon,
					userHead_img, ImageUtil.getListImageBG());
			userHead_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActivityUtil.goUserHomeActivity(mContext,
							likeBean.fromuserId, likeBean.pv_log);
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An objStatus of "1" means the content has been deleted. The toast says so,
					// nothing opens, and the row keeps its new highlight because the flag is
					// cleared only after this check.
					if ("1".equals(likeBean.objStatus)) {
						ToastUtil.blackSquareToast(mContext, "该内容已被删除",
								R.drawable.dynamic_toast_icon_tips);
						return;
					}
					// Clearing isNew on the bound bean and refreshing the list repaints this row
					// in the old colour before navigation starts.
					likeBean.isNew = 0;
					notifyDataSetChanged();
					if ("dynamic".equals(likeBean.type)) {
						ActivityUtil.goDongtaiInfoActivity(new TopicBean(
								mContext, 0, Common.string2int(likeBean.objectId), "",
								likeBean.pv_log));
					} else if ("video".equals(likeBean.type)) {
						// The video screen also receives the row position. mContext must be an
						// Activity here, or the cast throws ClassCastException.
						FullScreenVideoInfoActivity.goVideoFullScreen(
								(Activity) mContext, "0",
								likeBean.objectId ,0, position, likeBean.pv_log);
					} else {
						// Any type other than dynamic or video, including null, opens the item as
						// a rich topic.
						ActivityUtil.goRichTopic(new TopicBean(mContext, 0,
								Common.string2int(likeBean.objectId), "",
								likeBean.pv_log));
					}
				}
			});
			name_tv.setText(likeBean.nickname);
			note_tv.setText(likeBean.objectName);
			if (TextUtils.isEmpty(likeBean.createtime)) {
				publishTime_tv.setVisibility(View.INVISIBLE);
			} else {
				publishTime_tv.setVisibility(View.VISIBLE);
				publishTime_tv.setText(likeBean.createtime);
			}

			// Only the last row hides its divider.
			if (position == listItem.size() - 1) {
				bottomLine_v.setVisibility(View.INVISIBLE);
			} else {
				bottomLine_v.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getViewId(int arg0) {
		return R.layout.received_like_list_item;
	}
}
