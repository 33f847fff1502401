/*
 * List adapter that draws one row per UserInfo: activity counts, nickname with a sex icon, a
 * follow button, the avatar and an optional tag badge. Rows are recycled through a Holder kept in
 * each view's tag. A follow-button click calls LSRequestManager. When that callback's handler
 * runs, it changes the item's is_follow in place and calls notifyDataSetChanged, so the row is
 * drawn again from the new state. myUserId is read when the adapter is created and hides the
 * follow button on the user's own row.
 */
package com.zenromex.mobile.newhome;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.UserInfo;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 全民关注
 */

public class FriendsAdapter extends MyBaseAdapter {
    /**
     * Read once when the adapter is created, so a later change of signed-in user is not seen by
     * this adapter.
     */
    String myUserId = Common.getUserId();
    public FriendsAdapter(Activity c, ArrayList d) {
        super(c, d);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new view is inflated only when none is recycled; otherwise the views looked up earlier
        // come back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.friends_attention_item_new, null);
            holder = new Holder();
            holder.roundedImageView = convertView.findViewById(R.id.roundedImageView);
            holder.vipStar = convertView.findViewById(R.id.vipStar);
            holder.tvAttention = convertView.findViewById(R.id.tvAttention);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.layoutNum = convertView.findViewById(R.id.layoutNum);
            holder.tvDynamicNum = convertView.findViewById(R.id.tvDynamicNum);
            holder.tvDynamic = convertView.findViewById(R.id.tvDynamic);
            holder.tvTopicNum = convertView.findViewById(R.id.tvTopicNum);
            holder.tvTopic = convertView.findViewById(R.id.tvTopic);
            holder.tvLikeNum = convertView.findViewById(R.id.tvLikeNum);
            holder.tvLike = convertView.findViewById(R.id.tvLike);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final UserInfo item = (UserInfo) getItem(position);
        // A null item returns the recycled view unchanged.
        if (null == item) return convertView;
        holder.layoutNum.setVisibility(View.VISIBLE);
        holder.tvDynamicNum.setText(item.dynamic_num);
        holder.tvTopicNum.setText(item.topic_num);
        holder.tvLikeNum.setText(item.fans_num);

        holder.tv_name.setText(item.nickname);
        // Any item for which isMale is false gets the sex_nv icon.
        if (item.isMale()){
            holder.tv_name.setDrawableInSide(R.drawable.sex_nam, 2);
        }else {
            holder.tv_name.setDrawableInSide(R.drawable.sex_nv, 2);
        }

        // Prefixing "" turns user_id into a string, so the comparison works as text whatever its
        // field type.
        if (myUserId.equals("" + item.user_id)) {
            holder.tvAttention.setVisibility(View.GONE);
        } else {
            // is_follow codes, as setFollowStatus draws them: 0 follow, 1 following, 2 follow
            // back, 3 mutual.
            setFollowStatus("" + item.is_follow, holder.tvAttention);
            holder.tvAttention.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so that it captures this row's item rather than
            // the one the recycled view last showed.
            holder.tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfollow moves 1 to 0 and 3 to 2. Follow moves 0 to 1 and any other value to
                    // 3, e.g. 2 (follow back) becomes 3 (mutual).
                    if (1 == item.is_follow || 3 == item.is_follow) {
                        LSRequestManager.getInstance().unfollow("" + item.user_id, new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                // Only handler is overridden, so is_follow changes only when the
                                // request reports through handler.
                                if (1 == item.is_follow) {
                                    item.is_follow = 0;
                                } else {
                                    item.is_follow = 2;
                                }
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        LSRequestManager.getInstance().followTo("" + item.user_id, new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                if (0 == item.is_follow) {
                                    item.is_follow = 1;
                                } else {
                                    item.is_follow = 3;
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }

                }
            });
        }

        // The tag holds the URL last loaded into this view, so a recycled view already showing the
        // same avatar is not reloaded.
        String tag = (String) holder.roundedImageView.getTag();
        if (!TextUtils.isEmpty(item.headicon)) {
            if (!item.headicon.equals(tag)) {
                holder.roundedImageView.setTag(item.headicon);
                ImageLoader.getInstance().displayImage(item.headicon, holder.roundedImageView, ImageUtil.getclub_topic_headImageOptions());
            }
        } else {
            // Clearing the tag makes sure the next non-empty URL bound here is loaded rather than
            // skipped.
            holder.roundedImageView.setTag(null);
            holder.roundedImageView.setImageResource(R.drawable.ls_nologin_header_icon);
        }

        holder.roundedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goUserHomeActivity(mContext, "" + item.user_id, item.pv_log);
            }
        });

        // Hidden first on every bind, so a recycled row does not keep the previous user's badge;
        // only the first tag's image is shown, and user_tag must be non-null.
        holder.vipStar.setVisibility(View.GONE);
        //是否显示标签
        if (item.user_tag.length > 0) {
            holder.vipStar.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().getDefualt(mContext, item.user_tag[0].images, holder.vipStar);
        }
        return convertView;
    }

    /**
     * Maps the code to a style. A string other than "0" to "3" leaves status at -1, matches no
     * case, and leaves the button looking as it last did. For example, "2" gives the gold
     * background and the text 回关.
     */
    void setFollowStatus(String is_follow, TextView tvAttention) {
        int status = -1;
        switch (is_follow) {
            case "0":
                status = 0;
                break;

            case "1":
                status = 1;
                break;

            case "2":
                status = 2;
                break;

            case "3":
                status = 3;
                break;
        }

        switch (status) {
            case 0:
                tvAttention.setBackgroundResource(R.drawable.round_fff5d5_13dp);
                tvAttention.setTextColor(Color.parseColor("#D7A313"));
                tvAttention.setText("关注");
                break;

            case 1:
                tvAttention.setBackgroundResource(R.drawable.round_f4f5f7_13dp);
                tvAttention.setTextColor(Color.parseColor("#969696"));
                tvAttention.setText("已关注");
                break;

            case 2:
                tvAttention.setBackgroundResource(R.drawable.round_fff5d5_13dp);
                tvAttention.setTextColor(Color.parseColor("#D7A313"));
                tvAttention.setText("回关");
                break;

            case 3:
                tvAttention.setBackgroundResource(R.drawable.round_f4f5f7_13dp);
                tvAttention.setTextColor(Color.parseColor("#969696"));
                tvAttention.setText("已互关");
                break;

        }
    }

    class Holder {
        RoundedImageView roundedImageView;
        ImageView vipStar;
        TextView tvAttention, tvDynamic, tvDynamicNum, tvTopic, tvTopicNum, tvLike, tvLikeNum;
        View layoutNum;
        XXDrawableTextView tv_name;
    }
}
