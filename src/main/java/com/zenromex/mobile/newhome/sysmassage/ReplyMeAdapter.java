/*
 * Binds reply notifications to list rows, showing the replier's avatar and nickname, the replied
 * object's name and image, the reply text and the time. setNewNum flags the leading items so that
 * initDatas highlights them. A row click clears the flag and, unless the content is deleted, fills
 * the shared commentItem from the bean, records a statistics entry and opens the second-level
 * comment list. An avatar click opens the replier's home page. Items must be
 * ReplyMeModel.ReplyBean instances, as both setNewNum and initDatas cast to it.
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
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReplyMeAdapter extends XXBaseAdapter {
	private int newNum;
	/**
	 * One instance is shared by every row. It is overwritten field by field on each click before
	 * being passed to the comment list.
	 */
	CommentItem commentItem = new CommentItem();
	/**
	 * Resolved once after the base constructor has set mContext, since instance initializers run
	 * after super(context, list).
	 */
	private final int newColorId = mContext.getResources().getColor(
			R.color.new_notic_bg);

	/**
	 * As an ARGB int, -1 is opaque white, used for rows already read.
	 */
	private final int oldColorId = -1;

	public ReplyMeAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public Holder createHolder(int type, View v, ViewGroup vg) {
		return new Holder(v);
	}

	/**
	 * Marks positions 0 to newNum-1 as new and leaves the rest untouched. For example, newNum 2
	 * over four replies flags items 0 and 1. A count of zero or less marks none.
	 */
	public void setNewNum(int newNum) {
		this.newNum = newNum;
		if (listItem != null) {
			for (int i = 0; i < listItem.size(); i++) {
				if (i < this.newNum) {
					((ReplyMeModel.ReplyBean) listItem.get(i)).isNew = 1;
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
		TextView content_tv;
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
			content_tv = (TextView) parentView.findViewById(R.id.content_tv);
			publishTime_tv = (TextView) parentView
					.findViewById(R.id.publish_time_tv);
			bottomLine_v = parentView.findViewById(R.id.bottom_line_v);
		}

		@Override
		public void initDatas(final int position, Object item) {
			final ReplyMeModel.ReplyBean replyBean = (ReplyMeModel.ReplyBean) item;
			if (replyBean.isNew == 1) {
				rootView.setBackgroundColor(newColorId);
			} else {
				rootView.setBackgroundColor(oldColorId);
			}
			if (TextUtils.isEmpty(replyBean.img)) {
				img.setVisibility(View.INVISIBLE);
			} else {
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(replyBean.img, img,
						ImageUtil.getListImageBG());
			}
			ImageLoader.getInstance().displayImage(replyBean.headicon,
					userHead_img, ImageUtil.getListImageBG());
			userHead_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActivityUtil.goUserHomeActivity(mContext,
							replyBean.fromuserId, replyBean.pv_log);
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The flag is cleared and the list refreshed before the deleted check, so
					// tapping a deleted reply still marks it read.
					replyBean.isNew = 0;
					notifyDataSetChanged();
					if ("1".equals(replyBean.objStatus)) {
						ToastUtil.blackSquareToast(mContext, "该内容已被删除",
								R.drawable.dynamic_toast_icon_tips);
						return;
					}
					// Any type other than topic, including null, is sent as dynamic.
					if ("topic".equals(replyBean.type)) {
						commentItem.type = "topic";
					} else {
						commentItem.type = "dynamic";
					}
					// The reply's code, not its objectId, is passed as the object id, and replyId
					// is passed as the first-level comment id.
					commentItem.objectId = replyBean.code;
					commentItem.firstLevelCommentId = replyBean.replyId;
					commentItem.weburl = replyBean.url;
					commentItem.ownerId = replyBean.userId;
					commentItem.ownerName = replyBean.nickname;
					commentItem.ownerHeadUrl = replyBean.headicon;
					commentItem.pv_log = replyBean.pv_log;
					// Records the statistics entry, keyed by pv_log and the reply's url, before
					// the screen opens.
					Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(
							replyBean.pv_log, replyBean.url);
					// mContext must be an Activity, or this cast throws ClassCastException.
					ActivityUtil.goSecondLevelCommentListActivity(
							(Activity) mContext, commentItem);
				}
			});
			name_tv.setText(replyBean.nickname);
			note_tv.setText(replyBean.objectName);
			content_tv.setText(replyBean.noticeContent);
			if (TextUtils.isEmpty(replyBean.createtime)) {
				publishTime_tv.setVisibility(View.INVISIBLE);
			} else {
				publishTime_tv.setVisibility(View.VISIBLE);
				publishTime_tv.setText(replyBean.createtime);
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
		return R.layout.reply_me_list_item;
	}
}
