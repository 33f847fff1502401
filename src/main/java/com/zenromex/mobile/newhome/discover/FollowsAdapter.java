/*
 * RecyclerView adapter that inflates home_community_top_rv_item rows and caches an image view and
 * a level text in each holder. getInfo casts the item at a position to
 * HomeHeaderModel.CommendHardListBean and returns false without setting any view, so rows show
 * only what the layout itself defines. Items of any other type make that cast throw
 * ClassCastException.
 */
package com.zenromex.mobile.newhome.discover;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.HomeHeaderModel;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;

import java.util.List;

public class FollowsAdapter extends MyBaseRecycler<FollowsAdapter.ViewHolder> {

    public FollowsAdapter(List<?> listItem, Context context) {
        super(listItem, context);
    }

    @Override
    public boolean getInfo(ViewHolder holder, int position) {
        HomeHeaderModel.CommendHardListBean item = (HomeHeaderModel.CommendHardListBean) list.get(position);

        return false;
    }

    @Override
    public FollowsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext, R.layout.home_community_top_rv_item, null);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }


    /**
     * Looks up the row's image and level text once per inflated view.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView img;
        private TextView level_tv;

        public ViewHolder(View convertView) {
            super(convertView);
            img = (RoundedImageView) convertView.findViewById(R.id.item_bg_img);
            level_tv = (TextView) convertView.findViewById(R.id.level_tv);
        }
    }


}
