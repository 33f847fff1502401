/*
 * Binds club cards for a BaseQuickAdapter list of ClubBean. Each card shows the logo, the name, up
 * to three tags, the slogan, and a divider that is hidden on the last item. Tapping the card opens
 * the club detail for the bean's id.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline1902.model.ClubBean;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.GlideUtil;

public class RecommendClubAdapter extends BaseQuickAdapter<ClubBean, BaseViewHolder> {
    public RecommendClubAdapter() {
        super(R.layout.item_active_recommend_club);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubBean bean) {
        // The context is cast to Activity, so this adapter must be attached from an Activity
        // context.
        GlideUtil.getInstance().getListImageBG((Activity) mContext, bean.logo, (ImageView) holder.getView(R.id.logo));


        // A null or empty title shows as an empty string.
        holder.setText(R.id.club_name, TextUtils.isEmpty(bean.title) ? "" : bean.title);
        // The nested checks set the visibility of all three tag views on every path, so a recycled
        // holder never keeps tags from a previous club. For example, two tags show tag one and tag
        // two, and hide tag three.
        if (null != bean.tags && bean.tags.size() >= 1) {
            holder.getView(R.id.club_tag_one).setVisibility(View.VISIBLE);
            holder.setText(R.id.club_tag_one, bean.tags.get(0));
            if (bean.tags.size() >= 2) {
                holder.getView(R.id.club_tag_two).setVisibility(View.VISIBLE);
                holder.setText(R.id.club_tag_two, bean.tags.get(1));

                if (bean.tags.size() >= 3) {
                    holder.getView(R.id.club_tag_three).setVisibility(View.VISIBLE);
                    holder.setText(R.id.club_tag_three, bean.tags.get(2));
                } else {
                    holder.getView(R.id.club_tag_three).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.club_tag_two).setVisibility(View.GONE);
                holder.getView(R.id.club_tag_three).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.club_tag_one).setVisibility(View.GONE);
            holder.getView(R.id.club_tag_two).setVisibility(View.GONE);
            holder.getView(R.id.club_tag_three).setVisibility(View.GONE);
        }


        // A null or empty slogan shows as an empty string.
        holder.setText(R.id.club_information, TextUtils.isEmpty(bean.slogan) ? "" : bean.slogan);


        // The divider is hidden only for the last data item. For example, with 5 clubs the item at
        // adapter position 4 has no line.
        if (getData().size() - 1 == holder.getAdapterPosition()) {
            holder.getView(R.id.goods_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.goods_line).setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(view -> {
            // The numeric id is turned into a String for the detail navigation.
            ActivityUtil.goClubDetail(mContext, String.valueOf(bean.id));
        });

    }
}
