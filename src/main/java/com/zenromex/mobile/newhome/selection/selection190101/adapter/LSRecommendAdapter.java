/*
 * Binds a mixed home feed of recommendation items into RecyclerView rows: the constructor maps
 * each RecommendModel type to a layout, and convert forwards every bind to doConvert, which fills
 * the row according to its view type. Most branches load images with Glide, hide optional views
 * when their text is empty, and attach click handlers that navigate and, when the item carries
 * recall data, copy that data into the one shared FeedbackParam before committing it to the
 * DataAnalyser. Like, follow and reply actions go through LSRequestManager and write the new state
 * back into the bound RecommendModel, so a later rebind shows it. The static animator helpers
 * build the heart animation played on likes, and imgWidth is measured from the first laid-out
 * image and then reused by every later bind.
 */
package com.zenromex.mobile.newhome.selection.selection190101.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.widget.EaseImageView;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.analyse.DataAnalyser;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.mall.equip.equip1812.PileLayout;
import com.zenromex.mobile.newhome.selection.selection190101.WeAreAllOnTheWayAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.selection190101.view.GoodsGroupView;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.video.util.HandlerSoundList;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerFollowList;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.HandlerReplyNumList;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.TopicUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.util.widget.ExpandableTextView;
import com.zenromex.mobile.util.widget.ImageSlide;
import com.zenromex.mobile.webview.WebViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 首页适配器
 */
public class LSRecommendAdapter extends BaseMultiItemQuickAdapter<RecommendModel, BaseViewHolder> {

    /**
     * Observer that the one-shot global-layout listener detaches from. It is a field rather than a
     * local so the listener can swap in a fresh observer when the one captured at bind time is no
     * longer alive; removing a listener from a dead observer throws.
     */
    private ViewTreeObserver viewTreeObserver;
    /**
     * 横向滑动的图片view的宽度，根据他调整图片的高度
     */
    private int imgWidth = 0;

    // 统计相关
    private DataAnalyser dataAnalyser;
    /**
     * One parameter object shared by every analytics click handler in this adapter. Each handler
     * overwrites all nine fields (type, place, id, data_type, origin, origin_name, origin_id,
     * page, index) immediately before commitRecallData, so values from an earlier click are
     * replaced before they are sent.
     */
    private DataAnalyser.FeedbackParam param;

    //动画中图片旋转的角度
    private float[] num = {-30,-20,0,20,30};

    /**
     * When true, choosing delete from a dynamic's share menu hands the item index to
     * deleteCallback instead of removing the row here. The same flag is copied into each
     * AdapterVideoView when it is first created.
     */
    private boolean asFollowAdapter = false;
    /**
     * The callback serves two purposes: handler(mTask) receives a delete request with the item
     * index as its result, and handlerError(null) is called after like, reply or follow events
     * from a detail page change an item. Set it before video rows bind, because AdapterVideoView
     * copies the reference only once.
     */
    public void setDeleteCallback(CallBack deleteCallback) {
        this.deleteCallback = deleteCallback;
    }
    /**
     * Null means delete requests and change notices are not forwarded anywhere.
     */
    private CallBack deleteCallback = null;
    /**
     * Read only while binding. Video rows whose AdapterVideoView already exists keep the value
     * they were created with.
     */
    public void setAsFollowAdapter(boolean asFollowAdapter) {
        this.asFollowAdapter = asFollowAdapter;
    }
    /**
     * The listener is called when the retry button on a NO_INTENT row is tapped.
     */
    public void setOnNoIntentListener(OnNoIntentListener onNoIntentListener) {
        this.onNoIntentListener = onNoIntentListener;
    }
    /**
     * Null means the retry button does nothing.
     */
    private OnNoIntentListener onNoIntentListener;

    /**
     * Setting a root view turns on the list-wide refresh triggered by HandlerSoundList, and the
     * view is also handed to each newly created AdapterVideoView.
     */
    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    /**
     * While this stays null, sound events reach soundCallBack but cause no notifyDataSetChanged.
     */
    private View mRootView;
    // HandlerSoundList holds its callbacks weakly, so this one lives as long as the adapter.
    private CallBack soundCallBack;

    /**
     * Lets the hosting screen rerun its load when the user taps retry on the no-network row.
     */
    public interface OnNoIntentListener{
        void onNoIntentClick();
    }

