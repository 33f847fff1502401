/*
 * A grid adapter for users who helped cut a price: each cell shows an avatar, a nickname and the
 * amount cut. Tapping the avatar opens that user's home page. Cells are recycled through a
 * ViewHolder stored in the view tag, which is set only when a cell is first inflated.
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

public class CutPriceInfoGridAdapter extends MyBaseAdapter {

    public CutPriceInfoGridAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        // A new cell gets its holder here; a recycled cell reuses the holder already in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.cut_price_info_grid_item, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Items must be CutHelpListModel.ListEntity, or this cast throws.
        CutHelpListModel.ListEntity info = (CutHelpListModel.ListEntity) getItem(position);

        ViewHolder holder = (ViewHolder) convertView.getTag();

        initializeViews(info, holder);

        return convertView;
    }

    private void initializeViews(final Object object, ViewHolder holder) {

        final CutHelpListModel.ListEntity info = (CutHelpListModel.ListEntity) object;

        // 头像
        GlideUtil.getInstance().getHeadImageView(mContext, info.headicon, holder.userHead);

        holder.tvUserName.setText(info.nickname);

        // The amount is shown as received, with a minus and a yuan sign in front.
        holder.tvCutPrice.setText("-¥" + info.bargainPrice);

        // The listener is set on every bind, so a recycled cell always points at the user it
        // currently shows.
        holder.userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.goUserHomeActivit(mContext, info.userId, info.pv_log);
            }
        });
    }

    protected class ViewHolder {
        private RoundCornerImageView userHead;
        private TextView tvUserName;
        private TextView tvCutPrice;

        public ViewHolder(View view) {
            userHead = (RoundCornerImageView) view.findViewById(R.id.user_head);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvCutPrice = (TextView) view.findViewById(R.id.tvCutPrice);
        }
    }
}
