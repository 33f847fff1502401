/*
 * Binds tab entries from RecommendModel into a horizontal row of cards that show only the tab
 * image. getInfo sets each card's margins by position, loads the image with GlideUtil and clears
 * the title. The bound tab is kept in the holder. Views are inflated from we_are_on_the_way_item
 * in onCreateViewHolder.
 */
package com.zenromex.mobile.newhome.selection.selection190101;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class WeAreAllOnTheWayAdapter extends MyBaseRecycler<WeAreAllOnTheWayAdapter.WayHolder> {

    int pad = 9;

    public WeAreAllOnTheWayAdapter(List list, Context context) {
        super(list, context);
        // pad starts as 9 in dp and is converted to pixels once here.
        pad = Common.dip2px(pad);
    }

    @Override
    public boolean getInfo(WayHolder holder, int position) {
        RecommendModel.TabListBean t = (RecommendModel.TabListBean) getItem(position);
        // Each card has a left margin of pad; only the last one also gets a right margin, giving
        // equal spacing at both ends. A single-item list takes this first branch.
        if (position == getItemCount() - 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            params.setMargins(pad, 0, pad, 0);
            holder.layout.setLayoutParams(params);
        } else if (position == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            params.setMargins(pad, 0, 0, 0);
            holder.layout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            params.setMargins(pad, 0, 0, 0);
            holder.layout.setLayoutParams(params);
        }

        GlideUtil.getInstance().getDefualt((Activity) mContext, t.tabImage, holder.logoImg);
        // The title is always set to an empty string, so a recycled holder never shows old text.
        holder.tvTitle.setText("");
        // The holder keeps a reference to the tab it is currently bound to.
        holder.item = t;
        return false;
    }

    @Override
    public WayHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = View.inflate(mContext, R.layout.we_are_on_the_way_item, null);
        return new WayHolder(v);
    }

    class WayHolder extends RecyclerView.ViewHolder {
        RecommendModel.TabListBean item;
        private View layout;
        private ImageView logoImg;
        private TextView tvTitle;

        public WayHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            logoImg = itemView.findViewById(R.id.logo_img);
            tvTitle = itemView.findViewById(R.id.name_tv);


        }
    }
}
