/*
 * Binds recommended users from LSConcernedModel into a horizontal row of cards, each with avatar,
 * name, an optional first tag and a follow button. getInfo fills a holder for a position and
 * stores the bound user in it. The click listeners, created once per holder, read that stored
 * user, so they always act on whatever is currently bound. Tapping the card opens the user's home
 * page. Tapping follow, when logged in, sends a follow or unfollow request; on success it flips
 * isFollow, records an attention event and rebinds all rows.
 */
package com.zenromex.mobile.newhome.selection.selection190101;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.selection.selection190101.model.LSConcernedModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.LSRequestManager;

import java.util.List;

public class RecommendInRecommendPageAdapter extends MyBaseRecycler<RecommendInRecommendPageAdapter.RecommendViewHolder> {

    /**
     * Starts as 9 in dp and is converted once to pixels by Common.dip2px in the constructor.
     */
    int pad = 9;
    public RecommendInRecommendPageAdapter(List list, Context context) {
        super(list, context);
        pad = Common.dip2px(pad);
    }

    @Override
    public boolean getInfo(RecommendViewHolder holder, int position) {
        LSConcernedModel.RecommendUserBean t = (LSConcernedModel.RecommendUserBean) getItem(position);
        // Every card gets a left margin of pad, and only the last also gets a right margin, so the
        // row has equal spacing at both ends. Position 0 and middle positions get the same
        // margins. With a single item the first branch wins and it gets both margins.
        if (position == getItemCount() - 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            params.setMargins(pad, 0, pad, 0);
            holder.layout.setLayoutParams(params);
        } else if (position == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            params.setMargins(pad, 0, 0, 0);
            holder.layout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            params.setMargins(pad, 0, 0, 0);
            holder.layout.setLayoutParams(params);
        }

        GlideUtil.getInstance().getDefualt((Activity) mContext, t.headicon, holder.headerImg);
        holder.nameTv.setText(t.nickname);
        // With at least one tag, only the first tag's icon and name are shown and the interest
        // text is hidden. Without tags the interest text is shown instead. Both branches set every
        // visibility, so a recycled holder never keeps the previous user's state.
        if (!Common.isEmpty(t.userTag)) {
            holder.userLabel.setVisibility(View.VISIBLE);
            holder.ivHeadTag.setVisibility(View.VISIBLE);
            holder.intrestTv.setVisibility(View.GONE);
            GlideUtil.getInstance().getDefualt((Activity) mContext,t.userTag.get(0).images,holder.ivHeadTag);
            holder.userLabel.setText(t.userTag.get(0).name);
        } else {
            holder.userLabel.setVisibility(View.GONE);
            holder.ivHeadTag.setVisibility(View.GONE);
            holder.intrestTv.setVisibility(View.VISIBLE);
        }
        // Only the exact string "1" counts as followed; any other value, including null, shows the
        // follow icon.
        if ("1".equals(t.isFollow))
            holder.followTv.setImageResource(followedResId);
        else
            holder.followTv.setImageResource(unfollowResId);

        // The click listeners read this field, so it must be set on every bind.
        holder.item = t;
        return false;
    }

    private int followedResId = R.drawable.yiguanzhu_x;
    private int unfollowResId = R.drawable.jiaguanzhu_x;

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = View.inflate(mContext, R.layout.tuijian_guanzhu_item, null);
        return new RecommendViewHolder(v);
    }

    protected class RecommendViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private RoundCornerImageView headerImg;
        private TextView nameTv;
        private TextView intrestTv;
        private TextView userLabel;
        private ImageView ivHeadTag;
        private ImageView followTv;
        LSConcernedModel.RecommendUserBean item;


        public RecommendViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            headerImg = itemView.findViewById(R.id.header_img);
            nameTv = itemView.findViewById(R.id.name_tv);
            ivHeadTag = itemView.findViewById(R.id.ivHeadTag);

            userLabel = itemView.findViewById(R.id.user_label);
            intrestTv = itemView.findViewById(R.id.intrest_tv);

            followTv = itemView.findViewById(R.id.follow_tv);

            // Opens the bound user's home page, passing the user id and the item's pv_log value.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.goUserHomeActivity(mContext, item.userId, item.pv_log);
                }
            });
            followTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens unless Common.isLogin reports a logged-in user.
                    if (Common.isLogin((Activity) mContext)) {

                        // The current isFollow value decides the request: "1" sends unfollow,
                        // anything else sends follow.
                        if ("1".equals(item.isFollow)) {
                            LSRequestManager.getInstance().unfollow(item.userId, new CallBack() {
                                @Override
                                public void handler(MyTask mTask) {
                                    // The local flag changes only inside the success handler,
                                    // after the server call has completed.
                                    item.isFollow = "0";
                                    Common.toast("取消关注");

                                    // Records the attention event: behaviorType "0" marks an
                                    // unfollow here and "1" a follow in the other branch, while
                                    // dataType and bodyId are "0" in both.
                                    UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.AttentionParams p = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                                    p.dataType = "0";
                                    p.toUid = item.userId;
                                    p.bodyId = "0";
                                    p.behaviorType = "0";
                                    analyser.commit(p);

                                    // Rebinding all rows refreshes the follow icon from the
                                    // updated isFollow value.
                                    RecommendInRecommendPageAdapter.this.notifyDataSetChanged();
                                }
                            });
                        } else {
                            LSRequestManager.getInstance().followTo(item.userId, new CallBack() {
                                @Override
                                public void handler(MyTask mTask) {
                                    item.isFollow = "1";
                                    Common.toast("已关注");

                                    UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.AttentionParams p = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                                    p.dataType = "0";
                                    p.toUid = item.userId;
                                    p.bodyId = "0";
                                    p.behaviorType = "1";
                                    analyser.commit(p);

                                    RecommendInRecommendPageAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            });
        }
    }
}
