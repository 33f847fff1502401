/*
 * Binds list rows of MoreUserModel.UserItem, each with an avatar, nickname, note, up to two user
 * tags, a follow button and up to three preview images. XXBaseAdapter builds holders through
 * createHolder and getViewId; each ViewHolder wires its click listeners once in initViews, and the
 * listeners read the item field, which initDatas replaces on every bind, so a click acts on the
 * row's current data. Clicks on the avatar, the extra user view or the whole row open the user
 * home or the dynamic detail, passing a cloned pv_log with a position prefix. The follow button
 * calls unfollow or followTo; on the response it flips isFollow, shows a toast, commits an
 * attention event and calls notifyDataSetChanged so the icon redraws. The width field holds the
 * square size of the preview images: it is measured on the first bind and shared by all holders of
 * this adapter.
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

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;

import java.util.List;

public class MoreUserAdapter extends XXBaseAdapter
{
    /**
     * 0 means the image size has not been measured yet; the first getSelfAdaptionWidth callback
     * sets it, and every later bind of any holder reuses it.
     */
    private int width = 0;

    /**
     * Chosen in initDatas by isFollow: "1" shows followedResId, and any other value, null
     * included, shows notFollowResId.
     */
    private int followedResId = R.drawable.more_user_no_guanzhu;
    private int notFollowResId = R.drawable.more_user_guanzhu;
    /**
     * Every position uses this one layout, so every holder is the same ViewHolder type.
     */
    private int itemId = R.layout.more_user_item;

    public MoreUserAdapter(Context context, List list)
    {
        super(context, list);
    }

    @Override
    public XXHolder createHolder(int position, View view, ViewGroup parent)
    {
        return new ViewHolder(view);
    }

    @Override
    public int getViewId(int position)
    {
        return itemId;
    }

    protected class ViewHolder extends XXHolder
    {
        private LinearLayout headLl;
        private RelativeLayout parentLL;
        private RoundCornerImageView userHead;
        private TextView userName, userLabel,userLabel2;
        private ImageView ivHeadTag,ivHeadTag1;
        private TextView signTv;
        private ImageView ivCategoryTag;
        private RelativeLayout layoutFollow;
        private ImageView btnFollow;

        private ImageView img1, img2, img3;

        /**
         * Replaced in initDatas on each bind and read by the click listeners when a click happens,
         * not when the listener was made.
         */
        private MoreUserModel.UserItem item;
        private View UserV;

        int position;

        public ViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void initViews(View view)
        {
            headLl = (LinearLayout)view.findViewById(R.id.head_ll);
            parentLL = (RelativeLayout)view.findViewById(R.id.parent_ll);
            userHead = (RoundCornerImageView) view.findViewById(R.id.ivHead);
            userName = (TextView) view.findViewById(R.id.user_name);
            ivHeadTag = (ImageView) view.findViewById(R.id.ivHeadTag);
            userLabel = (TextView) view.findViewById(R.id.user_label);
            ivHeadTag1 = (ImageView) view.findViewById(R.id.ivHeadTag1);
            userLabel2 = (TextView) view.findViewById(R.id.user_label2);
            signTv = (TextView) view.findViewById(R.id.sign_tv);
            ivCategoryTag = (ImageView) view.findViewById(R.id.ivCategoryTag);
            layoutFollow = (RelativeLayout) view.findViewById(R.id.layoutFollow);
            btnFollow = (ImageView) view.findViewById(R.id.btnFollow);
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            UserV = view.findViewById(R.id.hahaha);

            userHead.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The prefix goes onto the object returned by clone(), not onto item.pv_log.
                    // Example: a position of "3" becomes "user_icon3".
                    StatisticsEntity statisticsEntity = (StatisticsEntity) item.pv_log.clone();
                    if (statisticsEntity != null)
                    {
                        statisticsEntity.position = "user_icon"
                                + statisticsEntity.position;
                    }
                    ActivityUtil.goUserHomeActivity(mContext, item.userId,
                            statisticsEntity);
                }
            });

            // The extra user view repeats the avatar's action with the same "user_icon" prefix.
            UserV.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    StatisticsEntity statisticsEntity = (StatisticsEntity) item.pv_log.clone();
                    if (statisticsEntity != null)
                    {
                        statisticsEntity.position = "user_icon"
                                + statisticsEntity.position;
                    }
                    ActivityUtil.goUserHomeActivity(mContext, item.userId,
                            statisticsEntity);
                }
            });

            // A click elsewhere on the row opens the dynamic detail; the prefix is "dynamic_list",
            // and dynamicId is turned into an int through Common.string2int.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    StatisticsEntity statisticsEntity = (StatisticsEntity) item.pv_log.clone();
                    if (statisticsEntity != null)
                    {
                        statisticsEntity.position = "dynamic_list"
                                + statisticsEntity.position;
                    }
                    ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext,
                            0, Common.string2int(item.dynamicId), "",statisticsEntity));
                }
            });

            btnFollow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A final local keeps the item as it was at click time, so the response
                    // updates that item even if the holder is rebound to another row before the
                    // request returns.
                    final MoreUserModel.UserItem item = ViewHolder.this.item;
                    // Only "1" counts as followed, and unfollowing needs no login check. Following
                    // runs only when Common.isLogin is true, which needs mContext to be an
                    // Activity.
                    if ("1".equals(item.isFollow))
                    {
                        LSRequestManager.getInstance().unfollow(item.userId, new CallBack()
                        {
                            // On the unfollow response, the attention event is sent with dataType,
                            // bodyId and behaviorType all "0". notifyDataSetChanged rebinds the
                            // rows, so initDatas shows notFollowResId.
                            @Override
                            public void handler(MyTask mission)
                            {
                                //取消关注 关注状态 传0 点赞 0
                                item.isFollow = "0";
                                Common.toast("取消关注");
                                UserBehaviorAnalyser userAttentionAnalyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                UserBehaviorAnalyser.AttentionParams attentionParams = (UserBehaviorAnalyser.AttentionParams) userAttentionAnalyser.getParam("attention");
                                attentionParams.dataType = "0";
                                attentionParams.toUid = item.userId;
                                attentionParams.bodyId = "0";
                                attentionParams.behaviorType = "0";
                                userAttentionAnalyser.commit(attentionParams);
                                notifyDataSetChanged();
                            }
                        });
                    }
                    else
                    {
                        if (Common.isLogin((Activity) mContext))
                        {
                            LSRequestManager.getInstance().followTo(item.userId, new CallBack()
                            {
                                // On the follow response, isFollow becomes "1" and the event
                                // carries dataType "dynamic", the row's dynamicId as bodyId and
                                // behaviorType "1"; the rebind then shows followedResId.
                                @Override
                                public void handler(MyTask mission)
                                {
                                    //关注 关注状态 传1 点赞 1
                                    item.isFollow = "1";
                                    Common.toast("已关注");
                                    UserBehaviorAnalyser userAttentionAnalyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.AttentionParams attentionParams = (UserBehaviorAnalyser.AttentionParams) userAttentionAnalyser.getParam("attention");
                                    attentionParams.dataType = "dynamic";
                                    attentionParams.toUid = item.userId;
                                    attentionParams.bodyId = item.dynamicId;
                                    attentionParams.behaviorType = "1";
                                    userAttentionAnalyser.commit(attentionParams);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            });
        }

        /**
         * Fills every view from the item. Each view is set in both branches, visible or gone, so a
         * recycled row keeps nothing from the item it showed before.
         */
        @Override
        public void initDatas(int position, Object o)
        {
            item = (MoreUserModel.UserItem) o;

            this.position = position;

            // Glide loads are tied to mContext, cast to Activity, so the adapter must be built
            // with an Activity context.
            GlideUtil.getInstance().getDefualt((Activity) mContext, item.headicon, userHead);

            userName.setText(item.nickname);

            // The note row is shown only when Common.notEmpty(item.note) is true.
            if(Common.notEmpty(item.note)){
                signTv.setVisibility(View.VISIBLE);
                signTv.setText(item.note);
            }else{
                signTv.setVisibility(View.GONE);
            }
            // Tag count 0 hides both tag slots; 1 fills only the first; 2 or more fill the first
            // two and ignore the rest. Example: 3 tags show tags 0 and 1.
            int userTag = item.userTag.size();
            if(userTag > 0){
                GlideUtil.getInstance().getDefualt((Activity)mContext,item.userTag.get(0).images,ivHeadTag);
                userLabel.setText(item.userTag.get(0).name);
                ivHeadTag.setVisibility(View.VISIBLE);
                userLabel.setVisibility(View.VISIBLE);
                if(userTag > 1){
                    GlideUtil.getInstance().getDefualt((Activity)mContext,item.userTag.get(1).images,ivHeadTag1);
                    userLabel2.setText(item.userTag.get(1).name);
                    ivHeadTag1.setVisibility(View.VISIBLE);
                    userLabel2.setVisibility(View.VISIBLE);
                }else{
                    ivHeadTag1.setVisibility(View.GONE);
                    userLabel2.setVisibility(View.GONE);
                }
            }else{
                ivHeadTag.setVisibility(View.GONE);
                userLabel.setVisibility(View.GONE);
                ivHeadTag1.setVisibility(View.GONE);
                userLabel2.setVisibility(View.GONE);
            }

            if ("1".equals(item.isFollow))
            {
                btnFollow.setImageResource(followedResId);
            }
            else
            {
                btnFollow.setImageResource(notFollowResId);
            }

            // On the first bind, Common.getSelfAdaptionWidth gets the row, a 6dp spacing and a
            // count of 3. Its result, read from mission[0], becomes the shared square side for
            // img1 to img3.
            if (width == 0)
            {
                com.zenromex.mobile.util.Common.getSelfAdaptionWidth(parentLL,
                        com.zenromex.mobile.util.Common.dip2px(6.0F), 3, new ResultListener()
                        {
                            @Override
                            public void onResult(Object... mission)
                            {
                                width = (Integer) mission[0];

                                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
                                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
                                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();

                                lp1.width = width;
                                lp1.height = width;
                                lp2.width = width;
                                lp2.height = width;
                                lp3.width = width;
                                lp3.height = width;

                                img1.setLayoutParams(lp1);
                                img2.setLayoutParams(lp2);
                                img3.setLayoutParams(lp3);
                            }
                        });
            }
            else
            {
                // On later binds, the shared size is applied again only when img1's measured width
                // differs. For example, a view not yet laid out measures 0 and is resized.
                if (img1.getMeasuredWidth() != width)
                {
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
                    RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();

                    lp1.width = width;
                    lp1.height = width;
                    lp2.width = width;
                    lp2.height = width;
                    lp3.width = width;
                    lp3.height = width;

                    img1.setLayoutParams(lp1);
                    img2.setLayoutParams(lp2);
                    img3.setLayoutParams(lp3);

                }
            }

            // Resets all three images to INVISIBLE before filling them. Example: pics = 2 makes
            // img1 and img2 visible and leaves img3 invisible, so it still takes its space; pics =
            // 0 hides all three with GONE.
            img1.setVisibility(View.INVISIBLE);
            img2.setVisibility(View.INVISIBLE);
            img3.setVisibility(View.INVISIBLE);

            int pics = item.images.size();

            if (pics == 0)
            {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
            }

            if (pics > 0)
            {
                img1.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getDefualt((Activity)mContext,item.images.get(0),img1);
            }

            if (pics > 1)
            {
                img2.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getDefualt((Activity)mContext,item.images.get(1),img2);
            }

            // Only the first three image URLs are shown; any further entries in item.images are
            // ignored.
            if (pics > 2)
            {
                img3.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getDefualt((Activity)mContext,item.images.get(2),img3);
            }
        }
    }
}
