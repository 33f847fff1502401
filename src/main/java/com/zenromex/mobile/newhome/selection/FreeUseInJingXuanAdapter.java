/*
 * Binds community entries to cards in a RecyclerView. Each card shows a top image loaded through
 * GlideUtil, a title and a short description. getInfo binds one position and also sets
 * per-position margins: 10 dp on the left of every card, plus 10 dp on the right of the last one.
 * Items must be RecommendHeadModel.CommunityEntity and the context must be an Activity, or the
 * casts in getInfo fail.
 */
package com.zenromex.mobile.newhome.selection;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.selection.selection1808.mvp.model.RecommendHeadModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.PaletteUtil;

import java.util.List;

public class FreeUseInJingXuanAdapter extends MyBaseRecycler<FreeUseInJingXuanAdapter.DiscoverMainRecyclerViewHolder> {
    public FreeUseInJingXuanAdapter(List list, Context mContext) {
        super(list, mContext);
    }

    PaletteUtil paletteUtil;
    @Override
    public boolean getInfo(DiscoverMainRecyclerViewHolder holder, int position) {
        RecommendHeadModel.CommunityEntity entity  = (RecommendHeadModel.CommunityEntity) getItem(position);
        // This is checked before position 0, so a lone item gets both margins. With 5 items,
        // position 4 gets 10 dp on both sides, while positions 0 to 3 get 10 dp only on the left.
        if (position == getItemCount()-1) {
            // Margins are set on every bind because recycled holders may still carry the last
            // card's right margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            layoutParams.setMargins(Common.dip2px(10), 0, Common.dip2px(10), 0);
            holder.layout.setLayoutParams(layoutParams);
        } else if (position == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            layoutParams.setMargins(Common.dip2px(10), 0, 0, 0);
            holder.layout.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            layoutParams.setMargins(Common.dip2px(10), 0, 0, 0);
            holder.layout.setLayoutParams(layoutParams);
        }


        // The loading indicator is hidden on every bind.
        holder.ivLoad.setVisibility(View.GONE);
        // The context is cast to Activity for the image loader, so the adapter has to be built
        // with an Activity.
        GlideUtil.getInstance().getDefualt((Activity) mContext,entity.topImage,holder.itemBgImg);
        holder.tvTitle.setText(entity.title);
        holder.tvContent.setText(entity.shortDesc);
        return false;
    }

    @Override
    public DiscoverMainRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getInfo casts the layout params of R.id.layout to LinearLayout.LayoutParams, so that
        // view's parent in this layout has to be a LinearLayout.
        View view = View.inflate(mContext, R.layout.jingxuan_free_use_item, null);
        DiscoverMainRecyclerViewHolder holder = new DiscoverMainRecyclerViewHolder(view);
        return holder;
    }

    /**
     * Looks up the card's views once per inflation, so binding a recycled holder needs no
     * findViewById calls.
     */
    static class DiscoverMainRecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private RoundCornerImageView itemBgImg;
        private ImageView ivLoad;
        private TextView tvTitle;
        private TextView tvContent;

        public DiscoverMainRecyclerViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            itemBgImg = (RoundCornerImageView) itemView.findViewById(R.id.item_bg_img);
            ivLoad = (ImageView) itemView.findViewById(R.id.iv_load);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }
}
