/*
 * Binds travel entries into item_journey rows with a cover image, the first exercise tag, a title,
 * and the author's avatar and nickname. Tapping the row opens a rich topic for the entry's id.
 * Tapping the avatar or the nickname opens the author's home page. mContext is cast to Activity
 * for image loading, so the adapter must be attached in an Activity context.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.activeline1902.model.DestinationDetailsModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.GlideUtil;

public class JourneyAdapter extends BaseQuickAdapter<DestinationDetailsModel.PlacesDetailBean.TravelBean, BaseViewHolder> {


    public JourneyAdapter() {
        super(R.layout.item_journey);
    }

    @Override
    protected void convert(BaseViewHolder holder, DestinationDetailsModel.PlacesDetailBean.TravelBean item) {
        GlideUtil.getInstance().getImageGrallery((Activity) mContext, item.images,
                ((ImageView) holder.getView(R.id.cover_picture)), null);

        // Only the first exercise tag is shown. An empty tag list clears place_tag.
        if (item.exerciseTag.size() != 0) {
            // The tag list is read with size() first, so exerciseTag must not be null.
            holder.setText(R.id.place_tag, item.exerciseTag.get(0).aimName);
        } else {
            holder.setText(R.id.place_tag, "");
        }


        holder.setText(R.id.desc, item.title);
        GlideUtil.getInstance().getHeadImageView((Activity) mContext, item.headicon,
                (ImageView) holder.getView(R.id.user_header));
        holder.setText(R.id.user_name, item.nickname);

        // The id is parsed with Integer.valueOf when the row is tapped, so a non-numeric id throws
        // NumberFormatException at that moment.
        holder.itemView.setOnClickListener(view -> ActivityUtil.goRichTopic(new TopicBean(mContext,
                1, Integer.valueOf(item.id), "", item.pv_log)));

        // The avatar and the nickname share the same handler, which turns the numeric userId into
        // a string for the home page.
        holder.getView(R.id.user_header).setOnClickListener(view -> {
                    ActivityUtil.goUserHomeActivity(holder.itemView.getContext(), String.valueOf(item.userInfo.userId),
                            item.userInfo.pv_log);

                }
        );
        holder.getView(R.id.user_name).setOnClickListener(view -> {
                    ActivityUtil.goUserHomeActivity(holder.itemView.getContext(), String.valueOf(item.userInfo.userId),
                            item.userInfo.pv_log);
                }
        );

    }
}
