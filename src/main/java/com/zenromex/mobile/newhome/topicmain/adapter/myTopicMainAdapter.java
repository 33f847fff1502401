/*
 * Binds a list of community topic entries to reusable rows: setView inflates a new row or recycles
 * an old one, keeping its child views in a ViewHolder stored as the view's tag, then
 * initializeViews fills that row from the entry at the given position. The width field is shared
 * by all rows and caches the title's maximum width once the first row has been measured, so later
 * rows reuse it instead of measuring again. Tapping a row passes that entry's card_id and pv_log
 * to ActivityUtil.goTopicMain.
 */
package com.zenromex.mobile.newhome.topicmain.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.CommonKotlin;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class myTopicMainAdapter extends MyBaseAdapter{
	/**
	 * Title max width in pixels, where 0 means not measured yet; nothing here sets it back to 0,
	 * so it keeps the first measured value.
	 */
	private int width = 0;

	public myTopicMainAdapter(Activity context) {
		super(context);
	}

	public myTopicMainAdapter(Activity context, List data) {
		super(context, data);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// holder is attached as the tag; otherwise the tagged holder is reused, which avoids
		// repeated findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.my_topic_main_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The item must be a DynamicActiveModel.CommunitylistEntity, because initializeViews casts
		// it.
		initializeViews(getItem(position), holder, position);
		return convertView;
	}

	private void initializeViews(Object object, ViewHolder holder, int position) {
		final DynamicActiveModel.CommunitylistEntity info = (DynamicActiveModel.CommunitylistEntity) object;
		// Visibility is reset first because a recycled row may still be INVISIBLE from when it was
		// the last row; only the current last row hides its divider.
		holder.line.setVisibility(View.VISIBLE);
		if(position == getCount()-1){
			holder.line.setVisibility(View.INVISIBLE);
		}
		if (width == 0) {
			// Measure the row once and cache the title's maximum width
			CommonKotlin.INSTANCE.viewMeasure(holder.listParent, (listParentWidth, listParentHeight) -> {
				// Leaves 200dp of the row for other content, e.g. if dip2px(200) returns 600, a
				// 1080px row gives the title 480px.
				width = listParentWidth - Common.dip2px(200.0F);
				holder.tvTitle.setMaxWidth(width);
				return null;
			});
		} else {
			holder.tvTitle.setMaxWidth(width);
		}

		// The tag icon is set to GONE when hot_new_icon is empty so that a recycled row does not
		// keep showing a previous entry's icon.
		if (Common.notEmpty(info.hot_new_icon)) {
			holder.ivTag.setVisibility(View.VISIBLE);
			GlideUtil.getInstance().getListImageBG(mContext, info.hot_new_icon, holder.ivTag);
		} else {
			holder.ivTag.setVisibility(View.GONE);
		}
		GlideUtil.getInstance().getListImageRoundBG(mContext, info.icon_img, holder.img);
		holder.tvTitle.setText(info.title);
		// For example, scan_num 12 and join_num 3 produce "12人围观 · 3人讨论".
		String contentStr = info.scan_num + "人围观 · " + info.join_num + "人讨论";
		holder.tvContent.setText(contentStr);

		// Counts of zero or less hide the badge with INVISIBLE, which keeps its space in the
		// layout; a count of 5 shows as "+5".
		if(info.communityDynamicNum <= 0){
			holder.tvIntegral.setVisibility(View.INVISIBLE);
		}else {
			holder.tvIntegral.setVisibility(View.VISIBLE);
			holder.tvIntegral.setText("+" + info.communityDynamicNum);
		}

		// A new listener is set on every bind so that a recycled row opens the entry it currently
		// shows.
		holder.listParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.goTopicMain(mContext, info.card_id, info.pv_log);
			}
		});
	}

	/**
	 * Looks up each child view once per inflated row; findViewById returns null for any id that
	 * the inflated layout does not contain.
	 */
	protected class ViewHolder {
		
		private ImageView img;
		private TextView tvTitle;
		private TextView tvContent;
		private TextView tvIntegral;
		private View listParent;
		private ImageView ivTag;
		private View line;

		public ViewHolder(View view) {
			line = view.findViewById(R.id.divider);
			tvIntegral = view.findViewById(R.id.tvIntegral);
			ivTag = view.findViewById(R.id.list_tag_img);
			listParent = view.findViewById(R.id.list_parent);
			img = view.findViewById(R.id.img);
			tvTitle = view.findViewById(R.id.title);
			tvContent = view.findViewById(R.id.tvContent);
		}
	}
}
