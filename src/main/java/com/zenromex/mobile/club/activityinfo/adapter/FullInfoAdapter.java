/*
 * Builds one list row per text-and-picture block. It reuses a recycled row when the list offers
 * one and sets every part of the row again each time.
 */
package com.zenromex.mobile.club.activityinfo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.StringImageVideoModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/** The text blocks of a trip's page (ActivityFullInfoActivity), each with its picture if it has one. */
public class FullInfoAdapter extends MyBaseAdapter<StringImageVideoModel> {

	public FullInfoAdapter(Activity context, List<StringImageVideoModel> list) {
		super(context, list);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// A recycled row still holds an earlier block, so both views below have their text, image
		// and visibility set again on every call.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.club_full_info_item, null);
		}
		StringImageVideoModel item = getList().get(position);
		TextView content = (TextView) convertView.findViewById(R.id.club_full_info_content);
		content.setText(item.content);
		content.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
		ImageView image = (ImageView) convertView.findViewById(R.id.club_full_info_image);
		// The image view is hidden when images is empty and is loaded through GlideUtil only
		// otherwise, so a block with text alone shows no picture.
		image.setVisibility(TextUtils.isEmpty(item.images) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(item.images)) {
			GlideUtil.getInstance().getWithWidth(mContext, item.images, image);
		}
		return convertView;
	}
}
