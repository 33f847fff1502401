/*
 * Fills RecyclerView rows from home_mudidi_item with either recommended entries or destinations,
 * taking each item from getItem. getInfo checks the runtime type: a
 * HomeHeaderModel.CommendListBean shows its title, while any other object is treated as an
 * AimListBean and shows its name. Both cases load the background through Universal Image Loader
 * with the ImageUtil.getListImageBG options. getItemViewType sets position 0 apart from the rest.
 */
package com.zenromex.mobile.newhome.activeline;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.HomeHeaderModel;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendDestinationAdapter extends MyBaseRecycler<RecommendDestinationAdapter.ViewHolder> {

    private static final int TYPE_FIRST_ITEM = 0;

    private static final int TYPE_OTHER_ITEM = 1;

    public RecommendDestinationAdapter(List list, Context mContext) {
        super(list, mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets TYPE_FIRST_ITEM, so positions 0, 1 and 2 give types 0, 1 and 1.
        if (position == 0) {
            return TYPE_FIRST_ITEM;
        }
        return TYPE_OTHER_ITEM;
    }

    @Override
    public boolean getInfo(RecommendDestinationAdapter.ViewHolder viewHolder, int position) {
        Object object = getItem(position);

        if (object instanceof HomeHeaderModel.CommendListBean) {
            HomeHeaderModel.CommendListBean c = (HomeHeaderModel.CommendListBean) object;
            // headerPriceTv is set GONE in both branches, so the short title written to it on the
            // next line does not appear on screen.
            viewHolder.headerPriceTv.setVisibility(View.GONE);
            viewHolder.headerPriceTv.setText(c.shortTitle);
            viewHolder.locationTv.setText(c.title);

            ImageLoader.getInstance().displayImage(c.images, viewHolder.itemBgImg,
                    ImageUtil.getListImageBG());

        } else {
            // Anything that is not a CommendListBean is cast to AimListBean, so a third type in
            // the list would throw ClassCastException here.
            HomeHeaderModel.AimListBean c = (HomeHeaderModel.AimListBean) object;
            viewHolder.headerPriceTv.setVisibility(View.GONE);
            viewHolder.locationTv.setText(c.name);

            ImageLoader.getInstance().displayImage(c.images, viewHolder.itemBgImg,
                    ImageUtil.getListImageBG());
        }

        return false;
    }

    @Override
    public RecommendDestinationAdapter.ViewHolder onCreateViewHolder(ViewGroup
                                                                             viewGroup, int i) {
        // The row is built from the same layout whatever view type getItemViewType reported.
        View view = View.inflate(mContext, R.layout.home_mudidi_item, null);
        RecommendDestinationAdapter.ViewHolder viewHolder = new RecommendDestinationAdapter
                .ViewHolder(view);
        return viewHolder;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemBgImg;
        private TextView headerPriceTv;
        private TextView locationTv;

        public ViewHolder(View view) {
            super(view);
            itemBgImg = (ImageView) view.findViewById(R.id.item_bg_img);
            headerPriceTv = (TextView) view.findViewById(R.id.header_price_tv);
            locationTv = (TextView) view.findViewById(R.id.location_tv);
        }
    }
}
