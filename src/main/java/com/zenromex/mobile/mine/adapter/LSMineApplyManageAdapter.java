package com.zenromex.mobile.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.mine.model.ManagerApplyListModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/**
 * 我发布的线路: a route the user manages, with its picture, title, date and a dot while it has
 * sign-ups not seen yet (is_baoming "1"); opening the route clears the dot.
 */
public class LSMineApplyManageAdapter extends MyBaseAdapter<ManagerApplyListModel.TopiclistEntity> {

	public LSMineApplyManageAdapter(Activity context, List<ManagerApplyListModel.TopiclistEntity> list) {
		super(context, list);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.club_mine_apply_manage_item, null);
		}
		ManagerApplyListModel.TopiclistEntity item = getList().get(position);
		GlideUtil.getInstance().getListImageBG(mContext, item.img, (ImageView) convertView.findViewById(R.id.club_apply_manage_img));
		((TextView) convertView.findViewById(R.id.club_apply_manage_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.club_apply_manage_date)).setText(item.createdate);
		convertView.findViewById(R.id.club_apply_manage_dot).setVisibility("1".equals(item.getIs_baoming()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/** The route at position was opened: its new sign-ups are seen. */
	public void onClick(int position) {
		getList().get(position).setIs_baoming("0");
		notifyDataSetChanged();
	}
}
