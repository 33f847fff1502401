/*
 * Shows a horizontal strip of community cards, each with a title, a short description and a top
 * image. The ViewHolder sizes each card from the screen width and records the layout's original
 * right margin. getInfo then sets the left and right margins by position, so the first and last
 * cards get a 15dp edge and inner cards stay 9dp apart.
 */
package com.zenromex.mobile.newhome.selection.selection190101.adapter;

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

public class AwardRecyclerViewAdapter extends MyBaseRecycler<AwardRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds only the most recently inflated item view; each onCreateViewHolder call overwrites it.
     */
    private View view;

    public AwardRecyclerViewAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public boolean getInfo(AwardRecyclerViewAdapter.ViewHolder holder, int position) {

        // The list inherited from MyBaseRecycler must hold CommunityBean items for this cast to
        // succeed.
        RecommendModel.CommunityBean model = (RecommendModel.CommunityBean) list.get(position);

        // Both branches set the left margin because holders move between positions, and a holder
        // that was first must drop its 15dp when reused lower in the strip.
        if (position == 0) {
            ViewGroup.LayoutParams layoutParams = holder.awardItemLayout.getLayoutParams();
            // The cast requires awardItemLayout's parent in award_recyclerview_item to be a
            // LinearLayout; otherwise it throws ClassCastException.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.leftMargin = Common.dip2px(15);
            holder.awardItemLayout.setLayoutParams(linearLayoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.awardItemLayout.getLayoutParams();
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.leftMargin = Common.dip2px(9);
            holder.awardItemLayout.setLayoutParams(linearLayoutParams);
        }

        // The last card gets 15dp on the right, and every other card goes back to
        // defaultRightMargin. With a one-item list, position 0 is both first and last, so it gets
        // 15dp on both sides.
        if (position == list.size() - 1) {
            ViewGroup.LayoutParams layoutParams = holder.awardItemLayout.getLayoutParams();
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.rightMargin = Common.dip2px(15);
            holder.awardItemLayout.setLayoutParams(linearLayoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.awardItemLayout.getLayoutParams();
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.rightMargin = holder.defaultRightMargin;
            holder.awardItemLayout.setLayoutParams(linearLayoutParams);
        }

        holder.awardItemName.setText(model.title);
        holder.awardItemDes.setText(model.shortDesc);

        // mContext is cast to Activity, so this adapter must be built with an Activity context.
        GlideUtil.getInstance().getListImageBG((Activity) mContext, model.topImage, holder.awardItemImageView);


        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        view = View.inflate(mContext, R.layout.award_recyclerview_item, null);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout awardItemLayout;
        private final ImageView awardItemImageView;
        private final TextView awardItemName;
        private final TextView awardItemDes;
        /**
         * Read from the layout before any change, so the margin from the XML can be restored after
         * a card stops being last.
         */
        private final int defaultRightMargin;


        public ViewHolder(View itemView) {
            super(itemView);

            awardItemLayout = (LinearLayout) itemView.findViewById(R.id.awardItemLayout);
            ViewGroup.LayoutParams layoutParams = awardItemLayout.getLayoutParams();
            defaultRightMargin = ((LinearLayout.LayoutParams) layoutParams).rightMargin;
            // Each card is 53% of the screen width, truncated; with Common.WIDTH at 1080 that is
            // 572.4, which becomes 572.
            layoutParams.width = (int) (Common.WIDTH * 0.53);
            awardItemLayout.setLayoutParams(layoutParams);

            awardItemImageView = (ImageView) itemView.findViewById(R.id.awardItemImageView);
            ViewGroup.LayoutParams imageLayout = awardItemImageView.getLayoutParams();
            // The image height is the card width divided by 1.2, computed in floating point: 1080
            // × 0.53 / 1.2 = 477.
            imageLayout.height = (int) (Common.WIDTH * 0.53 / 1.2);
            awardItemImageView.setLayoutParams(imageLayout);
            awardItemName = (TextView) itemView.findViewById(R.id.awardItemName);
            awardItemDes = (TextView) itemView.findViewById(R.id.awardItemDes);
        }
    }
}