    /**
     * Registers one layout per item type; BaseMultiItemQuickAdapter then inflates by each model's
     * item type. Types that share a layout, such as the three column types on
     * item_selection_coloum, must use only view IDs that layout contains. The constructor also
     * fetches the data analyser and subscribes to sound changes.
     */
    public LSRecommendAdapter(List<RecommendModel> data) {
        super(data);
        addItemType(RecommendModel.DYNAMIC, R.layout.item_selection_dynamic);
        addItemType(RecommendModel.TOPIC, R.layout.item_selection_topic);
        addItemType(RecommendModel.ACTIVITY_COLOUM, R.layout.item_selection_coloum);
        // Goods columns reuse the activity column layout, so doConvert reads the same view IDs
        // (iv_selection_image, tv_selection_label, tv_selection_title, tv_selection_content,
        // cl_coloum) for both.
        addItemType(RecommendModel.GOODS_COL0UM, R.layout.item_selection_coloum);
        addItemType(RecommendModel.GOODS, R.layout.equip_group_style);
        addItemType(RecommendModel.AD, R.layout.home_ad_item);
        addItemType(RecommendModel.REWARD, R.layout.item_selection_reward);
        addItemType(RecommendModel.THEME, R.layout.item_selection_theme);
        addItemType(RecommendModel.ON_THE_ROAD, R.layout.on_the_way_item_in_main_page);
        addItemType(RecommendModel.NO_INTENT, R.layout.no_net_work_bg);
        addItemType(RecommendModel.DYNAMIC_VIDEO, R.layout.item_selection_video);
        // A third column type on the same layout. It differs from the other two only in the detail
        // screen its clicks open.
        addItemType(RecommendModel.NEW_GOODS_COLOUM, R.layout.item_selection_coloum);
        addItemType(RecommendModel.EMPTY_VIEW, R.layout.list_empty_item);

        // The service hands back an analyser for the requested kind, and it is cast to
        // DataAnalyser. Fetching it once here means every click handler shares this instance
        // together with the single param object.
        dataAnalyser = (DataAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_DATA);
        param = new DataAnalyser.FeedbackParam();
        // The callback is kept in soundCallBack as well as registered, so the listener survives
        // for as long as the adapter does.
        HandlerSoundList.getInstance().addItem(soundCallBack = new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                // A sound change redraws every row, including video rows whose AdapterVideoView
                // reads shared state on rebind. Before setRootView is called, the event is
                // ignored.
                if(mRootView != null){
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Entry point BaseMultiItemQuickAdapter calls for each bind. It only adds the holder's view
     * type, so all binding logic lives in doConvert.
     */
    @Override
    protected void convert(BaseViewHolder helper, RecommendModel item) {

        // The holder's view type, not item.getItemType, picks the branch. A caller of doConvert
        // can therefore bind an item into a layout chosen elsewhere.
        doConvert(helper.getItemViewType(),helper,item);
    }

    /**
     * Public so other code can bind a RecommendModel into a holder with an explicit view type.
     * Each case reads only the view IDs of its own layout. Click handlers capture helper and item,
     * so a recycled row gets new listeners on every bind, replacing the old ones.
     */
    public void doConvert(int viewType,BaseViewHolder helper,RecommendModel item){

        // mContext is replaced with the row's own context on every bind. Many branches cast it to
        // Activity, which holds only while the list is hosted directly in an Activity context.
        mContext = helper.itemView.getContext();
        switch (viewType) {
            // Advertisement row: one image. A tap records the banner source, navigates through
            // ActivityUtil.bannerGoto and, when recall data is present, logs a recall event.
            case RecommendModel.AD:
                final ImageView ivAdItem = helper.getView(R.id.image);
                // GlideUtil loads the advertise image into the row with its default options, using
                // the Activity as the load scope.
                GlideUtil.getInstance().getDefualt((Activity) mContext, item.advertise.image, ivAdItem);
                ivAdItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //去详情
                        ComeFrom.getInstance().setFromEquip("JXTJ_banner_id", item.advertise.ad_id);
                        // isQuotient is true only when dataType equals "business", so the extra
                        // quotient_advertise_id source is recorded only for those ads, in addition
                        // to JXTJ_banner_id.
                        if (isQuotient(item)) {//如果是专属商品，就要请加上这个
                            ComeFrom.getInstance().setFromEquip("quotient_advertise_id", item.advertise.ad_id);
                        }
                        // Navigation happens before analytics. A null recall therefore skips only
                        // the logging, never the jump.
                        ActivityUtil.bannerGoto(mContext, item.advertise);

                        // 统计相关
                        if (item.recall != null) {
                            // These nine assignments are repeated in every recall block below.
                            // They copy the item's type and dataType plus seven recall fields into
                            // the shared param, so the commit sends this item's placement and
                            // origin.
                            param.type = item.type;
                            param.place = item.recall.place;
                            param.id = item.recall.id;
                            param.data_type = item.dataType;
                            param.origin = item.recall.origin;
                            param.origin_name = item.recall.origin_name;
                            param.origin_id = item.recall.origin_id;
                            param.page = item.recall.page;
                            param.index = item.recall.index;
                            // Sends a recall event for this one click. Nothing here deduplicates,
                            // so a second tap sends a second event.
                            dataAnalyser.commitRecallData(param);
                        }
                    }
                });
                break;
            case RecommendModel.DYNAMIC:
                // The DYNAMIC layout is filled only when the type string is exactly "dynamic". Any
                // other type string leaves the row's views and listeners as they were from the
                // previous bind.
                if (item.type.equals("dynamic")) {
                    //动态
                    Glide.with(helper.itemView.getContext())
                            .load(item.userInfo.headicon)
                            .into((ImageView) helper.getView(R.id.iv_selection_user_icon));
                    // Tapping the avatar or the nickname opens the author's home page, passing
                    // pv_log along for page-view attribution.
                    helper.getView(R.id.iv_selection_user_icon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
                        }
                    });
                    helper.setText(R.id.tv_selection_user_name, item.userInfo.nickname);
                    helper.getView(R.id.tv_selection_user_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
                        }
                    });
                    // Shows up to two medals, each an icon and a name. With userTag ["A"], the
                    // first pair shows and the second hides. With [null, "B"], the first hides but
                    // the second still shows. A null or empty list hides all four views, so a
                    // recycled row cannot keep medals from another user.
                    if (item.userInfo.userTag != null && item.userInfo.userTag.size() > 0) {
                        if (item.userInfo.userTag.get(0) != null) {
                            helper.setVisible(R.id.iv_selection_user_medal_one, true);
                            helper.setVisible(R.id.tv_selection_user_medal_one, true);
                            Glide.with(mContext)
                                    .load(item.userInfo.userTag.get(0).images)
                                    .into((ImageView) helper.getView(R.id.iv_selection_user_medal_one));
                            helper.setText(R.id.tv_selection_user_medal_one, item.userInfo.userTag.get(0).name);

                        } else {
                            helper.setVisible(R.id.tv_selection_user_medal_one, false);
                            helper.setVisible(R.id.iv_selection_user_medal_one, false);
                        }
                        if (item.userInfo.userTag.size() > 1 && item.userInfo.userTag.get(1) != null) {
                            helper.setVisible(R.id.iv_selection_user_medal_two, true);
                            helper.setVisible(R.id.tv_selection_user_medal_two, true);
                            Glide.with(mContext)
                                    .load(item.userInfo.userTag.get(1).images)
                                    .into((ImageView) helper.getView(R.id.iv_selection_user_medal_two));
                            helper.setText(R.id.tv_selection_user_medal_two, item.userInfo.userTag.get(1).name);
                        } else {
                            helper.setVisible(R.id.tv_selection_user_medal_two, false);
                            helper.setVisible(R.id.iv_selection_user_medal_two, false);
                        }
                    } else {
                        helper.setVisible(R.id.tv_selection_user_medal_one, false);
                        helper.setVisible(R.id.iv_selection_user_medal_one, false);
                        helper.setVisible(R.id.tv_selection_user_medal_two, false);
                        helper.setVisible(R.id.iv_selection_user_medal_two, false);
                    }
                    // categoryTag holds an image URL. It is shown as a brand badge when present
                    // and hidden otherwise.
                    if(TextUtils.isEmpty(item.categoryTag)){
                        helper.getView(R.id.iv_selection_brand).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.iv_selection_brand).setVisibility(View.VISIBLE);
                        Glide.with(helper.itemView.getContext())
                                .load(item.categoryTag)
                                .into((ImageView) helper.getView(R.id.iv_selection_brand));
                    }
                    final ImageView status = helper.getView(R.id.iv_selection_user_like_status);
                    // isFollow "0" shows the follow icon, "1" the menu icon, and "2" hides the
                    // button for the user's own posts. Any other value leaves the icon's
                    // visibility and image as they were.
                    if (item.userInfo.isFollow.equals("0")) {
                        //如果没有关注状态
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.ic_is_follow);
                    } else if (item.userInfo.isFollow.equals("1")) {
                        //如果已经关注
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.ic_menu);

                    } else if (item.userInfo.isFollow.equals("2")) {
                        //如果是自己
                        status.setVisibility(View.GONE);
                    }
                    // The click reads isFollow at tap time rather than bind time, so after a
                    // successful follow the next tap unfollows. A value other than "0" goes down
                    // the unfollow path.
                    status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Common.isLogin is given the Activity. When it returns false the tap
                            // is dropped and nothing is sent.
                            if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                                return;
                            }
                            if (item.userInfo != null) {
                                if (!TextUtils.isEmpty(item.userInfo.isFollow)) {
                                    if (item.userInfo.isFollow.equals("0")) {
                                        // The icon and the model change only inside the success
                                        // callback, so the UI does not flip until the request
                                        // reports back.
                                        LSRequestManager.getInstance().followTo(item.userInfo.userId, new CallBack() {
                                            @Override
                                            public void handler(MyTask mTask) {
                                                //开始关注
                                                item.userInfo.isFollow = "1";
                                                status.setImageResource(R.drawable.ic_menu);
                                                Common.toast("已关注");
                                                // 统计相关
                                                UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                                // Attention events carry behaviorType "1" for follow
                                                // and "0" for unfollow, plus dataType "dynamic" and
                                                // the target user and post IDs. The topic branch
                                                // sends the same shape with dataType "topic".
                                                UserBehaviorAnalyser.AttentionParams param = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                                                param.dataType = "dynamic";
                                                param.toUid = item.userInfo.userId;
                                                param.bodyId = item.id;
                                                param.behaviorType = "1";
                                                analyser.commit(param);
                                            }
                                        });
                                    } else {
                                        //取消关注
                                        LSRequestManager.getInstance().unfollow(item.userInfo.userId, new CallBack() {
                                            @Override
                                            public void handler(MyTask mTask) {
                                                // The model is updated first, so rebinding this item
                                                // later also shows the unfollowed state.
                                                item.userInfo.isFollow = "0";
                                                status.setImageResource(R.drawable.ic_is_follow);
                                                Common.toast("取消关注");
                                                // 统计相关
                                                UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                                UserBehaviorAnalyser.AttentionParams param = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                                                param.dataType = "dynamic";
                                                param.toUid = item.userInfo.userId;
                                                param.bodyId = item.id;
                                                param.behaviorType = "0";
                                                analyser.commit(param);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                    // Sizes the image slider to the first image's aspect ratio, scaled to the
                    // measured slider width.
                    final ImageSlide is = helper.getView(R.id.is_selection);
                    final ViewGroup.LayoutParams layoutParams = is.getLayoutParams();
                    // imgWidth stays 0 until a slider or topic image has been laid out once. Until
                    // then the height must wait for layout, because getMeasuredWidth returns 0
                    // before measurement.
                    if (imgWidth == 0) {
                        viewTreeObserver = is.getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onGlobalLayout() {
                                // The observer captured at bind time can be replaced once the view
                                // attaches. Fetching a live one keeps the removal at the end of
                                // this method from throwing.
                                if (!viewTreeObserver.isAlive()) {
                                    viewTreeObserver = is.getViewTreeObserver();
                                }
                                // The measured width is stored for the whole adapter, so every
                                // later bind takes the else branch below and computes its height
                                // at once.
                                imgWidth = is.getMeasuredWidth();
                                int w = Common.string2int(item.imgWidth);
                                int h = Common.string2int(item.imgHeight);
                                // Height is width × h / w. Example: a measured width of 1080 and
                                // an 800×600 image give 1080 × 600 / 800 = 810 px. If either
                                // dimension parses to 0 or less, the result is WRAP_CONTENT, which
                                // is negative, so the cap on the next line keeps it.
                                int height = w > 0 && h > 0 ? imgWidth * h / w : ViewGroup.LayoutParams.WRAP_CONTENT;
                                // Caps the height at 450 dp converted to pixels, so very tall
                                // images do not fill more than a fixed slice of the feed.
                                height = height < Common.dip2px(450) ? height : Common.dip2px(450);
                                layoutParams.height = height;
                                is.setLayoutParams(layoutParams);
                                // The listener removes itself so the size is set once per bind,
                                // not on every later layout pass.
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                        });
                    } else {
                        // Same formula as the layout listener, using the cached adapter-wide
                        // width. It assumes every slider has the same width as the first one
                        // measured.
                        int w = Common.string2int(item.imgWidth);
                        int h = Common.string2int(item.imgHeight);
                        int height = w > 0 && h > 0 ? imgWidth * h / w : ViewGroup.LayoutParams.WRAP_CONTENT;
                        height = height < Common.dip2px(450) ? height : Common.dip2px(450);
                        layoutParams.height = height;
                        is.setLayoutParams(layoutParams);
                    }

                    // The slider gets a fresh ArrayList holding the same URLs rather than item.img
                    // itself. An empty or null list passes null, clearing the images a recycled
                    // row was showing.
                    if (item.img != null && item.img.size() > 0) {
                        is.setImages(new ArrayList<>(item.img));
                    } else {
                        is.setImages(null);
                    }
                    // Double tap on the image. If not yet liked, the post is liked optimistically:
                    // icon, count and isLike change at once and the request is sent with no
                    // callback, so a failed request is not rolled back. The heart animation plays
                    // whether or not the post was already liked.
                    is.setOnLikeClickListener(new ImageSlide.OnLikeClicklistener() {
                        @Override
                        public void onClick(MotionEvent event) {
                            //双击事件
                            if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                                return;
                            }
                            if ("0".equals(item.isLike)) {
                                //没点赞可以点赞
                                TextView textV = helper.getView(R.id.tv_selection_dynamic_like);
                                Drawable drawLeft = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                                drawLeft.setBounds(0, 0, drawLeft.getMinimumWidth(), drawLeft.getMinimumHeight());
                                textV.setCompoundDrawables(drawLeft, null, null, null);
                                if (!TextUtils.isEmpty(item.likeNum)) {
                                    // Example: likeNum "12" becomes "13". An empty likeNum becomes
                                    // "1" instead of relying on how string2int parses an empty
                                    // string.
                                    item.likeNum = String.valueOf(Common.string2int(item.likeNum) + 1);
                                }else {
                                    item.likeNum = "1";
                                }
                                item.isLike = "1";
                                helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum));
                                LSRequestManager.getInstance().clickDynamicLike(item.id, item.userInfo.userId, null);
                            }

                            // The 300×300 px heart is placed from the touch point. A touch at
                            // (500, 700) gives leftMargin 350 and topMargin 400, so the heart's
                            // bottom centre sits at the finger.
                            ImageView iv = new ImageView(helper.itemView.getContext());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300, 300);
                            layoutParams.leftMargin = (int) event.getX() - 150;
                            layoutParams.topMargin = (int) event.getY() - 300;//触摸位置在图片底部的中心上
                            iv.setImageDrawable(helper.itemView.getContext().getResources().getDrawable(R.drawable.iv_like));
                            iv.setLayoutParams(layoutParams);
                            is.addView(iv);

                            // Timeline in ms: 0–100 the heart shrinks from 2× to 0.9× while fading
                            // in; 150–200 it grows to 1×; from 400 it rises 600 px over 800, fades
                            // out over 300 and scales to 3× over 700. The rotation has zero
                            // duration, so it snaps to a tilt picked at random from num.
                            AnimatorSet set = new AnimatorSet();
                            set.play(scale(iv, "scaleX", 2F, 0.9F, 100, 0))
                                    .with(scale(iv, "scaleY", 2F, 0.9F, 100, 0))
                                    .with(rotation(iv, 0, 0, num[new Random().nextInt(num.length)]))
                                    .with(alpha(iv, 0.0F, 1F, 100, 0))
                                    .with(scale(iv, "scaleX", 0.9F, 1F, 50, 150))
                                    .with(scale(iv, "scaleY", 0.9F, 1F, 50, 150))
                                    .with(translationY(iv, 0, -600, 800, 400))
                                    .with(alpha(iv, 1.0F, 0f, 300, 400))
                                    .with(scale(iv, "scaleX", 1F, 3F, 700, 400))
                                    .with(scale(iv, "scaleY", 1F, 3F, 700, 400));
                            set.start();
                            // AnimatorSet reports its end on a later frame, so adding the listener
                            // just after start still receives the end event.
                            set.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // Removes the temporary heart once the animation finishes, so
                                    // repeated taps do not pile up views in the slider.
                                    is.removeViewInLayout(iv);
                                }
                            });
                        }
                    });
                    // A single tap opens the full-screen preview at the slider's current page.
                    // When the preview returns, its like and reply state is copied into this item
                    // and the counters are redrawn in place.
                    is.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //进入一个专门的大图页面、然后要返回listitem数据
                            SelectionActivityUtil.goDynamicPreViewActivity((Activity) helper.itemView.getContext(), item, is.getCurrentItem(), new CallBack() {
                                @Override
                                public void handler(MyTask mTask) {
                                    // The preview hands back a RecommendModel as its result. Only
                                    // likeNum, replyNum and isLike are copied, so the rest of the
                                    // bound item stays as it is.
                                    RecommendModel temp = (RecommendModel) mTask.getResultModel();
                                    item.likeNum = temp.likeNum;
                                    item.replyNum = temp.replyNum;
                                    item.isLike = temp.isLike;
                                    final TextView like = helper.getView(R.id.tv_selection_dynamic_like);
                                    // Any isLike other than "0" counts as liked, matching the rule
                                    // used when the row is first bound.
                                    if (item.isLike.equals("0")) {
                                        Drawable drawLeft = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like);
                                        drawLeft.setBounds(0, 0, drawLeft.getMinimumWidth(), drawLeft.getMinimumHeight());
                                        like.setCompoundDrawables(drawLeft, null, null, null);
                                    }else {
                                        Drawable drawLeft = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                                        drawLeft.setBounds(0, 0, drawLeft.getMinimumWidth(), drawLeft.getMinimumHeight());
                                        like.setCompoundDrawables(drawLeft, null, null, null);
                                    }
                                    helper.setText(R.id.tv_selection_dynamic_like, item.likeNum);
                                    helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
                                }
                            });
                        }
                    });
                    // The activity title is shown as a tappable label. The tap opens the activity
                    // link only when the link is non-empty, so a label without a link shows but
                    // does nothing.
                    if (item.activity != null && item.activity.title != null && !item.activity.title.equals("")) {
                        //如果有话题tag
                        helper.getView(R.id.tv_selection_label).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_selection_label, item.activity.title);
                        helper.getView(R.id.tv_selection_label).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!TextUtils.isEmpty(item.activity.link)){
                                    ActivityUtil.goURLActivity((Activity) helper.itemView.getContext(),item.activity.link);

                                }
                            }
                        });
                    } else {
                        //没有话题隐藏
                        helper.getView(R.id.tv_selection_label).setVisibility(View.GONE);
                    }

                    // Newlines are stripped from the model itself, so later binds see the
                    // flattened text. updateForRecyclerView takes the cached imgWidth as the width
                    // to lay the text out in, which is still 0 if no image has been measured yet.
                    if (item.content != null && !item.content.equals("")) {
                        item.content = item.content.replace("\n", "");
                        final ExpandableTextView tv = helper.getView(R.id.tv_selection_user_dynamic);
                        tv.setVisibility(View.VISIBLE);
                        tv.updateForRecyclerView(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.content), imgWidth, 0);
                        // Before opening the detail page, three callbacks are pushed onto the
                        // front of global like, reply and follow lists. Whatever the detail page
                        // reports through those lists is written into this same item, and the
                        // whole list is refreshed.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // 订阅事件
                                // 点赞
                                HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
                                    @Override
                                    public boolean handler(MyTask mTask) {
                                        item.isLike = "1";
                                        // Example: likeNum "12" becomes "13". A value that
                                        // string2int turns into -1 becomes "1".
                                        item.likeNum = Common.string2int(item.likeNum) == -1 ? "1" : "" + (Common.string2int(item.likeNum) + 1);
                                        notifyDataSetChanged();
                                        if (deleteCallback != null) {
                                            // handlerError(null) here is a change notice to the
                                            // owner, not an error. The owner can use it to resync
                                            // its own copy of the list.
                                            deleteCallback.handlerError(null);
                                        }
                                        return super.handler(mTask);
                                    }
                                });
                                // 评论
                                HandlerReplyNumList.getInstance().addItemFirst(new HandlerReplyNumList.ReplyCallBack() {
                                    @Override
                                    public boolean handler(MyTask mTask) {
                                        // The reply list delivers the new reply count as a string
                                        // in the task result, and it replaces replyNum as it is.
                                        item.replyNum = mTask.getresult();
                                        notifyDataSetChanged();
                                        if (deleteCallback != null) {
                                            deleteCallback.handlerError(null);
                                        }
                                        return super.handler(mTask);
                                    }
                                });
                                // 关注
                                HandlerFollowList.getInstance().addItemFirst(new HandlerFollowList.FollowCallBack() {
                                    @Override
                                    public boolean handler(MyTask mTask) {
                                        item.userInfo.isFollow = mTask.getresult();
                                        notifyDataSetChanged();
                                        if (deleteCallback != null) {
                                            deleteCallback.handlerError(null);
                                        }
                                        return super.handler(mTask);
                                    }
                                });

                                //去详情
                                ActivityUtil.goDongtaiInfoActivity(new TopicBean(helper.itemView.getContext(), 0, Integer.valueOf(item.id), "",item.pv_log));

                                // 统计相关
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
                    } else {
                        //这里直接给他隐藏了
                        helper.getView(R.id.tv_selection_user_dynamic).setVisibility(View.GONE);
                    }
                    // The location text is hidden when empty, so a recycled row does not keep
                    // another post's place.
                    if (!TextUtils.isEmpty(item.place)) {
                        helper.getView(R.id.tv_selection_user_location).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_selection_user_location, item.place);
                    } else {
                        helper.getView(R.id.tv_selection_user_location).setVisibility(View.GONE);
                    }
                    // Opens the share sheet for this dynamic. After the user picks an option, the
                    // static ShareManager.shareTypeName holds the choice and is read inside the
                    // callback.
                    helper.getView(R.id.tv_selection_forward).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //去分享
                            ShareRequest.getInstance().init((Activity) helper.itemView.getContext(), new CallBack() {
                                @Override
                                public void handler(MyTask mTask) {
                                    String shareTypeName = ShareManager.shareTypeName;
                                    // Delete has two paths. In follow mode, the item's own index
                                    // field is sent to deleteCallback. Otherwise the row is
                                    // removed here at layout position minus one, which treats the
                                    // first adapter position as a header in front of the data.
                                    if(ShareManager.shareValues.ITEM_NAME_DELETE.equals(shareTypeName)){
                                        if(asFollowAdapter){
                                            if (deleteCallback != null) {
                                                mTask.setresult("" + item.index);
                                                deleteCallback.handler(mTask);
                                            }
                                        }else{
                                            remove(helper.getLayoutPosition() - 1);
                                        }
                                    }else if("微信好友".equals(shareTypeName)){
                                        // For the share type matched by this literal name, a share
                                        // event is logged as "friend". The friend-circle constant
                                        // below logs "friend_circle". Any other choice logs
                                        // nothing.
                                        UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                        UserBehaviorAnalyser.ShareParams param = (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
                                        param.shareType = "friend";
                                        param.dataType = "dynamic";
                                        param.bodyId = item.id;
                                        analyser.commit(param);
                                    }else if(ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE.equals(shareTypeName)){
                                        UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                        UserBehaviorAnalyser.ShareParams param = (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
                                        param.shareType = "friend_circle";
                                        param.dataType = "dynamic";
                                        param.bodyId = item.id;
                                        analyser.commit(param);
                                    }
                                }
                            }).getDynamics(item.id);
                        }
                    });
                    // An empty reply count shows blank text rather than a formatted zero.
                    if (!TextUtils.isEmpty(item.replyNum)) {
                        helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
                    } else {
                        helper.setText(R.id.tv_selection_comment, "");
                    }
                    // The reply sheet is given dynamicsCode when TopicUtil classifies the type as
                    // dynamic, and topicCode otherwise. The returned count updates only this row's
                    // text and model.
                    helper.getView(R.id.tv_selection_comment).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //评论
                            SelectionActivityUtil.showReply(mContext, item.id, item.type, 0, TopicUtil.getType(mContext,item.type) == TopicUtil.TopicEnum.dynamic?item.dynamicsCode:item.topicCode
                                    , new CallBack() {
                                @Override
                                public void handler(MyTask mTask) {
                                    item.replyNum = mTask.getresult();
                                    helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
                                }
                            });
                        }
                    });
                    // Sets the like count and icon from the model on every bind, so a recycled row
                    // cannot keep another post's like state.
                    TextView tvLike = helper.getView(R.id.tv_selection_dynamic_like);
                    if (!TextUtils.isEmpty(item.likeNum)) {
                        tvLike.setText(FormatUtil.formatLikeAndReply(item.likeNum));
                    } else {
                        tvLike.setText("");
                    }
                    if (item.isLike.equals("0")) {
                        Drawable click = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like);
                        click.setBounds(0, 0, click.getMinimumWidth(), click.getMinimumHeight());
                        tvLike.setCompoundDrawables(click, null, null, null);
                    } else {
                        Drawable click = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                        click.setBounds(0, 0, click.getMinimumWidth(), click.getMinimumHeight());
                        tvLike.setCompoundDrawables(click, null, null, null);
                    }
                    final TextView like = tvLike;
                    // The button sends a like request only when isLike is "0". An empty isLike
                    // ignores the tap. The centred heart animation runs on every tap, even for a
                    // post already liked.
                    like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                                return;
                            }
                            if (TextUtils.isEmpty(item.isLike)) {
                                return;
                            }
                            if (item.isLike.equals("0")) {
                                //可以点赞的情况
                                LSRequestManager.getInstance().clickDynamicLike(item.id, item.userInfo.userId, new CallBack() {
                                    @Override
                                    public void handler(MyTask mTask) {
                                        Drawable click = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                                        click.setBounds(0, 0, click.getMinimumWidth(), click.getMinimumHeight());
                                        like.setCompoundDrawables(click, null, null, null);
                                        if (!TextUtils.isEmpty(item.likeNum)) {
                                            item.likeNum = String.valueOf((Common.string2int(item.likeNum) + 1));
                                        }else {
                                            item.likeNum = "1";
                                        }
                                        item.isLike = "1";
                                        helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum));
                                    }
                                });
                            }
                            //点赞动画显示在图片中央
                            ImageView iv = new ImageView(helper.itemView.getContext());
                            // Centres the heart horizontally and places its bottom edge at the
                            // slider's vertical middle. For a 1080×810 slider that gives
                            // leftMargin 390 and topMargin 105.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300, 300);
                            layoutParams.leftMargin = is.getMeasuredWidth() / 2 - 150;
                            layoutParams.topMargin = is.getMeasuredHeight() / 2 - 300;
                            iv.setImageDrawable(helper.itemView.getContext().getResources().getDrawable(R.drawable.iv_like));
                            iv.setLayoutParams(layoutParams);
                            is.addView(iv);

                            AnimatorSet set = new AnimatorSet();
                            set.play(scale(iv, "scaleX", 2F, 0.9F, 100, 0))
                                    .with(scale(iv, "scaleY", 2F, 0.9F, 100, 0))
                                    .with(rotation(iv, 0, 0, num[new Random().nextInt(num.length)]))
                                    .with(alpha(iv, 0.0F, 1F, 100, 0))
                                    .with(scale(iv, "scaleX", 0.9F, 1F, 50, 150))
                                    .with(scale(iv, "scaleY", 0.9F, 1F, 50, 150))
                                    .with(translationY(iv, 0, -600, 800, 400))
                                    .with(alpha(iv, 1.0F, 0f, 300, 400))
                                    .with(scale(iv, "scaleX", 1F, 3F, 700, 400))
                                    .with(scale(iv, "scaleY", 1F, 3F, 700, 400));
                            set.start();
                            set.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    is.removeViewInLayout(iv);
                                }
                            });
                        }
                    });

                    //点击跳转动态详情
                    helper.getView(R.id.cl_dynamic).setOnClickListener(new View.OnClickListener() {
                        // Tapping the card body does the same as tapping the text: it subscribes
                        // the same three event callbacks, opens the detail page and logs recall.
                        // Each tap adds another set of callbacks to the front of the global lists.
                        @Override
                        public void onClick(View v) {

                            // 订阅事件
                            // 点赞
                            HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
                                @Override
                                public boolean handler(MyTask mTask) {
                                    item.isLike = "1";
                                    item.likeNum = Common.string2int(item.likeNum) == -1 ? "1" : "" + (Common.string2int(item.likeNum) + 1);
                                    notifyDataSetChanged();
                                    if (deleteCallback != null) {
                                        deleteCallback.handlerError(null);
                                    }
                                    return super.handler(mTask);
                                }
                            });
                            // 评论
                            HandlerReplyNumList.getInstance().addItemFirst(new HandlerReplyNumList.ReplyCallBack() {
                                @Override
                                public boolean handler(MyTask mTask) {
                                    item.replyNum = mTask.getresult();
                                    notifyDataSetChanged();
                                    if (deleteCallback != null) {
                                        deleteCallback.handlerError(null);
                                    }
                                    return super.handler(mTask);
                                }
                            });
                            // 关注
                            HandlerFollowList.getInstance().addItemFirst(new HandlerFollowList.FollowCallBack() {
                                @Override
                                public boolean handler(MyTask mTask) {
                                    item.userInfo.isFollow = mTask.getresult();
                                    notifyDataSetChanged();
                                    if (deleteCallback != null) {
                                        deleteCallback.handlerError(null);
                                    }
                                    return super.handler(mTask);
                                }
                            });

                            //去详情
                            ActivityUtil.goDongtaiInfoActivity(new TopicBean(helper.itemView.getContext(), 0, Integer.valueOf(item.id), "",item.pv_log));
                            // 统计相关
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
                break;
            // Topic rows reuse the author header, medal and follow logic of dynamic rows but show
            // one image. Liking goes through the topic endpoint with no animation, and taps open
            // the topic page.
            case RecommendModel.TOPIC: {
                //话题
                Glide.with(helper.itemView.getContext())
                        .load(item.userInfo.headicon)
                        .into((ImageView) helper.getView(R.id.iv_selection_user_icon));
                helper.getView(R.id.iv_selection_user_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
                    }
                });
                helper.setText(R.id.tv_selection_user_name, item.userInfo.nickname);
                helper.getView(R.id.tv_selection_user_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
                    }
                });
                // Same two-medal rule as dynamic rows. Each slot is hidden independently when its
                // entry is missing or null, and all four views hide when the list is null or
                // empty.
                if (item.userInfo.userTag != null && item.userInfo.userTag.size() > 0) {
                    if (item.userInfo.userTag.get(0) != null) {
                        helper.setVisible(R.id.iv_selection_user_medal_one, true);
                        helper.setVisible(R.id.tv_selection_user_medal_one, true);
                        Glide.with(mContext)
                                .load(item.userInfo.userTag.get(0).images)
                                .into((ImageView) helper.getView(R.id.iv_selection_user_medal_one));
                        helper.setText(R.id.tv_selection_user_medal_one, item.userInfo.userTag.get(0).name);
                    } else {
                        helper.setVisible(R.id.tv_selection_user_medal_one, false);
                        helper.setVisible(R.id.iv_selection_user_medal_one, false);
                    }
                    if (item.userInfo.userTag.size() > 1 && item.userInfo.userTag.get(1) != null) {
                        helper.setVisible(R.id.iv_selection_user_medal_two, true);
                        helper.setVisible(R.id.tv_selection_user_medal_two, true);
                        Glide.with(mContext)
                                .load(item.userInfo.userTag.get(1).images)
                                .into((ImageView) helper.getView(R.id.iv_selection_user_medal_two));
                        helper.setText(R.id.tv_selection_user_medal_two, item.userInfo.userTag.get(1).name);
                    } else {
                        helper.setVisible(R.id.tv_selection_user_medal_two, false);
                        helper.setVisible(R.id.iv_selection_user_medal_two, false);
                    }
                } else {
                    helper.setVisible(R.id.tv_selection_user_medal_one, false);
                    helper.setVisible(R.id.iv_selection_user_medal_one, false);
                    helper.setVisible(R.id.tv_selection_user_medal_two, false);
                    helper.setVisible(R.id.iv_selection_user_medal_two, false);
                }
                final ImageView status = helper.getView(R.id.iv_selection_user_like_status);
                // Same three-state follow icon as dynamic rows. Here the feedback uses
                // Toast.makeText on mContext instead of Common.toast.
                if (item.userInfo.isFollow.equals("0")) {
                    //如果没有关注状态
                    status.setImageResource(R.drawable.ic_is_follow);
                    status.setVisibility(View.VISIBLE);
                } else if (item.userInfo.isFollow.equals("1")) {
                    //如果已经关注
                    status.setImageResource(R.drawable.ic_menu);
                    status.setVisibility(View.VISIBLE);
                } else if (item.userInfo.isFollow.equals("2")) {
                    //如果是自己
                    status.setVisibility(View.GONE);
                }
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                            return;
                        }
                        if (item.userInfo != null) {
                            if (!TextUtils.isEmpty(item.userInfo.isFollow)) {
                                if (item.userInfo.isFollow.equals("0")) {
                                    LSRequestManager.getInstance().followTo(item.userInfo.userId, new CallBack() {
                                        @Override
                                        public void handler(MyTask mTask) {
                                            //开始关注
                                            item.userInfo.isFollow = "1";
                                            status.setImageResource(R.drawable.ic_menu);
                                            Toast.makeText(mContext, "已关注", Toast.LENGTH_SHORT).show();
                                            // 统计相关
                                            UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                            UserBehaviorAnalyser.AttentionParams param = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                                            // Topic follows are logged with dataType "topic";
                                            // otherwise the fields match the dynamic branch.
                                            param.dataType = "topic";
                                            param.toUid = item.userInfo.userId;
                                            param.bodyId = item.id;
                                            param.behaviorType = "1";
                                            analyser.commit(param);
                                        }
                                    });
                                } else {
                                    //取消关注
                                    LSRequestManager.getInstance().unfollow(item.userInfo.userId, new CallBack() {
                                        @Override
                                        public void handler(MyTask mTask) {
                                            item.userInfo.isFollow = "0";
                                            status.setImageResource(R.drawable.ic_is_follow);
                                            Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
                                            // 统计相关
                                            UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                            UserBehaviorAnalyser.AttentionParams param = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                                            param.dataType = "topic";
                                            param.toUid = item.userInfo.userId;
                                            param.bodyId = item.id;
                                            param.behaviorType = "0";
                                            analyser.commit(param);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
                final ImageView image = helper.getView(R.id.iv_selection_image);
                final ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                // Same deferred sizing as the dynamic slider, but measured on the single topic
                // image. Whichever row type lays out first sets the shared imgWidth.
                if (imgWidth == 0) {
                    viewTreeObserver = image.getViewTreeObserver();
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onGlobalLayout() {
                            if (!viewTreeObserver.isAlive()) {
                                viewTreeObserver = image.getViewTreeObserver();
                            }
                            imgWidth = image.getMeasuredWidth();
                            int w = Common.string2int(item.imgWidth);
                            int h = Common.string2int(item.imgHeight);
                            int height = w > 0 && h > 0 ? imgWidth * h / w : ViewGroup.LayoutParams.WRAP_CONTENT;
                            height = height < Common.dip2px(450) ? height : Common.dip2px(450);
                            layoutParams.height = height;
                            image.setLayoutParams(layoutParams);
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    int w = Common.string2int(item.imgWidth);
                    int h = Common.string2int(item.imgHeight);
                    int height = w > 0 && h > 0 ? imgWidth * h / w : ViewGroup.LayoutParams.WRAP_CONTENT;
                    height = height < Common.dip2px(450) ? height : Common.dip2px(450);
                    layoutParams.height = height;
                    image.setLayoutParams(layoutParams);
                }
                // Only the first image URL is shown. A missing list or an empty first entry loads
                // the placeholder directly, so a recycled row does not keep the previous image.
                if (item.img != null && item.img.size() > 0 && !TextUtils.isEmpty(item.img.get(0))) {
                    Glide.with(mContext)
                            .load(item.img.get(0))
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                            .fallback(R.drawable.ic_placeholder)
                            .into(image);
                } else {
                    Glide.with(mContext)
                            .load(R.drawable.ic_placeholder)
                            .into(image);
                }
                //视频标识
                ImageView ivVideo = helper.getView(R.id.iv_selection_video);
                // Shows the video badge only when style is exactly "4". An empty or other style
                // hides it.
                if (!TextUtils.isEmpty(item.style)) {
                    if (item.style.equals("4")) {
                        ivVideo.setVisibility(View.VISIBLE);
                    } else {
                        ivVideo.setVisibility(View.GONE);
                    }
                } else {
                    ivVideo.setVisibility(View.GONE);
                }
                // Topic sharing requests by topic ID and has no delete option. Only the two share
                // types below are logged.
                helper.getView(R.id.tv_selection_forward).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //去分享
                        ShareRequest.getInstance().init((Activity) helper.itemView.getContext(), new CallBack() {
                            @Override
                            public void handler(MyTask mTask) {
                                String shareTypeName = ShareManager.shareTypeName;
                                if("微信好友".equals(shareTypeName)){
                                    UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.ShareParams param = (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
                                    param.shareType = "friend";
                                    param.dataType = "topic";
                                    param.bodyId = item.id;
                                    analyser.commit(param);
                                }else if(ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE.equals(shareTypeName)){
                                    UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.ShareParams param = (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
                                    param.shareType = "friend_circle";
                                    param.dataType = "topic";
                                    param.bodyId = item.id;
                                    analyser.commit(param);
                                }
                            }
                        }).getTopics(item.id);
                    }
                });
                // An empty title hides the title view, so a recycled row does not keep old text.
                if(TextUtils.isEmpty(item.title)){
                    helper.getView(R.id.tv_selection_title).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.tv_selection_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_selection_title,item.title);
                }
                // setIsIntent(true) makes the expandable text report taps through setOnClick. The
                // plain click listener is also set, so both kinds of tap open the topic page,
                // built with 6 as the TopicBean value where dynamic rows pass 0.
                if(TextUtils.isEmpty(item.content)){
                    helper.getView(R.id.tv_selection_content).setVisibility(View.GONE);
                }else {
                    ExpandableTextView content = helper.getView(R.id.tv_selection_content);
                    item.content = item.content.replace("\n", "");
                    content.setVisibility(View.VISIBLE);
                    content.updateForRecyclerView(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.content), imgWidth, 0);
                    content.setIsIntent(true);
                    content.setOnClick(new ExpandableTextView.OnClick() {
                        @Override
                        public void onClick() {
                            Common.goTopicNew(new TopicBean(helper.itemView.getContext(), 6, Integer.valueOf(item.id), "", item.pv_log));
                            // 统计相关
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
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Common.goTopicNew(new TopicBean(helper.itemView.getContext(), 6, Integer.valueOf(item.id), "", item.pv_log));
                            // 统计相关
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
                // Same reply-count display and reply-sheet wiring as dynamic rows.
                if (!TextUtils.isEmpty(item.replyNum)) {
                    helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
                } else {
                    helper.setText(R.id.tv_selection_comment, "");
                }
                helper.getView(R.id.tv_selection_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //评论
                        SelectionActivityUtil.showReply(mContext, item.id, item.type, 0, TopicUtil.getType(mContext,item.type) == TopicUtil.TopicEnum.dynamic?item.dynamicsCode:item.topicCode
                                , new CallBack() {
                            @Override
                            public void handler(MyTask mTask) {
                                item.replyNum = mTask.getresult();
                                helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
                            }
                        });
                    }
                });
                // Topic like state is bound the same way: an empty count shows blank, and isLike
                // "0" shows the unliked icon while any other value shows the liked one.
                final TextView like = helper.getView(R.id.tv_selection_dynamic_like);
                if (!TextUtils.isEmpty(item.likeNum)) {
                    like.setText(FormatUtil.formatLikeAndReply(item.likeNum));
                } else {
                    like.setText("");
                }
                if (item.isLike.equals("0")) {
                    Drawable click = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like);
                    click.setBounds(0, 0, click.getMinimumWidth(), click.getMinimumHeight());
                    like.setCompoundDrawables(click, null, null, null);
                } else {
                    Drawable click = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                    click.setBounds(0, 0, click.getMinimumWidth(), click.getMinimumHeight());
                    like.setCompoundDrawables(click, null, null, null);
                }
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                            return;
                        }
                        if (TextUtils.isEmpty(item.isLike)) {
                            return;
                        }
                        if (item.isLike.equals("0")) {
                            //可以点赞的情况
                            LSRequestManager.getInstance().clubTopicLikeNew(Integer.valueOf(item.id), new CallBack() {
                                @Override
                                public void handler(MyTask mTask) {
                                    Drawable click = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
                                    item.isLike = "1";
                                    if (!TextUtils.isEmpty(item.likeNum)) {
                                        item.likeNum = String.valueOf((Common.string2int(item.likeNum) + 1));
                                    }else {
                                        item.likeNum = "1";
                                    }
                                    click.setBounds(0, 0, click.getMinimumWidth(), click.getMinimumHeight());
                                    like.setCompoundDrawables(click, null, null, null);
                                    helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum));
                                    // 统计相关
                                    UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                    UserBehaviorAnalyser.LikeParams param = (UserBehaviorAnalyser.LikeParams) analyser.getParam("praise");
                                    param.dataType = "topic";
                                    param.toUid = item.userInfo.userId;
                                    param.bodyId = item.id;
                                    analyser.commit(param);
                                }
                            });
                        }
                    }
                });
                // Brand badge loaded from categoryTag, as in dynamic rows.
                if(TextUtils.isEmpty(item.categoryTag)){
                    helper.getView(R.id.iv_selection_brand).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.iv_selection_brand).setVisibility(View.VISIBLE);
                    Glide.with(helper.itemView.getContext())
                            .load(item.categoryTag)
                            .into((ImageView) helper.getView(R.id.iv_selection_brand));
                }

                //点击跳转话题
                helper.getView(R.id.cl_topic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the whole topic card opens the same topic page as the text and
                        // logs recall when present.
                        Common.goTopicNew(new TopicBean(helper.itemView.getContext(), 6, Integer.valueOf(item.id), "", item.pv_log));
                        // 统计相关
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
                break;
            }
            // A horizontal list of tabs. A new adapter and layout manager are built on every bind,
            // so the nested list always shows this item's tabList.
            case RecommendModel.ON_THE_ROAD:
                RecyclerView rcv = helper.getView(R.id.rcv);
                rcv.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                WeAreAllOnTheWayAdapter pictureStyleAdapter = new WeAreAllOnTheWayAdapter(item.tabList, helper.itemView.getContext());
                rcv.setAdapter(pictureStyleAdapter);
                
                pictureStyleAdapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {
                    @Override
                    public void onItemClick(int position) {
                        if (item != null) {
                            // Statistics records the tab's pv_log and id before navigating. Tab
                            // type "1" opens the photo page and any other value opens the other
                            // page.
                            Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(item.tabList.get(position).pv_log, item.tabList.get(position).id);

                            if ("1".equals(item.tabList.get(position).tab_type)) {
                                //去图片页
                                SelectionActivityUtil.goPhoto(mContext, item.tabList.get(position).id);
                            } else {
                                //去攻略页
                                SelectionActivityUtil.goStragegy(mContext, item.tabList.get(position).id);
                            }
                        }
                    }
                });

                break;
            // Goods column: banner image with placeholder, optional corner label, title and
            // content. Every tap opens the goods detail through goEquipQingDanInfoActivity with
            // id, link, title and pv_log.
            case RecommendModel.GOODS_COL0UM:
                Glide.with(helper.itemView.getContext())
                        .load(item.bannerImgNew)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .fallback(R.drawable.ic_placeholder)
                        .into((ImageView) helper.getView(R.id.iv_selection_image));
                // Each optional text is hidden when empty, so recycled rows do not show stale
                // labels.
                if(!TextUtils.isEmpty(item.corner_title)){
                    helper.getView(R.id.tv_selection_label).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_selection_label,item.corner_title);
                }else {
                    helper.getView(R.id.tv_selection_label).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.title)){
                    helper.getView(R.id.tv_selection_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_selection_title,item.title);
                }else {
                    helper.getView(R.id.tv_selection_title).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.content)){
                    ExpandableTextView content = helper.getView(R.id.tv_selection_content);
                    content.setVisibility(View.VISIBLE);
                    item.content = item.content.replace("\n", "");
                    // The text is laid out with the shared imgWidth, so it uses whatever width the
                    // first measured image set, or 0 before any measurement.
                    content.updateForRecyclerView(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.content), imgWidth, 0);
                    content.setIsIntent(true);
                    content.setOnClick(new ExpandableTextView.OnClick() {
                        @Override
                        public void onClick() {
                            // The expandable text's own tap and the plain click on the content
                            // view both navigate and log, the same as a tap on the card.
                            ActivityUtil.goEquipQingDanInfoActivity(mContext,item.id,item.link,item.title,item.pv_log);
                            // 统计相关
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
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goEquipQingDanInfoActivity(mContext,item.id,item.link,item.title,item.pv_log);
                            // 统计相关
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

                }else {
                    helper.getView(R.id.tv_selection_content).setVisibility(View.GONE);
                }

                //跳转清单详情
                helper.getView(R.id.cl_coloum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goEquipQingDanInfoActivity(mContext,item.id,item.link,item.title,item.pv_log);
                        // 统计相关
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


                break;
            // Activity column: same layout and optional fields as the goods column, but taps open
            // goActiveQingDanInfoActivity with an empty string as the fifth argument.
            case RecommendModel.ACTIVITY_COLOUM:
                Glide.with(helper.itemView.getContext())
                        .load(item.bannerImgNew)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .fallback(R.drawable.ic_placeholder)
                        .into((ImageView) helper.getView(R.id.iv_selection_image));

                if(!TextUtils.isEmpty(item.corner_title)){
                    helper.getView(R.id.tv_selection_label).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_selection_label,item.corner_title);
                }else {
                    helper.getView(R.id.tv_selection_label).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.title)){
                    helper.getView(R.id.tv_selection_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_selection_title,item.title);
                }else {
                    helper.getView(R.id.tv_selection_title).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.content)){
                    ExpandableTextView content = helper.getView(R.id.tv_selection_content);
                    content.setVisibility(View.VISIBLE);
                    item.content = item.content.replace("\n", "");
                    content.setIsIntent(true);
                    content.setOnClick(new ExpandableTextView.OnClick() {
                        @Override
                        public void onClick() {
                            ActivityUtil.goActiveQingDanInfoActivity(mContext,item.id,item.link,item.title,"",item.pv_log);
                            // 统计相关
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
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goActiveQingDanInfoActivity(mContext,item.id,item.link,item.title,"",item.pv_log);
                            // 统计相关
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

                    // Here the text is set after the listeners are attached, the reverse of the
                    // goods column. Both orders result in the same listeners and text.
                    content.updateForRecyclerView(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.content), imgWidth, 0);
                }else {
                    helper.getView(R.id.tv_selection_content).setVisibility(View.GONE);
                }

                //跳转清单详情
                helper.getView(R.id.cl_coloum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goActiveQingDanInfoActivity(mContext,item.id,item.link,item.title,"",item.pv_log);
                        // 统计相关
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

                break;
            // Reward rows bind only for the "community" type. The heading falls back to a fixed
            // label when the title is empty.
            case RecommendModel.REWARD:
                if (item.type.equals("community")) {
                    if(!TextUtils.isEmpty(item.title)){
                        helper.setText(R.id.awardName,item.title);
                    }else {
                        helper.setText(R.id.awardName,"有奖征集");
                    }
                    // A new horizontal adapter over item.community is built on every bind. A tap
                    // on an entry records its pv_log and link, then opens the link in a web page
                    // with URL type 0.
                    AwardRecyclerViewAdapter awardRecyclerViewAdapter = new AwardRecyclerViewAdapter(item.community,mContext);
                    RecyclerView awardRecyclerView = helper.getView(R.id.awardRecyclerView);
                    awardRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    awardRecyclerView.setAdapter(awardRecyclerViewAdapter);
                    awardRecyclerViewAdapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {
                        @Override
                        public void onItemClick(int position) {
                            Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(item.community.get(position).pv_log,item.community.get(position).link);
                            WebViewModel model =new WebViewModel(item.community.get(position).link);
                            model.setUrlType(0);
                            ActivityUtil.goURLActivity(mContext,model);
                        }
                    });
                }
                break;
            // Goods groups delegate all binding to GoodsGroupView.setModel, so this adapter adds
            // no listeners for them.
            case RecommendModel.GOODS:
                GoodsGroupView goodsGroupView = helper.getView(R.id.goodsGroupView);
                goodsGroupView.setModel(item);
                break;
            // Theme rows bind only when type is "theme". The whole block, the avatars and the more
            // tile all open item.link in a web page with URL type 0 and log recall when present.
            case RecommendModel.THEME:
                if (item.type.equals("theme")) {
                    PileLayout awardPileLayout = helper.getView(R.id.awardPileLayout);
                    TextView awardTextView = helper.getView(R.id.awardTextView);
                    View awardViewNull = helper.getView(R.id.awardViewNull);
                    TextView smallTextView = helper.getView(R.id.smallTextView);
                    ImageView awardImageView = helper.getView(R.id.awardImageView);

                    LinearLayout themeLinearLayout = helper.getView(R.id.themeLinearLayout);
                    themeLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //去页面
                            WebViewModel model =new WebViewModel(item.link);
                            model.setUrlType(0);
                            ActivityUtil.goURLActivity(mContext,model);
                            // 统计相关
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

                    //有参与的人才显示
                    if(!TextUtils.isEmpty(item.join_num) && !item.join_num.equals("0")){
                        // Participants are shown only when join_num is non-empty and not "0".
                        // Otherwise the avatar pile and count text hide, and awardViewNull takes
                        // their place.
                        awardPileLayout.setVisibility(View.VISIBLE);
                        awardTextView.setVisibility(View.VISIBLE);
                        awardViewNull.setVisibility(View.GONE);
                   }else {
                        awardPileLayout.setVisibility(View.GONE);
                        awardTextView.setVisibility(View.GONE);
                        awardViewNull.setVisibility(View.VISIBLE);
                    }


                    // The image loads only when a URL is present. An empty URL leaves
                    // awardImageView with whatever it showed before.
                    if(!TextUtils.isEmpty(item.image)){
                        Glide.with(mContext).load(item.image).into(awardImageView);
                    }
                    smallTextView.setText(item.corner_title);
                    awardTextView.setText(item.join_num + "人已参与活动");


                    LayoutInflater inflate = LayoutInflater.from(mContext);
                    // The pile is cleared first, because recycled rows would otherwise add a
                    // second set of avatars after the old ones.
                    awardPileLayout.removeAllViews();
                    if (item.headicon != null && item.headicon.size() > 0) {
                        // At most six avatars are shown. Example: 9 head icons give 6 avatars plus
                        // one more tile, 7 views in all; exactly 6 give 6 avatars and no tile.
                        for(int i = 0; i < (item.headicon.size()>6 ? 6: item.headicon.size()); i++){
                            EaseImageView img = (EaseImageView) inflate.inflate(R.layout.item_praise_25dp, awardPileLayout, false);
                            // Each avatar gets a 2-unit white border.
                            img.setBorderColor(Color.parseColor("#ffffff"));
                            img.setBorderWidth(2);
                            Glide.with(mContext).load(item.headicon.get(i)).into(img);
                            awardPileLayout.addView(img);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Avatar taps record pv_log and the link in Statistics before
                                    // opening the page. The more tile below skips this step.
                                    Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(item.pv_log,item.link);
                                    WebViewModel model =new WebViewModel(item.link);
                                    model.setUrlType(0);
                                    ActivityUtil.goURLActivity(mContext,model);
                                    // 统计相关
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
                        // The extra tile appears only when avatars were left out, and it opens the
                        // same link.
                        if (item.headicon.size() > 6) {
                            EaseImageView img = (EaseImageView) inflate.inflate(R.layout.item_praise_25dp, awardPileLayout, false);
                            img.setBorderColor(Color.parseColor("#ffffff"));
                            img.setBorderWidth(2);
                            Glide.with(mContext).load(R.drawable.award_more).into(img);
                            awardPileLayout.addView(img);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //按照同样的跳转逻辑
                                    WebViewModel model =new WebViewModel(item.link);
                                    model.setUrlType(0);
                                    ActivityUtil.goURLActivity(mContext,model);
                                    // 统计相关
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
                    }
                }
                break;
            // No-network row: the retry button only forwards to onNoIntentListener, and does
            // nothing while no listener is set.
            case RecommendModel.NO_INTENT:
                helper.getView(R.id.bt_no_network_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onNoIntentListener != null){
                            onNoIntentListener.onNoIntentClick();
                        }
                    }
                });
                break;
            case RecommendModel.DYNAMIC_VIDEO:
                // An AdapterVideoView is cached on the video view as a tag keyed by the view's own
                // ID, so each recycled holder keeps one player helper. Only the first bind copies
                // asFollowAdapter, deleteCallback and mRootView into it; later binds just call
                // setData.
                AdapterVideoView adapterVideoView = (AdapterVideoView) helper.getView(R.id.videoView).getTag(R.id.videoView);
                if (adapterVideoView == null) {
                    adapterVideoView = new AdapterVideoView();
                    adapterVideoView.setAdapter(this);
                    adapterVideoView.setHelper(helper);
                    adapterVideoView.setPlayConfig();
                    adapterVideoView.setAsFollowAdapter(asFollowAdapter);
                    adapterVideoView.setDeleteCallback(deleteCallback);
                    adapterVideoView.setmRootView(mRootView);
                    // The tag is stored before setData runs, so any lookup of the tag during
                    // setData already finds this helper.
                    helper.getView(R.id.videoView).setTag(R.id.videoView, adapterVideoView);
                    adapterVideoView.setData(item);
                }else {
                    adapterVideoView.setData(item);
                }

                break;
            // Third column type: same layout handling as the other two, but taps open
            // goEquipQingDanInfo with only the id and pv_log, so link and title are not passed.
            case RecommendModel.NEW_GOODS_COLOUM:
                Glide.with(helper.itemView.getContext())
                        .load(item.bannerImgNew)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .fallback(R.drawable.ic_placeholder)
                        .into((ImageView) helper.getView(R.id.iv_selection_image));

                if(!TextUtils.isEmpty(item.corner_title)){
                    helper.getView(R.id.tv_selection_label).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_selection_label,item.corner_title);
                }else {
                    helper.getView(R.id.tv_selection_label).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.title)){
                    helper.getView(R.id.tv_selection_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_selection_title,item.title);
                }else {
                    helper.getView(R.id.tv_selection_title).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.content)){
                    ExpandableTextView content = helper.getView(R.id.tv_selection_content);
                    content.setVisibility(View.VISIBLE);
                    item.content = item.content.replace("\n", "");
                    content.setIsIntent(true);
                    content.setOnClick(new ExpandableTextView.OnClick() {
                        @Override
                        public void onClick() {
                            //清单详情
                            ActivityUtil.goEquipQingDanInfo(mContext,item.id,item.pv_log);
                            // 统计相关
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
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goEquipQingDanInfo(mContext,item.id,item.pv_log);
                            // 统计相关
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
                    content.updateForRecyclerView(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, item.content), imgWidth, 0);
                }else {
                    helper.getView(R.id.tv_selection_content).setVisibility(View.GONE);
                }

                //跳转清单详情
                helper.getView(R.id.cl_coloum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清单详情
                        ActivityUtil.goEquipQingDanInfo(mContext,item.id,item.pv_log);
                        // 统计相关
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
                break;
            // Types registered without a case, such as EMPTY_VIEW, show their inflated layout as
            // is.
            default:
                break;
        }


    }

    /**
     * Builds a linear float animator for any named property. scale(v, "scaleX", 2F, 0.9F, 100, 0)
     * shrinks the view from double size to 0.9 over 100 ms with no delay.
     */
    public static ObjectAnimator scale(View v, String propertyName, float from, float to, long duration, long delay) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, propertyName, from, to);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(delay);
        scaleX.setDuration(duration);
        return scaleX;
    }
    /**
     * Same pattern as scale, fixed to the translationX property.
     */
    public static ObjectAnimator translationX(View v, float from, float to, long duration, long delay) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "translationX", from, to);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(delay);
        scaleX.setDuration(duration);
        return scaleX;
    }
    /**
     * Moves the view vertically. Negative targets such as -600 move it up by that many pixels.
     */
    public static ObjectAnimator translationY(View v, float from, float to, long duration, long delay) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "translationY", from, to);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(delay);
        scaleX.setDuration(duration);
        return scaleX;
    }
    /**
     * Fades the view between two opacities, for example 0 to 1 when the heart appears.
     */
    public static ObjectAnimator alpha(View v, float from, float to, long duration, long delay) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "alpha", from, to);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(delay);
        scaleX.setDuration(duration);
        return scaleX;
    }
    /**
     * Passes the varargs straight to ofFloat. One value animates from the view's current rotation
     * to that value, and a duration of 0 makes it jump there when the set starts. The third
     * argument is the start delay. The custom interpolator returns its input unchanged, which is a
     * linear timing curve.
     */
    public static ObjectAnimator rotation(View v, long duration, long dracelerate, float... values) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(v, "rotation", values).setDuration(duration);
        rotation.setStartDelay(dracelerate);
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotation;
    }

    /**
     * Returns true only for a non-null item whose dataType is exactly "business". "basic", null
     * and any other value give false.
     */
    public static boolean isQuotient(RecommendModel item){
        if(item == null){
            return false;
        }
        boolean is = false;
        if("basic".equals(item.dataType)){
            is = false;
        }else if("business".equals(item.dataType)){
            is = true;
        }
        return is;
    }



}
