/*
 * Binds each travelling-list entry into a card row and builds small property animators. The base
 * multi-item adapter calls convert once per visible row. Because rows are recycled, convert resets
 * each view before filling it. It lays out the card margins, text, author avatar and medals,
 * follow icon, cover image, tags, destination, and the reply and like counts. It also attaches
 * click handlers that follow or unfollow, share, like, or open the topic, and the follow, unfollow
 * and share handlers send analytics events. The static helpers return configured ObjectAnimator
 * instances for the caller to start.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.activeline1902.model.TravellingModel;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.share.ShareRequest;

import java.util.List;

public class TravellingAdapter extends BaseMultiItemQuickAdapter<TravellingModel.ListEntity, BaseViewHolder> {

    /**
     * The base adapter starts with no data list. Only item type 0 is registered, mapped to
     * travelling_item, so entries bind with that layout when they report type 0.
     */
    public TravellingAdapter() {
        super(null);
        addItemType(0, R.layout.travelling_item);
    }

    /**
     * Hands the given list to the base adapter and registers the same single layout for type 0.
     */
    public TravellingAdapter(List<TravellingModel.ListEntity> listEntities) {
        super(listEntities);
        addItemType(0, R.layout.travelling_item);
    }

    private View mRootView;

    /**
     * Only stores the reference; nothing is laid out or rebound here.
     */
    public void setRootView(View rootView) {
        mRootView = rootView;
    }


    /**
     * Runs for each row the base adapter binds, with helper caching the row's views and item
     * supplying the data.
     */
    @Override
    protected void convert(BaseViewHolder helper, TravellingModel.ListEntity item) {
        // The cast requires cl_topic to be the row's root view held directly by the RecyclerView.
        // The first row gets +5dp on top, and every row gets -5dp below; later rows also get -5dp
        // on top. So neighbouring cards overlap by 10dp in total: 5dp from the upper row's bottom
        // plus 5dp from the lower row's top.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.getView(R.id.cl_topic).getLayoutParams();
        if (helper.getAdapterPosition() == 0) {
            lp.setMargins(0, Common.dip2px(5), 0, -Common.dip2px(5));
        } else {
            lp.setMargins(0, -Common.dip2px(5), 0, -Common.dip2px(5));
        }
        // Reassigning the params makes the new margins take effect on the next layout pass.
        helper.getView(R.id.cl_topic).setLayoutParams(lp);

        helper.setText(R.id.tv_selection_title, item.title);
        helper.setText(R.id.tv_selection_content, item.content);
        // Hide both medal slots first so a recycled row does not keep a previous user's
        // medals.
        helper.setVisible(R.id.tv_selection_user_medal_one, false);
        helper.setVisible(R.id.iv_selection_user_medal_one, false);
        helper.setVisible(R.id.tv_selection_user_medal_two, false);
        helper.setVisible(R.id.iv_selection_user_medal_two, false);
        if (item.userInfo != null) {
            // Casting the row context to Activity requires the RecyclerView to be inflated with an
            // Activity context, or this throws ClassCastException.
            GlideUtil.getInstance().getHeadImageView((Activity) helper.itemView.getContext(), item.userInfo.headicon, (ImageView) helper.getView(R.id.iv_user_icon));

            // The avatar and the nickname both open the same user home page with the user's id and
            // pv_log.
            helper.getView(R.id.iv_user_icon).setOnClickListener(v -> {
                ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.user_id, item.userInfo.pv_log);
            });
            helper.setText(R.id.tv_user_name, item.userInfo.nickname);
            helper.getView(R.id.tv_user_name).setOnClickListener(v -> {
                ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.user_id, item.userInfo.pv_log);
            });

            // At most two tags are shown, and null entries are skipped.
            if (item.userInfo.userTag != null && item.userInfo.userTag.size() > 0) {

                if (item.userInfo.userTag.get(0) != null) {
                    helper.setVisible(R.id.iv_selection_user_medal_one, true);
                    helper.setVisible(R.id.tv_selection_user_medal_one, true);

                    // This uses the adapter's mContext, also cast to Activity, while the avatar
                    // uses the row context.
                    GlideUtil.getInstance().getDefualt((Activity) mContext, item.userInfo.userTag.get(0).images, (ImageView) helper.getView(R.id.iv_selection_user_medal_one));
                    helper.setText(R.id.tv_selection_user_medal_one, item.userInfo.userTag.get(0).name);
                }

                if (item.userInfo.userTag.size() > 1 && item.userInfo.userTag.get(1) != null) {
                    helper.setVisible(R.id.iv_selection_user_medal_two, true);
                    helper.setVisible(R.id.tv_selection_user_medal_two, true);
                    GlideUtil.getInstance().getDefualt((Activity) mContext, item.userInfo.userTag.get(1).images, (ImageView) helper.getView(R.id.iv_selection_user_medal_two));
                    helper.setText(R.id.tv_selection_user_medal_two, item.userInfo.userTag.get(1).name);
                }
            }
        } else {
            ((ImageView) helper.getView(R.id.iv_user_icon)).setImageDrawable(null);
            helper.getView(R.id.iv_user_icon).setOnClickListener(null);
            helper.setText(R.id.tv_user_name, "");
            helper.getView(R.id.tv_user_name).setOnClickListener(null);
            helper.setVisible(R.id.iv_selection_user_like_status, false);
        }

        // "0" shows the follow icon, "1" shows the menu icon, and "2" hides it. A null or any
        // other value leaves whatever visibility and image the recycled view already had.
        ImageView status = helper.getView(R.id.iv_selection_user_like_status);
        if (item.userInfo != null && item.userInfo.isFollow != null) {
            if (item.userInfo.isFollow.equals("0")) {
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.ic_is_follow);
            } else if (item.userInfo.isFollow.equals("1")) {
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.ic_menu);
            } else if (item.userInfo.isFollow.equals("2")) {
                status.setVisibility(View.GONE);
            }
        }

        // The tap stops early when Common.isLogin reports false, or when user info or its follow
        // status is missing or empty. A status of "0" sends a follow request; every other
        // non-empty value, "2" included, sends an unfollow request.
        status.setOnClickListener(v -> {
            if (!Common.isLogin((Activity) helper.itemView.getContext()))
                return;
            if (item.userInfo == null || TextUtils.isEmpty(item.userInfo.isFollow))
                return;

            if (item.userInfo.isFollow.equals("0")) {
                // When the callback runs, the model's status is set to "1", so the next tap takes
                // the unfollow branch and a rebind shows the same icon. The attention event is
                // committed with behaviorType "1", the target uid and this entry's id as bodyId.
                LSRequestManager.getInstance().followTo(item.userInfo.user_id, new CallBack() {
                    @Override
                    public void handler(MyTask myTask) {
                        item.userInfo.isFollow = "1";
                        status.setImageResource(R.drawable.ic_menu);
                        Common.toast("已关注");
                        UserBehaviorAnalyser analyser = (UserBehaviorAnalyser)
                                MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                        UserBehaviorAnalyser
                                .AttentionParams param =
                                (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                        param.dataType = "dynamic";
                        param.toUid = item.userInfo.user_id;
                        param.bodyId = item.id;
                        param.behaviorType = "1";
                        analyser.commit(param);
                    }
                });

            } else {
                // Mirror of the follow path. The callback writes "0" back to the model, restores
                // the follow icon and commits the attention event with behaviorType "0".
                LSRequestManager.getInstance().unfollow(item.userInfo.user_id, new CallBack() {
                    @Override
                    public void handler(MyTask myTask) {
                        item.userInfo.isFollow = "0";
                        status.setImageResource(R.drawable.ic_is_follow);
                        Common.toast("取消关注");

                        UserBehaviorAnalyser analyser = (UserBehaviorAnalyser)
                                MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                        UserBehaviorAnalyser
                                .AttentionParams param =
                                (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                        param.dataType = "dynamic";
                        param.toUid = item.userInfo.user_id;
                        param.bodyId = item.id;
                        param.behaviorType = "0";
                        analyser.commit(param);
                    }
                });
            }

        });

        // Loads the cover from item.imageRes into the image view, passing null as the fourth
        // argument.
        GlideUtil.getInstance()
                .getListImageBG((Activity) helper.itemView.getContext(), item.imageRes, (ImageView) helper.getView(R.id.iv_selection_image), null);

        // All three tag views are hidden first. Each is then shown only if the list reaches its
        // index, so a list of two shows the first two and leaves the third gone. Entries past the
        // third are ignored.
        helper.getView(R.id.tv_tag_one).setVisibility(View.GONE);
        helper.getView(R.id.tv_tag_two).setVisibility(View.GONE);
        helper.getView(R.id.tv_tag_three).setVisibility(View.GONE);

        if (!Common.isEmpty(item.tags)) {
            if (item.tags.size() > 0) {
                helper.getView(R.id.tv_tag_one).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tag_one, item.tags.get(0).name);
            }

            if (item.tags.size() > 1) {
                helper.getView(R.id.tv_tag_two).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tag_two, item.tags.get(1).name);
            }

            if (item.tags.size() > 2) {
                helper.getView(R.id.tv_tag_three).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tag_three, item.tags.get(2).name);
            }
        }

        // Hidden by default; a non-empty destination is shown with a leading '#', so "Lakeside"
        // becomes "#Lakeside".
        helper.getView(R.id.tv_selection_vacation).setVisibility(View.GONE);
        if (Common.notEmpty(item.destination)) {
            helper.getView(R.id.tv_selection_vacation).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_selection_vacation, "#" + item.destination);
        }

        // Each tap builds a share request for this entry's id. The callback reads the shared
        // static ShareManager.shareTypeName to decide which analytics event to log. One label,
        // compared as a literal, logs shareType "friend"; a constant label logs "friend_circle".
        // Any other target logs nothing.
        helper.getView(R.id.tv_selection_forward).setOnClickListener(v -> {
            ShareRequest.getInstance().init((Activity) helper.itemView.getContext(), new CallBack() {
                @Override
                public void handler(MyTask myTask) {
                    String shareTypeName = ShareManager.shareTypeName;
                    if ("微信好友".equals(shareTypeName)) {
                        // 微信好友
                        UserBehaviorAnalyser analyser = (UserBehaviorAnalyser)
                                MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                        UserBehaviorAnalyser
                                .ShareParams param =
                                (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
                        param.shareType = "friend";
                        param.dataType = "dynamic";
                        param.bodyId = item.id;
                        analyser.commit(param);
                    } else if (
                            ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE.equals(shareTypeName)) {
                        // 微信朋友圈
                        UserBehaviorAnalyser analyser = (UserBehaviorAnalyser)
                                MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                        UserBehaviorAnalyser
                                .ShareParams param =
                                (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
                        param.shareType = "friend_circle";
                        param.dataType = "dynamic";
                        param.bodyId = item.id;
                        analyser.commit(param);
                    }
                }
            }).getTopics(item.id);
        });

        // A non-empty reply count goes through FormatUtil for display; null or empty shows blank
        // text, not "0".
        if (!TextUtils.isEmpty(item.replyNum)) {
            helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
        } else {
            helper.setText(R.id.tv_selection_comment, "");
        }

        TextView like = helper.getView(R.id.tv_selection_dynamic_like);
        RelativeLayout layoutImage = helper.getView(R.id.layoutImage);
        // The like count follows the same rule as the reply count: formatted when present, blank
        // when null or empty.
        if (!TextUtils.isEmpty(item.likeNum)) {
            like.setText(FormatUtil.formatLikeAndReply(item.likeNum));
        } else {
            like.setText("");
        }
        // Only "0" counts as not liked; null, empty or any other value draws the liked icon.
        // setBounds is required because setCompoundDrawables draws using the drawable's own
        // bounds, which would otherwise be empty.
        if ("0".equals(item.isLike)) {
            Drawable drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            like.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            like.setCompoundDrawables(drawable, null, null, null);
        }

        // A tap is ignored when Common.isLogin reports false or isLike is empty. A like request is
        // sent only when isLike is "0", so tapping a liked row does nothing.
        like.setOnClickListener(v -> {
            if (!Common.isLogin((Activity) helper.itemView.getContext()))
                return;
            if (TextUtils.isEmpty(item.isLike))
                return;

            if (item.isLike.equals("0")) {
                LSRequestManager.getInstance().clubTopicLikeNew(Common.string2int(item.id), new CallBack() {
                    @Override
                    public void handler(MyTask myTask) {
                        Drawable drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        like.setCompoundDrawables(drawable, null, null, null);

                        if (!TextUtils.isEmpty(item.likeNum)) {
                            // The stored count is parsed, incremented and reformatted: "41"
                            // becomes 42 before formatting. An empty count becomes "1". isLike is
                            // then set to "1" so a rebind keeps the liked state and further taps
                            // are ignored.
                            item.likeNum = FormatUtil.formatLikeAndReply(String.valueOf(Common.string2int(item.likeNum) + 1));
                        } else {
                            item.likeNum = "1";
                        }
                        item.isLike = "1";
                        helper.setText(R.id.tv_selection_dynamic_like, item.likeNum);
                    }
                });
            }
        });

        // A tap anywhere else on the row opens the topic screen, with the entry id parsed to int
        // and its pv_log; the other constructor arguments are fixed at 0 and empty strings.
        helper.itemView.setOnClickListener(v -> {
            ActivityUtil.goRichTopic(new TopicBean(mContext, 0,
                    Common.string2int(item.id), "", "", "", item.pv_log));
        });

    }

    /**
     * 缩放动画
     */
    public static ObjectAnimator scale(View target, String propertyName, float initialvalue, float finalvalue, long duration, long delay) {
        // Animates the named float property from the initial to the final value with constant
        // speed. The start delay and duration are in milliseconds. The animator is returned
        // unstarted.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, initialvalue, finalvalue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 水平偏移动画
     */
    public static ObjectAnimator translationX(View target, float initialvalue, float finalvalue, long duration, long delay) {
        // Same construction as scale, fixed to the translationX property, so values are horizontal
        // offsets from the view's laid-out position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", initialvalue, finalvalue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 垂直偏移动画
     */
    public static ObjectAnimator translationY(View target, float initialvalue, float finalvalue, long duration, long delay) {
        // Same as translationX but on translationY, moving the view vertically.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", initialvalue, finalvalue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 透明度动画
     */
    public static ObjectAnimator alpha(View target, float initialAlpha, float finalAlpha,
                                       long duration, long delay) {
        // Animates the view's alpha between the two values; 1 is opaque and 0 is fully
        // transparent.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", initialAlpha, finalAlpha);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 旋转动画
     */
    public static ObjectAnimator rotation(View target, long duration, long delay, float... values) {
        // The varargs values are keyframe angles in degrees, passed through in order: (-30f, 30f,
        // 0f) swings left, then right, then back to rest. The anonymous interpolator returns its
        // input unchanged, which gives the same constant speed as LinearInterpolator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", values);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return animator;
    }


    /**
     * Five float values in ascending order, symmetric about zero.
     */
    private float[] num = {-30f, -20f, 0f, 20f, 30f};


}
