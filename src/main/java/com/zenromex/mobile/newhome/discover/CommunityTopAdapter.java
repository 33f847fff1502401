/*
 * Shows each top-recommend entry of the discover head as a rounded image loaded through Universal
 * Image Loader. getInfo binds one position at a time from the list held by the base class, and
 * onCreateViewHolder inflates the item layout. The margins give every item a left gap and only the
 * final item a right gap as well, so the row is padded at both ends.
 */
package com.zenromex.mobile.newhome.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommunityTopAdapter extends MyBaseRecycler<CommunityTopAdapter.ViewHolder> {

    /**
     * Converted from 12dp to pixels once for each adapter instance.
     */
    int itemMargin = Common.dip2px(12);

    public CommunityTopAdapter(List<DiscoverHomeHeadModel.TopRecommendBean> list, Context context) {
        super(list, context);
    }

    @Override
    public boolean getInfo(ViewHolder holder, int position) {
        // The cast assumes the list was built from TopRecommendBean entries, as the constructor
        // requires; only the image is read.
        DiscoverHomeHeadModel.TopRecommendBean model = (DiscoverHomeHeadModel.TopRecommendBean) list.get(position);
        ImageLoader.getInstance().displayImage(model.image, holder.img, ImageUtil.getListImageBG());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
        // Both margins are written on every bind because holders are recycled, and a holder that
        // last showed the final item must have its right margin cleared. With 3 items, positions 0
        // and 1 get a left margin only, and position 2 gets both.
        if (position + 1 < list.size()) {
            params.leftMargin = itemMargin;
            params.rightMargin = 0;
        } else {
            params.leftMargin = itemMargin;
            params.rightMargin = itemMargin;
        }
        holder.img.setLayoutParams(params);

        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  itemView= View.inflate(mContext, R.layout.home_community_top_rv_item, null);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView img;
        private TextView level_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_bg_img);
            level_tv = itemView.findViewById(R.id.level_tv);
        }
    }
}
