/*
 * Binds a row of travel cards from a list of ActivityHomeModel.Travel on top of MyBaseRecycler.
 * onCreateViewHolder inflates traveling_rv_item; the ViewHolder constructor sizes the card from
 * Common.WIDTH and saves the card's original right margin. getInfo is called for each position. It
 * sets edge margins, text and images, shows or hides the destination and sport tags, and sets
 * click listeners. Those listeners record statistics before they open the topic or the user's home
 * page.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.activeline1902.model.ActivityHomeModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

public class TravelingRvAdapter extends MyBaseRecycler<TravelingRvAdapter.ViewHolder> {

    public TravelingRvAdapter(List<?> list, Context context) {
        super(list, context);
    }

    @Override
    public TravelingRvAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = View.inflate(mContext, R.layout.traveling_rv_item, null);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public boolean getInfo(ViewHolder holder, final int position) {
        // The first card gets a left margin of Common.dip2px(15); every other card gets
        // Common.dip2px(9).
        if (position == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.linearLayout.getLayoutParams();
            params.leftMargin = Common.dip2px(15);
            holder.linearLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.linearLayout.getLayoutParams();
            params.leftMargin = Common.dip2px(9);
            holder.linearLayout.setLayoutParams(params);
        }
        // The last card gets a right margin of Common.dip2px(15). The others get back the margin
        // saved when the holder was created, since a recycled holder may have been the last card
        // before. For example, with 3 items, position 0 gets left 15 and the default right margin,
        // position 2 gets left 9 and right 15, and a single item gets 15 on both sides.
        if (position == list.size() - 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.linearLayout.getLayoutParams();
            params.rightMargin = Common.dip2px(15);
            holder.linearLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.linearLayout.getLayoutParams();
            params.rightMargin = holder.defaultRightMargin;
            holder.linearLayout.setLayoutParams(params);
        }

        // This is an unchecked cast of the superclass list, so the list must hold Travel elements.
        final List<ActivityHomeModel.Travel> travels = (List<ActivityHomeModel.Travel>) list;

        GlideUtil.getInstance().getDefualt((Activity) mContext, travels.get(position).images, holder.coverIv);
        GlideUtil.getInstance().getDefualt((Activity) mContext, travels.get(position).headicon, holder.userHead);
        holder.titleTv.setText(travels.get(position).title);
        holder.descTv.setText(travels.get(position).content);
        holder.nameTv.setText(travels.get(position).nickname);
        // The place view is hidden first and shown only when destinationTag has at least one
        // entry; only the first entry's name is used.
        holder.placeTv.setVisibility(View.GONE);
        if (travels.get(position).destinationTag != null && travels.get(position).destinationTag.size() > 0) {
            holder.placeTv.setVisibility(View.VISIBLE);
            holder.placeTv.setText(travels.get(position).destinationTag.get(0).name);
        }

        // All three sport tags are hidden before being shown again by count, so a recycled holder
        // never keeps extra tags.
        List<ActivityHomeModel.AimIdNameBean> tags = travels.get(position).exerciseTag;
        holder.sportTag1.setVisibility(View.GONE);
        holder.sportTag2.setVisibility(View.GONE);
        holder.sportTag3.setVisibility(View.GONE);
        // The tag container is hidden when there are no tags, so an empty row takes no space.
        if (tags == null || tags.size() == 0) {
            holder.tagLl.setVisibility(View.GONE);
        } else {
            holder.tagLl.setVisibility(View.VISIBLE);
        }

        // Each tag view is shown only when the list has that many entries. For example, 2 tags
        // show sportTag1 and sportTag2, and leave sportTag3 hidden.
        if (null != tags && tags.size() > 0) {
            holder.sportTag1.setVisibility(View.VISIBLE);
            holder.sportTag1.setText(tags.get(0).name);
        }
        if (null != tags && tags.size() > 1) {
            holder.sportTag2.setVisibility(View.VISIBLE);
            holder.sportTag2.setText(tags.get(1).name);
        }
        if (null != tags && tags.size() > 2) {
            holder.sportTag3.setVisibility(View.VISIBLE);
            holder.sportTag3.setText(tags.get(2).name);
        }

        // Listeners are set again on every bind, which replaces the earlier ones. Each listener
        // reads travels at click time with the position captured here.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //statistics
                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(travels.get(position).pv_log, travels.get(position).id);
                // The string id is converted with Common.string2int to build the TopicBean.
                ActivityUtil.goRichTopic(new TopicBean(mContext, 0, Common.string2int(travels.get(position).id), "", "", "", travels.get(position).pv_log));
            }
        });

        // Tapping the avatar and tapping the nickname below do the same thing: record statistics
        // with the author's userId, then open that user's home page.
        holder.userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //statistics
                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(travels.get(position).pv_log, travels.get(position).userId);
                Common.goUserHomeActivit((Activity) mContext, travels.get(position).userId, travels.get(position).pv_log);
            }
        });
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //statistics
                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(travels.get(position).pv_log, travels.get(position).userId);
                Common.goUserHomeActivit((Activity) mContext, travels.get(position).userId, travels.get(position).pv_log);
            }
        });

        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private final TextView sportTag1;
        private final TextView sportTag2;
        private final TextView sportTag3;
        private final TextView placeTv;
        private final TextView titleTv;
        private final TextView descTv;
        private final TextView nameTv;
        private final LinearLayout linearLayout;
        private final ImageView coverIv;
        private final ImageView userHead;
        private final LinearLayout tagLl;
        /**
         * This is the card's right margin from the layout, read before getInfo ever changes it;
         * getInfo restores it for any card that is not last.
         */
        private final int defaultRightMargin;

        public ViewHolder(View itemView) {
            super(itemView);

            sportTag1 = (TextView) itemView.findViewById(R.id.sportTag1);
            sportTag2 = (TextView) itemView.findViewById(R.id.sportTag2);
            sportTag3 = (TextView) itemView.findViewById(R.id.sportTag3);
            placeTv = (TextView) itemView.findViewById(R.id.placeTv);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            descTv = (TextView) itemView.findViewById(R.id.descTv);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            // This must run right after linearLayout is found and before any bind, so that it
            // captures the layout's own value rather than the last-card margin.
            defaultRightMargin = ((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).rightMargin;

            coverIv = (ImageView) itemView.findViewById(R.id.coverIv);
            userHead = (ImageView) itemView.findViewById(R.id.userHead);

            tagLl = (LinearLayout) itemView.findViewById(R.id.tagLl);

            // The card width is 0.877 times Common.WIDTH. For example, a WIDTH of 1080 gives
            // 947.16, which is stored as 947.
            ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
            double cardWidth = (Common.WIDTH) * 0.877;
            lp.width = (int) cardWidth;
            linearLayout.setLayoutParams(lp);


            ViewGroup.LayoutParams lp1 = coverIv.getLayoutParams();

            // The cover height uses the unrounded width divided by 1.645. For example, 947.16 /
            // 1.645 = 575.78, which is stored as 575.
            lp1.height = (int) (cardWidth / 1.645);
            coverIv.setLayoutParams(lp1);


        }
    }
}
