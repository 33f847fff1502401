/*
 * Binds HomeHeaderModel.CateListBean entries into RecyclerView rows from home_search_as_type_item,
 * each with a name, a background image and a top icon. ViewHolder resolves the three views once
 * per inflated row, and getInfo fills them for a position through GlideUtil, using getListImageBG
 * for the background and getDefualt for the icon.
 */
package com.zenromex.mobile.newhome.activeline;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.HomeHeaderModel;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class RecommendActiveTypeAdapter extends MyBaseRecycler<RecommendActiveTypeAdapter.ViewHolder> {

    public RecommendActiveTypeAdapter(List<?> listItem, Context c) {
        super(listItem, c);

    }

    @Override
    public boolean getInfo(ViewHolder viewHolder, int position) {
        // The list must hold only CateListBean objects, or this cast throws ClassCastException.
        HomeHeaderModel.CateListBean c = (HomeHeaderModel.CateListBean) list.get(position);
        viewHolder.typeTv.setText(c.name);

        // The context given to the constructor must be an Activity, since both Glide calls cast
        // it.
        GlideUtil.getInstance().getListImageBG((Activity) mContext, c.images, viewHolder.itemBgImg);
        GlideUtil.getInstance().getDefualt((Activity) mContext,c.icon,viewHolder.topImg);
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the layout_width and layout_height of the row layout's root are not
        // applied during inflation.
        View view = View.inflate(mContext, R.layout.home_search_as_type_item,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView itemBgImg,topImg;
        private TextView typeTv;

        public ViewHolder(View view) {
            super(view);
            // Both image views are cast to RoundCornerImageView, so the layout must declare them
            // with that class.
            itemBgImg = (RoundCornerImageView) view.findViewById(R.id.item_bg_img);
            topImg = (RoundCornerImageView) view.findViewById(R.id.top_img);
            typeTv = (TextView) view.findViewById(R.id.type_tv);
        }
    }
}
