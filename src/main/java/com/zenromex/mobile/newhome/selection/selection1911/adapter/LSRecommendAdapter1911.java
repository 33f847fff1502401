/*
 * Binds a mixed feed of RecommendModel items into one RecyclerView. The constructor maps each view
 * type to a layout, convert passes every bound row to doConvert, and doConvert switches on the
 * type to fill views. It also attaches click handlers that open screens, send follow or like
 * requests and commit recall analytics. Helper methods build the image grid, the collapsible text,
 * the floating like heart and the pager dots. Several fields are shared by all rows: the recall
 * param, the dot containers and counts, and the setter flags, which are read at bind time.
 * setReplyLikeFollow runs before navigation so that changes made on detail screens flow back into
 * the item.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.widget.EaseImageView;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.club.widget.MyBannerView;
import com.zenromex.mobile.club.widget.MyBannerViewAdapter;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.mine.LSUserHomeActivity202004;
import com.zenromex.mobile.mine.adapter.HonourListAdapter;
import com.zenromex.mobile.mine.adapter.OutDoorExperienceListAdapter;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.newhome.analyse.DataAnalyser;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.mall.equip.equip1812.PileLayout;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.TvListBean;
import com.zenromex.mobile.newhome.selection.selection1911.model.AnimationRelativeLayout;
import com.zenromex.mobile.newhome.selection.selection1911.model.CirCleMainListModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.ReplyList;
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest;
import com.zenromex.mobile.newhome.selection.selection1911.request.LiveRequestModel;
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.AdapterVideoView1911;
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.CircleGvAdapter;
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.TopicGvAdapter;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity;
import com.zenromex.mobile.newhome.video.util.HandlerSoundList;
import com.zenromex.mobile.search.model.ContentHeight;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.EmojTextViewBuilder;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerFollowList;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.HandlerReplyNumList;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.TopicUtil;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.util.widget.ExpandableTextView;
import com.zenromex.mobile.view.MyGridView;
import com.zenromex.mobile.wxapi.WXProgramOpenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Multi-type adapter: the layout chosen for a row comes from addItemType in the constructor, keyed
 * by RecommendModel view-type constants. A case in doConvert may look up a view id its layout
 * lacks; getView then returns null, and that is why many lookups are null-checked, above all in
 * the cases the video case falls through into. State is kept in public model fields, which the
 * click callbacks mutate in place (isLike, likeNum, replyNum, isFollow, subscribeStatus), so a
 * later rebind shows the new values.
 */
public class LSRecommendAdapter1911 extends BaseMultiItemQuickAdapter<RecommendModel, BaseViewHolder> {

    /**
     * Community count of the most recently bound FOLLOW_TOPIC card. It sets the page count of the
     * topic pager, the number of dots initindicator builds and the upper clamp in changePoints.
     */
    private int buyNum;
    /**
     * Circle count of the most recently bound FOLLOW_CIRCLE card, used the same way by
     * circleInitindicator and circleChangePoints.
     */
    private int circleNum;
    /**
     * Dot views for the topic pager, rebuilt by initindicator and indexed by changePoints. Dot i
     * is highlighted when the pager reports page i.
     */
    private List<ImageView> imageViewList;
    /**
     * Dot views for the circle pager, rebuilt by circleInitindicator and indexed by
     * circleChangePoints.
     */
    private List<ImageView> circleImageViewList;
    /**
     * Text highlighted in article, dynamic and line titles, but only when the item has no
     * ContentArr of its own. An empty value turns highlighting off.
     */
    private String searchWord;//搜索词
    /**
     * Point at the dot container of the last bound topic or circle card. doConvert reassigns them
     * on every such bind, and the indicator methods add dots to whichever container they hold at
     * that moment.
     */
    private LinearLayout topicLl, circleLl;
    private ViewTreeObserver viewTreeObserver;
    private int imgWidth = 0;
    /**
     * Width of one tile in a two-column grid: screen width minus 30dp, halved. With Common.WIDTH
     * 1080 and dip2px(30) = 90, this gives (1080 - 90) / 2 = 495. Cards use 495 for a square
     * frame, or 495 / 0.75 = 660 when img_type is "1". Because the field is static, it is computed
     * once when the class loads, from the Common.WIDTH value at that moment.
     */
    static int widthImg = (Common.WIDTH - Common.dip2px(30)) / 2;

    /**
     * Tilt angles in degrees for the like heart. setAnimation picks one at random, so the heart
     * leans left, leans right or stays upright.
     */
    private float[] num = {-30, -20, 0, 20, 30};
    /**
     * When true, choosing delete in the share sheet hands item.index to deleteCallback so the host
     * removes the row. When false, the adapter removes the row itself.
     */
    private boolean asFollowAdapter = false;//是否是我关注的adapter
    /**
     * Called in two ways. handler(task) carries a delete request whose result holds the item
     * index. handlerError(null) is sent whenever a like, reply or follow callback from
     * setReplyLikeFollow updates an item.
     */
    private CallBack deleteCallback = null;
    /**
     * Fetched once in the constructor from MaxAnalyserService. Every recall commit goes through
     * it.
     */
    private DataAnalyser dataAnalyser;

    /**
     * One FeedbackParam reused by every recall click in every row. Each click writes all nine
     * fields before commitRecallData, so no values from the previous item are carried over.
     */
    private DataAnalyser.FeedbackParam param;

    /**
     * Only affects listeners attached after the call. Rows bound earlier keep their head listener
     * until they are rebound, and a video holder takes the flag only when it is first created.
     */
    public void setClickUserHead(boolean clickUserHead) {
        this.clickUserHead = clickUserHead;
    }

    /**
     * When false, the header areas (hudong) get no click listener, so tapping an avatar or name
     * does nothing in rows bound after the change.
     */
    private boolean clickUserHead = true;//可能会出现点击切换选头像，不支持点击
    //图片高度
    int width = Common.WIDTH / 3 * 2;
    /**
     * Height of the two-image row: screen width minus 37dp, halved. With 1080 px at 3x density
     * this is (1080 - 111) / 2 = 484.
     */
    int twoHeight = (Common.WIDTH - Common.dip2px(37)) / 2;
    /**
     * Height of the three-image block: 1080 / 5 * 3 = 648 on a 1080 px screen, with the division
     * done first.
     */
    int threeHeightBig = Common.WIDTH / 5 * 3;
    /**
     * A third of width after 2dp is taken off: (720 - 6) / 3 = 238 on a 1080 px screen at 3x
     * density.
     */
    int threeHeightSmall = (width - Common.dip2px(2)) / 3;
    /**
     * Layout width passed to ExpandableTextView so that it can measure its lines before the view
     * is laid out.
     */
    int titleWidth = Common.WIDTH - Common.dip2px(30);

    /**
     * Read when the share-sheet delete fires and inside setReplyLikeFollow's callbacks. It is also
     * copied into each AdapterVideoView1911 when that holder is created.
     */
    public void setDeleteCallback(CallBack deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    /**
     * Decides whether a delete is forwarded to deleteCallback or done in place with remove(). The
     * value is also copied into new video holders.
     */
    public void setAsFollowAdapter(boolean asFollowAdapter) {
        this.asFollowAdapter = asFollowAdapter;
    }

    /**
     * Takes effect on the next bind, so call notifyDataSetChanged for already visible rows to pick
     * up the new highlight.
     */
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    /**
     * Starts with no data (super(null)). Data arrives later through the base adapter's setNewData
     * or add methods.
     */
    public LSRecommendAdapter1911() {
        super(null);

        // Every view type used in doConvert must be registered here. A type with no layout is not
        // inflated by the base adapter as a known row.
        addItemType(RecommendModel.FOLLOW_DYNAMIC, R.layout.selection_concren_dynamic);

        addItemType(RecommendModel.FOLLOW_VIDEO, R.layout.selection_concren_dynamic_video);

        addItemType(RecommendModel.FOLLOW_ARTICLE, R.layout.selection_concren_article);

        addItemType(RecommendModel.FOLLOW_TOPIC, R.layout.selection_concren_topic);

        //人头像
        addItemType(RecommendModel.FOLLOW_PEOPLE, R.layout.selection_concren_people);

        //图片广告
        addItemType(RecommendModel.FOLLOW_AD, R.layout.selection_concren_ad);

        //动态
        addItemType(RecommendModel.RECOMMEND_DYNAMIC, R.layout.selection_others_dynamic_item);
        addItemType(RecommendModel.RECOMMEND_ARTICLE, R.layout.selection_others_article_item);
        addItemType(RecommendModel.THEME, R.layout.selection_others_topic_item);
        addItemType(RecommendModel.FOLLOW_CIRCLE, R.layout.selection_circle_item);

        addItemType(RecommendModel.RECOMMEND_QINGDAN, R.layout.selection_others_qingdan_item);

        addItemType(RecommendModel.RECOMMEND_AD, R.layout.selection_others_ad_item);

        addItemType(RecommendModel.RECOMMEND_DYNAMIC_LINE, R.layout.selection_others_dynamic_line_item);
        addItemType(RecommendModel.RECOMMEND_LINE, R.layout.selection_others_line_item);

        // LOCATION_XIANGCE reuses the ad layout. Its case hides the ad tag and attaches no click
        // handler, so the same layout shows a plain image.
        addItemType(RecommendModel.LOCATION_XIANGCE, R.layout.selection_others_ad_item);

        addItemType(RecommendModel.LS_USER_TIME, R.layout.ls_user_time);
        addItemType(RecommendModel.LS_USER_EXPERIENCE, R.layout.ls_user_experience);
        addItemType(RecommendModel.LS_USER_LIVE, R.layout.ls_user_live);

        addItemType(RecommendModel.NO_INTENT, R.layout.no_net_work_bg);

        addItemType(RecommendModel.TYPE_EXPLORE, R.layout.select_like_item);

        //小程序直播
        addItemType(RecommendModel.TYPE_LIVE, R.layout.selection_live_item);

        addItemType(RecommendModel.TYPE_TALENT, R.layout.selection_talent_item);
        addItemType(RecommendModel.TYPE_TV, R.layout.selection_others_tv_item);

        addItemType(RecommendModel.TYPE_COMMUNITY, R.layout.selection_topic_item);

        //推荐到店
        addItemType(RecommendModel.TYPE_BUSINESS, R.layout.selection_business_item);

        // The analyser is cast to DataAnalyser. This holds only if the service returns that type
        // for ANALYSE_TYPE_DATA.
        dataAnalyser = (DataAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_DATA);
        // Created once and then overwritten field by field on every recall click.
        param = new DataAnalyser.FeedbackParam();
        //点击刷新声效
        HandlerSoundList.getInstance().addItem(soundCallBack = new CallBack() {
            @Override
            public void handler(MyTask task) {
                // Refreshes only after setRootView has been given a non-null view. Until then the
                // callback does nothing.
                if (mRootView != null) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Notified when the refresh button on a NO_INTENT row is tapped. A null listener makes the tap
     * do nothing.
     */
    private OnNoIntentListener onNoIntentListener;

    public void setOnNoIntentListener(OnNoIntentListener onNoIntentListener) {
        this.onNoIntentListener = onNoIntentListener;
    }

    /**
     * Public flag the host sets when the last page has loaded. The FOLLOW_DYNAMIC and FOLLOW_TOPIC
     * cases read it to hide the bottom line on one row, and video holders copy it once when
     * created.
     */
    public boolean isLastPage = false;

    /**
     * Also passed to each new AdapterVideoView1911. A null value keeps the sound callback from
     * refreshing the list.
     */
    private View mRootView;
    // HandlerSoundList holds its callbacks weakly, so this one lives as long as the adapter.
    private CallBack soundCallBack;

    /**
     * Call this before binding starts, since video holders read the root view only when they are
     * built.
     */
    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    /**
     * The base adapter calls this for every row it binds. The work is done in doConvert, keyed by
     * the holder's view type.
     */
    @Override
    protected void convert(BaseViewHolder helper, RecommendModel item) {
        doConvert(helper.getItemViewType(), helper, item);
    }

    /**
     * Public so that other code can bind a holder with an explicit view type. The switch may fall
     * through: FOLLOW_VIDEO runs into THEME, which runs into RECOMMEND_QINGDAN, which runs into
     * RECOMMEND_AD before it breaks. The cases for TYPE_LIVE, TYPE_TV, TYPE_TALENT, TYPE_COMMUNITY
     * and TYPE_BUSINESS use return, not break, when their bean is null.
     */
    public void doConvert(int viewType, BaseViewHolder helper, final RecommendModel item) {

        // mContext is reset from the bound view on every call, and the click handlers read the
        // value current when they fire. Code throughout casts it to Activity, so the list must be
        // hosted in an Activity context or the cast throws ClassCastException.
        mContext = helper.itemView.getContext();

        switch (viewType) {

            case RecommendModel.FOLLOW_DYNAMIC://动态

                // Rewrites the model's type in place so that TopicUtil.getType and the reply
                // screens treat a followed dynamic like any other dynamic. The change persists, so
                // on later binds this check is already false.
                if (item.type.equals("followDynamic")) {
                    item.type = "dynamic";
                }


                // The divider is made visible first because recycled views may carry the hidden
                // state of another row.
                View nullLine = helper.itemView.findViewById(R.id.nullLine);
                nullLine.setVisibility(View.VISIBLE);
                // Hides the divider only on the second-to-last adapter slot once the last page is
                // loaded. With getItemCount() at 6, only adapter position 4 loses its line.
                if (isLastPage && helper.getAdapterPosition() == getItemCount() - 2) {
                    //当只有一条数据的时候会显示横线
                    nullLine.setVisibility(View.GONE);
                }

                //九宫格
                setImageParams(helper, item);

                //头像
                RoundCornerImageView headIcon = helper.getView(R.id.headIconDynamic);
                //互动头像
                RelativeLayout hudong = helper.getView(R.id.hudong);
                LinearLayout dataLl = helper.getView(R.id.selectConcrenDynamicLl);
                LinearLayout activitiesPageLl = helper.getView(R.id.activitiesPageLl);
                TextView nickName = helper.getView(R.id.nickName);
                ImageView imageView = helper.getView(R.id.prizeIv);

                ImageView addFollowIv = helper.getView(R.id.addFollowIv);
                TextView commonCircle = helper.getView(R.id.commonCircle);
                LinearLayout commonCircleLl = helper.getView(R.id.circleLl);
                // The circle row starts hidden on every bind. It is shown only for items outside a
                // circle view whose circle_info has a title.
                commonCircleLl.setVisibility(View.GONE);
                if ( !item.isCircle && item.circle_info != null &&
                        Common.notEmpty(item.circle_info.title)) {

                    commonCircleLl.setVisibility(View.VISIBLE);
                    commonCircle.setText(item.circle_info.title);
                }

                // The tap uses item.circle_id, not circle_info, to open the circle.
                commonCircleLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goCircleDetailActivity((Activity) mContext, item.circle_id,
                                item.pv_log);
                    }
                });
                // The follow button and prize badge appear only when followPage is "recommend" and
                // styleType is "1". Any other combination, including null fields, hides both.
                if (!Common.notEmpty(item.followPage) || !item.followPage.equals("recommend") ||
                        !Common.notEmpty(item.styleType) || !item.styleType.equals("1")) {
                    imageView.setVisibility(View.GONE);
                    addFollowIv.setVisibility(View.GONE);
                } else {
                    // Caps the name at 130dp so the follow icon and prize badge fit beside it.
                    nickName.setMaxWidth(Common.dip2px(130));
                    // isFollow "0" shows the add-follow icon, "1" shows the followed icon and "2"
                    // hides the button. In this branch userInfo and isFollow must be non-null,
                    // since equals is called on them directly.
                    if (item.userInfo.isFollow.equals("0")) {
                        addFollowIv.setVisibility(View.VISIBLE);
                        addFollowIv.setImageResource(R.drawable.dynamic_detail_add_follow);
                    } else if (item.userInfo.isFollow.equals("1")) {
                        addFollowIv.setVisibility(View.VISIBLE);
                        addFollowIv.setImageResource(R.drawable.dynamic_detail_already_follow);
                    } else if (item.userInfo.isFollow.equals("2")) {
                        addFollowIv.setVisibility(View.GONE);
                    }
                    // Needs all three: is_prize exactly "1" and a non-empty prize_image URL.
                    // Otherwise the badge is hidden.
                    if (Common.notEmpty(item.is_prize) && item.is_prize.equals("1") && Common.notEmpty(item.prize_image)) {
                        imageView.setVisibility(View.VISIBLE);
                        GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.prize_image, imageView);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }

                // One-way follow: a tap is acted on only when isFollow is "0", and a logged-out
                // user gets the login check and nothing more. There is no unfollow path from this
                // button.
                addFollowIv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                            return;
                        }

                        if (item.userInfo != null && !TextUtils.isEmpty(item.userInfo.isFollow) && item.userInfo.isFollow.equals("0")) {

                            // On success the model is set to "1" before the icon is swapped, so a
                            // rebind keeps the followed state. The attention analytics record this
                            // dynamic's id as the body.
                            LSRequestManager.getInstance().followTo(item.userInfo.userId, new CallBack() {

                                @Override
                                public void handler(MyTask task) {
                                    item.userInfo.isFollow = "1";
                                    addFollowIv.setImageResource(R.drawable.dynamic_detail_already_follow);

                                    Common.toast("已关注");
                                    //记录数据分析
                                    UserBehaviorAnalyser userBehaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    // The params object comes from the analyser and is filled in
                                    // before commit, with behaviorType "1" marking a follow.
                                    UserBehaviorAnalyser.AttentionParams attention = (UserBehaviorAnalyser.AttentionParams) userBehaviorAnalyser.getParam("attention");
                                    attention.dataType = "dynamic";
                                    attention.toUid = item.userInfo.userId;
                                    attention.bodyId = item.id;
                                    attention.behaviorType = "1";
                                    userBehaviorAnalyser.commit(attention);
                                }
                            });


                        }
                    }
                });

