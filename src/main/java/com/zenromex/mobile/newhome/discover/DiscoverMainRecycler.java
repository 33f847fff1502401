/*
 * RecyclerView adapter over DiscoverAdModel.WelfareEntity items. onCreateViewHolder inflates one
 * card and caches its views. getInfo binds a position's data into that holder: margins, background
 * and bottom images, a status label with color and icon, a tag and a title. Items must be
 * WelfareEntity instances, or the cast in getInfo throws ClassCastException.
 */
package com.zenromex.mobile.newhome.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.discover.model.DiscoverAdModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.PaletteUtil;

import java.util.List;

public class DiscoverMainRecycler extends MyBaseRecycler<DiscoverMainRecycler.DiscoverMainRecyclerViewHolder> {

    public DiscoverMainRecycler(List list, Context context) {
        super(list, context);
    }

    PaletteUtil paletteUtil;

    @Override
    public boolean getInfo(DiscoverMainRecyclerViewHolder holder, int position) {

        final DiscoverAdModel.WelfareEntity data = (DiscoverAdModel.WelfareEntity) getItem(position);
        // Every item gets a 10dp left margin, and the last one also gets 10dp on the right, so the
        // row ends with the same gap it starts with. Both branches set margins because holders are
        // recycled; otherwise a holder that once showed the last item would keep its right margin.
        if (position == getItemCount() -1){
            LinearLayout.LayoutParams  lp = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            lp.setMargins(Common.dip2px(10),0,Common.dip2px(10),0);
            holder.layout.setLayoutParams(lp);
        }else {
            LinearLayout.LayoutParams  lp = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            lp.setMargins(Common.dip2px(10),0,0,0);
            holder.layout.setLayoutParams(lp);
        }



        // With no cached color bitmap, the bottom image is cleared and the getWithWhiteBG overload
        // taking an extra null argument is used. Otherwise the cached bitmap is applied directly.
        if (data.bitmapColorBg == null) {
            holder.roundedBottom.setImageDrawable(null);
            GlideUtil.getInstance().getWithWhiteBG((Activity) mContext, data.images, holder.itemBgImg, holder.ivLoad, null);
        } else {
            GlideUtil.getInstance().getWithWhiteBG((Activity) mContext, data.images, holder.itemBgImg, holder.ivLoad);
            holder.roundedBottom.setImageBitmap(data.bitmapColorBg);
        }

        holder.tvWelfare.setText(data.nowStatus);

        // Only the exact status text "进行中" gets green text and the running icon; any other value,
        // including null, gets grey text and the past icon.
        if ("进行中".equals(data.nowStatus)) {
            holder.tvWelfare.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
            holder.ivWelfare.setImageResource(R.drawable.discover_welfare_running);
        } else {
            holder.tvWelfare.setTextColor(Color.parseColor("#dfdfdf"));
            holder.ivWelfare.setImageResource(R.drawable.discover_welfare_past);
        }

        holder.tvTag.setText(data.shortDesc);
        holder.tvTitle.setText(data.title);


        return false;
    }

    @Override
    public DiscoverMainRecycler.DiscoverMainRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the layout_* attributes of the XML root.
        View v = View.inflate(mContext, R.layout.discover_main_recycler, null);
        DiscoverMainRecyclerViewHolder holder = new DiscoverMainRecyclerViewHolder(v);


        return holder;
    }

    static class DiscoverMainRecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private RoundCornerImageView itemBgImg;
        private ImageView ivLoad;
        private ImageView ivWelfare;
        private TextView tvWelfare;
        private TextView tvTag;
        private RoundCornerImageView roundedBottom;
        private TextView tvTitle;

        public DiscoverMainRecyclerViewHolder(View includeView) {
            super(includeView);

            layout = (LinearLayout) includeView.findViewById(R.id.layout);
            itemBgImg = (RoundCornerImageView) includeView.findViewById(R.id.item_bg_img);
            ivLoad = (ImageView) includeView.findViewById(R.id.iv_load);
            ivWelfare = (ImageView) includeView.findViewById(R.id.iv_welfare);
            tvWelfare = (TextView) includeView.findViewById(R.id.tv_welfare);
            tvTag = (TextView) includeView.findViewById(R.id.tv_tag);
            roundedBottom = (RoundCornerImageView) includeView.findViewById(R.id.roundedBottom);
            tvTitle = (TextView) includeView.findViewById(R.id.tv_title);
        }
    }

}
