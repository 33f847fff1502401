/*
 * Shows one video post in a portrait player screen, with overlays for the author, tags, caption,
 * likes, comments, follow, collect, location, topic, circle and linked goods. onCreate binds the
 * views, reads the intent extras and calls getDynamicsCode; that resolves the post code if needed,
 * getVideoInfo fetches the post, and initVideoModel fills every overlay and starts playback. Like,
 * follow and reply counts change through shared handler lists: this screen registers callbacks in
 * initHandler, pushes its own results through the same lists, and removes the callbacks in finish.
 * Playback can go through videoView or through mTXLivePlayer in play(), which mVideoPlay and
 * mVideoPause track. Results from the full-screen and detail screens arrive in onActivityResult,
 * and this screen hands playback state back to its caller through setResult.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.newtopic.DetialModel;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.layout.TvVideoPlayer;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.FullScreenModel;
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvInfoModel;
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel;
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvSearchAdapter;
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvSearchModel;
import com.zenromex.mobile.newhome.topicmain.tv.main.request.CollectParamsModel;
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect;
import com.zenromex.mobile.newhome.video.adapter.FullScreenGoodsListAdapter;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenGoodsListModel;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.HandlerSoundList;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.util.VideoRotation;
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer;
import com.zenromex.mobile.newhome.video.view.gesture.MyGestureVideoPlayer;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.EmojTextViewBuilder;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerFollowList;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.HandlerReplyNumList;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.NetWorkChangReceiver;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.util.StatusUtil;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;
import com.zenromex.mobile.util.pageactionlistener.ActionController;
import com.zenromex.mobile.util.pageactionlistener.ActionListener;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.util.share.ShareRequestFullScreen;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Screen for a single video post. It also acts as an ActionListener for DeleteVideo events, so it
 * closes when some other screen deletes the same post.
 */
public class FullScreenVideoInfoActivity extends LSBaseActivity implements ActionListener<DeleteVideo> {

    /**
     * Player used by play(), stopPlay and the pause/resume paths. onCreate creates it before its
     * first setMute call, because setMute dereferences it without a null check; finish sets it to
     * null.
     */
    private TXLivePlayer            mTXLivePlayer       = null;
    private TXLivePlayConfig        mTXPlayConfig       = null;

    /**
     * mVideoPlay is true once mTXLivePlayer.startPlay has succeeded and false after stopPlay.
     * mVideoPause is only changed while mVideoPlay is true, so "paused" always means paused during
     * a started playback.
     */
    boolean                         mVideoPlay          = false;
    boolean                         mVideoPause         = false;

    /**
     * Time of the last progress event that updated the seek bar, in milliseconds. onPlayEvent uses
     * it to drop progress events that arrive less than 500 ms apart.
     */
    private long                    mTrackingTouchTS    = 0;
    private boolean                 mStartSeek          = false;

    /**
     * Static handle to the running screen. Only resume() sets it and onDestroy clears it, so it
     * stays null unless resume() has been called.
     */
    public static FullScreenVideoInfoActivity instance;

    /**
     * Playback state (seek, pause, play-over) that is exchanged with other screens. It is created
     * from the intent extras, replaced by the "info" extra of a 989 result, updated on every
     * progress event, and returned by setResult.
     */
    private VideoSendModel          info;

    private TvVideoPlayer           videoView;

    private ImageView               ivCover;
    private View                    mengcengView;
    private ImageView               fullWindowIv1;
    private ImageView               fullWindowIv2;

    /**
     * Endpoints for the post details and for the full goods list of the post.
     */
    private String                  url                 = C.VIDEO_FULL_SCREEN_INFO;
    private String                  urlGoodsList        = C.VIDEO_FULL_SCREEN_GOODS_LIST;

    private TextView                tvGoodsMore;
    private View                    tvEdit;

    private RecyclerView            recyclerView;
    private FullScreenGoodsListAdapter adapter;
    private View                    layoutGoodsList;
    private LinearLayoutManager     linearLayoutManager;
    private View                    btnClose;
    private TextView                tvGoodsListTitle;
    
    private ErrorDialogFragment     mErrDlgFragment;

    /**
     * Post details from getVideoInfo. It is null until that request succeeds, so click handlers
     * and callbacks that run before then check model and model.dynamic first.
     */
    private VideoFullScreenModel        model;
    /**
     * Cached goods list. getGoodsGroupList makes a request only while this is null or empty; later
     * clicks reuse it.
     */
    private VideoFullScreenGoodsListModel goodsListModel;

    /**
     * dynamics_code and dynamicsId come from the intent. When the code is empty it is looked up
     * from the id. seek is a start position that play() uses once and then clears. index is copied
     * into DeleteVideo events.
     */
    private String                  dynamics_code;
    private String                  dynamicsId;
    private int                     seek;
    int                             index;

    /**
     * True while the screen is in clean mode, meaning info and reply overlays are hidden and the
     * time bar is shown. showCleanScreen sets it, and screen taps toggle it.
     */
    private boolean isClean;

    private SeekBar                 seekbar;
    private TextView                progressTime;   // 视频时长
    private TextView                currentProgressTime;
    private ImageView               ivPlay;
    private ImageView               collectionIv;   // 收藏按钮
    private View                    toolBar;

    private View                    videoOverView;


    private TvSearchAdapter         tvSearchAdapter;
    EmojTextViewBuilder.EmojBuilder builder;
    private TextView                tvInfo;
    private View                    tvShrink;
    private View                    viewForground;
    private View                    layoutLocationAndTag;
    private View                    layoutTime;
    private View                    layoutReply;
    private View                    layoutTopic;
    private ImageView               ivTopicTag;
    private View                    layoutTag;
    private View                    layoutCircle;
    private TextView                tvCircleTitle;
    private View                    layoutGoods;
    private View                    layoutGoodsGroup;
    private View                    layoutGoodsMore;
    private LinearLayout            layoutInfo;
    private TextView                tvName;
    private RoundCornerImageView    ivHead;
    private ImageView               ivFollow;
    private ImageView               ivReply;
    private TextView                tvReply;
    private ImageView               ivLike;
    private TextView                tvLike;

    private TextView                tvLocation;
    private TextView                tvActive;
    private TextView                tvTopic;
    private TextView                tvGoods;
    private ImageView               imgGoods;
    private TextView                tvTag;
    private ImageView               ivTag1;
    private ImageView               ivTag2;
    private TextView                tvTag1;
    private TextView                tvTag2;
    private Drawable                seekThumb;

    private Drawable                seekThumbTransparent;
    private DetialModel detialModel;
    /**
     * Remembers whether the caption is expanded, so showCleanScreen can bring back viewForground
     * when it leaves clean mode.
     */
    private boolean                 viewForgroundVisible;

    private HandlerFollowList       followList;
    private HandlerFollowList.FollowCallBack followCallBack;

    private HandlerLikeList         handlerLikeList;

    private HandlerLikeList.LikeCallBack likeCallBack;

    private HandlerReplyNumList     replyNumList;
    private HandlerReplyNumList.ReplyCallBack replyCallBack;

    private View                    weiChatFriendLl;
    private View                    friendCircleLl;

    private RelativeLayout          mainRl;

    /**
     * Moves videoView upward by valueDistance while a reply panel is open. It runs forward from
     * the reply clicks and in reverse from onResume.
     */
    private ValueAnimator           valueAnimator;

