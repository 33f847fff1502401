/*
 * Binds a list of HomeHeaderModel.CateListBean entries into RecyclerView rows inflated from
 * home_experience_item, each row showing one image and one name. The constructor hands the list
 * and context to MyBaseRecycler, onCreateViewHolder inflates a row and builds a ViewHolder that
 * looks up its two views once, and getInfo fills those views for a given position.
 */
package com.zenromex.mobile.newhome.activeline;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.HomeHeaderModel;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class ExperienceRecyclerViewAdapter extends MyBaseRecycler<ExperienceRecyclerViewAdapter.ViewHolder> {


    public ExperienceRecyclerViewAdapter(List<?> list, Context mContext) {
        super(list, mContext);
    }

    @Override
    public boolean getInfo(ViewHolder viewHolder, int position) {
        // Every element of the list must be a CateListBean; any other type makes this cast throw
        // ClassCastException.
        HomeHeaderModel.CateListBean c = (HomeHeaderModel.CateListBean) list.get(position);
        // The context given to the constructor must be an Activity, since it is cast here for
        // GlideUtil.
        GlideUtil.getInstance().getListImageBG((Activity) mContext, c.images, viewHolder.img);
        viewHolder.tv.setText(c.name);
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the layout_width and layout_height of the row layout's root are not
        // applied during inflation.
        View view = View.inflate(mContext, R.layout.home_experience_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.experience_img);
            tv = (TextView) itemView.findViewById(R.id.experience_tv);
        }
    }

}
