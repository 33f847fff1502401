/*
 * Builds the header of a user home page. init inflates user_page_top_copy, caches its child views,
 * routes their clicks to this view's onClick, and registers followCallBack with the
 * HandlerFollowStatus singleton, which destroy later removes. setInfo fills the header from a
 * HomePageHeadModel: name, avatar, tags, counts, banner, live badge and the follow or edit button.
 * When given a callback, setInfo also reports headView's height once topPanel1 has been measured.
 * Tab clicks restyle the four tabs here and then call the matching method on the hosting activity.
 * The follow button sends a follow or unfollow request, then updates headModel.isFollow, the fan
 * count, the host and analytics.
 */
package com.zenromex.mobile.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.BannerUserHomePageAdapter;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.BannerViewAdapter;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.mine.model.HomePageHeadModel;
import com.zenromex.mobile.newhome.MyFriendsActivity;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.CommonKotlin;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerFollowStatus;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.NativeEntityUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.wxapi.WXProgramOpenUtil;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class LSUserHomeActivityHeader extends LinearLayout implements View.OnClickListener {
    /**
     * Replaced in init by the map that NativeEntityUtil.getCommunityStarTags() returns, so the
     * empty map created here is only the starting value.
     */
    private HashMap<String, Integer> tagBackgrounds = new HashMap<String, Integer>();
    private Context mContext;
    private View view, activeLine1, topicLine1, videoLine1;
    private TextView nameView, tagTextView1, tagTextView2, followNum, fansNum;
    private View layoutTags;
    private TextView fansView, likeNum;
    private RoundCornerImageView roundedImageView1;
    private ImageView tagImg1, tagImg2, tagImg3, ivModerator;
    private RelativeLayout headView;
    private RelativeLayout layoutMain;
    private View dynamicLine1;
    private LinearLayout topPanel1;

    private RelativeLayout viewActive1;
    private RelativeLayout viewTopic1;
    private RelativeLayout viewDynamic1;
    private View viewVideo1;
    private TextView tvActive1, tvTopic1, tvDynamic1, tvVideo1;
    /**
     * Returned by getTopPanelTop; -1 is the value it starts with.
     */
    private int topPanelTop = -1;

    public String cardId;
    private ViewTreeObserver viewTreeObserver;

    /**
     * Every constructor stores the context before calling init, because init casts mContext to
     * Activity for image loading. A context that is not an Activity fails there.
     */
    public LSUserHomeActivityHeader(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LSUserHomeActivityHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Only this constructor sets userId. The other two leave it at its field value of "", which
     * setInfo, the click handlers and followCallBack then compare and send as the viewed user's
     * id.
     */
    public LSUserHomeActivityHeader(Context context, String userId) {
        super(context);
        mContext = context;
        this.userId = userId;
        init();
    }

    private TextView tvSiXin;

    ImageView gifIv;

    private RelativeLayout liveStatus;

    ImageView attentionImg;
    private View editInfo_tv;
    private TextView uid_tv; // UID

    private BannerView bannerView;

    /**
     * Inflates the layout without a parent and attaches it with addView at the end. Views that
     * setInfo decides on start hidden, so nothing shows stale content before the first setInfo
     * call.
     */
    private void init() {
        tagBackgrounds = NativeEntityUtil.getInstance().getCommunityStarTags();
        view = inflate(mContext, R.layout.user_page_top_copy, null);
        tvSiXin = (TextView) view.findViewById(R.id.tvSiXin);
        tvSiXin.setVisibility(GONE);

        liveStatus = view.findViewById(R.id.liveStatus);
        gifIv = view.findViewById(R.id.gifIv);
        // The live badge's animated icon is loaded once here, not in setInfo. setInfo only toggles
        // liveStatus.
        GlideUtil.getInstance().getGifNative((Activity) mContext, R.drawable.live_gif_icon, gifIv);
        viewVideo1 = view.findViewById(R.id.viewVideo1);
        viewVideo1.setOnClickListener(this);
        tvVideo1 = (TextView) view.findViewById(R.id.tvVideo1);
        videoLine1 = view.findViewById(R.id.videoLine1);

        bannerView = view.findViewById(R.id.bannerView);
        bannerView.setVisibility(GONE);
        likeNum = view.findViewById(R.id.likeNum);//点赞数

        layoutTags = view.findViewById(R.id.layoutTags);
        activeLine1 = view.findViewById(R.id.activeLine1);
        topicLine1 = view.findViewById(R.id.topicLine1);
        dynamicLine1 = view.findViewById(R.id.dynamicLine1);
        headView = (RelativeLayout) view.findViewById(R.id.headView);
        roundedImageView1 = view.findViewById(R.id.rounded_head);
        layoutMain = (RelativeLayout) view.findViewById(R.id.layout_main);
        nameView = (TextView) view.findViewById(R.id.text_nickname);
        ivModerator = (ImageView) view.findViewById(R.id.iv_moderator);
        tagTextView1 = (TextView) view.findViewById(R.id.tagTextView1);
        tagTextView2 = (TextView) view.findViewById(R.id.tagTextView2);
        tagTextView3 = (TextView) view.findViewById(R.id.tagTextView3);
        tagImg1 = (ImageView) view.findViewById(R.id.tag_img_1);
        tagImg2 = (ImageView) view.findViewById(R.id.tag_img_2);
        tagImg3 = (ImageView) view.findViewById(R.id.tag_img_3);
        fansView = (TextView) view.findViewById(R.id.fansView);
        followNum = view.findViewById(R.id.followNum);
        fansNum = view.findViewById(R.id.fansNum);
        uid_tv = view.findViewById(R.id.uid_tv);
        LinearLayout guanzhu_ll = view.findViewById(R.id.guanzhu_ll);
        LinearLayout fans_ll = view.findViewById(R.id.fans_ll);
        guanzhu_ll.setOnClickListener(this);
        fans_ll.setOnClickListener(this);

        topPanel1 = view.findViewById(R.id.topPanel1);
        viewDynamic1 = view.findViewById(R.id.viewDynamic1);
        tvDynamic1 = (TextView) view.findViewById(R.id.tvDynamic1);
        viewTopic1 = view.findViewById(R.id.viewTopic1);
        tvTopic1 = (TextView) view.findViewById(R.id.tvTopic1);
        viewActive1 = view.findViewById(R.id.viewActive1);
        tvActive1 = (TextView) view.findViewById(R.id.tvActive1);

        attentionImg = view.findViewById(R.id.attention_img);
        editInfo_tv = view.findViewById(R.id.edit_info_tv);

        // INVISIBLE rather than GONE keeps the space both buttons occupy until setInfo picks one
        // of them.
        attentionImg.setVisibility(INVISIBLE);
        editInfo_tv.setVisibility(INVISIBLE);

        attentionImg.setOnClickListener(this);
        viewDynamic1.setOnClickListener(this);
        viewTopic1.setOnClickListener(this);
        viewActive1.setOnClickListener(this);
        editInfo_tv.setOnClickListener(this);
        tagTextView1.setVisibility(GONE);
        tagTextView2.setVisibility(GONE);
        viewActive1.setVisibility(GONE);
        viewVideo1.setVisibility(GONE);

        addView(view);
        // The singleton now holds followCallBack, and through it this view, until destroy removes
        // it.
        HandlerFollowStatus.getInstance().addItem(followCallBack);
    }

    public int getTopPanelTop() {
        return topPanelTop;
    }

    private HomePageHeadModel headModel;

    /**
     * Keeps model as headModel for the click handlers and followCallBack. callBack may be null,
     * which skips the height report at the end.
     */
    public void setInfo(final HomePageHeadModel model, final CallBack callBack) {
        headModel = model;

        tvSiXin.setVisibility(GONE);
        // The private-message button shows only when the logged-in user's id differs from userId.
        // With userId left at "", it shows for any logged-in id that is not empty.
        if (!Common.getUserId().equals(userId)) {
            tvSiXin.setVisibility(VISIBLE);
            tvSiXin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.goSiXinDetail(getContext(), userId);
                }
            });
        }

        bannerView.setVisibility(GONE);

        // The live badge shows only when live_status is exactly "1". Null, empty or any other
        // value hides it.
        if (Common.notEmpty(model.live_status) && model.live_status.equals("1")) {
            liveStatus.setVisibility(VISIBLE);
        } else {
            liveStatus.setVisibility(GONE);
        }

        // A non-empty exploreList shows the banner with one page per entry. Each page's image is
        // that entry's background, and tapping a page opens the entry's smallProgram by programId
        // and path.
        if (!Common.isEmpty(model.exploreList)) {
            bannerView.setVisibility(VISIBLE);
            bannerView.defaultInit(new BannerUserHomePageAdapter(mContext, model.exploreList.size()), new BannerView.ItemActionListener() {
                @Override
                public String displayedUrl(int i) {
                    return model.exploreList.get(i).background;
                }

                @Override
                public void onItemClick(int i) {
                    new WXProgramOpenUtil().openWXProgram(getContext(), model.exploreList.get(i).smallProgram.programId, model.exploreList.get(i).smallProgram.path);
                }
            }, new BannerViewAdapter.BannerPageAdapterListener() {
                @Override
                public void dispalyImage(View convertView, int i) {
                    TextView tv = convertView.findViewById(R.id.tv);
                    TextView tv1 = convertView.findViewById(R.id.tv1);
                    TextView tv2 = convertView.findViewById(R.id.tv2);
                    tv.setVisibility(GONE);
                    tv1.setVisibility(GONE);
                    tv2.setVisibility(GONE);

                    // "0".equals(activityType) also covers null. A null or any value other than
                    // "0" puts the title in tv1 and reveals tv2; only "0" uses tv alone.
                    String activityType = model.exploreList.get(i).activityType;
                    String title = model.exploreList.get(i).title;
                    if ("0".equals(activityType)) {
                        tv.setText(title);
                        tv.setVisibility(VISIBLE);
                    } else {
                        tv1.setText(title);
                        tv1.setVisibility(VISIBLE);
                        tv2.setVisibility(VISIBLE);
                    }
                }
            });
            // With exactly one entry, scrolling is turned off. The indicator is hidden for any
            // list size.
            if (model.exploreList.size() == 1) {
                bannerView.setScrollAction(false);
            }
            bannerView.visibleIndicater(false);
        }
        // like_num, followNum and fanNum are set as text exactly as the model holds them, with no
        // formatting.
        likeNum.setText(model.like_num);

        nameView.setText(model.nickname);
        fansView.setVisibility(GONE);
        if (!TextUtils.isEmpty(model.note)) {
            fansView.setVisibility(VISIBLE);
            fansView.setText(model.note);
        }
        // The avatar loads only when headicon is not empty and the API level is 17 or higher.
        // Otherwise the image view keeps whatever it showed before.
        if (Common.notEmpty(model.headicon)) {
            if (Build.VERSION.SDK_INT >= 17)
                GlideUtil.getInstance().getHeadImageView((Activity) mContext, model.headicon, roundedImageView1);
        }
        // sex "1" gets the men icon. Any other value, null included, gets the women icon.
        if ("1".equals(model.sex)) {
            ivModerator.setImageResource(R.drawable.home_page_icon_men);
        } else {
            ivModerator.setImageResource(R.drawable.home_page_icon_women);
        }

        layoutTags.setVisibility(GONE);

        // Up to three tags are shown, one text and image pair for each of the first three entries;
        // further entries are ignored. For example, two tags show pairs 1 and 2 and hide pair 3.
        // layoutTags shows only when at least one tag exists, and userTag must be non-null here.
        if (model.userTag.size() > 0) {
            layoutTags.setVisibility(VISIBLE);
            tagTextView1.setVisibility(VISIBLE);
            tagImg1.setVisibility(VISIBLE);
            tagTextView1.setText(model.userTag.get(0).name);
            GlideUtil.getInstance().getDefualt((Activity) mContext, model.userTag.get(0).images, tagImg1);
        } else {
            tagTextView1.setVisibility(GONE);
            tagImg1.setVisibility(GONE);
        }
        if (model.userTag.size() > 1) {
            tagTextView2.setVisibility(VISIBLE);
            tagImg2.setVisibility(VISIBLE);
            tagTextView2.setText(model.userTag.get(1).name);
            GlideUtil.getInstance().getDefualt((Activity) mContext, model.userTag.get(1).images, tagImg2);
        } else {
            tagTextView2.setVisibility(GONE);
            tagImg2.setVisibility(GONE);
        }
        if (model.userTag.size() > 2) {
            tagTextView3.setVisibility(VISIBLE);
            tagImg3.setVisibility(VISIBLE);
            tagTextView3.setText(model.userTag.get(2).name);
            GlideUtil.getInstance().getDefualt((Activity) mContext, model.userTag.get(2).images, tagImg3);
        } else {
            tagTextView3.setVisibility(GONE);
            tagImg3.setVisibility(GONE);
        }
        followNum.setText(model.followNum);
        fansNum.setText(model.fanNum);

        tvDynamic1.setText("动态");
        tvTopic1.setText("文章");

        // The card_id check further down sets viewActive1's visibility again, so the outcome here
        // affects only the label set on tvActive1.
        if ("0".equals(model.isAdmin)) {
            viewActive1.setVisibility(GONE);
        } else {
            viewActive1.setVisibility(VISIBLE);
            tvActive1.setText("主页");
        }
        // setfollowStatus reads headModel.isFollow, which must be non-null whenever uid is empty.
        if (TextUtils.isEmpty(model.uid)) {
            // 隐藏不显示编辑按钮，显示关注按钮
            attentionImg.setVisibility(VISIBLE);
            editInfo_tv.setVisibility(INVISIBLE);
            setfollowStatus();
        } else {
            // 显示编辑按钮，但隐藏关注按钮
            attentionImg.setVisibility(GONE);
            editInfo_tv.setVisibility(VISIBLE);
        }
        // For example, uid "1024" displays as "UID 1024". An empty or null uid clears the text.
        if (Common.notEmpty(model.uid)) {
            uid_tv.setText("UID " + model.uid);
        } else {
            uid_tv.setText("");
        }
        // Only the exact string "0" hides these tabs. A null card_id or video_number leaves them
        // visible.
        viewActive1.setVisibility("0".equals(model.card_id) ? GONE : VISIBLE);
        viewVideo1.setVisibility("0".equals(model.video_number) ? GONE : VISIBLE);

        if (callBack == null)
            return;

        // The two measured values passed to invoke are ignored. The task's RequestCode carries
        // headView's height, read only after topPanel1 has been measured, and the callback runs
        // with that task.
        CommonKotlin.INSTANCE.viewMeasure(topPanel1, new Function2<Integer, Integer, Unit>() {
            @Override
            public Unit invoke(Integer p1, Integer p2) {
                MyTask task = new MyTask();
                task.RequestCode = headView.getHeight();
                callBack.handler(task);
                return null;
            }
        });
    }

    /**
     * Each click method bolds one tab in black and shows its underline, and turns the other three
     * gray, normal weight and with a hidden line. INVISIBLE keeps the underline's space, so a tab
     * switch causes no layout shift. When a tab is added, all four methods need the same change.
     */
    public void clickActive() {
        tvActive1.setTextColor(getResources().getColor(R.color.black));
        tvActive1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 字体加粗
        activeLine1.setVisibility(VISIBLE);

        tvTopic1.setTextColor(getResources().getColor(R.color.gray2));
        topicLine1.setVisibility(INVISIBLE);
        tvTopic1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvDynamic1.setTextColor(getResources().getColor(R.color.gray2));
        dynamicLine1.setVisibility(INVISIBLE);
        tvDynamic1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvVideo1.setTextColor(getResources().getColor(R.color.gray2));
        videoLine1.setVisibility(INVISIBLE);
        tvVideo1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Same pattern as clickActive, with the video tab selected.
     */
    public void clickVideo() {
        tvVideo1.setTextColor(getResources().getColor(R.color.black));
        videoLine1.setVisibility(VISIBLE);
        tvVideo1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tvActive1.setTextColor(getResources().getColor(R.color.gray2));
        tvActive1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        activeLine1.setVisibility(INVISIBLE);


        tvTopic1.setTextColor(getResources().getColor(R.color.gray2));
        topicLine1.setVisibility(INVISIBLE);
        tvTopic1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvDynamic1.setTextColor(getResources().getColor(R.color.gray2));
        dynamicLine1.setVisibility(INVISIBLE);
        tvDynamic1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Same pattern as clickActive, with the topic tab selected.
     */
    public void clickTopic() {
        tvTopic1.setTextColor(getResources().getColor(R.color.black));
        topicLine1.setVisibility(VISIBLE);
        tvTopic1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tvActive1.setTextColor(getResources().getColor(R.color.gray2));
        activeLine1.setVisibility(INVISIBLE);
        tvActive1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvDynamic1.setTextColor(getResources().getColor(R.color.gray2));
        dynamicLine1.setVisibility(INVISIBLE);
        tvDynamic1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvVideo1.setTextColor(getResources().getColor(R.color.gray2));
        videoLine1.setVisibility(INVISIBLE);
        tvVideo1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Same pattern as clickActive, with the dynamic tab selected.
     */
    public void clickDynamic() {
        tvDynamic1.setTextColor(getResources().getColor(R.color.black));
        dynamicLine1.setVisibility(VISIBLE);
        tvDynamic1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tvTopic1.setTextColor(getResources().getColor(R.color.gray2));
        topicLine1.setVisibility(INVISIBLE);
        tvTopic1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvActive1.setTextColor(getResources().getColor(R.color.gray2));
        activeLine1.setVisibility(INVISIBLE);
        tvActive1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvVideo1.setTextColor(getResources().getColor(R.color.gray2));
        videoLine1.setVisibility(INVISIBLE);
        tvVideo1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private String userId = "";
    private TextView tagTextView3;

    /**
     * HandlerFollowStatus calls this with a host id and its new status. Only a host id equal to
     * userId updates headModel.isFollow and the button image. It returns false if setInfo has not
     * yet supplied a model; every other case returns the superclass result.
     */
    private HandlerFollowStatus.FollowCallBack followCallBack = new HandlerFollowStatus.FollowCallBack() {
        @Override
        public boolean handler(String hostId, String status) {
            if (hostId.equals(userId)) {
                if (headModel == null)
                    return false;

                headModel.isFollow = status;
                setfollowStatus();

            }

            return super.handler(hostId, status);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关注按钮
            case R.id.attention_img:
                // Common.isLogin is given the Activity and decides whether the user is logged in;
                // a false result ends the click here. Without a model from setInfo, nothing
                // happens either.
                if (!Common.isLogin((Activity) mContext)) {
                    return;
                }
                if (headModel == null)
                    return;

                // isFollow "0" means not yet following, so the click follows. Any other value
                // unfollows. Both success handlers adjust the displayed count by parsing its
                // current text: "12" becomes "13" after a follow and "11" after an unfollow.
                if (headModel.isFollow.equals("0"))
                    LSRequestManager.getInstance().followTo(userId, new CallBack() {
                        @Override
                        public void handler(MyTask task) {
                            attentionImg.setImageResource(R.drawable.follow_button);
                            headModel.isFollow = "1";
                            int fansNumInt = Common.string2int(fansNum.getText().toString()) + 1;
                            fansNum.setText("" + fansNumInt);

                            // The host is told about the new state only if it implements
                            // AttentionStateListener. Other hosts just see the button and count
                            // change.
                            if (mContext instanceof LSUserHomeActivityHeader.AttentionStateListener) {
                                ((AttentionStateListener) mContext).updateAttentionState(AttentionStateListener.FOLLOWED);
                            }

                            // Records an attention event for userId. behaviorType is "1" for a
                            // follow and "0" for an unfollow, and dataType and bodyId are "0" in
                            // both cases.
                            UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                            UserBehaviorAnalyser.AttentionParams params = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                            params.dataType = "0";
                            params.toUid = userId;
                            params.bodyId = "0";
                            params.behaviorType = "1";
                            analyser.commit(params);

                        }
                    });
                else
                    LSRequestManager.getInstance().unfollow(userId, new CallBack() {
                        @Override
                        public void handler(MyTask task) {
                            // Mirrors the follow handler: un_follow_button, isFollow "0", count
                            // minus one, UNFOLLOW sent to the host.
                            attentionImg.setImageResource(R.drawable.un_follow_button);
                            headModel.isFollow = "0";
                            int fansNumInt = Common.string2int(fansNum.getText().toString()) - 1;
                            fansNum.setText("" + fansNumInt);

                            if (mContext instanceof LSUserHomeActivityHeader.AttentionStateListener) {
                                ((AttentionStateListener) mContext).updateAttentionState(AttentionStateListener.UNFOLLOW);
                            }

                            UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                            UserBehaviorAnalyser.AttentionParams params = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                            params.dataType = "0";
                            params.toUid = userId;
                            params.bodyId = "0";
                            params.behaviorType = "0";
                            analyser.commit(params);

                        }
                    });
                break;
            // 编辑按钮
            case R.id.edit_info_tv:
                ActivityUtil.goSetInfoActivity((Activity) mContext);
                break;
            // Both count panels open MyFriendsActivity for userId. Only this one puts index 0. sex
            // is added only when a model exists and its sex is non-empty.
            case R.id.guanzhu_ll:
                Statistics.INSTANCE.setStatisticsEntityPosition("my_page_concern");
                Intent intent = new Intent(mContext, MyFriendsActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("userId", userId);
                if (headModel != null && !TextUtils.isEmpty(headModel.sex))
                    intent.putExtra("sex", headModel.sex);
                mContext.startActivity(intent);
                break;
            // Same as the follow-count panel, but with a different statistics position and no
            // index extra.
            case R.id.fans_ll:
                Statistics.INSTANCE.setStatisticsEntityPosition("my_page_fans");
                Intent intent1 = new Intent(mContext, MyFriendsActivity.class);
                intent1.putExtra("userId", userId);
                if (headModel != null && !TextUtils.isEmpty(headModel.sex))
                    intent1.putExtra("sex", headModel.sex);


                mContext.startActivity(intent1);
                break;
            // Each tab click casts mContext to LSUserHomeActivity202004, so the host must be that
            // activity. While its isLoading flag is set, the click is dropped. Otherwise the
            // header restyles first, then the host's matching method runs with true.
            case R.id.viewDynamic1:
                if (((LSUserHomeActivity202004) mContext).isLoading) {
                    return;
                }
                clickDynamic();
                ((LSUserHomeActivity202004) mContext).clickDynamic(true);
                break;
            case R.id.viewTopic1:
                if (((LSUserHomeActivity202004) mContext).isLoading) {
                    return;
                }
                clickTopic();
                ((LSUserHomeActivity202004) mContext).clickTopic(true);
                break;
            case R.id.viewVideo1:
                if (((LSUserHomeActivity202004) mContext).isLoading) {
                    return;
                }
                clickVideo();
                ((LSUserHomeActivity202004) mContext).clickVideo(true);
                break;
            case R.id.viewActive1:
                if (((LSUserHomeActivity202004) mContext).isLoading) {
                    return;
                }
                clickActive();
                ((LSUserHomeActivity202004) mContext).clickActive(true);
                break;
        }
    }

    /**
     * isFollow "1" shows follow_button and any other value shows un_follow_button. headModel and
     * its isFollow must already be set.
     */
    public void setfollowStatus() {
        if (headModel.isFollow.equals("1")) {
            attentionImg.setImageResource(R.drawable.follow_button);
        } else {
            attentionImg.setImageResource(R.drawable.un_follow_button);
        }
    }

    /**
     * 更新关注状态
     *
     * @param state 0:取关 1:已关注
     */
    public void updateAttentionState(int state) {
        // Only UNFOLLOW (0) shows un_follow_button; 1 or any other int shows follow_button. Unlike
        // the click handlers, this leaves headModel.isFollow and the fan count unchanged.
        if (state == AttentionStateListener.UNFOLLOW) {
            attentionImg.setImageResource(R.drawable.un_follow_button);
        } else {
            attentionImg.setImageResource(R.drawable.follow_button);
        }
    }

    /**
     * Implemented by the host context. onClick calls updateAttentionState on it with FOLLOWED or
     * UNFOLLOW after a follow or unfollow request succeeds.
     */
    public interface AttentionStateListener {
        int UNFOLLOW = 0;
        int FOLLOWED = 1;

        void updateAttentionState(int state);
    }

    /**
     * Unregisters followCallBack from the singleton that init registered it with. Call this when
     * the header is discarded, so that status updates stop reaching it.
     */
    public void destroy() {
        HandlerFollowStatus.getInstance().removeItem(followCallBack);
    }
}