    /**
     * Distance of the upward move: 260 dp converted to pixels.
     */
    private int                     valueDistance   = Common.dip2px(260);
    /**
     * True while the reply panel started from this screen is open. While it is set, onPause leaves
     * playback running and onResume reverses the animation instead of resuming the player.
     */
    private boolean                 videoViewMove;
    /**
     * Set when the full-screen screen returns. It makes the next initVideoModel keep the player
     * that was handed back instead of starting a new playback, and that call clears the flag.
     */
    private boolean                 isBackForFullScreen = false;
    EmojTextViewBuilder             emojTextViewBuilder = new EmojTextViewBuilder();
    private NetWorkChangReceiver netWorkChangReceiver;

    private int                     AdWaitTime          = 5000;
    /**
     * Rotation of the video in degrees, or -1 while it is still unknown. startPlay fetches it
     * once, and play() rotates the picture the opposite way.
     */
    private int                     rotation            = -1;
    /**
     * True while a rotation lookup may still start playback. stopPlay clears it, so a lookup that
     * finishes after a stop stores the rotation but does not call play().
     */
    private boolean                 isloadingRotation;

    private View                    viewStatusBar;

    /**
     * Request code for the full-screen detail screen. onActivityResult uses it to take the player
     * back.
     */
    private static int FULLSCREEN_VIDEO = 998;
    
