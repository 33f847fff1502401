/*
 * Shows HomeHeaderModel.CommendMonthListBean entries as RecyclerView rows from
 * home_jijiehuodong_item, writing each entry's month into a text view. onCreateViewHolder inflates
 * a row and ViewHolder looks up its views once, and then getInfo sets the text for a position.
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

import java.util.List;

public class RecommendSeasonAdapter extends MyBaseRecycler<RecommendSeasonAdapter.ViewHolder> {

    public RecommendSeasonAdapter(List<?> listItem, Context c) {
        super(listItem, c);

    }

    @Override
    public boolean getInfo(ViewHolder viewHolder, int position) {
        // Each list element must be a CommendMonthListBean, or this cast throws
        // ClassCastException.
        HomeHeaderModel.CommendMonthListBean c = (HomeHeaderModel.CommendMonthListBean) list.get(position);
        viewHolder.monthYv.setText(c.month);
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the layout_width and layout_height of the row layout's root are not
        // applied during inflation.
        View view = View.inflate(mContext, R.layout.home_jijiehuodong_item,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemBgImg;
        private TextView monthYv;

        public ViewHolder(View view) {
            super(view);
            // itemBgImg is looked up, but getInfo sets only the month text, so the image shows
            // whatever the layout itself defines.
            itemBgImg = (ImageView) view.findViewById(R.id.item_bg_img);
            monthYv = (TextView) view.findViewById(R.id.month_yv);
        }
    }
}