                // Opens the share sheet for this dynamic. The sheet writes the chosen action into
                // the static ShareManager.shareTypeName, which the callback compares against to
                // pick delete, friend share or moments share.
                helper.getView(R.id.tv_selection_forward).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareRequest.getInstance().init((Activity) helper.itemView.getContext(), new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                if (ShareManager.shareValues.ITEM_NAME_DELETE.equals(ShareManager.shareTypeName)) {
                                    if (asFollowAdapter) {
                                        if (deleteCallback != null) {
                                            // The index goes out as a string in the task result,
                                            // and the host works out which row to drop.
                                            task.setresult(item.index + "");
                                            deleteCallback.handler(task);
                                        }
                                    } else {
                                        // remove takes a data index. Subtracting 1 maps the layout
                                        // position back past a single header row: layout position
                                        // 3 removes data item 2.
                                        remove(helper.getLayoutPosition() - 1);
                                    }
                                } else if ("微信好友".equals(ShareManager.shareTypeName)) {
                                    //记录数据分析
                                    UserBehaviorAnalyser userBehaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.ShareParams share = (UserBehaviorAnalyser.ShareParams) userBehaviorAnalyser.getParam("share");
                                    share.shareType = "friend";
                                    share.dataType = "dynamic";
                                    share.bodyId = item.id;
                                    userBehaviorAnalyser.commit(share);
                                } else if (ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE.equals(ShareManager.shareTypeName)) {
                                    //记录数据分析
                                    UserBehaviorAnalyser userBehaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.ShareParams share = (UserBehaviorAnalyser.ShareParams) userBehaviorAnalyser.getParam("share");
                                    share.shareType = "friend_circle";
                                    share.dataType = "dynamic";
                                    share.bodyId = item.id;
                                    userBehaviorAnalyser.commit(share);
                                }
                            }
                        }).getDynamics(item.id);
                    }
                });

                // Skipped when the layout has no hudong or avatar taps are turned off. In the
                // second case, a recycled view can keep a listener set by an earlier bind.
                if (hudong != null && clickUserHead) {
                    hudong.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // On the user's own home page the header opens the dynamic itself
                            // rather than the profile already on screen. Integer.valueOf throws
                            // NumberFormatException if id is not numeric.
                            if (item.isUserItem) {
                                ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0, Integer.valueOf(item.id), "", item.pv_log));
                            } else {
                                ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
                            }
                        }
                    });
                }

                if (activitiesPageLl != null) {
                    activitiesPageLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps on the activity strip use item.activity, which is set only when
                            // the strip is visible. Beyond that, the visibility code further down
                            // is what keeps the strip from being tapped for items without an
                            // activity.
                            ActivityUtil.goTopicMain((Activity) mContext, item.activity.id, item.pv_log);
                        }
                    });
                }

                if (dataLl != null) {
                    dataLl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // goDynamucInfo registers the sync callbacks, opens video or detail
                            // according to dynamic_type, and commits recall data.
                            goDynamucInfo(item);
                        }
                    });
                }

                TextView activityNameTv = helper.getView(R.id.activityNameTv);

                ImageView activityTag = helper.getView(R.id.activityTag);
                // The strip, its title and its hot icon show only when the activity has a title.
                // The icon also needs a non-empty hot_new_icon URL.
                if (item.activity != null && Common.notEmpty(item.activity.title)) {
                    activitiesPageLl.setVisibility(View.VISIBLE);
                    activityNameTv.setVisibility(View.VISIBLE);
                    activityNameTv.setText(item.activity.title);
                    if (Common.notEmpty(item.activity.hot_new_icon)) {
                        activityTag.setVisibility(View.VISIBLE);
                        GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.activity.hot_new_icon, activityTag);
                    } else {
                        activityTag.setVisibility(View.GONE);
                    }
                } else {
                    activityNameTv.setVisibility(View.GONE);
                    activityTag.setVisibility(View.GONE);
                    activitiesPageLl.setVisibility(View.GONE);
                }

                // The avatar loads only when a URL exists. Otherwise the recycled image is left as
                // it was.
                if (item.userInfo != null && Common.notEmpty(item.userInfo.headicon)) {
                    GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.userInfo.headicon, headIcon);
                }

                LinearLayout userTagMainLl = helper.getView(R.id.userTagMainLl);
                TextView userTag1 = helper.getView(R.id.userTag1);
                TextView userTag2 = helper.getView(R.id.userTag2);
                TextView userTag3 = helper.getView(R.id.userTag3);

                ImageView userTagIv1 = helper.getView(R.id.userTagIv1);
                ImageView userTagIv2 = helper.getView(R.id.userTagIv2);
                ImageView userTagIv3 = helper.getView(R.id.userTagIv3);

                // All tag views are reset to hidden first so that a recycled row shows no leftover
                // tags. Only the first two tags are filled, so the third pair stays hidden.
                userTag1.setVisibility(View.GONE);
                userTag2.setVisibility(View.GONE);
                userTag3.setVisibility(View.GONE);
                userTagIv1.setVisibility(View.GONE);
                userTagIv2.setVisibility(View.GONE);
                userTagIv3.setVisibility(View.GONE);

                if (null == item.userInfo || null == item.userInfo.userTag || item.userInfo.userTag.size() <= 0) {
                    userTagMainLl.setVisibility(View.GONE);
                } else {
                    userTagMainLl.setVisibility(View.VISIBLE);

                    if (item.userInfo.userTag.size() > 0) {
                        userTag1.setVisibility(View.VISIBLE);
                        userTagIv1.setVisibility(View.VISIBLE);
                        userTag1.setText(item.userInfo.userTag.get(0).name);
                        GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.userInfo.userTag.get(0).images, userTagIv1);
                    }

                    if (item.userInfo.userTag.size() > 1) {
                        userTag2.setVisibility(View.VISIBLE);
                        userTagIv2.setVisibility(View.VISIBLE);
                        userTag2.setText(item.userInfo.userTag.get(1).name);
                        GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.userInfo.userTag.get(1).images, userTagIv2);
                    }

                }

                if (item.userInfo != null && Common.notEmpty(item.userInfo.nickname)) {
                    nickName.setText(item.userInfo.nickname);
                }

                // Non-empty content goes through setTitleContent, which limits it to three lines
                // and adds a tappable end marker.
                TextView titleContentTv = helper.getView(R.id.titleContentTv);
                if (Common.notEmpty(item.content)) {
                    titleContentTv.setVisibility(View.VISIBLE);
                    setTitleContent(titleContentTv, item);
                } else {
                    titleContentTv.setVisibility(View.GONE);
                }

                TextView likeNumTv = helper.getView(R.id.tv_selection_dynamic_like);
                TextView likeCommentTv = helper.getView(R.id.tv_selection_comment);

                // FormatUtil shortens large counts. An empty count clears the text rather than
                // showing zero.
                if (!TextUtils.isEmpty(item.likeNum)) {
                    likeNumTv.setText(FormatUtil.formatLikeAndReply(item.likeNum));
                } else {
                    likeNumTv.setText("");
                }

                // "0" shows the outline icon and any other non-empty value shows the filled one.
                if (Common.notEmpty(item.isLike)) {
                    if (item.isLike.equals("0")) {
                        Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like_big);
                        // setCompoundDrawables draws using the drawable's own bounds, so without
                        // setBounds the icon would have zero size and not appear.
                        l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                        likeNumTv.setCompoundDrawables(l_drawable, null, null, null);
                    } else {
                        Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked_big);
                        l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                        likeNumTv.setCompoundDrawables(l_drawable, null, null, null);
                    }
                }

                if (!TextUtils.isEmpty(item.replyNum)) {
                    likeCommentTv.setText(FormatUtil.formatLikeAndReply(item.replyNum));
                } else {
                    likeCommentTv.setText("");
                }

                // replayLl is the tap area that opens the full reply list, and replyLl holds the
                // preview lines. Both are hidden when there are no replies.
                LinearLayout replayLl = helper.getView(R.id.replayLl);
                TextView seeMoreTv = helper.getView(R.id.seeMoreTv);
                LinearLayout replyLl = helper.getView(R.id.replyLl);

                TextView replyTv1 = helper.getView(R.id.replyTv1);
                TextView replyTv2 = helper.getView(R.id.replyTv2);
                TextView replyTv3 = helper.getView(R.id.replyTv3);

                // The three preview lines and the see-more label are reset before the data check
                // so that a recycled row drops old replies.
                replyLl.setVisibility(View.GONE);
                replyTv1.setVisibility(View.GONE);
                replyTv2.setVisibility(View.GONE);
                replyTv3.setVisibility(View.GONE);
                seeMoreTv.setVisibility(View.GONE);

                if (null == item.reply_list
                        || null == item.reply_list.replyList
                        || item.reply_list.replyList.size() <= 0) {

                    replayLl.setVisibility(View.GONE);
                    replyLl.setVisibility(View.GONE);

                } else {
                    replayLl.setVisibility(View.VISIBLE);
                    replyLl.setVisibility(View.VISIBLE);

                    if (item.reply_list.replyList.size() > 0) {
                        replyTv1.setVisibility(View.VISIBLE);
                        ReplyList.ReplyListModel model = item.reply_list.replyList.get(0);
                        // Newlines are removed and written back into the model, so each preview
                        // stays on one line and later binds reuse the cleaned text.
                        model.content = model.content.replace("\n", "");
                        String replyStr = model.nickname + "：" + model.content;
                        SpannableStringBuilder style = new SpannableStringBuilder(replyStr);
                        // The bold span covers the nickname plus the full-width colon after it.
                        // For nickname "Ann" it spans characters 0 to 4, which is "Ann：".
                        style.setSpan(new StyleSpan(Typeface.BOLD), 0, model.nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        replyTv1.setText(style);
                        replyTv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the reply composer aimed at this comment, passing the
                                // comment's id and author so that the new reply nests under it.
                                SelectionActivityUtil.showReplyAndPublishFirst(mContext, item.id, "dynamic", item.dynamicsCode, model.nickname, model.id, model.userId, null);
                            }
                        });
                    }

                    if (item.reply_list.replyList.size() > 1) {
                        replyTv2.setVisibility(View.VISIBLE);
                        ReplyList.ReplyListModel model = item.reply_list.replyList.get(1);
                        model.content = model.content.replace("\n", "");
                        String replyStr = model.nickname + "：" + model.content;
                        SpannableStringBuilder style = new SpannableStringBuilder(replyStr);
                        style.setSpan(new StyleSpan(Typeface.BOLD), 0, model.nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        replyTv2.setText(style);
                        replyTv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelectionActivityUtil.showReplyAndPublishFirst(mContext, item.id, "dynamic", item.dynamicsCode, model.nickname, model.id, model.userId, null);
                            }
                        });

                        // The see-more line appears only when at least two replies exist. Its
                        // count comes from one_list_num, not from the size of the preview list.
                        seeMoreTv.setVisibility(View.VISIBLE);
                        seeMoreTv.setText("点击查看" + item.reply_list.one_list_num + "条评论");
                    }

                    if (item.reply_list.replyList.size() > 2) {
                        replyTv3.setVisibility(View.VISIBLE);
                        ReplyList.ReplyListModel model = item.reply_list.replyList.get(2);
                        model.content = model.content.replace("\n", "");
                        String replyStr = model.nickname + "：" + model.content;
                        SpannableStringBuilder style = new SpannableStringBuilder(replyStr);
                        style.setSpan(new StyleSpan(Typeface.BOLD), 0, model.nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        replyTv3.setText(style);
                        replyTv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelectionActivityUtil.showReplyAndPublishFirst(mContext, item.id, "dynamic", item.dynamicsCode, model.nickname, model.id, model.userId, null);
                            }
                        });
                    }
                }

                //用户主页动态样式
                if (item.isUserItem) {

                    // The user-home extras are made visible here but are never hidden again in
                    // this case. Rows of this layout that are not user items rely on the layout's
                    // defaults.
                    helper.getView(R.id.userHomeSeeMoreTv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.hotTv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.belowHotTv).setVisibility(View.VISIBLE);

                    helper.getView(R.id.userHomeSeeMoreTv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((LSUserHomeActivity202004) mContext).clickDynamic(true);
                        }
                    });

                }

                // The reply area and the comment count both open the full reply list. Dynamics
                // pass dynamicsCode and other types pass topicCode. The callback writes the new
                // count back into the model and the label.
                replayLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectionActivityUtil.showReply(mContext, item.id, item.type, 0,
                                TopicUtil.getType(mContext, item.type) == TopicUtil.TopicEnum.dynamic ? item.dynamicsCode : item.topicCode,
                                new CallBack() {
                                    @Override
                                    public void handler(MyTask task) {
                                        item.replyNum = task.getresult();
                                        likeCommentTv.setText(FormatUtil.formatLikeAndReply(item.replyNum));
                                    }
                                });
                    }
                });

                likeCommentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectionActivityUtil.showReply(mContext, item.id, item.type, 0,
                                TopicUtil.getType(mContext, item.type) == TopicUtil.TopicEnum.dynamic ? item.dynamicsCode : item.topicCode,
                                new CallBack() {
                                    @Override
                                    public void handler(MyTask task) {
                                        item.replyNum = task.getresult();
                                        likeCommentTv.setText(FormatUtil.formatLikeAndReply(item.replyNum));
                                    }
                                });
                    }
                });

                TextView addressTv = helper.getView(R.id.addressTv);
                if (!TextUtils.isEmpty(item.place)) {
                    addressTv.setVisibility(View.VISIBLE);
                    addressTv.setText(item.place);
                } else {
                    addressTv.setVisibility(View.GONE);
                }

                TextView divingTitleTv = helper.getView(R.id.divingTitleTv);
                View tagTvView = helper.getView(R.id.tagTvView);
                divingTitleTv.setVisibility(View.GONE);
                tagTvView.setVisibility(View.GONE);

                // With no tag_info the tag views stay hidden from the reset above. With tag_info
                // present they follow whether its name is empty.
                if (item.tag_info != null) {
                    if (!TextUtils.isEmpty(item.tag_info.name)) {
                        divingTitleTv.setVisibility(View.VISIBLE);
                        tagTvView.setVisibility(View.VISIBLE);
                        divingTitleTv.setText(item.tag_info.name);
                    } else {
                        divingTitleTv.setVisibility(View.GONE);
                        tagTvView.setVisibility(View.GONE);
                    }
                }
                TextView tvPictrueNum = helper.getView(R.id.tvPictrueNum);
                CardView cardView = helper.getView(R.id.cardView);
                // The count badge appears only when img_count parses above 3, since the grid shows
                // at most three images. For "5" it reads "5+".
                if (!Common.notEmpty(item.img_count) || Common.string2int(item.img_count) <= 3) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                    tvPictrueNum.setText(item.img_count + "+");
                }
                break;

            /**
             * 视频
             */
            case RecommendModel.FOLLOW_VIDEO:

                // One AdapterVideoView1911 is cached on the video view as a tag keyed by
                // R.id.videoView, so a recycled view reuses its holder and only receives new data.
                // Settings such as isLastPage, itemCount, clickUserHead and the root view are
                // copied only when the holder is created. Later changes to these fields do not
                // reach it.
                View w = helper.getView(R.id.videoView);
                if (w != null) {
                    AdapterVideoView1911 adv = (AdapterVideoView1911) w.getTag(R.id.videoView);
                    if (adv != null) {
                        adv.setData(item);
                    } else {

                        adv = new AdapterVideoView1911();
                        adv.setClickUserHead(clickUserHead);
                        adv.setAdapter(this);
                        adv.setHelper(helper);
                        adv.setPlayConfig();
                        adv.setAsFollowAdapter(asFollowAdapter);
                        adv.setDeleteCallback(deleteCallback);

                        adv.setmRootView(mRootView);
                        adv.isLastPage = isLastPage;
                        // The item count is frozen at creation time. The holder keeps that
                        // snapshot even after items are added or removed.
                        int itemCount = getItemCount();
                        adv.itemCount = itemCount;

                        helper.getView(R.id.videoView).setTag(R.id.videoView, adv);
                        adv.setData(item);
                    }

                }

                //没有break，继续执行下面话题、清单、广告的绑定

            case RecommendModel.THEME://话题卡片

                // Also reached from FOLLOW_VIDEO by fall-through. Views that the current layout
                // lacks come back as null and are skipped by the checks below.
                RelativeLayout imageViewRlTopic = helper.getView(R.id.imageViewRlTopic);
                LinearLayout selectionTopicLl = helper.getView(R.id.selectionTopicLl);

                if (selectionTopicLl != null) {
                    selectionTopicLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the topic page, then commits recall analytics only for items
                            // that carry a recall block.
                            ActivityUtil.goTopicMain((Activity) mContext, item.id, item.pv_log);
                            if (item.recall != null) {
                                // All nine fields are copied from this item into the shared param
                                // just before commit, so the values sent match the tapped card.
                                param.type = item.type;
                                param.place = item.recall.place;
                                param.id = item.recall.id;
                                param.data_type = item.dataType;
                                param.origin = item.recall.origin;
                                param.origin_name = item.recall.origin_name;
                                param.origin_id = item.recall.origin_id;
                                param.page = item.recall.page;
                                param.index = item.recall.index;
                                dataAnalyser.commitRecallData(param);
                            }
                        }
                    });
                }

                ImageView topicImageView = helper.getView(R.id.imageView);
                ImageView hotIconIv = helper.getView(R.id.activityTag);
                TextView cornerTitleTv = helper.getView(R.id.title);
                TextView seeTv = helper.getView(R.id.seeTv);
                TextView discussTv = helper.getView(R.id.discussTv);

                if (cornerTitleTv != null) {
                    if (Common.notEmpty(item.corner_title)) {
                        cornerTitleTv.setVisibility(View.VISIBLE);
                        cornerTitleTv.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.corner_title));
                    } else {
                        cornerTitleTv.setVisibility(View.GONE);
                    }
                }

                // The view and discussion counts are shown together and only when both are
                // present. Otherwise the view keeps the text it had.
                if (Common.notEmpty(item.scan_num) && Common.notEmpty(item.join_num)) {
                    seeTv.setText(item.scan_num + "人围观 " + item.join_num + "人讨论");
                }

                if (hotIconIv != null) {
                    if (Common.notEmpty(item.hot_new_icon)) {
                        hotIconIv.setVisibility(View.VISIBLE);
                        GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.hot_new_icon, hotIconIv);
                    } else {
                        hotIconIv.setVisibility(View.GONE);
                    }
                }

                if (imageViewRlTopic != null) {
                    ViewGroup.LayoutParams topicLayoutParams = imageViewRlTopic.getLayoutParams();
                    // img_type "1" makes a 3:4 portrait frame whose height is widthImg / 0.75. Any
                    // other value makes a square frame. With widthImg 495, the heights are 660 and
                    // 495.
                    if (Common.notEmpty(item.img_type) && item.img_type.equals("1")) {
                        double result = widthImg;
                        topicLayoutParams.height = (int) (result / 0.75);
                    } else {
                        topicLayoutParams.height = widthImg;
                    }
                    imageViewRlTopic.setLayoutParams(topicLayoutParams);
                }

                if (Common.notEmpty(item.image)) {
                    GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.image, topicImageView);
                }

                //没有break，继续执行清单、广告的绑定

            case RecommendModel.RECOMMEND_QINGDAN:

                // Also reached by fall-through from the video and topic cases. The list-card image
                // frame is fixed at 250dp high whatever the image size.
                RelativeLayout imageViewRl2 = helper.getView(R.id.imageViewRlQingdan);
                LinearLayout selectionQingdanLl = helper.getView(R.id.selectionQingdanLl);

                if (selectionQingdanLl != null) {

                    selectionQingdanLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the list detail page by id, with null for the second argument.
                            ActivityUtil.goEquipQingDanInfo(mContext, item.id, null);
                        }
                    });

                }

                TextView likeNumTvQingdan = helper.getView(R.id.title);
                TextView tvPntr = helper.getView(R.id.tvPicTy);

                TextView tvPictrueNum720 = helper.getView(R.id.goodsNumTv);

                ImageView imageView720 = helper.getView(R.id.imageView);

                if (Common.notEmpty(item.title)) {
                    likeNumTvQingdan.setText(item.title);
                }

                if (tvPictrueNum720 != null) {
                    // The goods count shows only when it parses to a positive number. "0" or an
                    // empty value hides it.
                    if (Common.notEmpty(item.goods_num) && Common.string2int(item.goods_num) > 0) {
                        tvPictrueNum720.setVisibility(View.VISIBLE);
                        tvPictrueNum720.setText(item.goods_num);
                    } else {
                        tvPictrueNum720.setVisibility(View.GONE);
                    }
                }

                if (imageViewRl2 != null) {
                    ViewGroup.LayoutParams layoutParams3 = imageViewRl2.getLayoutParams();
                    layoutParams3.height = Common.dip2px(250);
                    imageViewRl2.setLayoutParams(layoutParams3);
                }

                if (Common.notEmpty(item.bannerImgNew)) {
                    GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.bannerImgNew, imageView720);
                }

                //没有break，继续执行广告的绑定

            case RecommendModel.RECOMMEND_AD:

                // Last stop of the fall-through chain. This case ends with the break that stops
                // it.
                RelativeLayout imageViewRlAd4 = helper.getView(R.id.imageViewRlAd);
                RoundCornerImageView adIv4 = helper.getView(R.id.adIv);
                TextView adTagTv4 = helper.getView(R.id.adTagTv);

                if (adIv4 != null) {

                    adIv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the banner id as the source for later pages. Business ads,
                            // as judged by isQuotient, also record it under the quotient key.
                            ComeFrom.getInstance().setFromEquip("JXTJ_banner_id", item.advertise.ad_id);
                            if (isQuotient(item)) {
                                ComeFrom.getInstance().setFromEquip("quotient_advertise_id", item.advertise.ad_id);
                            }

                            // bannerGoto opens whatever destination the advertise object
                            // describes.
                            ActivityUtil.bannerGoto(mContext, item.advertise);
                            if (item.recall != null) {
                                param.type = item.type;
                                param.place = item.recall.place;
                                param.id = item.recall.id;
                                param.data_type = item.dataType;
                                param.origin = item.recall.origin;
                                param.origin_name = item.recall.origin_name;
                                param.origin_id = item.recall.origin_id;
                                param.page = item.recall.page;
                                param.index = item.recall.index;
                                dataAnalyser.commitRecallData(param);
                            }
                        }
                    });

                }

                if (imageViewRlAd4 != null) {
                    ViewGroup.LayoutParams layoutParams2 = imageViewRlAd4.getLayoutParams();
                    double result = widthImg;
                    imageViewRlAd4.setLayoutParams(layoutParams2);
                }

                // The ad image loads through getDefualt, not the list loader used elsewhere, and
                // only when an advertise with an image URL exists.
                if (item.advertise != null && Common.notEmpty(item.advertise.image)) {
                    GlideUtil.getInstance().getDefualt((Activity) mContext, item.advertise.image, adIv4);
                }

                break;

            // This layout expects a non-null userInfo and at least one entry in img. The code
            // below reads both without checks, and get(0) throws on an empty list.
            case RecommendModel.FOLLOW_ARTICLE://文章

                LinearLayout selectionConcrenArticleLl = helper.getView(R.id.selectionConcrenArticleLl);
                RelativeLayout hudong1 = helper.getView(R.id.hudong);
                if (hudong1 != null && clickUserHead) {
                    hudong1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
                        }
                    });
                }

                // Shares via getTopics, since articles are topics. The delete branch follows the
                // same rules as in the dynamic case.
                helper.getView(R.id.tv_selection_forward).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareRequest.getInstance().init((Activity) helper.itemView.getContext(), new CallBack() {
                            @Override
                            public void handler(MyTask task) {


                                if (ShareManager.shareValues.ITEM_NAME_DELETE.equals(ShareManager.shareTypeName)) {
                                    if (asFollowAdapter) {
                                        if (deleteCallback != null) {
                                            task.setresult(item.index + "");
                                            deleteCallback.handler(task);
                                        }
                                    } else {
                                        remove(helper.getLayoutPosition() - 1);
                                    }
                                } else if ("微信好友".equals(ShareManager.shareTypeName)) {
                                    //记录数据分析
                                    UserBehaviorAnalyser userBehaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.ShareParams share = (UserBehaviorAnalyser.ShareParams) userBehaviorAnalyser.getParam("share");
                                    share.shareType = "friend";
                                    share.dataType = "dynamic";
                                    share.bodyId = item.id;
                                    userBehaviorAnalyser.commit(share);
                                } else if (ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE.equals(ShareManager.shareTypeName)) {
                                    //记录数据分析
                                    UserBehaviorAnalyser userBehaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.ShareParams share = (UserBehaviorAnalyser.ShareParams) userBehaviorAnalyser.getParam("share");
                                    share.shareType = "friend_circle";
                                    share.dataType = "dynamic";
                                    share.bodyId = item.id;
                                    userBehaviorAnalyser.commit(share);
                                }
                            }
                        }).getTopics(item.id);
                    }
                });

                if (selectionConcrenArticleLl != null) {

                    selectionConcrenArticleLl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Sync callbacks are registered before opening the article, so likes,
                            // replies and follows made there update this model and refresh the
                            // list.
                            setReplyLikeFollow(item);
                            // TopicBean type 6 selects the article view of the topic screen. A
                            // non-numeric id throws.
                            Common.goTopicNew(new TopicBean(helper.itemView.getContext(), 6, Integer.valueOf(item.id), "", item.pv_log));
                            if (item.recall != null) {
                                param.type = item.type;
                                param.place = item.recall.place;
                                param.id = item.recall.id;
                                param.data_type = item.dataType;
                                param.origin = item.recall.origin;
                                param.origin_name = item.recall.origin_name;
                                param.origin_id = item.recall.origin_id;
                                param.page = item.recall.page;
                                param.index = item.recall.index;
                                dataAnalyser.commitRecallData(param);
                            }
                        }
                    });

                }

                ImageView articleHeadIcon = helper.getView(R.id.headIconDynamic);
                TextView articleTitleTv = helper.getView(R.id.titleContentTv);

                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.userInfo.headicon, articleHeadIcon);

                ImageView oneLlDynamicIv = helper.getView(R.id.oneLlDynamicIv);
                LinearLayout oneLl = helper.getView(R.id.oneLl);
                LinearLayout userTagMainLlSubject = helper.getView(R.id.userTagMainLl);

                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.img.get(0), oneLlDynamicIv);

                TextView nickName1 = helper.getView(R.id.nickName);
                TextView userTag1Subject = helper.getView(R.id.userTag1);
                TextView userTag2Subject = helper.getView(R.id.userTag2);
                TextView userTag3Subject = helper.getView(R.id.userTag3);
                ImageView userTagIv1Subject = helper.getView(R.id.userTagIv1);
                ImageView userTagIv2Subject = helper.getView(R.id.userTagIv2);
                ImageView userTagIv3Subject = helper.getView(R.id.userTagIv3);

                // Width divided by height of the image, so a wider image gives a larger ratio.
                double subjectImageWidth = Common.string2Double(item.imgWidth) / Common.string2Double(item.imgHeight);

                // A ratio that is zero, negative or NaN fails this test, and the frame keeps the
                // height it had. A ratio of Infinity gives a height of 0, which is raised to the
                // 90dp floor.
                if (0 < subjectImageWidth) {
                    ViewGroup.LayoutParams layoutParams = oneLl.getLayoutParams();
                    // Height is width / ratio, clamped to 90dp–600dp. With width 720 and a
                    // 1000×500 image the ratio is 2, so the height is 360 px, inside the range on
                    // a 3x screen (270–1800).
                    int result = (int) (width / subjectImageWidth);
                    result = result > Common.dp2px(600) ? Common.dip2px(600) : result;
                    result = result < Common.dp2px(90) ? Common.dip2px(90) : result;
                    layoutParams.height = result;
                    oneLl.setLayoutParams(layoutParams);
                }
                // With no tags the whole tag row is hidden. Otherwise all six views are reset and
                // only the first two tags are filled.
                if (null == item.userInfo.userTag || item.userInfo.userTag.size() <= 0) {
                    userTagMainLlSubject.setVisibility(View.GONE);
                } else {
                    userTagMainLlSubject.setVisibility(View.VISIBLE);

                    userTag1Subject.setVisibility(View.GONE);
                    userTag2Subject.setVisibility(View.GONE);
                    userTag3Subject.setVisibility(View.GONE);
                    userTagIv1Subject.setVisibility(View.GONE);
                    userTagIv2Subject.setVisibility(View.GONE);
                    userTagIv3Subject.setVisibility(View.GONE);

                    if (item.userInfo.userTag.size() > 0) {
                        userTag1Subject.setVisibility(View.VISIBLE);
                        userTagIv1Subject.setVisibility(View.VISIBLE);
                        userTag1Subject.setText(item.userInfo.userTag.get(0).name);
                        GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.userInfo.userTag.get(0).images, userTagIv1Subject);
                    }

                    if (item.userInfo.userTag.size() > 1) {
                        userTag2Subject.setVisibility(View.VISIBLE);
                        userTagIv2Subject.setVisibility(View.VISIBLE);
                        userTag2Subject.setText(item.userInfo.userTag.get(1).name);
                        GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.userInfo.userTag.get(1).images, userTagIv2Subject);
                    }
                }

                nickName1.setText(item.userInfo.nickname);

                ExpandableTextView expandableTextView = helper.getView(R.id.contentTv);
                // Both the widget's own OnClick hook and the plain click listener are set, and
                // both lead to the same article page and recall commit. A tap is handled the same
                // whichever path the widget uses.
                expandableTextView.setIsIntent(true);
                expandableTextView.setOnClick(new ExpandableTextView.OnClick() {
                    @Override
                    public void onClick() {

                        setReplyLikeFollow(item);

                        Common.goTopicNew(new TopicBean(helper.itemView.getContext(), 6, Integer.valueOf(item.id), "", item.pv_log));

                        if (item.recall != null) {
                            param.type = item.type;
                            param.place = item.recall.place;
                            param.id = item.recall.id;
                            param.data_type = item.dataType;
                            param.origin = item.recall.origin;
                            param.origin_name = item.recall.origin_name;
                            param.origin_id = item.recall.origin_id;
                            param.page = item.recall.page;
                            param.index = item.recall.index;
                            dataAnalyser.commitRecallData(param);
                        }
                    }
                });
                expandableTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setReplyLikeFollow(item);

                        Common.goTopicNew(new TopicBean(helper.itemView.getContext(), 6, Integer.valueOf(item.id), "", item.pv_log));

                        if (item.recall != null) {
                            param.type = item.type;
                            param.place = item.recall.place;
                            param.id = item.recall.id;
                            param.data_type = item.dataType;
                            param.origin = item.recall.origin;
                            param.origin_name = item.recall.origin_name;
                            param.origin_id = item.recall.origin_id;
                            param.page = item.recall.page;
                            param.index = item.recall.index;
                            dataAnalyser.commitRecallData(param);
                        }
                    }
                });

                if (Common.notEmpty(item.content)) {
                    expandableTextView.setVisibility(View.VISIBLE);
                    // Content passes through the emotion converter first, then is laid out at
                    // titleWidth with 0 as the last argument.
                    expandableTextView.updateForRecyclerView(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.content), titleWidth, 0);
                } else {
                    expandableTextView.setVisibility(View.GONE);
                }

                if (Common.notEmpty(item.title)) {
                    articleTitleTv.setVisibility(View.VISIBLE);
                    // Selected articles ("1") get a tag span before the title via
                    // setSelectTextTagSpan. Others show the plain title.
                    if (Common.notEmpty(item.title) && item.is_selected.equals("1")) {
                        Common.setSelectTextTagSpan((Activity) mContext, articleTitleTv, item.title, 1);
                    } else {
                        articleTitleTv.setText(item.title);
                    }
                } else {
                    articleTitleTv.setVisibility(View.GONE);
                }

                TextView likeNumTvArticle = helper.getView(R.id.tv_selection_dynamic_like);
                TextView likeCommentTvArticle = helper.getView(R.id.tv_selection_comment);

                if (!TextUtils.isEmpty(item.likeNum)) {
                    likeNumTvArticle.setText(FormatUtil.formatLikeAndReply(item.likeNum));
                } else {
                    likeNumTvArticle.setText("");
                }

                // This layout's image container hosts the floating heart that a successful like
                // adds.
                AnimationRelativeLayout imageViewRl = helper.getView(R.id.imageViewRl);
                // Unlike the dynamic case, isLike is not checked for null here. The like state
                // must be present for article items.
                if (item.isLike.equals("0")) {
                    Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like_big);
                    l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                    likeNumTvArticle.setCompoundDrawables(l_drawable, null, null, null);
                } else {
                    Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked_big);
                    l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                    likeNumTvArticle.setCompoundDrawables(l_drawable, null, null, null);
                }

                // One-way like: only "0" sends a request, and a logged-out user or an empty isLike
                // ends the tap early. On success the count goes up by one, for example "41" to
                // "42" or empty to "1", the model is marked liked and the heart animation plays.
                likeNumTvArticle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                            return;
                        }

                        if (TextUtils.isEmpty(item.isLike)) {
                            return;
                        }

                        if (item.isLike.equals("0")) {

                            // Articles use the topic like endpoint with a numeric id. Dynamics use
                            // clickDynamicLike with the author's userId.
                            LSRequestManager.getInstance().clubTopicLikeNew(Common.string2int(item.id), new CallBack() {
                                @Override
                                public void handler(MyTask task) {

                                    Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked_big);
                                    l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                                    likeNumTvArticle.setCompoundDrawables(l_drawable, null, null, null);

                                    if (!TextUtils.isEmpty(item.likeNum)) {
                                        String like = String.valueOf(Common.string2int(item.likeNum) + 1);
                                        item.likeNum = like;
                                    } else {
                                        item.likeNum = "1";
                                    }

                                    item.isLike = "1";
                                    likeNumTvArticle.setText(FormatUtil.formatLikeAndReply(item.likeNum));

                                    setAnimation(imageViewRl);
                                }
                            });
                        }
                    }
                });

                if (!TextUtils.isEmpty(item.replyNum)) {
                    likeCommentTvArticle.setText(FormatUtil.formatLikeAndReply(item.replyNum));
                } else {
                    likeCommentTvArticle.setText("");
                }

                // The article preview uses "topic" and topicCode for replies, and, unlike
                // dynamics, keeps any newlines in the reply text.
                LinearLayout replayLlArticle = helper.getView(R.id.replayLl);
                TextView seeMoreTvArticle = helper.getView(R.id.seeMoreTv);
                LinearLayout replyLlArticle = helper.getView(R.id.replyLl);

                TextView replyTvArticle1 = helper.getView(R.id.replyTv1);
                TextView replyTvArticle2 = helper.getView(R.id.replyTv2);
                TextView replyTvArticle3 = helper.getView(R.id.replyTv3);

                replyLlArticle.setVisibility(View.GONE);
                replyTvArticle1.setVisibility(View.GONE);
                replyTvArticle2.setVisibility(View.GONE);
                replyTvArticle3.setVisibility(View.GONE);
                seeMoreTvArticle.setVisibility(View.GONE);

                if (null == item.reply_list || null == item.reply_list.replyList || item.reply_list.replyList.size() <= 0) {

                    replayLlArticle.setVisibility(View.GONE);
                    replyLlArticle.setVisibility(View.GONE);

                } else {
                    replayLlArticle.setVisibility(View.VISIBLE);
                    replyLlArticle.setVisibility(View.VISIBLE);

                    if (item.reply_list.replyList.size() > 0) {
                        replyTvArticle1.setVisibility(View.VISIBLE);
                        ReplyList.ReplyListModel model = item.reply_list.replyList.get(0);
                        String replyStr = model.nickname + "：" + model.content;
                        SpannableStringBuilder style = new SpannableStringBuilder(replyStr);
                        // Same bold rule as for dynamics: the nickname and the colon after it.
                        style.setSpan(new StyleSpan(Typeface.BOLD), 0, model.nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        replyTvArticle1.setText(style);
                        replyTvArticle1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelectionActivityUtil.showReplyAndPublishFirst(mContext, item.id, "topic", item.topicCode, model.nickname, model.id, model.userId, null);
                            }
                        });
                    }

                    if (item.reply_list.replyList.size() > 1) {
                        replyTvArticle2.setVisibility(View.VISIBLE);
                        ReplyList.ReplyListModel model = item.reply_list.replyList.get(1);
                        String replyStr = model.nickname + "：" + model.content;
                        SpannableStringBuilder style = new SpannableStringBuilder(replyStr);
                        style.setSpan(new StyleSpan(Typeface.BOLD), 0, model.nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        replyTvArticle2.setText(style);
                        replyTvArticle2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelectionActivityUtil.showReplyAndPublishFirst(mContext, item.id, "topic", item.topicCode, model.nickname, model.id, model.userId, null);
                            }
                        });

                        seeMoreTvArticle.setVisibility(View.VISIBLE);
                        seeMoreTvArticle.setText("点击查看" + item.reply_list.one_list_num + "条评论");
                    }

                    if (item.reply_list.replyList.size() > 2) {
                        replyTvArticle3.setVisibility(View.VISIBLE);
                        ReplyList.ReplyListModel model = item.reply_list.replyList.get(2);
                        String replyStr = model.nickname + "：" + model.content;
                        SpannableStringBuilder style = new SpannableStringBuilder(replyStr);
                        style.setSpan(new StyleSpan(Typeface.BOLD), 0, model.nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        replyTvArticle3.setText(style);
                        replyTvArticle3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelectionActivityUtil.showReplyAndPublishFirst(mContext, item.id, "topic", item.topicCode, model.nickname, model.id, model.userId, null);
                            }
                        });
                    }
                }

                if (replayLlArticle != null) {
                    replayLlArticle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectionActivityUtil.showReply(mContext, item.id, item.type, 0,
                                    TopicUtil.getType(mContext, item.type) == TopicUtil.TopicEnum.dynamic ? item.dynamicsCode : item.topicCode,
                                    new CallBack() {
                                        @Override
                                        public void handler(MyTask task) {
                                            item.replyNum = task.getresult();
                                            // Updates through helper.setText by view id, which
                                            // writes to the row's current view for this holder.
                                            helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
                                        }
                                    });
                        }
                    });
                }

                likeCommentTvArticle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectionActivityUtil.showReply(mContext, item.id, item.type, 0,
                                TopicUtil.getType(mContext, item.type) == TopicUtil.TopicEnum.dynamic ? item.dynamicsCode : item.topicCode,
                                new CallBack() {
                                    @Override
                                    public void handler(MyTask task) {
                                        item.replyNum = task.getresult();
                                        likeCommentTvArticle.setText(FormatUtil.formatLikeAndReply(item.replyNum));
                                    }
                                });
                    }
                });

                break;
            // Points the shared topicLl field at this row's dot container and clears its old dots
            // before rebuilding, since dots from another card may remain after recycling.
            case RecommendModel.FOLLOW_TOPIC://话题

                TextView topicTv = helper.getView(R.id.topicTv);
                topicLl = helper.getView(R.id.topicLl);
                MyBannerView buyGv = helper.getView(R.id.topicViewPager);

                topicTv.setVisibility(View.GONE);
                topicLl.setVisibility(View.GONE);
                topicLl.removeAllViews();
                buyGv.setVisibility(View.GONE);

                View nullLine2 = helper.itemView.findViewById(R.id.nullLine);
                nullLine2.setVisibility(View.VISIBLE);
                // Same divider rule as FOLLOW_DYNAMIC: with the last page loaded, the
                // second-to-last adapter slot has no line.
                if (isLastPage && helper.getAdapterPosition() == getItemCount() - 2) {
                    //当只有一条数据的时候会显示横线
                    nullLine2.setVisibility(View.GONE);
                }

                if (item.community != null && item.community.size() > 0) {
                    topicTv.setVisibility(View.VISIBLE);
                    topicLl.setVisibility(View.VISIBLE);
                    buyGv.setVisibility(View.VISIBLE);

                    buyNum = item.community.size();
                    // One page per community (TopicGridPageAdapter shows one entry per page). User
                    // swiping and the built-in indicator are turned off, and this adapter's own
                    // dots replace them.
                    buyGv.defaultInit(new TopicGridPageAdapter(mContext, buyNum, item.community), null);
                    buyGv.setScrollAction(false);
                    buyGv.visibleIndicater(false);
                    // Page changes update dots through changePoints, which works on the shared
                    // imageViewList and buyNum, so it affects the most recently bound topic card.
                    buyGv.setBannerViewChangeListenter(new BannerView.BannerViewChangeListenter() {

                        @Override
                        public void onBannerPageSelect(int position, int pageIndex) {
                            changePoints(pageIndex);
                        }
                    });

                    // A single community gets no dots, since there is nothing to page through.
                    if (buyNum > 1) {
                        initindicator();
                    }
                }

                break;

            case RecommendModel.RECOMMEND_ARTICLE://文章

                RelativeLayout articleImageViewRl = helper.getView(R.id.imageViewRl);
                LinearLayout selectionArticleLl = helper.getView(R.id.selectionArticleLl);
                if (selectionArticleLl != null) {
                    selectionArticleLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setReplyLikeFollow(item);
                            // Opens the topic screen in mode 3 for this article. Common.string2int
                            // converts the id.
                            Common.goTopic(mContext, 3, Common.string2int(item.id), item.pv_log);
                        }
                    });
                }

                ImageView articleImageView = helper.getView(R.id.imageView);
                TextView articleTitle = helper.getView(R.id.title);
                if (Common.notEmpty(item.title)) {
                    articleTitle.setVisibility(View.VISIBLE);
                    // With no ContentArr, searchWord is highlighted when set. Otherwise, the
                    // strings of all ContentArr entries whose highlight is "1" are joined and
                    // passed as the highlight text. For entries ("ab","1"), ("c","0"), ("d","1")
                    // the highlight text is "abd".
                    if (Common.isEmpty(item.ContentArr)) {
                        if (Common.notEmpty(searchWord)) {
                            SpannableString spannableString = Common.setTextHighLight(searchWord, item.title);
                            articleTitle.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, spannableString));
                        } else {
                            articleTitle.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.title));
                        }
                    } else {
                        String string = "";
                        for (ContentHeight c : item.ContentArr) {
                            if (c.highlight.equals("1")) {
                                string += c.string;
                            }
                        }
                        SpannableString spannableString = Common.setTextHighLight(string, item.title);
                        articleTitle.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, spannableString));
                    }
                } else {
                    articleTitle.setVisibility(View.GONE);
                }

                RelativeLayout articleHudong = helper.getView(R.id.hudong);
                TextView articleNickName = helper.getView(R.id.nickName);
                RoundCornerImageView articleHead = helper.getView(R.id.headIconDynamic);
                TextView articleLikeTv = helper.getView(R.id.tv_selection_dynamic_like);
                TextView articleCommentTv = helper.getView(R.id.tv_selection_comment);
                // The commonCircle view works as a "followed" label here. It shows only when the
                // author is followed.
                TextView articleFollowTv = helper.getView(R.id.commonCircle);
                articleFollowTv.setVisibility(View.GONE);
                if (item.userInfo != null) {
                    if (item.userInfo.isFollow()) {
                        articleFollowTv.setVisibility(View.VISIBLE);
                    }
                    articleNickName.setText(item.userInfo.nickname);
                    GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.userInfo.headicon, articleHead);
                    if (articleHudong != null && clickUserHead) {
                        articleHudong.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
                            }
                        });
                    }
                }

                if (!TextUtils.isEmpty(item.likeNum)) {
                    articleLikeTv.setText(FormatUtil.formatLikeAndReply(item.likeNum));
                } else {
                    articleLikeTv.setText("");
                }

                if (Common.notEmpty(item.isLike)) {
                    if (item.isLike.equals("0")) {
                        // Recommend cards use the small like icons, while the follow-feed cards
                        // use the _big variants.
                        Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like);
                        l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                        articleLikeTv.setCompoundDrawables(l_drawable, null, null, null);
                    } else {
                        Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                        l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                        articleLikeTv.setCompoundDrawables(l_drawable, null, null, null);
                    }
                }

                // Same one-way like flow as the article card, without the heart animation. The
                // count is written back through helper.setText.
                articleLikeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                            return;
                        }

                        if (TextUtils.isEmpty(item.isLike)) {
                            return;
                        }

                        if (item.isLike.equals("0")) {
                            LSRequestManager.getInstance().clubTopicLikeNew(Common.string2int(item.id), new CallBack() {
                                @Override
                                public void handler(MyTask task) {
                                    Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                                    l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                                    articleLikeTv.setCompoundDrawables(l_drawable, null, null, null);

                                    if (!TextUtils.isEmpty(item.likeNum)) {
                                        String like = String.valueOf(Common.string2int(item.likeNum) + 1);
                                        item.likeNum = like;
                                    } else {
                                        item.likeNum = "1";
                                    }

                                    item.isLike = "1";
                                    helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum));
                                }
                            });
                        }
                    }
                });

                if (articleImageViewRl != null) {
                    ViewGroup.LayoutParams articleLayoutParams = articleImageViewRl.getLayoutParams();
                    // Frame height is set only when the item has images, using the same
                    // 3:4-or-square rule as the topic card.
                    if (!Common.isEmpty(item.img)) {
                        if (Common.notEmpty(item.img_type) && item.img_type.equals("1")) {
                            double result = widthImg;
                            articleLayoutParams.height = (int) (result / 0.75);
                        } else {
                            articleLayoutParams.height = widthImg;
                        }
                        articleImageViewRl.setLayoutParams(articleLayoutParams);
                    }
                }

                if (!Common.isEmpty(item.img)) {
                    GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.img.get(0), articleImageView);
                }

                break;

            // dynamic_type "1" adds the video badge, and "2" swaps the corner tag for the line
            // icon. Other types show the selected tag only when is_selected is "1".
            case RecommendModel.RECOMMEND_DYNAMIC://动态

                View dynamicRightTagVideo = helper.getView(R.id.dynamicRightTagVideo);
                LinearLayout selectionDynamicLl = helper.getView(R.id.selectionDynamicLl);
                ((TextView) helper.getView(R.id.dynamicRightTagTv)).setVisibility(View.GONE);
                dynamicRightTagVideo.setVisibility(View.GONE);
                if ("1".equals(item.dynamic_type)) {
                    dynamicRightTagVideo.setVisibility(View.VISIBLE);
                }

                RelativeLayout dynamicHudong = helper.getView(R.id.hudong);
                if (dynamicHudong != null && clickUserHead) {
                    dynamicHudong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
                        }
                    });
                }

                if (selectionDynamicLl != null) {
                    selectionDynamicLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goDynamucInfo(item);
                        }
                    });
                }

                View layoutTag = helper.getView(R.id.layoutTag);
                TextView imageViewTagTv = helper.getView(R.id.imageViewTagTv);
                TextView dynamicTopicTagTv = helper.getView(R.id.dynamicTopicTagTv);
                TextView dynamicTitle = helper.getView(R.id.title);
                if (Common.notEmpty(item.content)) {
                    dynamicTitle.setVisibility(View.VISIBLE);
                    // Same highlight rule as article titles, applied to the dynamic's content
                    // instead of its title.
                    if (Common.isEmpty(item.ContentArr)) {
                        if (Common.notEmpty(searchWord)) {
                            dynamicTitle.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, Common.setTextHighLight(searchWord, item.content)));
                        } else {
                            dynamicTitle.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.content));
                        }
                    } else {
                        String string = "";
                        for (ContentHeight c : item.ContentArr) {
                            if (c.highlight.equals("1")) {
                                string += c.string;
                            }
                        }
                        SpannableString spannableString = Common.setTextHighLight(string, item.content);
                        dynamicTitle.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, spannableString));
                    }
                } else {
                    dynamicTitle.setVisibility(View.GONE);
                }

                // The topic tag is hidden, and the location tag row shows only when place is set.
                dynamicTopicTagTv.setVisibility(View.GONE);
                if (Common.notEmpty(item.place)) {
                    layoutTag.setVisibility(View.VISIBLE);
                    imageViewTagTv.setVisibility(View.VISIBLE);
                    imageViewTagTv.setText(item.place);
                } else {
                    layoutTag.setVisibility(View.GONE);
                    imageViewTagTv.setVisibility(View.GONE);
                }

                View belowImageViewTagTv = helper.getView(R.id.belowImageViewTagTv);
                ImageView dynamicTagIv = helper.getView(R.id.dynamicTagTv);
                // Type "2" shows its icon without touching belowImageViewTagTv, which keeps
                // whatever visibility the recycled view had.
                if ("2".equals(item.dynamic_type)) {
                    dynamicTagIv.setVisibility(View.VISIBLE);
                    dynamicTagIv.setImageResource(R.drawable.recommend_line_iv);
                } else {
                    dynamicTagIv.setImageResource(R.drawable.recommend_youliao_iv);
                    if (Common.notEmpty(item.is_selected) && item.is_selected.equals("1")) {
                        dynamicTagIv.setVisibility(View.VISIBLE);
                        belowImageViewTagTv.setVisibility(View.VISIBLE);
                    } else {
                        belowImageViewTagTv.setVisibility(View.GONE);
                        dynamicTagIv.setVisibility(View.GONE);
                    }
                }

                TextView dynamicNickName = helper.getView(R.id.nickName);
                TextView dynamicFollowTv = helper.getView(R.id.commonCircle);
                dynamicFollowTv.setVisibility(View.GONE);
                // Shows the followed label only for a followed author. This case then reads
                // userInfo without a check, so recommend dynamics must carry one.
                if (item.userInfo != null && item.userInfo.isFollow()) {
                    dynamicFollowTv.setVisibility(View.VISIBLE);
                }
                dynamicNickName.setText(item.userInfo.nickname);
                RoundCornerImageView dynamicHeadIcon = helper.getView(R.id.headIconDynamic);
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.userInfo.headicon, dynamicHeadIcon);

                TextView dynamicLikeTv = helper.getView(R.id.tv_selection_dynamic_like);
                TextView dynamicCommentTv = helper.getView(R.id.tv_selection_comment);
                if (!TextUtils.isEmpty(item.likeNum)) {
                    dynamicLikeTv.setText(FormatUtil.formatLikeAndReply(item.likeNum));
                } else {
                    dynamicLikeTv.setText("");
                }

                if (Common.notEmpty(item.isLike)) {
                    if (item.isLike.equals("0")) {
                        Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like);
                        l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                        dynamicLikeTv.setCompoundDrawables(l_drawable, null, null, null);
                    } else {
                        Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                        l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                        dynamicLikeTv.setCompoundDrawables(l_drawable, null, null, null);
                    }
                }

                // One-way like through clickDynamicLike, which also needs the author's userId. The
                // count and state are updated in the model before the label.
                dynamicLikeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                            return;
                        }

                        if (TextUtils.isEmpty(item.isLike)) {
                            return;
                        }

                        if (item.isLike.equals("0")) {
                            LSRequestManager.getInstance().clickDynamicLike(item.id, item.userInfo.userId, new CallBack() {
                                @Override
                                public void handler(MyTask task) {
                                    Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                                    l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                                    dynamicLikeTv.setCompoundDrawables(l_drawable, null, null, null);

                                    if (!TextUtils.isEmpty(item.likeNum)) {
                                        String like = String.valueOf(Common.string2int(item.likeNum) + 1);
                                        item.likeNum = like;
                                    } else {
                                        item.likeNum = "1";
                                    }

                                    item.isLike = "1";
                                    helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum));
                                }
                            });
                        }
                    }
                });

                ImageView dynamicImageView = helper.getView(R.id.imageView);
                RelativeLayout dynamicImageViewRl = helper.getView(R.id.imageViewRl);
                // Frame height and image load happen only when img is non-empty. An animated
                // video_gif takes the place of the first still image.
                if (dynamicImageViewRl != null) {
                    ViewGroup.LayoutParams dynamicLayoutParams = dynamicImageViewRl.getLayoutParams();
                    if (!Common.isEmpty(item.img)) {
                        if (Common.notEmpty(item.img_type) && item.img_type.equals("1")) {
                            double result = widthImg;
                            dynamicLayoutParams.height = (int) (result / 0.75);
                        } else {
                            dynamicLayoutParams.height = widthImg;
                        }
                        dynamicImageViewRl.setLayoutParams(dynamicLayoutParams);
                        if (Common.notEmpty(item.video_gif)) {
                            GlideUtil.getInstance().getImageMax((Activity) helper.itemView.getContext(), item.video_gif, dynamicImageView, null);
                        } else {
                            GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.img.get(0), dynamicImageView);
                        }
                    }
                }

                break;

            // Entry card to the liked-content screen. The card itself opens that screen, and its
            // close icon dismisses it.
            case RecommendModel.TYPE_EXPLORE://历史记录

                View likeFindLl = helper.getView(R.id.likeFind);

                likeFindLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goLikeMainViewActivity(mContext, false);
                    }
                });

                View choseHistorySizeIv = helper.getView(R.id.choseHistorySizeIv);
                choseHistorySizeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close request goes to the server first. Only its success lambda
                        // removes this model from the data, matched by equals, and refreshes the
                        // whole list. The failure lambda does nothing.
                        new CommunityRequest().closeTanSuo(communityResponse -> {
                            //点击close
                            getData().remove(item);
                            notifyDataSetChanged();
                            return null;
                        }, myTask -> null);
                    }
                });
                break;
            // The header frame gets the 3:4 height before the null check, so even a row with no
            // live data keeps its size.
            case RecommendModel.TYPE_LIVE://小程序直播
                ImageView liveGif = helper.getView(R.id.liveGif);
                View liveLl = helper.getView(R.id.liveLl);
                View headContainer = helper.getView(R.id.headContainer);
                RoundCornerImageView headIcon2 = helper.getView(R.id.headIcon);
                TextView nickName2 = helper.getView(R.id.tvNickName);
                TextView nickIntro = helper.getView(R.id.tvIntro);
                TextView liveStartInfo = helper.getView(R.id.liveStartInfo);
                TextView liveStartInfoTag = helper.getView(R.id.liveStartInfoTag);
                TextView liveLlTv = helper.getView(R.id.tvLiveName);
                TextView liveTipsTv = helper.getView(R.id.liveTipsTv);
                ImageView imageView2 = helper.getView(R.id.ivImage);

                liveLl.setVisibility(View.GONE);
                liveStartInfo.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = headContainer.getLayoutParams();
                double ratio = widthImg;
                layoutParams.height = (int) (ratio / 0.75);
                headContainer.setLayoutParams(layoutParams);

                // return, not break, ends doConvert for a live row with no data, leaving it with
                // no click handlers.
                if (item.liveListBean == null) {
                    return;
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row opens the WeChat mini program at the live's
                        // programId and path.
                        new WXProgramOpenUtil().openWXProgram(mContext, item.liveListBean.programId, item.liveListBean.path);
                    }
                });

                liveStartInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the current subscribeStatus, flips "0" and "1" locally after the
                        // reply, shows the server message, and rebinds the row so the label
                        // switches between its two texts.
                        new LiveRequestModel().liveStartArlert(item.liveListBean.liveId, item.liveListBean.subscribeStatus, liveArlertModel -> {
                            item.liveListBean.subscribeStatus = "0".equals(item.liveListBean.subscribeStatus) ? "1" : "0";
                            ToastUtil.blackCenterToast(mContext, liveArlertModel.message);
                            notifyItemChanged(helper.getAdapterPosition());
                            return null;
                        });
                    }
                });

                GlideUtil.getInstance().getListImageBG((Activity) mContext, item.liveListBean.coverImg, imageView2);
                liveLlTv.setText(item.liveListBean.title);

                //点击的tag
                liveStartInfoTag.setVisibility(View.INVISIBLE);
                if (Common.notEmpty(item.liveListBean.tag)) {
                    liveStartInfoTag.setText(item.liveListBean.tag);
                    liveStartInfoTag.setVisibility(View.VISIBLE);
                }

                liveTipsTv.setText(item.liveListBean.tips);

                if (item.userInfo != null) {
                    GlideUtil.getInstance().getListImageBG((Activity) mContext, item.userInfo.headicon, headIcon2);
                    nickIntro.setText(item.userInfo.intro);
                    nickName2.setText(item.userInfo.nickname);
                    headIcon2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike other cases, the profile opens with the item's pv_log, not
                            // the user's.
                            ActivityUtil.goUserHomeActivity(mContext, item.userInfo.userId, item.pv_log);
                        }
                    });
                }

                // "0" is live with the animated icon, "1" is a preview whose label follows the
                // subscription, and "2" is replay only. For other values liveLl stays hidden from
                // the reset above.
                switch (item.liveListBean.liveStatus) {
                    case "0": //直播
                        GlideUtil.getInstance().getGifNative((Activity) mContext, R.drawable.live_gif_icon, liveGif);
                        liveGif.setBackgroundResource(R.drawable.tv_seeing_status_bg);
                        liveLl.setVisibility(View.VISIBLE);
                        break;
                    case "1": //预约
                        liveStartInfo.setVisibility(View.VISIBLE);
                        if ("1".equals(item.liveListBean.subscribeStatus)) {
                            liveStartInfo.setText("已预约");
                        } else {
                            liveStartInfo.setText("开播提醒");
                        }
                        // Clears the live animation that a recycled row may still be showing
                        // before the static background is set.
                        liveGif.setImageResource(0);
                        liveGif.setBackgroundResource(R.drawable.mall_ive_status_yugao_bg);
                        liveLl.setVisibility(View.VISIBLE);
                        break;
                    case "2": //只回放
                        liveGif.setImageResource(0);
                        liveGif.setBackgroundResource(R.drawable.mall_live_status_huifang_bg);
                        liveLl.setVisibility(View.VISIBLE);
                        break;
                }
                break;

            //直播录屏
            case RecommendModel.TYPE_TV:
                ImageView imageView4 = helper.getView(R.id.imageView);
                View commonCircle4 = helper.getView(R.id.commonCircle);
                TextView titleContentTv4 = helper.getView(R.id.title);
                RoundCornerImageView tvHeadIcon = helper.getView(R.id.headIconDynamic);
                TextView tvNickName = helper.getView(R.id.nickName);
                TextView tv_selection_dynamic_like4 = helper.getView(R.id.tv_selection_dynamic_like);
                RelativeLayout imageViewRl4 = helper.getView(R.id.imageViewRl);

                ViewGroup.LayoutParams layoutParams4 = imageViewRl4.getLayoutParams();
                double ratio4 = widthImg;
                layoutParams4.height = (int) (ratio4 / 0.75);
                imageViewRl4.setLayoutParams(layoutParams4);

                commonCircle4.setVisibility(View.GONE);
                if (item.tvListBean == null) {
                    return;
                }
                // Later code reads likes, ids and images from tvListBean, not from the outer item.
                TvListBean listBean = item.tvListBean;

                titleContentTv4.setText(listBean.content);
                if (!Common.isEmpty(listBean.img)) {
                    GlideUtil.getInstance().getListImageBG((Activity) mContext, listBean.img.get(0), imageView4);
                }

                if (item.userInfo != null) {
                    if (item.userInfo.isFollow()) {
                        commonCircle4.setVisibility(View.VISIBLE);
                    }
                    tvNickName.setText(item.userInfo.nickname);
                    GlideUtil.getInstance().getListImageBG((Activity) mContext, item.userInfo.headicon, tvHeadIcon);
                    tvHeadIcon.setOnClickListener(v -> ActivityUtil.goUserHomeActivity(mContext, item.userInfo.userId, item.pv_log));

                    // The like handler is attached only when userInfo exists, since the request
                    // needs the author's id. It updates tvListBean's fields.
                    tv_selection_dynamic_like4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                                return;
                            }

                            if (TextUtils.isEmpty(listBean.isLike)) {
                                return;
                            }
                            if (listBean.isLike.equals("0")) {
                                LSRequestManager.getInstance().clickDynamicLike(listBean.id, item.userInfo.userId, new CallBack() {
                                    @Override
                                    public void handler(MyTask task) {
                                        Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                                        l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                                        tv_selection_dynamic_like4.setCompoundDrawables(l_drawable, null, null, null);
                                        if (!TextUtils.isEmpty(listBean.likeNum)) {
                                            String like = String.valueOf(Common.string2int(listBean.likeNum) + 1);
                                            listBean.likeNum = like;
                                        } else {
                                            listBean.likeNum = "1";
                                        }
                                        listBean.isLike = "1";
                                        tv_selection_dynamic_like4.setText(FormatUtil.formatLikeAndReply(listBean.likeNum));
                                    }
                                });
                            }
                        }
                    });
                }

                if (!TextUtils.isEmpty(listBean.likeNum)) {
                    tv_selection_dynamic_like4.setText(FormatUtil.formatLikeAndReply(listBean.likeNum));
                } else {
                    tv_selection_dynamic_like4.setText("");
                }


                if (Common.notEmpty(listBean.isLike)) {
                    if (listBean.isLike.equals("0")) {
                        Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like);
                        l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                        tv_selection_dynamic_like4.setCompoundDrawables(l_drawable, null, null, null);
                    } else {
                        Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                        l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                        tv_selection_dynamic_like4.setCompoundDrawables(l_drawable, null, null, null);
                    }
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the broadcast detail with the bean's id, programId and pv_log.
                        ActivityUtil.goTvDetailActivity(mContext, listBean.id, listBean.programId, listBean.pv_log);
                    }
                });
                break;
            // Talent card. The close icon is wired before the null check, so even an empty card
            // can be dismissed.
            case RecommendModel.TYPE_TALENT:

                helper.getView(R.id.choseHistorySizeIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // remove needs a data index, so the header count is subtracted. With one
                        // header, adapter position 4 removes data item 3.
                        remove(helper.getAdapterPosition() - getHeaderLayoutCount());
                    }
                });

                if (item.talentListBean == null) {
                    return;
                }

                if (item.userInfo != null) {
                    UserInfoBeanModel user = item.userInfo;
                    RoundCornerImageView headIcon3 = helper.getView(R.id.headIcon);
                    // Head images load through getHeadImageView, not the list loader.
                    GlideUtil.getInstance().getHeadImageView((Activity) mContext, user.headicon, headIcon3);
                    ((TextView) helper.getView(R.id.tvLiveName)).setText(user.nickname);
                    ((TextView) helper.getView(R.id.fansNum)).setText(user.followNum + "人关注了ta");
                    TextView viewAttention = helper.getView(R.id.viewAttention);

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityUtil.goUserHomeActivity(mContext, user.userId, item.talentListBean.pv_log);
                        }
                    });

                    // The button text follows user.isFollow(), and a tap toggles: follow when not
                    // followed, otherwise unfollow.
                    if (user.isFollow()) {
                        viewAttention.setText("已关注");
                    } else {
                        viewAttention.setText("关注ta");
                    }
                    viewAttention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!Common.isLogin((Activity) mContext)) {
                                return;
                            }
                            if (!user.isFollow()) {
                                LSRequestManager.getInstance().followTo(item.userInfo.userId, new CallBack() {
                                    @Override
                                    public void handler(MyTask task) {
                                        // followNum is parsed, raised by one and stored back as
                                        // text along with isFollow "1". For example "12" becomes
                                        // "13".
                                        int i = Common.string2int(item.userInfo.followNum);
                                        i = i + 1;
                                        item.userInfo.followNum = "" + i;
                                        item.userInfo.isFollow = "1";
                                        Common.toast("已关注");
                                        // The row is found again by its current data index, since
                                        // items may have moved while the request ran. The header
                                        // count is added because notifyItemChanged takes an
                                        // adapter position. A result of -1 means the item is gone
                                        // and nothing is refreshed.
                                        int pos = getData().indexOf(item);
                                        if (pos >= 0) notifyItemChanged(pos + getHeaderLayoutCount());
                                    }
                                });
                            } else {
                                LSRequestManager.getInstance().unfollow(item.userInfo.userId, new CallBack() {
                                    @Override
                                    public void handler(MyTask task) {
                                        // The mirror of follow: the count drops by one and
                                        // isFollow becomes "0".
                                        int i = Common.string2int(item.userInfo.followNum);
                                        i = i - 1;
                                        item.userInfo.followNum = "" + i;
                                        item.userInfo.isFollow = "0";
                                        Common.toast("取消关注");
                                        int pos = getData().indexOf(item);
                                        if (pos >= 0) notifyItemChanged(pos + getHeaderLayoutCount());
                                    }
                                });
                            }
                        }
                    });
                }
                ((TextView) helper.getView(R.id.tvIntro)).setText(item.talentListBean.description);
                RoundCornerImageView imageView3 = helper.getView(R.id.ivImage);
                GlideUtil.getInstance().getListImageBG((Activity) mContext, item.talentListBean.img, imageView3);
                break;
            // Topic card with a stack of participant avatars. It is bound only when topicListBean
            // exists, and return ends the bind otherwise.
            case RecommendModel.TYPE_COMMUNITY:
                TextView likeNumTvTopic = helper.getView(R.id.tvNickName);
                TextView heatNumTv = helper.getView(R.id.tvIntro);
                TextView relativePeopleTvTopic = helper.getView(R.id.relativePeopleTvTopic);
                ImageView imageViewTopic = helper.getView(R.id.ivImage);
                PileLayout container = helper.getView(R.id.container);

                if (item.topicListBean == null) {
                    return;
                }

                GlideUtil.getInstance().getListImageBG((Activity) mContext, item.topicListBean.image, imageViewTopic);

                likeNumTvTopic.setText(item.topicListBean.title);
                // Shows the number of people in the discussion next to the title.
                heatNumTv.setText(item.topicListBean.joinNum + "人在讨论");
                container.setVisibility(View.GONE);
                // The avatar pile is cleared and rebuilt from headicon on every bind, so a
                // recycled row never stacks avatars twice.
                if (!Common.isEmpty(item.topicListBean.headicon)) {
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = LayoutInflater.from(mContext);

                    for (String url : item.topicListBean.headicon) {
                        // Each avatar is inflated with attachToRoot false and then added by hand,
                        // which keeps the pile's layout params on it.
                        EaseImageView easeImageView = (EaseImageView) inflater.inflate(R.layout.item_praise_topic, container, false);
                        easeImageView.setRadius(14);
                        easeImageView.setShapeType(1);
                        easeImageView.setBorderColor(Color.parseColor("#ffffff"));
                        easeImageView.setBorderWidth(2);
                        GlideUtil.getInstance().getListImageBG((Activity) mContext, url, easeImageView);
                        container.addView(easeImageView);
                    }
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goTopicMain((Activity) mContext, item.id, item.topicListBean.pv_log);
                    }
                });
                break;

            //热点直播
            case RecommendModel.LS_USER_LIVE:

                // The dot list is local to this bind and captured by the page listener, so each
                // bind's listener highlights its own dots.
                List<ImageView> mImgList = new ArrayList<>();
                ViewPager liveViewPager = helper.getView(R.id.livePager);
                LinearLayout dotLl = helper.getView(R.id.dotLl);
                liveViewPager.setAdapter(new LiveViewPagerAdapter(mContext, item.live));
                // Old listeners are removed first so that rebinding a recycled row does not leave
                // listeners from earlier binds highlighting dots.
                liveViewPager.clearOnPageChangeListeners();
                liveViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        for (int j = 0; j < item.live.size(); j++) {
                            // position modulo the entry count picks the dot, which lets the pager
                            // report positions past the end of the list. With 3 entries, position
                            // 7 highlights dot 1.
                            if (position % item.live.size() == j) {
                                mImgList.get(j).setBackgroundResource(R.drawable.live_banner_dot_select);
                            } else {
                                mImgList.get(j).setBackgroundResource(R.drawable.live_banner_dot_nomal);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                dotLl.removeAllViews();
                dotLl.setVisibility(View.VISIBLE);
                for (int i = 0; i < item.live.size(); i++) {
                    ImageView view = new ImageView(mContext);
                    // Each dot is sized by its drawable, with 3dp on each side.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layoutParams1.leftMargin = Common.dip2px(3);
                    layoutParams1.rightMargin = Common.dip2px(3);
                    layoutParams1.height = -2;
                    layoutParams1.width = -2;
                    // The first dot starts selected to match the pager's first page.
                    if (i == 0) {
                        view.setBackgroundResource(R.drawable.live_banner_dot_select);
                    } else {
                        view.setBackgroundResource(R.drawable.live_banner_dot_nomal);
                    }
                    dotLl.addView(view, layoutParams1);
                    mImgList.add(view);
                }

                // A single live entry hides the dots, since there is nothing to page.
                if (!Common.isEmpty(item.live) && item.live.size() == 1) {
                    dotLl.setVisibility(View.GONE);
                }

                break;

            /**
             * 经验广告位
             */
            case RecommendModel.LS_USER_TIME:

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goAllExperienceActivity((Activity) mContext, Common.getUserId(), item.cardId, item.userName);
                    }
                });

                RecyclerView timeHonourListView = helper.getView(R.id.timeHonourList);
                // A new adapter and layout manager are made on every bind, filled from
                // highLightListNew.list.
                HonourListAdapter adapter2 = new HonourListAdapter();
                timeHonourListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                timeHonourListView.setAdapter(adapter2);
                adapter2.setNewData(item.highLightListNew.list);
                adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ActivityUtil.goAllExperienceActivity((Activity) mContext, Common.getUserId(), item.cardId, item.userName);
                    }
                });

                // The see-more prompt and its divider show only when noExperienceList is true.
                if (item.noExperienceList) {
                    helper.getView(R.id.seeMoreTv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.belowSeeMoreTv).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.seeMoreTv).setVisibility(View.GONE);
                    helper.getView(R.id.belowSeeMoreTv).setVisibility(View.GONE);
                }
                break;
            /**
             * 线下经验
             */
            case RecommendModel.LS_USER_EXPERIENCE:

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goAllExperienceActivity((Activity) mContext, Common.getUserId(), item.cardId, item.userName);
                    }
                });

                RecyclerView outdoorRecyclerView = helper.getView(R.id.outdoorRecyclerView);
                OutDoorExperienceListAdapter outDoorExperienceListAdapter = new OutDoorExperienceListAdapter();
                outdoorRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                outdoorRecyclerView.setAdapter(outDoorExperienceListAdapter);
                outDoorExperienceListAdapter.setNewData(item.experienceListNew.list);
                outDoorExperienceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ActivityUtil.goAllExperienceActivity((Activity) mContext, Common.getUserId(), item.cardId, item.userName);
                    }
                });

                break;
            /**
             * 路线
             */
            case RecommendModel.RECOMMEND_LINE:

                String userNum = "";
                RoundCornerImageView imageViewLine = helper.getView(R.id.layoutTagIv);
                TextView lineTitleTv = helper.getView(R.id.lineName);
                TextView desctTv = helper.getView(R.id.lineNumTv);
                LinearLayout recommendLineLl = helper.getView(R.id.recommend_line_ll);

                if (imageViewLine != null) {
                    ViewGroup.LayoutParams layoutParams3 = imageViewLine.getLayoutParams();
                    layoutParams3.height = Common.dip2px(250);
                    imageViewLine.setLayoutParams(layoutParams3);
                }

                GlideUtil.getInstance().getListImageBG((Activity) mContext, item.cover_img, imageViewLine);
                if (Common.notEmpty(item.title)) {
                    lineTitleTv.setVisibility(View.VISIBLE);
                    // Same highlight rule for route titles: the search word when there is no
                    // ContentArr, otherwise the joined highlighted fragments.
                    if (Common.isEmpty(item.ContentArr)) {
                        if (Common.notEmpty(searchWord)) {
                            SpannableString spannableString = Common.setTextHighLight(searchWord, item.title);
                            lineTitleTv.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, spannableString));
                        } else {
                            lineTitleTv.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.title));
                        }
                    } else {
                        String string = "";
                        for (ContentHeight c : item.ContentArr) {
                            if (c.highlight.equals("1")) {
                                string += c.string;
                            }
                        }
                        SpannableString spannableString = Common.setTextHighLight(string, item.title);
                        lineTitleTv.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, spannableString));
                    }
                } else {
                    lineTitleTv.setVisibility(View.GONE);
                }

                // The subtitle joins the dynamic count (skipped when empty or "0") and the
                // destination count with no separator. dynamic_num "3" and location_num "5" give
                // "3篇经验5个目的地". When neither is set, the line is hidden.
                if (Common.notEmpty(item.dynamic_num) && !"0".equals(item.dynamic_num)) {
                    userNum = item.dynamic_num + "篇经验";
                }

                if (Common.notEmpty(item.location_num)) {
                    userNum += item.location_num + "个目的地";
                }

                if (Common.notEmpty(userNum)) {
                    desctTv.setVisibility(View.VISIBLE);
                    desctTv.setText(userNum);
                } else {
                    desctTv.setVisibility(View.GONE);
                }

                recommendLineLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap opens the route detail by id.
                        ActivityUtil.goLineDetail((Activity) mContext, item.id, item.pv_log);
                    }
                });
                break;

            /**
             * 线路动态
             */
            case RecommendModel.RECOMMEND_DYNAMIC_LINE:

                RoundCornerImageView recommendIv = helper.getView(R.id.layoutTagIv);
                LinearLayout recommendLineLl2 = helper.getView(R.id.recommend_line_ll);
                TextView lineTitleTv2 = helper.getView(R.id.lineTitleTv);
                TextView lineTagTv = helper.getView(R.id.lineTagTv);
                TextView lineDescTv = helper.getView(R.id.lineDescTv);
                RelativeLayout hudong3 = helper.getView(R.id.hudong);

                TextView contentName = helper.getView(R.id.nickName);
                contentName.setText(item.userInfo.nickname);

                if (item.tag_info != null && Common.notEmpty(item.tag_info.name)) {
                    lineTagTv.setVisibility(View.VISIBLE);
                    lineTagTv.setText(item.tag_info.name);
                } else {
                    lineTagTv.setVisibility(View.GONE);
                }

                RoundCornerImageView headIcon4 = helper.getView(R.id.headIconDynamic);

                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.userInfo.headicon, headIcon4);

                lineTitleTv2.setText(item.route_title);
                lineDescTv.setText(item.content);

                // Type "3" hides the route title. Any other value shows it. dynamic_type must not
                // be null here.
                if (item.dynamic_type.equals("3")) {
                    lineTitleTv2.setVisibility(View.GONE);
                } else {
                    lineTitleTv2.setVisibility(View.VISIBLE);
                }

                if (hudong3 != null && clickUserHead) {
                    hudong3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
                        }
                    });
                }

                if (recommendIv != null) {
                    ViewGroup.LayoutParams layoutParams2 = recommendIv.getLayoutParams();
                    // Same 3:4-or-square frame rule as the other recommend cards, keyed on
                    // img_type.
                    if (Common.notEmpty(item.img_type) && item.img_type.equals("1")) {
                        double result = widthImg;
                        layoutParams2.height = (int) (result / 0.75);
                    } else {
                        layoutParams2.height = widthImg;
                    }
                    recommendIv.setLayoutParams(layoutParams2);
                }

                GlideUtil.getInstance().getListImageBG((Activity) mContext, item.img.get(0), recommendIv);

                recommendLineLl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the dynamic detail screen in mode 0, as plain dynamics do.
                        ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0, Integer.valueOf(item.id), "", item.pv_log));
                    }
                });

                break;

            // Horizontal strip of suggested users. A new adapter is built per bind and fed
            // item.userList.
            case RecommendModel.FOLLOW_PEOPLE://人头像

                RecyclerView peopleRecyclerView = helper.getView(R.id.peopleRecyclerView);
                peopleRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                RecommendPeopleAdapter peopleAdapter = new RecommendPeopleAdapter();
                peopleRecyclerView.setAdapter(peopleAdapter);
                peopleAdapter.setNewData(item.userList);
                break;

            // Same pattern as FOLLOW_TOPIC but for circles: the circleLl field is pointed at this
            // row, the pager is fixed at 230dp, and pages show one circle each.
            case RecommendModel.FOLLOW_CIRCLE:

                TextView topicTv4 = helper.getView(R.id.circleTopicTv);
                circleLl = helper.getView(R.id.circleLl);
                MyBannerView buyGv4 = helper.getView(R.id.circleViewPager);

                topicTv4.setVisibility(View.GONE);
                circleLl.setVisibility(View.GONE);
                buyGv4.setVisibility(View.GONE);


                if (item.circle_list != null && item.circle_list.size() > 0) {

                    ViewGroup.LayoutParams params = buyGv4.getLayoutParams();
                    params.height = Common.dip2px(230);
                    buyGv4.setLayoutParams(params);


                    topicTv4.setVisibility(View.VISIBLE);
                    circleLl.setVisibility(View.VISIBLE);
                    buyGv4.setVisibility(View.VISIBLE);

                    circleNum = item.circle_list.size();
                    buyGv4.defaultInit(new CircleListPageAdapter(mContext, circleNum, item.circle_list), null);
                    buyGv4.setScrollAction(false);
                    buyGv4.visibleIndicater(false);
                    // Page changes go to circleChangePoints, which works on the shared circle dot
                    // list and count.
                    buyGv4.setBannerViewChangeListenter(new BannerView.BannerViewChangeListenter() {

                        @Override
                        public void onBannerPageSelect(int position, int pageIndex) {
                            circleChangePoints(pageIndex);
                        }
                    });

                    // Dots are built only when there are two or more circles.
                    if (circleNum > 1) {
                        circleInitindicator();
                    }
                }

                break;

            // Banner card. The card is fixed at 100dp high, and the banner gets selected and
            // normal dot drawables.
            case RecommendModel.FOLLOW_AD://图片广告

                BannerView bannerView = helper.getView(R.id.bannerView);
                CardView bannerCard = helper.getView(R.id.bannerCard);
                ViewGroup.LayoutParams bannerParams = bannerCard.getLayoutParams();
                bannerParams.height = Common.dip2px(100);
                bannerCard.setLayoutParams(bannerParams);
                if (!Common.isEmpty(item.banner)) {
                    bannerView.setDot(R.drawable.banner_circle_select, R.drawable.banner_circle_nomal);
                    // The banner asks this listener for the image URL of each position and calls
                    // it on taps. Both index item.banner directly, so positions must stay below
                    // its size.
                    bannerView.defaultInit(new ImagePageAdapter(mContext, item.banner.size()), new BannerView.ItemActionListener() {
                        @Override
                        public String displayedUrl(int position) {
                            return item.banner.get(position).image;
                        }

                        @Override
                        public void onItemClick(int position) {
                            ActivityUtil.bannerGoto(mContext, item.banner.get(position));
                        }
                    });
                }
                break;

            // Album image card: ad layout, tag hidden, frame sized by img_type, image from
            // item.images. No tap action is attached.
            case RecommendModel.LOCATION_XIANGCE:

                RelativeLayout imageViewRl3 = helper.getView(R.id.imageViewRlAd);
                RoundCornerImageView adIv = helper.getView(R.id.adIv);
                TextView adTagTv = helper.getView(R.id.adTagTv);

                adTagTv.setVisibility(View.GONE);

                if (imageViewRl3 != null) {
                    ViewGroup.LayoutParams layoutParams2 = imageViewRl3.getLayoutParams();
                    if (Common.notEmpty(item.img_type) && item.img_type.equals("1")) {
                        double result = widthImg;
                        layoutParams2.height = (int) (result / 0.75);
                    } else {
                        layoutParams2.height = widthImg;
                    }
                    imageViewRl3.setLayoutParams(layoutParams2);
                }

                GlideUtil.getInstance().getDefualt((Activity) mContext, item.images, adIv);
                break;

            case RecommendModel.NO_INTENT:
                // Refresh is handed to the host through onNoIntentListener. The adapter does not
                // reload anything itself.
                helper.getView(R.id.item_no_net_refresh).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNoIntentListener != null) {
                            onNoIntentListener.onNoIntentClick();
                        }
                    }
                });
                break;

            // A BusinessHolder is created once per item view and cached in the view's plain tag.
            // Later binds reuse it and only pass new data with the current adapter position.
            case RecommendModel.TYPE_BUSINESS:
                BusinessHolder businessHolder;
                if (helper.itemView.getTag() == null) {
                    businessHolder = new BusinessHolder(helper.itemView);
                    helper.itemView.setTag(businessHolder);
                } else {
                    businessHolder = (BusinessHolder) helper.itemView.getTag();
                }
                RecommendModel.Business b = item.business;
                // A row with no business data returns without calling setData, so the holder keeps
                // its previous contents.
                if (b == null) {
                    return;
                }
                businessHolder.setData(item.business, helper.getAdapterPosition());
                break;

        }
    }

    /**
     * Builds a collapsible content view: at most three lines at screen width minus 30dp, with a
     * "展开" end marker in gold and body text in black, the builder's content made clickable. The
     * callback's handler resets the builder to the full content, calls clean(), then show() again.
     * Its cancel path opens the dynamic's detail page. The left-image argument depends on
     * is_selected.
     */
    private void setTitleContent(TextView textView, RecommendModel item) {
        final EmojTextViewBuilder textViewBuilder = new EmojTextViewBuilder();
        final EmojTextViewBuilder.EmojBuilder builder = textViewBuilder.buld((Activity) mContext);
        builder.setColorEnd("#d59c01");
        builder.setColorContent("#000000");
        builder.setTextView(textView);
        builder.setClickableContext(true);
        CallBack callBack = new CallBack() {

            @Override
            public void handler(MyTask task) {
                // The handler sets the same full content again, then calls clean() before show(),
                // so the builder renders afresh.
                builder.setStr(item.content);
                builder.clean();
                textViewBuilder.show();
            }

            @Override
            public void handlerCancel(MyTask task) {
                super.handlerCancel(task);
                // The cancel path leads to the same navigation as tapping the card body.
                goDynamucInfo(item);
            }
        };
        builder.setStr(item.content);
        builder.setEndStr("展开");
        builder.setCallBack(callBack);
        builder.setLine(3, Common.WIDTH - Common.dip2px(30));
        // is_selected "1" passes 0 as the left-image argument, and anything else passes 2.
        if (Common.notEmpty(item.is_selected) && "1".equals(item.is_selected)) {
            builder.setLeftImage(0);
        } else {
            builder.setLeftImage(2);
        }
        // Renders the first, collapsed form. The callback above handles the later taps.
        textViewBuilder.show();
    }

    /**
     * Shared tap target for dynamics. It registers the like, reply and follow sync callbacks,
     * opens the right screen for the type, and commits recall data when the item has a recall
     * block. dynamic_type must not be null.
     */
    private void goDynamucInfo(final RecommendModel item) {
        setReplyLikeFollow(item);

        // Type "1" is a video, opened full screen with dynamicsCode, id and the item's index.
        // Other types open the detail screen with a numeric id.
        if (item.dynamic_type.equals("1")) {
            FullScreenVideoInfoActivity.goVideoFullScreen((Activity) mContext,
                    item.dynamicsCode, item.id, 0, item.index, item.pv_log);
        } else {
            ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0, Integer.valueOf(item.id), "", item.pv_log));
        }

        // All nine recall fields are copied into the shared param before commit, so it holds only
        // this item's values.
        if (item.recall != null) {
            param.type = item.type;
            param.place = item.recall.place;
            param.id = item.recall.id;
            param.data_type = item.dataType;
            param.origin = item.recall.origin;
            param.origin_name = item.recall.origin_name;
            param.origin_id = item.recall.origin_id;
            param.page = item.recall.page;
            param.index = item.recall.index;
            dataAnalyser.commitRecallData(param);
        }
    }

    /**
     * Floats a like heart over the given image container. A 300×300 px ImageView is added, centred
     * horizontally, with its bottom edge on the container's vertical centre. It is removed when
     * the animation ends. For a 720×720 container, leftMargin is 210 and topMargin is 60.
     */
    private void setAnimation(final AnimationRelativeLayout imageViewRl) {

        final ImageView imageView = new ImageView(mContext);
        // The size is in raw pixels, so the heart's on-screen size changes with screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300, 300);//指定图片的大小
        layoutParams.leftMargin = imageViewRl.getMeasuredWidth() / 2 - 300 / 2; //150
        // Measured sizes come from the last layout pass. A container not yet measured reads 0,
        // which pushes the heart to negative margins.
        layoutParams.topMargin = imageViewRl.getMeasuredHeight() / 2 - 300;
        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.iv_like));//设置要添加的图片
        imageView.setLayoutParams(layoutParams);
        imageViewRl.addView(imageView);

        AnimatorSet animatorSet = new AnimatorSet();

        // Timeline of the heart, in milliseconds. From 0 to 100 it shrinks from 2x to 0.9x while
        // fading in. From 150 to 200 it grows back to 1x. From 400 it rises 600px over 800, fades
        // out until 700, and swells to 3x until 1100. The tilt has zero duration, so it snaps to
        // its angle at once. nextInt(num.length) indexes every entry of num.
        animatorSet.play(scale(imageView, "scaleX", 2f, 0.9f, 100, 0))
                .with(scale(imageView, "scaleY", 2f, 0.9f, 100, 0))
                .with(rotation(imageView, 0, 0, num[new Random().nextInt(num.length)]))
                .with(alpha(imageView, 0f, 1f, 100, 0))
                .with(scale(imageView, "scaleX", 0.9f, 1f, 50, 150))
                .with(scale(imageView, "scaleY", 0.9f, 1f, 50, 150))
                .with(translationY(imageView, 0, -600, 800, 400))
                .with(alpha(imageView, 1f, 0f, 300, 400))
                .with(scale(imageView, "scaleX", 1f, 3f, 700, 400))
                .with(scale(imageView, "scaleY", 1f, 3f, 700, 400));

        // Every part of the set is linked with with(), so they all start together, and their own
        // start delays stagger them.
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // removeViewInLayout takes the heart out without asking for a new layout pass of
                // the container.
                imageViewRl.removeViewInLayout(imageView);
            }
        });
    }

    /**
     * Builds buyNum dots in the shared topicLl, the first selected, each wrap-content with 5 px
     * margins. It replaces imageViewList, so changePoints works on these new views.
     */
    private void initindicator() {

        imageViewList = new ArrayList<ImageView>();
        imageViewList.clear();

        // Clears dots left from an earlier bind before adding the new set.
        topicLl.removeAllViews();

        ImageView img;
        LinearLayout.LayoutParams layoutParams;

        for (int i = 0; i < buyNum; i++) {
            img = new ImageView(mContext);
            // 默认选中第一张图片
            if (i == 0) {
                img.setBackgroundResource(R.drawable.follow_topic_select_iv);
            } else {
                img.setBackgroundResource(R.drawable.follow_topic_unselect_iv);
            }

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(5, 0, 5, 0);
            imageViewList.add(img);
            topicLl.addView(img, layoutParams);
        }
    }

    /**
     * Circle version of initindicator: circleNum dots in circleLl, recorded in
     * circleImageViewList.
     */
    private void circleInitindicator() {

        circleImageViewList = new ArrayList<ImageView>();
        circleImageViewList.clear();

        circleLl.removeAllViews();

        ImageView img;
        LinearLayout.LayoutParams layoutParams;

        for (int i = 0; i < circleNum; i++) {
            img = new ImageView(mContext);
            // 默认选中第一张图片
            if (i == 0) {
                img.setBackgroundResource(R.drawable.follow_topic_select_iv);
            } else {
                img.setBackgroundResource(R.drawable.follow_topic_unselect_iv);
            }

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(5, 0, 5, 0);
            circleImageViewList.add(img);
            circleLl.addView(img, layoutParams);
        }
    }

    /**
     * Highlights the dot for pageIndex and unhighlights the rest. An index at or past buyNum is
     * clamped to the last dot: with buyNum 3, pageIndex 5 highlights dot 2.
     */
    private void changePoints(int pageIndex) {

        pageIndex = pageIndex >= buyNum ? buyNum - 1 : pageIndex;

        if (buyNum > 0) {
            for (int i = 0; i < imageViewList.size(); i++) {
                if (pageIndex == i) {
                    imageViewList.get(i).setBackgroundResource(R.drawable.follow_topic_select_iv);
                } else {
                    imageViewList.get(i).setBackgroundResource(R.drawable.follow_topic_unselect_iv);
                }
            }
        }
    }

    /**
     * Same clamp and highlight as changePoints, using circleNum and the circle dot list.
     */
    private void circleChangePoints(int pageIndex) {

        pageIndex = pageIndex >= circleNum ? circleNum - 1 : pageIndex;

        if (circleNum > 0) {
            for (int i = 0; i < circleImageViewList.size(); i++) {
                if (pageIndex == i) {
                    circleImageViewList.get(i).setBackgroundResource(R.drawable.follow_topic_select_iv);
                } else {
                    circleImageViewList.get(i).setBackgroundResource(R.drawable.follow_topic_unselect_iv);
                }
            }
        }
    }

    /**
     * Pager adapter for the topic card. Every page inflates topic_layout and fills its grid with
     * the slice of communities for that position.
     */
    private class TopicGridPageAdapter extends MyBannerViewAdapter {

        List<RecommendModel.CommunityBean> communitys = new ArrayList<RecommendModel.CommunityBean>();

        /**
         * With this constructor communitys stays an empty list, so initViews would slice an empty
         * list.
         */
        public TopicGridPageAdapter(Context context, int count) {
            super(context, count);
        }

        public TopicGridPageAdapter(Context context, int count, List<RecommendModel.CommunityBean> communitys) {
            super(context, count);
            this.communitys = communitys;
        }

        @Override
        public void initViews(View view, int position) {

            // 每页显示一个
            int pageCount = 1;

            // With one item per page the slice is [position, position + 1), cut at the list size.
            // With 4 communities, position 3 gives subList(3, 4).
            int to = position + pageCount;
            int comNum = communitys.size();
            if (to > comNum) to = comNum;

            MyGridView gridView = view.findViewById(R.id.allBuyGv);
            TopicGvAdapter adapter = new TopicGvAdapter((Activity) mContext, communitys.subList(position, to));

            gridView.setAdapter(adapter);
        }

        @Override
        public int getPagerViewid() {
            return R.layout.topic_layout;
        }
    }

    /**
     * Circle version of TopicGridPageAdapter. It uses the same page layout and fills the grid
     * through CircleGvAdapter.
     */
    private class CircleListPageAdapter extends MyBannerViewAdapter {

        List<CirCleMainListModel.ListEntity> communitys = new ArrayList<>();

        public CircleListPageAdapter(Context context, int count) {
            super(context, count);
        }

        public CircleListPageAdapter(Context context, int count, List<CirCleMainListModel.ListEntity> communitys) {
            super(context, count);
            this.communitys = communitys;
        }

        @Override
        public void initViews(View view, int position) {

            // 每页显示一个
            int pageCount = 1;

            // Same one-per-page slice, cut at the list size.
            int to = position + pageCount;
            int comNum = communitys.size();
            if (to > comNum) {
                to = comNum;
            }

            MyGridView gridView = view.findViewById(R.id.allBuyGv);
            CircleGvAdapter adapter = new CircleGvAdapter((Activity) mContext, communitys.subList(position, to));

            gridView.setAdapter(adapter);
        }

        @Override
        public int getPagerViewid() {
            return R.layout.topic_layout;
        }
    }

    /**
     * Implemented by the host to reload data when the offline placeholder's refresh button is
     * tapped.
     */
    public interface OnNoIntentListener {
        void onNoIntentClick();
    }

    /**
     * 设置图片的九宫格
     *
     * @param helper
     * @param item
     */
    private void setImageParams(BaseViewHolder helper, RecommendModel item) {
        //三张图
        AnimationRelativeLayout threeLl = helper.getView(R.id.threeLl);
        // Sizes all three image containers first (three-image block threeHeightBig, two-image row
        // twoHeight, single image width). It then shows only the one matching the image count: 1,
        // 2, or 3 or more. It also attaches the one-way dynamic like to the like label, and the
        // heart floats over whichever container matches the count.
        ImageView threeLlDynamicIv1 = helper.getView(R.id.threeLlDynamicIv1);

        ViewGroup.LayoutParams threeLlLayoutParams1 = threeLl.getLayoutParams();
        threeLlLayoutParams1.height = threeHeightBig;
        threeLl.setLayoutParams(threeLlLayoutParams1);

        ImageView threeLlDynamicIv2 = helper.getView(R.id.threeLlDynamicIv2);
        ImageView threeLlDynamicIv3 = helper.getView(R.id.threeLlDynamicIv3);

        //两张图
        AnimationRelativeLayout twoLl = helper.getView(R.id.twoLl);
        ImageView twoLlDynamicIv1 = helper.getView(R.id.twoLlDynamicIv1);
        ImageView twoLlDynamicIv2 = helper.getView(R.id.twoLlDynamicIv2);

        ViewGroup.LayoutParams twoLlLayoutParams = twoLl.getLayoutParams();
        twoLlLayoutParams.height = twoHeight;
        twoLl.setLayoutParams(twoLlLayoutParams);

        //一张图
        AnimationRelativeLayout oneLl = helper.getView(R.id.oneLl);
        ImageView oneLlDynamicIv = helper.getView(R.id.oneLlDynamicIv);

        ViewGroup.LayoutParams oneLlLayoutParams = oneLl.getLayoutParams();
        // The single image is a square width × width frame. On a 1080 px screen it is 720 × 720.
        oneLlLayoutParams.height = width;
        oneLl.setLayoutParams(oneLlLayoutParams);

        if (item.img != null && item.img.size() > 0) {
            if (item.img.size() == 1) {//一张图
                oneLl.setVisibility(View.VISIBLE);
                twoLl.setVisibility(View.GONE);
                threeLl.setVisibility(View.GONE);

                // For a single image, an animated video_gif takes the place of the still picture.
                if (Common.notEmpty(item.video_gif)) {
                    GlideUtil.getInstance().getImageMax((Activity) helper.itemView.getContext(), item.video_gif, oneLlDynamicIv, null);
                } else {
                    GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.img.get(0), oneLlDynamicIv);
                }

            }
            if (item.img.size() == 2) {
                oneLl.setVisibility(View.GONE);
                twoLl.setVisibility(View.VISIBLE);
                threeLl.setVisibility(View.GONE);

                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.img.get(0), twoLlDynamicIv1);
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.img.get(1), twoLlDynamicIv2);
            }
            // With more than three images only the first three are shown. The img_count badge in
            // doConvert signals the rest.
            if (item.img.size() >= 3) {
                threeLl.setVisibility(View.VISIBLE);
                oneLl.setVisibility(View.GONE);
                twoLl.setVisibility(View.GONE);

                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.img.get(0), threeLlDynamicIv1);
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.img.get(1), threeLlDynamicIv2);
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.img.get(2), threeLlDynamicIv3);
            }


        }


        TextView likeNum = helper.getView(R.id.tv_selection_dynamic_like);
        // This listener replaces any set earlier on the same view, so the like label has only the
        // handler from the latest bind.
        likeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                    return;
                }

                if (TextUtils.isEmpty(item.isLike)) {
                    return;
                }

                if (item.isLike.equals("0")) {
                    // Dynamics use clickDynamicLike with the author's id, so userInfo must be
                    // present when the tap happens.
                    LSRequestManager.getInstance().clickDynamicLike(item.id, item.userInfo.userId, new CallBack() {
                        @Override
                        public void handler(MyTask task) {

                            Drawable l_drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked_big);
                            l_drawable.setBounds(0, 0, l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
                            likeNum.setCompoundDrawables(l_drawable, null, null, null);

                            if (!TextUtils.isEmpty(item.likeNum)) {
                                // The count goes up by one from its parsed value: "9" becomes
                                // "10", and an empty count becomes "1".
                                String like = String.valueOf(Common.string2int(item.likeNum) + 1);
                                item.likeNum = like;
                            } else {
                                item.likeNum = "1";
                            }

                            item.isLike = "1";
                            helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum));

                            // The heart is placed over the container that matches the image count
                            // at the time the request returns.
                            if (item.img != null && item.img.size() > 0) {
                                if (item.img.size() == 1) {//一张图
                                    setAnimation(oneLl);
                                }
                                if (item.img.size() == 2) {
                                    setAnimation(twoLl);
                                }
                                if (item.img.size() >= 3) {
                                    setAnimation(threeLl);
                                }
                            }

                        }
                    });
                }

            }
        });

    }

    /**
     * Builds a linear animator from one float value to another on the named property. The start
     * delay lets several animators in one set run in sequence.
     */
    public static ObjectAnimator scale(View view, String propertyName, float from, float to, long duration, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, from, to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Same linear pattern, for horizontal movement in pixels.
     */
    public static ObjectAnimator translationX(View view, float from, float to, long duration, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Moves the view vertically. setAnimation uses 0 to -600 to lift the heart 600 px.
     */
    public static ObjectAnimator translationY(View view, float from, float to, long duration, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Fades between two opacities, where 0 is transparent and 1 is opaque.
     */
    public static ObjectAnimator alpha(View view, float from, float to, long duration, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Rotates through the given angles in degrees. The identity interpolator gives linear timing,
     * and a duration of 0 makes the view jump to the final angle.
     */
    public static ObjectAnimator rotation(View view, long duration, long delay, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", values);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return objectAnimator;
    }

    /**
     * Marks business ads. dataType "business" returns true, while "basic", any other value, a null
     * dataType or a null model return false. Only a true result makes the ad click also record
     * quotient_advertise_id.
     */
    public static boolean isQuotient(RecommendModel recommendModel) {
        if (recommendModel == null) {
            return false;
        }
        //basic 判为普通广告位
        if ("basic".equals(recommendModel.dataType)) {
            return false;
        }
        //business 判为商家
        else if ("business".equals(recommendModel.dataType)) {
            return true;
        }
        return false;
    }

    /**
     * Puts three callbacks at the front of the global like, reply and follow handler lists. Each
     * is bound to this item, so when a detail screen reports a change the model is updated, the
     * whole list refreshes and deleteCallback gets handlerError(null). Call it before navigating
     * so the callbacks are in place when the other screen reports. Every call adds a new set.
     */
    public void setReplyLikeFollow(RecommendModel item) {
        /**
         * 初始化点赞效果
         */
        HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
            @Override
            public boolean handler(MyTask orgTask) {
                item.isLike = "1";
                // If likeNum parses to anything other than -1, it becomes that value plus one, so
                // "9" becomes "10". A result of -1 gives "1".
                item.likeNum = Common.string2int(item.likeNum) != -1 ? (Common.string2int(item.likeNum) + 1) + "" : "1";
                notifyDataSetChanged();

                //set收藏callback
                if (deleteCallback != null) {
                    deleteCallback.handlerError(null);
                }
                // The base handler's return value is passed back to the list, which decides what
                // happens next.
                return super.handler(orgTask);
            }
        });

        /**
         * 初始化评论效果
         */
        HandlerReplyNumList.getInstance().addItemFirst(new HandlerReplyNumList.ReplyCallBack() {
            @Override
            public boolean handler(MyTask task) {
                // The reply count is taken directly from the task result string.
                item.replyNum = task.getresult();
                notifyDataSetChanged();

                //set收藏callback
                if (deleteCallback != null) {
                    deleteCallback.handlerError(null);
                }

                return super.handler(task);
            }
        });

        /**
         * 初始化关注
         */
        HandlerFollowList.getInstance().addItemFirst(new HandlerFollowList.FollowCallBack() {
            @Override
            public boolean handler(MyTask task) {
                // The follow state is copied from the task result, so the result must be one of
                // the values the bind code checks, such as "0" or "1". userInfo must be non-null.
                item.userInfo.isFollow = task.getresult();
                notifyDataSetChanged();


                //set收藏callback
                if (deleteCallback != null) {
                    deleteCallback.handlerError(null);
                }
                return super.handler(task);
            }
        });
    }
}