    /**
     * Records the statistics entity for the post id, then starts FullScreenVideoInfoNewActivity
     * with the post code, id, start position and list index as extras. FLAG_ACTIVITY_CLEAR_TOP
     * brings an existing instance to the top instead of stacking another one.
     */
    public static void goVideoFullScreen(Activity ac, @Nullable String dynamics_code, String dynamicsId, int seek, int index, StatisticsEntity statisticsEntity) {

        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(statisticsEntity, dynamicsId);

        Intent intent = new Intent(ac, FullScreenVideoInfoNewActivity.class);
        intent.putExtra("dynamics_code", dynamics_code);
        intent.putExtra("dynamicsId", dynamicsId);
        intent.putExtra("seek", seek);
        intent.putExtra("index", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ac.startActivity(intent);
    }

    /**
     * Gets the shared like, follow and reply-count handler lists and adds this screen's callbacks
     * to them. Any screen that calls handlerAall on a list then updates this screen too. finish
     * removes the same callback objects, so keep these fields as the single references.
     */
    private void initHandler() {

        followList = HandlerFollowList.getInstance();
        handlerLikeList = HandlerLikeList.getInstance();
        replyNumList = HandlerReplyNumList.getInstance();

        // Runs when any screen reports a like. It sets likeStatus to "1" and adds one to likeNum;
        // for example, "12" becomes "13". It then refreshes the count and the icon. If the post is
        // not loaded yet it returns false without calling super.
        likeCallBack = new HandlerLikeList.LikeCallBack() {

            @Override
            public boolean handler(MyTask mTask) {

                if(model != null && model.dynamic != null) {
                    model.dynamic.likeStatus = "1";

                    int likeNumINT = Common.string2int(model.dynamic.likeNum);
                    likeNumINT += 1;
                    model.dynamic.likeNum = "" + likeNumINT;
                    tvLike.setText(FormatUtil.formatLikeAndReply(model.dynamic.likeNum));
                    ivLike.setImageResource(R.drawable.tv_detail_likeed_icon);

                    return super.handler(mTask);
                }
                return false;
            }
        };

        // Takes the follow state from the task result ("1" or "0", as set by the follow click) and
        // switches the follow icon to match. Returns false when the author is not loaded.
        followCallBack = new HandlerFollowList.FollowCallBack() {

            @Override
            public boolean handler(MyTask mTask) {
                if(model != null && model.dynamic != null && model.dynamic.userInfo != null) {
                    model.dynamic.userInfo.isFollow = mTask.getresult();

                    if(model.dynamic.userInfo.isFollow()) {
                        ivFollow.setImageResource(R.drawable.viewo_followed);
                    } else {
                        ivFollow.setImageResource(R.drawable.viewo_follow);
                    }

                    return super.handler(mTask);
                }
                return false;
            }
        };

        // Stores the new reply count from the task in scoreNum and shows it formatted in tvReply.
        replyCallBack = new HandlerReplyNumList.ReplyCallBack() {

            @Override
            public boolean handler(MyTask mTask) {
                if(mTask != null && model != null && model.dynamic != null) {

                    model.dynamic.scoreNum = mTask.getresult();
                    tvReply.setText(FormatUtil.formatLikeAndReply(model.dynamic.scoreNum));

                    return super.handler(mTask);
                }
                return false;
            }
        };

        if(handlerLikeList != null) {
            handlerLikeList.addItem(likeCallBack);
        }
        if(replyNumList != null) {
            replyNumList.addItem(replyCallBack);
        }

        if(followList != null) {
            followList.addItem(followCallBack);
        }
    }

    /**
     * Setup order matters here. initViews must run before the builder, the show* calls and the
     * status bar sizing, because they all use the views it finds. The seek bar thumbs must exist
     * before showCleanScreen sets one of them. mTXLivePlayer must be created before setMute, which
     * uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusUtil.setStatusBarFontColor(activity, false);
        StatusUtil.setStatusBar(this);

        setContentView(R.layout.activity_video_full_screen_info_new);

        netWorkChangReceiver = new NetWorkChangReceiver();
        mErrDlgFragment = new ErrorDialogFragment();
        
        initHandler();
        initViews();

        setRightView(R.drawable.video_full_share_icon);

        builder = emojTextViewBuilder.buld(this);
        builder.setColorEnd("#D59c01");
        builder.setColorContent("#ffffff");

        builder.setTextView(tvInfo);
        builder.setClickableContext(false);

        // Loads the opaque and the transparent seek bar thumbs. On API 21 and above the
        // getDrawable overload with a theme argument is used; on older versions the one-argument
        // form is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0
            seekThumb = getResources().getDrawable(R.drawable.play_seekbar_dot_icon, null);
            seekThumbTransparent = getResources().getDrawable(R.drawable.paly_seekbar_dot_icon_transparent, null);

        } else {
            seekThumb = getResources().getDrawable(R.drawable.play_seekbar_dot_icon);
            seekThumbTransparent = getResources().getDrawable(R.drawable.paly_seekbar_dot_icon_transparent);

        }

        mTXLivePlayer = new TXLivePlayer(this);

        dynamics_code = getIntent().getStringExtra("dynamics_code");
        dynamicsId = getIntent().getStringExtra("dynamicsId");
        seek = getIntent().getIntExtra("seek", 0);
        index = getIntent().getIntExtra("index", 0);

        // Each animation frame moves videoView up by the current value, from 0 to valueDistance
        // over 100 ms. The null check covers frames that arrive after finish has cleared
        // videoView.
        valueAnimator = ValueAnimator.ofInt(0, valueDistance);
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                if (videoView == null)
                    return;
                videoView.setTranslationY(-currentValue);
            }
        });

        // Starts with every optional overlay hidden and the screen out of clean mode.
        // initVideoModel shows the overlays again once the post data arrives.
        showCleanScreen(false);
        showGoodsCard(false);
        showGoodsMore(false);
        showGoodsGroup(false);
        showInfo(false);
        showGoodsList(false);
        showCircle();
        
        tvShrink.setVisibility(View.GONE);
        layoutLocationAndTag.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);
        tvLocation.setVisibility(View.GONE);
        tvActive.setVisibility(View.GONE);
        layoutTopic.setVisibility(View.GONE);

        ivCover.setVisibility(View.GONE);
        ivTag1.setVisibility(View.GONE);
        ivTag2.setVisibility(View.GONE);

        tvTag1.setVisibility(View.GONE);
        tvTag2.setVisibility(View.GONE);

        // Every opening of this screen starts unmuted. The global flag is reset, and setMute
        // passes the change on to other sound listeners.
        VideoManager.isVideoSoundMute = false;
        setMute(VideoManager.isVideoSoundMute);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewStatusBar.getLayoutParams();
        params.height = Common.getStatusBarHeight(this);
        
        // Playback state for this post starts from the code and id given in the intent.
        info = new VideoSendModel(dynamics_code, dynamicsId);        

        getDynamicsCode();

        // Registers for DeleteVideo events, so onActionChanged can close this screen when another
        // screen deletes the same post.
        ActionController.getInstance().addListener(new DeleteVideoType(), this);
        
        // A tap on the player toggles clean mode. onActivityResult registers this listener again
        // after the full-screen player has been put back.
        videoView.getMyVideoPlayer().setClickScreen(new MyGestureVideoPlayer.ClickScreen() {
            
            @Override
            public void clickScreen() {
                
                showCleanScreen(!isClean);
            }
        });
    }

    /**
     * Opens the share sheet for the post. If the user picks the delete item, the screen closes and
     * the deletion is broadcast through thisVideoDelete.
     */
    @Override
    protected void rightAction() {

        super.rightAction();

        ShareRequest.getInstance().init(activity, new CallBack() {
            @Override
            public void handler(MyTask task) {

                String shareTypeName = ShareManager.shareTypeName;

                if (ShareManager.shareValues.ITEM_NAME_DELETE.equals(shareTypeName)) {
                    thisVideoDelete();
                }

            }
        }).getVideoDynamics(dynamicsId);
    }

    /**
     * Finds the views and wires the listeners that do not depend on post data. Listeners that need
     * the post are set later in initVideoModel.
     */
    @Override
    protected void initViews() {

        super.initViews();
        weiChatFriendLl = findViewById(R.id.weiChatFriendLl);
        friendCircleLl = findViewById(R.id.friendCircleLl);
        weiChatFriendLl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ShareRequestFullScreen.getInstance().init(ActivityPattern.activity, null).showDynamicShareWXFrends(dynamicsId);
            }
        });

        friendCircleLl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ShareRequestFullScreen.getInstance().init(ActivityPattern.activity, null).showDynamicShareWXCircle(dynamicsId);
            }
        });

        layoutCircle = findViewById(R.id.layoutCircle);
        tvCircleTitle = (TextView) findViewById(R.id.tvCircleTitle);
        viewStatusBar=findViewById(R.id.viewStatusBar);
        tvGoodsMore = (TextView) findViewById(R.id.tvGoodsMore);

        fullWindowIv1 = (ImageView) findViewById(R.id.fullWindowIv1);
        fullWindowIv2 = (ImageView) findViewById(R.id.fullWindowIv2);
        mengcengView = (View) findViewById(R.id.mengcengView);
        // mengcengLl is shown until the user taps mengcengView once. The tap is saved as "1" in
        // shared preferences, so the layout stays hidden on later visits.
        LinearLayout mengcengLl = (LinearLayout) findViewById(R.id.mengcengLl);
        mengcengView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mengcengLl.setVisibility(View.GONE);
                SharedPreferencesHelper.setDynamicVideoDetailYindaoShow("1");
            }
        });

        if (SharedPreferencesHelper.getDynamicVideoDetailYindaoShow().equals("1")) {
            mengcengLl.setVisibility(View.GONE);
        } else {
            mengcengLl.setVisibility(View.VISIBLE);
        }

        layoutLocationAndTag = findViewById(R.id.layoutLocationAndTag);

        tvTag = (TextView) findViewById(R.id.tvTag);
        imgGoods = (ImageView) findViewById(R.id.imgGoods);
        layoutGoodsGroup = findViewById(R.id.layoutGoodsGroup);
        layoutGoodsMore = findViewById(R.id.layoutGoodsMore);

        tvShrink = findViewById(R.id.tvShrink);
        tvShrink.setOnClickListener(this);

        layoutTopic = findViewById(R.id.layoutTopic);
        tvTopic = (TextView) findViewById(R.id.tvTopic);
        ivTopicTag = (ImageView) findViewById(R.id.ivTopicTag);

        viewForground = findViewById(R.id.viewForground);

        layoutTime = findViewById(R.id.layoutTime);
        layoutReply = findViewById(R.id.layoutReply);

        tvEdit = findViewById(R.id.tvEdit);
        tvEdit.setOnClickListener(this);

        layoutGoodsList = findViewById(R.id.layoutGoodsList);
        layoutGoodsList.setOnClickListener(this);

        tvGoodsListTitle = (TextView) findViewById(R.id.tvGoodsListTitle);
        btnClose = findViewById(R.id.btnClose);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // 设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts with an empty adapter. getGoodsGroupList fills it when the user first opens the
        // goods list.
        adapter = new FullScreenGoodsListAdapter(null);
        recyclerView.setAdapter(adapter);

        layoutTag = findViewById(R.id.layoutTag);
        tvName = (TextView) findViewById(R.id.tvName);
        ivCover = (ImageView) findViewById(R.id.ivCover);
        ivHead = (RoundCornerImageView) findViewById(R.id.ivHead);
        ivFollow = (ImageView) findViewById(R.id.ivFollow);
        ivFollow.setOnClickListener(this);

        ivReply = (ImageView) findViewById(R.id.ivReply);
        collectionIv = (ImageView) findViewById(R.id.collection_iv);
        tvReply = (TextView) findViewById(R.id.tvReply);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        tvLike = (TextView) findViewById(R.id.tvLike);

        layoutInfo = (LinearLayout) findViewById(R.id.layoutInfo);
        ivTag1 = (ImageView) findViewById(R.id.ivTag1);
        tvTag1 = (TextView) findViewById(R.id.tvTag1);
        ivTag2 = (ImageView) findViewById(R.id.ivTag2);
        tvTag2 = (TextView) findViewById(R.id.tvTag2);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvActive = (TextView) findViewById(R.id.tvActive);
        layoutGoods = findViewById(R.id.layoutGoods);
        tvGoods = (TextView) findViewById(R.id.tvGoods);
        layoutGoodsGroup = findViewById(R.id.layoutGoodsGroup);
        mainRl = (RelativeLayout) findViewById(R.id.main_rl);

        // The player starts in portrait layout, without its own sound control and without its own
        // seek bar handling. This screen passes it seekbar and formats the times in the callback
        // below.
        videoView = (TvVideoPlayer) findViewById(R.id.video_view);
        videoView.invisibleSound();
        videoView.setPortrait();
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        toolBar = findViewById(R.id.tool_bar);
        progressTime = (TextView) findViewById(R.id.textview_progress_time);
        currentProgressTime = (TextView) findViewById(R.id.current_progress_time);
        videoOverView =findViewById(R.id.videoOverView);
        seekbar = (SeekBar) findViewById(R.id.seekbar1);
        videoView.setSeekbar(seekbar);
        videoView.setSeekbarUsed(false);
        videoView.setMySeekBarOnChanged(new MyVideoPlayer.MySeekBarOnChanged() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                
                
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                
                
            }
            
            // Writes both times as mm:ss from values in seconds. For example, a duration of 125
            // gives "02:05".
            @Override
            public void OnChanged(int progress, int duration) {
                
                if (progressTime != null) {
                    progressTime.setText(String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
                    currentProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
                }
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        // If nothing has been played yet, tapping play starts playback through setWifiAvailable.
        // Otherwise it toggles between pause and resume.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mVideoPlay) {
                    setWifiAvailable(VideoManager.getCanPlayStatus());
                    return;
                }
                
                if (mVideoPause) {
                    touchResume();
                } else
                    touchPause();
            }
        });

        // Opens the full-screen detail screen with request code FULLSCREEN_VIDEO, but only once
        // the post has loaded. The player itself is passed through the FullScreenModel singleton,
        // and onActivityResult takes it back.
        fullWindowIv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FullScreenModel.Companion.get();
                TvInfoModel tvInfoModel = new TvInfoModel();
                VideoInfoModel videoInfoModel = new VideoInfoModel();

                if (model!=null&&model.dynamic!=null) {
                    videoInfoModel.dynamicId=dynamicsId;
                    videoInfoModel.dynamicsCode=dynamics_code;
                    videoInfoModel.title = model.dynamic.content;
                    videoInfoModel.isLike = model.dynamic.likeStatus;
                    videoInfoModel.videoFileId = model.dynamic.video_fileId;
                    videoInfoModel.videoUrl = model.dynamic.video_url;
                    videoInfoModel.image_quality = model.dynamic.image_quality;
                    tvInfoModel.videoInfo = videoInfoModel;
                    ActivityUtil.goTvDetailFullScreen(FullScreenVideoInfoActivity.this,FULLSCREEN_VIDEO);
                }

            }
        });

        // Does the same as fullWindowIv1. Which of the two buttons is visible depends on clean
        // mode.
        fullWindowIv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FullScreenModel.Companion.get();
                TvInfoModel tvInfoModel = new TvInfoModel();
                VideoInfoModel videoInfoModel = new VideoInfoModel();

                if (model!=null&&model.dynamic!=null) {
                    videoInfoModel.dynamicId=dynamicsId;
                    videoInfoModel.dynamicsCode=dynamics_code;
                    videoInfoModel.title = model.dynamic.content;
                    videoInfoModel.isLike = model.dynamic.likeStatus;
                    videoInfoModel.videoFileId = model.dynamic.video_fileId;
                    videoInfoModel.videoUrl = model.dynamic.video_url;
                    videoInfoModel.image_quality = model.dynamic.image_quality;
                    tvInfoModel.videoInfo = videoInfoModel;
                    ActivityUtil.goTvDetailFullScreen(FullScreenVideoInfoActivity.this,FULLSCREEN_VIDEO);
                }
            }
        });

    }

    /**
     * Handles the views that use the activity as their click listener. The base class sees every
     * click first.
     */
    @Override
    public void onClick(View v) {

        super.onClick(v);
        
        switch (v.getId()) {
            case R.id.tvShrink:
                // Toggles the caption between its collapsed and expanded state.
                showInfo(!isExpand);
                break;

            case R.id.layoutGoodsList:
                showGoodsGroup(false);
                break;

            // Moves the player up and opens the reply-and-publish panel for the post. When a reply
            // is posted, the result goes through replyNumList so every registered screen updates
            // its count. Nothing happens if the post has not loaded.
            case R.id.tvEdit:
                if(model == null || model.dynamic == null) {
                    break;
                }
                videoViewMove = true;
                valueAnimator.start();
                SelectionActivityUtil.showReplyAndPublish(activity, model.dynamic.id, "dynamic", 0, model.dynamic.dynamicsCode,
                        new CallBack() {

                            @Override
                            public void handler(MyTask mTask) {

                                replyNumList.setObject(mTask);
                                replyNumList.handlerAall();
                            }
                        });
                break;
            // Requires a login and a loaded author. It then follows or unfollows depending on the
            // current state. The callback writes "1" or "0" as the result and broadcasts it, and
            // followCallBack on this screen applies it.
            case R.id.ivFollow:
                if(!Common.isLogin(activity)) {
                    return;
                }
                if(model == null || model.dynamic == null || model.dynamic.userInfo == null) {
                    return;
                }
                if(!model.dynamic.userInfo.isFollow()) {
                    LSRequestManager.getInstance().followTo(model.dynamic.userInfo.userId, new CallBack() {

                        @Override
                        public void handler(MyTask mTask) {

                            mTask.setresult("1");
                            followList.setObject(mTask);
                            followList.handlerAall();
                        }
                    });
                } else {
                    LSRequestManager.getInstance().unfollow(model.dynamic.userInfo.userId, new CallBack() {

                        @Override
                        public void handler(MyTask mTask) {

                            mTask.setresult("0");
                            followList.setObject(mTask);
                            followList.handlerAall();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Stores the mute flag globally, applies it to mTXLivePlayer, and notifies every listener in
     * HandlerSoundList.
     */
    public void setMute(boolean status){       
        
        VideoManager.isVideoSoundMute = status;
        if (status) {
            mTXLivePlayer.setMute(true);
        } else {
            mTXLivePlayer.setMute(false);
        }
        
        HandlerSoundList.getInstance().handlerAall();
    }

    /**
     * When the rotation is already known, calls play() right away. Otherwise it reads the rotation
     * of the video URL first and calls play() from the callback, unless stopPlay has run in the
     * meantime. It needs a loaded post to do the lookup.
     */
    private boolean startPlay(){

        if(rotation != -1) {
            play();
        } else {
            if(model == null || model.dynamic == null) {
                return false;
            }
            isloadingRotation = true;
            new VideoRotation().getVideoRoration(model.dynamic.video_url, new CallBack() {

                @Override
                public void handler(MyTask mTask) {
                    rotation = (Integer) mTask.getResultModel();
                    if(!isloadingRotation) {
                        return;
                    }
                    play();
                }
            });
        }
        return false;
    }

    /**
     * Resumes if paused and does nothing if already playing. Otherwise it starts mTXLivePlayer on
     * the post URL with software decoding and the current mute flag, then applies the rotation and
     * any pending seek. It returns true only when playback is running or has just started.
     */
    private boolean play() {

        if (mVideoPause) {
            touchResume();
            return true;
        }

        if (mVideoPlay) {
            return true;
        }

        if (mTXLivePlayer == null || model == null || model.dynamic == null || !Common.notEmpty(model.dynamic.video_url)) {
            return false;
        }

        videoView.setTxLivePlayerListener(livePlayListener);
        mTXLivePlayer.enableHardwareDecode(false);
        setMute(VideoManager.isVideoSoundMute);

        int result = mTXLivePlayer.startPlay(model.dynamic.video_url, 4);

        // 按视频自带的旋转角度反向旋转画面
        if (rotation == 0) {
            mTXLivePlayer.setRenderRotation(0);
        } else {
            mTXLivePlayer.setRenderRotation(360 - rotation);
        }

        // The start position from the intent or a 989 result is used once and then cleared, so a
        // later restart begins from 0.
        if (seek > 0) {
            mTXLivePlayer.seek(seek);
            seek = 0;
        }

        ivPlay.setImageResource(R.drawable.video_paus_small_icon);

        // startPlay returns non-zero on failure. In that case the play icon comes back and the
        // state stays "not playing", so a later tap tries again.
        if (result != 0) {
            ivPlay.setImageResource(R.drawable.video_play_small_icon);
            return false;
        }

        mVideoPlay = true;
        info.setPlayOver(false);
        return true;
    }

    /**
     * Public resume hook. It also sets the static instance. The pause flag is only cleared when
     * playback had started.
     */
    public void resume() {
        instance=this;
        if (videoView != null) {

            videoView.onResume();

        }
        if (mVideoPlay && mVideoPause) {
            mVideoPause = false;
        }
    }
    
    /**
     * Public pause hook. It pauses the view and marks a started playback as paused.
     */
    public void pause() {
        if (videoView != null) {

            videoView.onPause();

        }
        if (mVideoPlay && !mVideoPause) {
            mVideoPause = true;
        }
    }

    /**
     * When returning from the reply panel, only the upward move is undone, because playback was
     * left running. Otherwise the view resumes and a paused playback continues.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(videoViewMove) {
            videoViewMove = false;
            valueAnimator.reverse();
        } else {
            if (videoView != null) {

                videoView.onResume();

            }
            if (mVideoPlay && mVideoPause) {

                if (mTXLivePlayer != null) {
                    mTXLivePlayer.resume();
                }
                mVideoPause = false;

            }
        }

        // Registers the network receiver for Wi-Fi and connectivity changes. onPause unregisters
        // it, so the two calls must stay paired. Losing the network stops playback but keeps the
        // last frame.
        netWorkChangReceiver.setShowFristInInspect(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); // "android.net.wifi.WIFI_STATE_CHANGED"
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // "android.net.wifi.STATE_CHANGE"
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // "android.net.conn.CONNECTIVITY_CHANGE"
        registerReceiver(netWorkChangReceiver, intentFilter);

        netWorkChangReceiver.setNetWorkChange(new NetWorkChangReceiver.NetWorkChange() {
            
            @Override
            public void noNetWork() {
                
                stopPlay(false);
            }
            
            @Override
            public void isWifi() {
                
            }
            
            @Override
            public void isNotWifi() {
            }
        });
        
    }

    /**
     * Unregisters the receiver and drops its callback. Playback is paused unless the reply panel
     * caused this pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(netWorkChangReceiver != null) {
            unregisterReceiver(netWorkChangReceiver);
            netWorkChangReceiver.setNetWorkChange(null);
        }
        if(!videoViewMove) {
            if (videoView != null) {

                videoView.onPause();

            }
            if (mVideoPlay && !mVideoPause) {
                
                if (mTXLivePlayer != null) {
                    mTXLivePlayer.pause();
                }
                mVideoPause = true;
            }
        }

    }
    
    /**
     * Resumes after a user tap. It also hides the cover image and shows the pause icon. If
     * playback never started, only the view is resumed.
     */
    private void touchResume() {
        if (videoView != null) {

            videoView.onResume();

        }
        if (mVideoPlay && mVideoPause) {

            if (mTXLivePlayer != null) {
                mTXLivePlayer.resume();
            }
            mVideoPause = false;
            if (ivCover.getVisibility() == View.VISIBLE) ivCover.setVisibility(View.GONE);
            ivPlay.setImageResource(R.drawable.video_paus_small_icon);
            
        }
    }
    
    /**
     * Pauses after a user tap. The play icon is shown even when nothing was playing.
     */
    private void touchPause() {
        if (videoView != null) {

            videoView.onPause();

        }
        if (mVideoPlay && !mVideoPause) {
            if (mTXLivePlayer != null) {
                mTXLivePlayer.pause();
            }
            mVideoPause = true;
        }
        ivPlay.setImageResource(R.drawable.video_play_small_icon);
    }

    @Override
    protected void onDestroy() {

        instance = null;
        super.onDestroy();
    }

    /**
     * Stops mTXLivePlayer after detaching its listener and clears isloadingRotation, so a rotation
     * lookup still in progress will not restart playback. clearLastImg decides whether the last
     * frame stays on screen.
     */
    protected void stopPlay(boolean clearLastImg) {

        isloadingRotation = false;
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastImg); // true
                                                  // 代表清除最后一帧画面
            mVideoPlay = false;
            ivPlay.setImageResource(R.drawable.video_play_small_icon);
        }
    }


    /**
     * Listener passed to videoView in play(). Progress events update the seek bar and the times, a
     * network disconnect shows the error dialog, and the end of playback shows the recommendation
     * overlay.
     */
    ITXLivePlayListener livePlayListener = new ITXLivePlayListener() {

        public void onNetStatus(Bundle status) {

        }

        @Override
        public void onPlayEvent(int event, Bundle param) {

            if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) { // 视频播放进度

                if (mStartSeek)
                    return;
                // Progress and duration arrive in seconds, and the playable duration in
                // milliseconds. Dividing it by 1000 puts all three values on the same scale as the
                // seek bar.
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION); // 时长
                int playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS) / 1000;

                // The position is saved before the 500 ms throttle, so info keeps the latest
                // position even when the bar is not redrawn.
                info.setSeek(progress);

                long curTS = System.currentTimeMillis();
                // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
                if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                    return;
                }
                mTrackingTouchTS = curTS;

                // The seek bar is measured in seconds, with buffered content shown as secondary
                // progress. Updates are applied only while mVideoPlay is true.
                if (seekbar != null && mVideoPlay) {
                    seekbar.setProgress(progress);
                    seekbar.setSecondaryProgress(playable);
                    seekbar.setMax(duration);
                }

                if (progressTime != null) {
                    progressTime.setText(String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
                    currentProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
                }

            } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) { // 网络断掉
                showErrorAndQuit("error");
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) { // 视频播放结束

                videoOverView.setVisibility(View.VISIBLE);
                setRecommendVideo();

            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                Common.log("加载中。。。");
            }
        }
    };

    /**
     * Builds the overlay shown when playback ends. It sizes the overlay's status bar spacer, loads
     * the recommendation list, and wires replay (restart and hide) and close (finish). Both
     * pull-to-refresh directions finish at once without loading anything. Each time playback ends,
     * a new adapter is created and the list is requested again.
     */
    private void setRecommendVideo() {
        
        View view =videoOverView.findViewById(R.id.viewStatusBar);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Common.getStatusBarHeight(this);
        view.setLayoutParams(params);
        
        
        
        
        tvSearchAdapter = new TvSearchAdapter();
        RecyclerView rvTvSearch= (RecyclerView) videoOverView.findViewById(R.id.recommendRecyclerView);
        rvTvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvTvSearch.setAdapter(tvSearchAdapter);
        setRecommendListData();
        
        
        
        
        
        videoOverView.findViewById(R.id.replay).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                videoView.startPlay();
                videoOverView.setVisibility(View.GONE);
            }
        });
        
        videoOverView.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        
        PullToRefreshView pullToRefreshView = (PullToRefreshView) videoOverView.findViewById(R.id.pullToRefreshView);
        
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
              
                pullToRefreshView.refreshCompleteWithNoCareAnything();
            }
        });
        
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pullToRefreshView.refreshCompleteWithNoCareAnything();
            }
        });
        
        
    }
    
    /**
     * Requests recommendations for this post. The page number comes from the inherited page field.
     * The result replaces the adapter data, shown with recommend type "3".
     */
    private void setRecommendListData() {

        final HashMap<String, Object> map = new HashMap<>();
        map.put("place", "6");
        map.put("page", page.pageNo);
        map.put("dynamic_id", dynamicsId);
          
        MyRequestManager.getInstance().requestPost(C.TV_DETAIL_RECOMMEND_LIST, map, new TvSearchModel(), new CallBack() {

            @Override
            public void handler(MyTask mTask) {

                TvSearchModel model = (TvSearchModel) mTask.resultModel;
                tvSearchAdapter.setRecommend("3");
                
                tvSearchAdapter.setNewData(model.list);
            }
        });
    }
    
    // 删除当前视频
    @Override
    public boolean onActionChanged(DeleteVideo actionType) {

        // Called for DeleteVideo events. It writes this screen's index into the event and closes
        // the screen when the deleted code matches this post. It always returns true.
        actionType.index = index;
        if (actionType.code != null && actionType.code.equals(dynamics_code)) {
            finish();
        }

        return true;
    }
    
    /**
     * Shows a dialog that cannot be dismissed, whose OK button closes the screen. The guard skips
     * the call when the dialog is already added or the screen is finishing; showing the same
     * fragment twice would throw.
     */
    protected void showErrorAndQuit(String errorMsg) {
        if (mErrDlgFragment.isAdded() || isFinishing()) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("errorMsg", errorMsg);
        mErrDlgFragment.setArguments(b);
        mErrDlgFragment.setCancelable(false);
        mErrDlgFragment.show(getFragmentManager(), "errorDialog");
    }

    /**
     * 显示装备组
     * 
     * @param isShow
     */
    private void showGoodsGroup(boolean isShow) {

        // Shows or hides the whole goods group.
        layoutGoodsGroup.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示装备卡片
     * 
     * @param isShow
     */
    private void showGoodsCard(boolean isShow) {

        // Shows or hides the goods group together with the single goods card. Hiding it also hides
        // the group, which hides the "more goods" entry as well.
        if (isShow) {
            layoutGoodsGroup.setVisibility(View.VISIBLE);
            layoutGoods.setVisibility(View.VISIBLE);
        } else {
            layoutGoodsGroup.setVisibility(View.GONE);
            layoutGoods.setVisibility(View.GONE);
        }
    }

    /**
     * 显示更多装备
     * 
     * @param isShow
     */
    private void showGoodsMore(boolean isShow) {

        // Shows or hides the "more goods" entry together with the goods group.
        if (isShow) {
            layoutGoodsGroup.setVisibility(View.VISIBLE);
            layoutGoodsMore.setVisibility(View.VISIBLE);
        } else {
            layoutGoodsGroup.setVisibility(View.GONE);
            layoutGoodsMore.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the circle title and a link to the circle detail when the post belongs to a circle,
     * and hides both otherwise. onCreate calls it before the post has loaded, so at that point it
     * always hides them.
     */
    private void showCircle() {
        
        if(model != null && model.dynamic != null && model.dynamic.circle_info != null) {
            tvCircleTitle.setText(model.dynamic.circle_info.title);
            layoutCircle.setVisibility(View.VISIBLE);
            layoutCircle.setOnClickListener(view -> ActivityUtil.goCircleDetailActivity(activity, model.dynamic.circle_info.id, model.dynamic.circle_info.pv_log));
        } else {
            layoutCircle.setVisibility(View.GONE);
        }
    }


    /**
     * 显示列表
     * 
     * @param isShow
     */
    private void showGoodsList(boolean isShow) {

        // Shows or hides the goods list panel. The back key closes this panel before it closes the
        // screen.
        layoutGoodsList.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 
     * @param isShow
     *            ：true时不显示其他UI
     */
    private void showCleanScreen(boolean isShow) {
        // Clean mode shows the time bar, the opaque seek bar thumb and fullWindowIv2. Normal mode
        // shows info, replies, the transparent thumb and fullWindowIv1, and brings back
        // viewForground only when the caption is expanded.
        isClean = isShow;
        viewForground.setVisibility(View.GONE);
        if (isShow) {
            seekbar.setThumb(seekThumb);
            layoutInfo.setVisibility(View.GONE);
            layoutReply.setVisibility(View.GONE);
            layoutTime.setVisibility(View.VISIBLE);

            fullWindowIv1.setVisibility(View.GONE);
            fullWindowIv2.setVisibility(View.VISIBLE);
        } else {
            if (viewForgroundVisible) {
                viewForground.setVisibility(View.VISIBLE);
            }
            seekbar.setThumb(seekThumbTransparent);
            layoutInfo.setVisibility(View.VISIBLE);
            layoutReply.setVisibility(View.VISIBLE);
            layoutTime.setVisibility(View.GONE);

            fullWindowIv1.setVisibility(View.VISIBLE);
            fullWindowIv2.setVisibility(View.GONE);
        }

    }

    /**
     * Current caption state. tvShrink clicks and the collapsed-text callback both toggle it
     * through showInfo.
     */
    boolean isExpand;

    /**
     * Renders the caption. When it is empty, the text and the shrink control are hidden. Expanded,
     * the full text scrolls, with viewForground and tvShrink visible. Collapsed, the text is cut
     * to 50 characters with a clickable end string that calls showInfo again with the opposite
     * state, and the scroll position is reset.
     */
    private void showInfo(boolean isExpand) {

        this.isExpand = isExpand;
        if (model == null || model.dynamic == null || !Common.notEmpty(model.dynamic.content)) {
            tvInfo.setText("");
            tvInfo.setVisibility(View.GONE);
            tvShrink.setVisibility(View.GONE);
            return;
        }
        
        tvInfo.setVisibility(View.VISIBLE);
        
        CallBack callback = new CallBack() {

            @Override
            public void handler(MyTask mTask) {
                showInfo(!FullScreenVideoInfoActivity.this.isExpand);
            }
        };

        if (isExpand) {
            viewForgroundVisible = true;
            viewForground.setVisibility(View.VISIBLE);

            builder.setStr(model.dynamic.content);
            builder.clean();
            builder.setCallBack(null);
            emojTextViewBuilder.show();
            tvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvShrink.setVisibility(View.VISIBLE);

        } else {
            viewForgroundVisible = false;
            viewForground.setVisibility(View.GONE);
            tvShrink.setVisibility(View.GONE);
            tvInfo.scrollTo(0, 0);
            builder.setStr(model.dynamic.content);
            builder.setTextNum(50);
            builder.setEndStr("展开");
            builder.setCallBack(callback);
            emojTextViewBuilder.show();
        }
    }





    /**
     * Makes sure a post code exists before the details are fetched. With no code in the intent,
     * the code is looked up from the id first. If that lookup returns an error model, the screen
     * closes.
     */
    private void getDynamicsCode() {

        if (Common.notEmpty(dynamics_code)) {
            
            getVideoInfo();
        }else {
            LSRequestManager.getInstance().getDynamicCode(dynamicsId, new CallBack() {
    
                @Override
                public void handler(MyTask task) {
    
                    detialModel = (DetialModel) task.getResultModel();
    
                    dynamics_code = detialModel.list.objCode;

                    getVideoInfo();
                }
                @Override
                public void handlerError(MyTask task) {
                    super.handlerError(task);
                    if (task.getErrorBaseModel()!=null) {
                        finish();
                    }
                }
            });
        }
       
    }

    /**
     * Posts the code and the encrypted user id to get the post. An error with an error model
     * closes the screen. A response without a dynamic is ignored and leaves the overlays hidden.
     */
    private void getVideoInfo() {

        if (Common.notEmpty(dynamics_code)) {
            final HashMap<String, Object> map = new HashMap<>();
            map.put("dynamics_code", dynamics_code);
            map.put("user_id", Common.getUserIdEncrypt());
            MyRequestManager.getInstance().requestPost(url, map, new VideoFullScreenModel(), new CallBack() {
    
                @Override
                public void handlerError(MyTask task) {
                    super.handlerError(task);
                    if (task.getErrorBaseModel() != null) {
                        finish();
                    }
                }
                
                @Override
                public void handler(MyTask mTask) {
    
                    model = (VideoFullScreenModel) mTask.getResultModel();
    
                    if (model == null || model.dynamic == null) {
    
                        return;
                    }

                    initVideoModel();
                    
                }
            });
        } else {
            Common.toast(activity, "Id不能为空");
        }
        
        
        
    }    
    
    /**
     * Fills the screen from model. It starts videoView on the post URL unless the player was just
     * handed back from full screen. It then sets up the author, tags, follow, like, collect,
     * counts, caption, location, tag, topic and goods, and finally tries playback through
     * setWifiAvailable. It expects model.dynamic to be non-null.
     */
    private void initVideoModel(){
        
        if (!isBackForFullScreen) {
            VideoSendModel videoSendModel = new VideoSendModel();
            videoSendModel.setVideoUrl(model.dynamic.video_url);
            videoView.setEnableGesture(false);
            videoView.setSendModel(videoSendModel, null);
            videoView.startPlay();
        } else {
            isBackForFullScreen = false;
        }

        showCircle();

        if (!Common.isEmpty(model.dynamic.img)) {
            GlideUtil.getInstance().getDefualt(activity, model.dynamic.img.get(0), ivCover);
        }

        if (model.dynamic.userInfo != null) {
            tvName.setText(model.dynamic.userInfo.nickname);
            // Shows the first and the second user tag when they exist. Any tags after the second
            // are not shown.
            if (!Common.isEmpty(model.dynamic.userInfo.userTag)) {
                if (model.dynamic.userInfo.userTag.size() > 0) {
                    ivTag1.setVisibility(View.VISIBLE);
                    tvTag1.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().getDefualt(activity, model.dynamic.userInfo.userTag.get(0).images, ivTag1);
                    tvTag1.setText(model.dynamic.userInfo.userTag.get(0).name);
                }

                if (model.dynamic.userInfo.userTag.size() > 1) {
                    ivTag2.setVisibility(View.VISIBLE);
                    tvTag2.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().getDefualt(activity, model.dynamic.userInfo.userTag.get(1).images, ivTag2);
                    tvTag2.setText(model.dynamic.userInfo.userTag.get(1).name);
                }
            }

            GlideUtil.getInstance().getHeadImageView(activity, model.dynamic.userInfo.headicon, ivHead);

            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Common.goUserHomeActivit(ActivityPattern.activity, model.dynamic.userInfo.userId, model.dynamic.userInfo.pv_log);

                }
            });

            // The follow button is hidden for the user's own post. INVISIBLE keeps its space in
            // the layout.
            if (model.dynamic.userInfo.userId.equals(Common.getUserId())) {
                ivFollow.setVisibility(View.INVISIBLE);
            } else {
                ivFollow.setVisibility(View.VISIBLE);

                if (!model.dynamic.userInfo.isFollow()) {
                    ivFollow.setImageResource(R.drawable.viewo_follow);
                } else {
                    ivFollow.setImageResource(R.drawable.viewo_followed);
                }
            }

        }

        // The like click listener is only attached when the post is not liked yet. After a click,
        // handlerLikeList updates the count right away in every registered screen, without waiting
        // for the request.
        if (model.dynamic.isLike()) {
            ivLike.setImageResource(R.drawable.tv_detail_likeed_icon);
            tvLike.setTextColor(getResources().getColor(R.color.orange_d33));
        } else {

            tvLike.setTextColor(getResources().getColor(R.color.white));
            ivLike.setImageResource(R.drawable.tv_detail_like_icon);

            ivLike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!Common.isLogin(ActivityPattern.activity)) {
                        return;
                    }

                    if (model.dynamic.isLike()) {
                        return;
                    }
                    LSRequestManager.getInstance().clickDynamicLike(model.dynamic.id, model.dynamic.userInfo.userId, null);
                    handlerLikeList.handlerAall();

                }
            });
        }

        // Requires a login. It sends a collect or uncollect request depending on is_collect, and
        // on success stores the new flag, shows the server message and switches the icon. The
        // error callbacks do nothing.
        collectionIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Common.isLogin(activity)){
                    return;
                }

                RequestCollect requestCollect = new RequestCollect();
                CollectParamsModel model = new CollectParamsModel();

                if (FullScreenVideoInfoActivity.this.model.dynamic.isCollect()) {
                    model.unCollectDynamic(dynamicsId);
                    requestCollect.deleteCollect(model, new Function1<BaseModel,Unit>() {
                        @Override
                        public Unit invoke(BaseModel baseModel) {
                            FullScreenVideoInfoActivity.this.model.dynamic.is_collect = "0";

                            Common.toastInMiddle(ActivityPattern.activity, baseModel.msg);

                            collectionIv.setImageResource(R.drawable.tv_detail_uncollection_iv);
                            return null;
                        }
                    }, new Function1<MyTask, Unit>() {
                        @Override
                        public Unit invoke(MyTask myTask) {
                            return null;
                        }
                    });
                } else {
                    model.collectDynamic(dynamicsId);
                    requestCollect.deleteCollect(model, new Function1<BaseModel,Unit>() {
                        @Override
                        public Unit invoke(BaseModel baseModel) {
                            FullScreenVideoInfoActivity.this.model.dynamic.is_collect = "1";
                            Common.toastInMiddle(ActivityPattern.activity, baseModel.msg);
                            collectionIv.setImageResource(R.drawable.tv_detail_collection_iv);
                            return null;
                        }
                    }, new Function1<MyTask, Unit>() {
                        @Override
                        public Unit invoke(MyTask myTask) {
                            return null;
                        }
                    });
                }
            }
        });

        if (model.dynamic.isCollect()) {
            collectionIv.setImageResource(R.drawable.tv_detail_collection_iv);
        } else {
            collectionIv.setImageResource(R.drawable.tv_detail_uncollection_iv);
        }

        tvReply.setText(FormatUtil.formatLikeAndReply(model.dynamic.replyNum));
        tvLike.setText(FormatUtil.formatLikeAndReply(model.dynamic.likeNum));

        showInfo(false);

        // Shows the location text when it exists. Tapping it opens the location detail only when
        // location_id is set and is not "0".
        if (Common.notEmpty(model.dynamic.longlattext)) {
            layoutLocationAndTag.setVisibility(View.VISIBLE);
            
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(model.dynamic.longlattext);
            tvLocation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (Common.notEmpty(model.dynamic.location_id) && !"0".equals(model.dynamic.location_id)) {

                        ActivityUtil.goLocationDetailInfoActivity(ActivityPattern.activity, model.dynamic.location_id, model.pv_log);
                    }

                }
            });

        }

        // Only the first post tag is shown.
        if (!Common.isEmpty(model.dynamic.tag)) {
            layoutLocationAndTag.setVisibility(View.VISIBLE);
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(model.dynamic.tag.get(0).tag_name);
        }

        // Shows the topic link and title, plus the topic's icon when one is given.
        if (model.dynamic.activity != null) {
            layoutTopic.setVisibility(View.VISIBLE);
            layoutTopic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ActivityUtil.goTopicMain(ActivityPattern.activity, model.dynamic.activity.id, model.dynamic.activity.pv_log);
                }
            });

            tvTopic.setText(model.dynamic.activity.title);

            if (Common.notEmpty(model.dynamic.activity.hot_new_icon)) {
                ivTopicTag.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getListImageBG(activity, model.dynamic.activity.hot_new_icon, ivTopicTag);
            } else {
                ivTopicTag.setVisibility(View.GONE);
            }
        }

        showGoodsGroup(false);

        // unionType "1" shows the first linked goods as a card that opens its detail page. When
        // there are more than one, it also shows the "more" entry with the count, which opens the
        // full list. unionType "2" shows an activity link, but only when unionUrl and activity are
        // both present.
        if (Common.notEmpty(model.dynamic.unionType)) {

            if ("1".equals(model.dynamic.unionType)) { // 装备

                if (!Common.isEmpty(model.dynamic.dynamicsGoodsList)) {
                    if (model.dynamic.dynamicsGoodsList.size() >= 1) {

                        View.OnClickListener clickEquip = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoFullScreenModel.DynamicEntity.DynamicsGoodsListEntity entity = model.dynamic.dynamicsGoodsList.get(0);
                                EquipEntity e = new EquipEntity();
                                e.goods_name = entity.goodsName;
                                e.goodsId = entity.goodsId;
                                e.goodsSn = entity.goodsSn;
                                e.webview = entity.webview;
                                e.pv_log = entity.pv_log;
                                ActivityUtil.goEquipInfo(ActivityPattern.activity, e);
                            }
                        };

                        showGoodsCard(true);
                        layoutGoods.setOnClickListener(clickEquip);
                        GlideUtil.getInstance().getDefualt(activity, model.dynamic.dynamicsGoodsList.get(0).imgOriginal, imgGoods);
                        tvGoods.setText(model.dynamic.dynamicsGoodsList.get(0).goodsName);
                        layoutGoods.setOnClickListener(clickEquip);
                    }

                    if (model.dynamic.dynamicsGoodsList.size() > 1) {
                        View.OnClickListener clickGoodsGroup = new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                getGoodsGroupList();
                            }
                        };

                        showGoodsMore(true);
                        layoutGoodsMore.setOnClickListener(clickGoodsGroup);
                        GlideUtil.getInstance().getDefualt(activity, model.dynamic.dynamicsGoodsList.get(0).imgOriginal, imgGoods);
                        tvGoodsMore.setText("共" + model.dynamic.dynamicsGoodsNum + "件装备");
                        layoutGoodsGroup.setOnClickListener(clickGoodsGroup);
                    }
                }

            } else if ("2".equals(model.dynamic.unionType) && Common.notEmpty(model.dynamic.unionUrl) && model.dynamic.activity != null) {

                tvActive.setVisibility(View.VISIBLE);
                tvActive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ActivityUtil.goTopicMain(ActivityPattern.activity, model.dynamic.activity.id, model.dynamic.pv_log);
                    }
                });

            }
        }

        // Same upward move and reply count broadcast as the tvEdit path, but it opens the plain
        // reply panel. The listener is shared by the reply icon and the reply count.
        View.OnClickListener replyListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                videoViewMove = true;
                valueAnimator.start();
                SelectionActivityUtil.showReply(ActivityPattern.activity, model.dynamic.id, "dynamic", 0, model.dynamic.dynamicsCode, new CallBack() {

                    @Override
                    public void handler(MyTask mTask) {

                        replyNumList.setObject(mTask);
                        replyNumList.handlerAall();
                    }
                });
            }
        };

        ivReply.setOnClickListener(replyListener);
        tvReply.setOnClickListener(replyListener);
        
        setWifiAvailable(VideoManager.getCanPlayStatus());
        
    }

    /**
     * With no network, this shows a toast and the cover image and does not play. Otherwise either
     * value of canPlay leads to startPlay.
     */
    private void setWifiAvailable(boolean canPlay) {
        
        if (VideoManager.getNetWork() == VideoManager.ISNONETWORK) {
            
            ToastUtil.blackCenterToast(activity, "网络异常，请检查网络连接");
            ivCover.setVisibility(View.VISIBLE);
            return;
        }
        
        
        // 获取的是一个状态
        if (!canPlay) {
            startPlay();
        }else {
            startPlay();
        }
        
    }

    
    /**
     * Only RESULT_OK results are handled. For request code 989, the returned info decides the next
     * step: if play is over, stop and reset the bar; if paused, restore the position and stop;
     * otherwise restore the position and play. The full-screen result puts the player back into
     * videoView, registers the tap listener again and refills the screen without restarting
     * playback. Any result carrying delete="delete" deletes the post.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 989) {// 视频详情
                info = (VideoSendModel) data.getSerializableExtra("info");
                if (info == null)
                    return;

                if (info.isPlayOver()) {
                    stopPlay(false);
                    seekbar.setProgress(0);
                } else {
                    seek = info.getSeek();
                    if (info.isPause()) {
                        stopPlay(false);
                    } else {
                        setWifiAvailable(VideoManager.getCanPlayStatus());
                    }
                }

            }
            
            // 全屏处理
            if (requestCode==FULLSCREEN_VIDEO) {
                 
                isBackForFullScreen = true;
                
                FullScreenModel model = FullScreenModel.Companion.get();
                
                videoView.addVideoViewFullScreen(model.getVideoPlayer());
                
                videoView.getMyVideoPlayer().setClickScreen(new MyGestureVideoPlayer.ClickScreen() {
                    
                    @Override
                    public void clickScreen() {

                        showCleanScreen(!isClean);
                    }
                });
                
                initVideoModel();
            }
            
            if (data != null) {
                if ("delete".equals(data.getStringExtra("delete"))) {
                    thisVideoDelete();
                }
            }

        }
    }

    /**
     * Shows the cached goods list when it exists. Otherwise it fetches the list for the post code,
     * fills the adapter, wires the close button and shows the panel. A response with no items
     * leaves the panel closed.
     */
    private void getGoodsGroupList() {
        
        if(goodsListModel != null && adapter != null && !Common.isEmpty(goodsListModel.goddslist)) {
            showGoodsList(true);
            return;
        }

        final HashMap<String, Object> map = new HashMap<>();
        map.put("dynamics_code", dynamics_code);
        MyRequestManager.getInstance().requestPost(urlGoodsList, map, new VideoFullScreenGoodsListModel(), new CallBack() {

            @Override
            public void handler(MyTask mTask) {

                goodsListModel = (VideoFullScreenGoodsListModel) mTask.getResultModel();

                if (goodsListModel == null) {

                    return;
                }
                
                if(adapter == null || Common.isEmpty(goodsListModel.goddslist)) {
                    return;
                }
                
                adapter.setNewData(goodsListModel.goddslist);
                btnClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        showGoodsList(false);
                    }
                });
                showGoodsList(true);
            }
        });
    }
    
    /**
     * The toolbar back button goes through the same path as the hardware back key.
     */
    @Override
    protected void leftAction() {
        
        onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Back first closes an open goods list. Otherwise it returns the playback info and finishes.
     * The key is consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {            
            if (layoutGoodsList.getVisibility() == View.VISIBLE) {
                showGoodsList(false);
            }else {    
                setResult();
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Publishes info both through VideoManager and as the "info" result extra, so the calling
     * screen can continue from the same position.
     */
    public void setResult() {
        
        VideoManager.setVideoSendModel(info);

        Intent intent = new Intent();

        intent.putExtra("info", info);

        setResult(RESULT_OK, intent);
    }
    
    /**
     * Closes this screen, then broadcasts a DeleteVideo event with this post's code and index so
     * other screens can react.
     */
    public void thisVideoDelete() {
        
        finish();

        DeleteVideo deleteVideo = new DeleteVideo();
        deleteVideo.code = dynamics_code;
        deleteVideo.index = index;

        DeleteVideoType deleteVideoType = new DeleteVideoType();
        deleteVideoType.value = deleteVideo;
        ActionController.getInstance().ActionRunning(deleteVideoType);
    }

    /**
     * Releases everything this screen registered: the delete listener and the three handler
     * callbacks. It destroys the view and stops the player while clearing the last frame, then
     * drops the references. stopPlay checks for null, so calling finish again passes over the
     * player.
     */
    @Override
    public void finish() {
        super.finish();
        
        ActionController.getInstance().removeListener(new DeleteVideoType(), this);
        if(handlerLikeList != null) {
            handlerLikeList.removeItem(likeCallBack);
        }
        if(followList != null) {
            followList.removeItem(followCallBack);
        }
        if(replyNumList != null) {
            replyNumList.removeItem(replyCallBack);
        }

        if (videoView != null) {
            videoView.onDestroy();
        }

        stopPlay(true);
        mTXLivePlayer = null;
        mTXPlayConfig = null;
        videoView = null;
        if(seekbar!=null) {
            seekbar.setOnSeekBarChangeListener(null);
        }
        mVideoPlay = false;
        mVideoPause = false;
    }

    /**
     * Error dialog that cannot be cancelled, even though the builder first sets it cancelable; the
     * later calls on the dialog override that. Its only button closes the host activity. Its title
     * comes from the "errorMsg" argument set in showErrorAndQuit.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setCancelable(true).setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            return alertDialog;
        }
    }

    /**
     * Fixed answers to ActionController for the ActionListener contract. They do not depend on any
     * state of this screen.
     */
    @Override
    public boolean isIntercept() {
        return false;
    }

    @Override
    public boolean isRunSelf() {
        return true;
    }


}
