/*
 * A list adapter for the rows of users who helped cut a price: each row shows the user's avatar,
 * nickname, time text and the amount they cut. Tapping the avatar opens that user's home page.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.zenromex.mobile.newhome.cutprice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.cutprice.model.CutHelpListModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class CutListAdapter extends MyBaseAdapter {

    public CutListAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        // A holder is built only for a newly inflated row; a recycled row already carries its
        // holder in the tag, which is read back below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.cut_price_help_list_item, null);

            ViewHolder holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        // Items must be CutHelpListModel.ListEntity; any other type fails this cast.
        CutHelpListModel.ListEntity info = (CutHelpListModel.ListEntity) getItem(position);

        ViewHolder holder = (ViewHolder) convertView.getTag();

        initializeViews(info, holder);

        return convertView;
    }

    private void initializeViews(final Object object, ViewHolder holder) {

        final CutHelpListModel.ListEntity info = (CutHelpListModel.ListEntity) object;

        // 头像
        GlideUtil.getInstance().getHeadImageView(mContext, info.headicon, holder.userHead);

        holder.tvName.setText(info.nickname);

        holder.tvTime.setText(info.createTimeName);

        // The amount is shown as received, prefixed with a minus and a yuan sign, so "5.2" reads
        // "-¥5.2".
        holder.tvPrice.setText("-¥" + info.bargainPrice);

        // The listener is replaced on every bind, so a recycled row opens the user bound to it now
        // and not the one it showed before.
        holder.userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.goUserHomeActivit(mContext, info.userId, info.pv_log);
            }
        });
    }

    protected class ViewHolder {
        private RoundCornerImageView userHead;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvPrice;

        public ViewHolder(View view) {
            userHead = (RoundCornerImageView) view.findViewById(R.id.user_head);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        }
    }
}
