/*
 * Binds one video post row of a recommendation list and drives the inline player inside it. The
 * owning adapter calls setAdapter first. It then calls setHelper, which computes the row index and
 * looks up every child view through setView, and then setData, which fills in text, badges,
 * replies and click handlers. startPlay checks the network and resolves the video rotation, then
 * hands off to play, which builds a TXLivePlayer on demand and starts the stream; the play
 * listener feeds progress into the seek bar and the countdown. stopPlay, onPause, onResume and
 * onDestroy move the mVideoPlay and mVideoPause flags. Three shared handler lists receive this
 * row's callbacks, so likes, follows and reply counts changed on the full-screen screen are
 * written back into the row's model.
 */
package com.zenromex.mobile.newhome.selection.selection1911.topic.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911;
import com.zenromex.mobile.newhome.selection.selection1911.model.ReplyList;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoActivity;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.util.VideoRotation;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.EmojTextViewBuilder;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerFollowList;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.HandlerReplyNumList;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.TopicUtil;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.util.shortvideo.MaxVideoUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A plain helper object, not a view. Each instance wraps one recycled list row and holds that
 * row's child views, model and player. Every method assumes setHelper has already run, and most
 * also need setData to have set item.
 */
public class AdapterVideoView1911 {
    private View mRootView;
    private RecommendModel item;
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    /**
     * Becomes true only after the player's startPlay returns 0, and is cleared in stopPlay.
     * mVideoPause matters only while this is true, and it decides whether play resumes the stream
     * or restarts it.
     */
    boolean mVideoPlay = false;
    boolean mVideoPause = false;
    private BaseViewHolder helper;
    private SeekBar seekbar;
    /**
     * Wall-clock time of the last seek bar refresh. Progress events that arrive within 500 ms of
     * it skip the UI update.
     */
    private long mTrackingTouchTS = 0;
    /**
     * While true, progress events return before touching seek, the countdown or the bar.
     */
    private boolean mStartSeek = false;
    private ImageView imageSound;

    private RoundCornerImageView ivSelectionUserIcon;
    private TextView tvSelectionUserName, tvSelectionUserMedalOne, tvSelectionUserMedalTwo, tvSelectionUserName1;
    private ImageView ivSelectionUserMedalOne, ivSelectionUserMedalTwo;
    private TXCloudVideoView videoView;
    private ImageView videoCover;
    private TextView videoDaojishiTv;
    private View waitView;
    /**
     * Created in setPlayConfig and read by showErrorAndQuit on a network-disconnect event.
     * setPlayConfig must therefore have run before such an event can arrive.
     */
    private FullScreenVideoActivity.ErrorDialogFragment mErrDlgFragment;
    /**
     * setSeek is a pending start position: play applies it once and then resets it to 0. seek
     * holds the latest progress the player reported, and it is passed to the full-screen screen so
     * playback continues from that point.
     */
    private int setSeek;
    private int seek;
    private TextView tvSelectionLabel, tvSelectionUserDynamic, tvSelectionDynamicLike, tvSelectionComment;
    private ImageView tvSelectionForward;
    private LinearLayout selectionConcrenTopicLl;
    private ImageView ivPlay, ivVideoTag;
    private Button btnOk;
    private RelativeLayout layoutNetWork;
    private TextView tvNetWork;
    /**
     * Measured width of the video view. While it is 0, setData sets the content text only after
     * the next global layout pass, which also fills this value in.
     */
    private int imgWidth=0;
    private LSRecommendAdapter1911 adapter;
    /**
     * When true, choosing delete in the share sheet hands the item index to deleteCallback instead
     * of removing the row from the adapter directly.
     */
    private boolean asFollowAdapter = false;
    /**
     * Besides delete, its handlerError(null) is used as a bare "something changed" signal after a
     * mute toggle and after any of the three sync callbacks below.
     */
    private CallBack deleteCallback = null;
    private ConstraintLayout clDynamic;
    private ConstraintSet constraintSet;
    private ViewTreeObserver viewTreeObserver;
    /**
     * Both are set by the owner before setView runs. Together they hide the bottom divider on the
     * row at adapter position itemCount - 2, and only on the last page.
     */
    public boolean isLastPage=false;
    public int itemCount=0;
    /**
     * Controls whether setData attaches the avatar and nickname click listeners that open the
     * user's home page.
     */
    private boolean clickUserHead = true;

    public void setClickUserHead(boolean clickUserHead) {
        this.clickUserHead = clickUserHead;
    }

    /**
     * Must be called after setAdapter, because the index subtracts the adapter's header count. For
     * example, layout position 3 with one header gives index 2. The same click listener then goes
     * on the video view, the whole row and the content block.
     */
    public void setHelper(BaseViewHolder helper) {
        this.helper = helper;
        index = helper.getLayoutPosition() - adapter.getHeaderLayoutCount();
        setView();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first releases this row's player before the full-screen screen starts
                // its own. The three callbacks are pushed to the front of the shared lists so that
                // like, follow and reply changes made there update this row's model. seek carries
                // the last reported progress.
                stopPlay(false);
                likeCall.addItemFirst(likeCallBack);
                followList.addItemFirst(followCallBack);
                replyNumList.addItemFirst(replyCallBack);
                FullScreenVideoInfoActivity.goVideoFullScreen((Activity) helper.itemView.getContext(), item.dynamicsCode,
                        item.id, seek,item.index,item.pv_log);
            }
        };
        videoView.setOnClickListener(onClickListener);
        helper.itemView.setOnClickListener(onClickListener);
        helper.getView(R.id.cl_dynamic).setOnClickListener(onClickListener);
        imageSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the global mute flag that all rows share. notifyDataSetChanged rebinds the
                // visible rows, and each one redraws its sound icon from that flag in setData.
                setMute(!VideoManager.isVideoSoundMute);
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                if (deleteCallback != null) {
                    deleteCallback.handlerError(null);
                }
            }
        });
    }

    public void setAdapter(LSRecommendAdapter1911 adapter) {
        this.adapter = adapter;
    }

    public void setmRootView(View mRootView) {
        this.mRootView = mRootView;
    }

    public void setAsFollowAdapter(boolean asFollowAdapter) {
        this.asFollowAdapter = asFollowAdapter;
    }

    public void setDeleteCallback(CallBack deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    /**
     * Builds the error fragment and a player bound to this row's video view. play repeats only the
     * player part when mTXLivePlayer is null, for example after stopPlay has cleared it; it never
     * recreates the fragment.
     */
    public void setPlayConfig() {

        mErrDlgFragment = new FullScreenVideoActivity.ErrorDialogFragment();
        mTXLivePlayer = new TXLivePlayer(helper.itemView.getContext());
        mTXPlayConfig = new TXLivePlayConfig();
        mTXLivePlayer.setConfig(mTXPlayConfig);
        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        videoView.disableLog(true);

        mTXLivePlayer.setPlayerView(videoView);

    }

    /**
     * Attached to the player in play and detached in stopPlay. It reacts to four events: progress,
     * network disconnect, playback end and playback begin.
     */
    ITXLivePlayListener livePlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            if (videoView != null)
                videoView.setLogText(null, param, event);

            if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                if (mStartSeek)
                    return;
                // 播放过程中不断回调当前的播放进度和时长
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                // Buffered length arrives in milliseconds and is divided by 1000 to match the
                // scale of progress and duration on the same bar. For example, 12500 ms becomes
                // 12.
                int playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS)/1000;

                // Remaining time for the countdown. With duration 30 and progress 12 it is 18,
                // which is passed to Common.getTime as 18000.
                daojishi = duration - progress;
                // Stored before the throttle check, so the position handed to full-screen stays
                // current even when the UI refresh is skipped.
                seek = progress;
                long curTS = System.currentTimeMillis();
                // 500毫秒内只刷新一次进度
                if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                    return;
                }
                mTrackingTouchTS = curTS;

                if (null != seekbar) {
                    seekbar.setProgress(progress);
                    seekbar.setSecondaryProgress(playable);
                    seekbar.setMax(duration);
                }

                if (null != videoDaojishiTv) {
                    String time = Common.getTime((daojishi * 1000));
                    videoDaojishiTv.setText(time);
                }
            } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                showErrorAndQuit("error");
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                // Fills the bar to its end before stopPlay(false) brings back the cover and the
                // play button, so a finished video shows as complete.
                seekbar.setProgress(seekbar.getMax());
                stopPlay(false);
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                // The first frame is ready: hide the cover image and the loading view so the
                // rendered video is visible.
                videoCover.setVisibility(View.GONE);
                waitView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNetStatus(Bundle param) {
        }
    };


    /**
     * Re-reads every child view from the current holder, so the cached fields always point at the
     * recycled row now being bound. It also resets the loading view and the network prompt to
     * hidden.
     */
    public void setView() {
        clDynamic = helper.getView(R.id.cl_dynamic);
        ivSelectionUserIcon = helper.getView(R.id.iv_selection_user_icon);
        tvSelectionUserName = helper.getView(R.id.tv_selection_user_name);
        tvSelectionUserName1 = helper.getView(R.id.tv_selection_user_name1);
        ivSelectionUserMedalOne = helper.getView(R.id.iv_selection_user_medal_one);
        tvSelectionUserMedalOne = helper.getView(R.id.tv_selection_user_medal_one);
        ivSelectionUserMedalTwo = helper.getView(R.id.iv_selection_user_medal_two);
        tvSelectionUserMedalTwo = helper.getView(R.id.tv_selection_user_medal_two);
        videoView = helper.getView(R.id.videoView);
        videoCover = helper.getView(R.id.videoViewCv);
        imageSound = helper.getView(R.id.imageSound);
        seekbar = helper.getView(R.id.videoProgress);
        seekbar.setPadding(0, 0, 0, 0);

        tvSelectionLabel = helper.getView(R.id.tv_selection_label);
        tvSelectionUserDynamic = helper.getView(R.id.tv_selection_user_dynamic);
        tvSelectionForward = helper.getView(R.id.tv_selection_forward);
        tvSelectionDynamicLike = helper.getView(R.id.tv_selection_dynamic_like);
        tvSelectionComment = helper.getView(R.id.tv_selection_comment);
        selectionConcrenTopicLl = helper.getView(R.id.selectionConcrenTopicLl);

        ivPlay = helper.getView(R.id.ivPlay);
        waitView = helper.getView(R.id.waitView);
        videoDaojishiTv = helper.getView(R.id.videoDaojishiTv);
        waitView.setVisibility(View.GONE);
        ivVideoTag = helper.getView(R.id.ivVideoTag);
        layoutNetWork = helper.getView(R.id.layoutNetWork);
        layoutNetWork.setVisibility(View.GONE);
        tvNetWork = helper.getView(R.id.tvNetWork);
        btnOk = helper.getView(R.id.btnOk);
        View bottomLine=helper.itemView.findViewById(R.id.bottomLine);
        bottomLine.setVisibility(View.VISIBLE);
        // Uses the adapter position rather than index. For example, with itemCount 10 on the last
        // page, the row at position 8 drops its divider.
        if (isLastPage&&helper.getAdapterPosition()==itemCount-2){
            bottomLine.setVisibility(View.GONE);
        }
        
    }

    public void setData(final RecommendModel item) {
        this.item = item;
        // Any type other than "dynamic" returns right after storing the item, and leaves the views
        // as they were.
        if (!item.type.equals("dynamic")) {
            return;
        }
        // Fills in the data-cost text for this video's size. The text sits inside the network
        // prompt that setWifiAvailable reveals.
        tvNetWork.setText("播放将消耗" + MaxVideoUtil.forMatSize(item.video_size) + "M流量");
        String time;
        // The countdown starts at the full length until progress events replace it.
        if (Common.notEmpty(item.video_time)) {
            time = Common.getTime(Common.string2int(item.video_time));
            videoDaojishiTv.setText(time);
        }

        //动态适配视频大小
        if (Common.notEmpty(item.imgHeight) && Common.notEmpty(item.imgWidth)) {
            // The set is cloned from the layout on every bind, so only the cover's ratio changes
            // and the other constraints stay as they are.
            constraintSet = new ConstraintSet();
            constraintSet.clone(clDynamic);
            String whStr;
            // Wider than tall picks a 345:194 box; anything else is square. For example, 1920x1080
            // gives 1.78 and picks 345:194, while 1080x1080 gives exactly 1 and falls to 1:1. The
            // "h," prefix makes the height follow the width.
            if ((Common.string2Double(item.imgWidth) / Common.string2Double(item.imgHeight)) > 1) {
                whStr = "h,345:194";
            } else {
                whStr = "h,1:1";
            }
            constraintSet.setDimensionRatio(R.id.videoViewCv, whStr);
            constraintSet.applyTo(clDynamic);
        }

        // Redraws the sound icon from the shared flag, so a recycled row matches the current
        // global mute state.
        setMute(VideoManager.isVideoSoundMute);

        // When userInfo is null, everything inside this block is skipped, including the avatar,
        // the names, the medals and the cover image.
        if (item.userInfo != null) {
            //头像
            GlideUtil.getInstance().getHeadImageView((Activity) helper.itemView.getContext(), item.userInfo.headicon, ivSelectionUserIcon);
            if (clickUserHead) {
                ivSelectionUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo
                                .pv_log);
                    }
                });
            }

            tvSelectionUserName.setText(item.userInfo.nickname);
            tvSelectionUserName1.setText(item.userInfo.nickname);

            //昵称
            if (clickUserHead) {
                tvSelectionUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo
                                .pv_log);
                    }
                });

            }
            if (clickUserHead) {
                tvSelectionUserName1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo
                                .pv_log);
                    }
                });
            }

            //勋章
            if (item.userInfo.userTag != null && item.userInfo.userTag.size() > 0) {
                tvSelectionUserName1.setVisibility(View.GONE);
                tvSelectionUserName.setVisibility(View.VISIBLE);
                if (item.userInfo.userTag.get(0) != null) {
                    helper.setVisible(R.id.iv_selection_user_medal_one, true);
                    helper.setVisible(R.id.tv_selection_user_medal_one, true);
                    Glide.with(helper.itemView.getContext())
                            .load(item.userInfo.userTag.get(0).images)
                            .into((ImageView) helper.getView(R.id.iv_selection_user_medal_one));
                    helper.setText(R.id.tv_selection_user_medal_one,
                            item.userInfo.userTag.get(0).name);
                } else {
                    helper.setVisible(R.id.tv_selection_user_medal_one, false);
                    helper.setVisible(R.id.iv_selection_user_medal_one, false);
                }
                if (item.userInfo.userTag.size() > 1 && item.userInfo.userTag.get(1) != null) {
                    helper.setVisible(R.id.iv_selection_user_medal_two, true);
                    helper.setVisible(R.id.tv_selection_user_medal_two, true);
                    Glide.with(helper.itemView.getContext())
                            .load(item.userInfo.userTag.get(1).images)
                            .into((ImageView) helper.getView(R.id.iv_selection_user_medal_two));
                    helper.setText(R.id.tv_selection_user_medal_two,
                            item.userInfo.userTag.get(1).name);
                } else {
                    helper.setVisible(R.id.tv_selection_user_medal_two, false);
                    helper.setVisible(R.id.iv_selection_user_medal_two, false);
                }

            } else {
                tvSelectionUserName1.setVisibility(View.VISIBLE);
                tvSelectionUserName.setVisibility(View.GONE);
                helper.setVisible(R.id.tv_selection_user_medal_one, false);
                helper.setVisible(R.id.iv_selection_user_medal_one, false);
                helper.setVisible(R.id.tv_selection_user_medal_two, false);
                helper.setVisible(R.id.iv_selection_user_medal_two, false);
            }
            if (!Common.isEmpty(item.img)) {
                // Only the first image is used as the video cover.
                GlideUtil.getInstance().getListItemWithAnime((Activity) helper.itemView.getContext(), item.img.get(0), videoCover, null);
            }
        }

        ImageView prizeIv = helper.getView(R.id.prizeIv);
        ImageView prizeIv1 = helper.getView(R.id.prizeIv1);
        ImageView addFollowIv = helper.getView(R.id.addFollowIv);

        // The follow button and prize badges appear only when followPage is "recommend" and
        // styleType is "2". Every other combination hides all three views.
        if (Common.notEmpty(item.followPage)) {

            if (item.followPage.equals("recommend")) {
                if (Common.notEmpty(item.styleType)) {
                    if (item.styleType.equals("2")) {

                        tvSelectionUserName.setMaxWidth(Common.dip2px(130));
                        tvSelectionUserName1.setMaxWidth(Common.dip2px(130));

                        // isFollow "0" shows the add icon, "1" shows the followed icon and "2"
                        // hides the button. Any other value leaves the button's visibility
                        // unchanged from the previous bind.
                        if (item.userInfo.isFollow.equals("0")) {
                            addFollowIv.setVisibility(View.VISIBLE);
                            addFollowIv.setImageResource(R.drawable.dynamic_detail_add_follow);
                        } else if (item.userInfo.isFollow.equals("1")) {
                            addFollowIv.setVisibility(View.VISIBLE);
                            addFollowIv.setImageResource(R.drawable.dynamic_detail_already_follow);
                        } else if (item.userInfo.isFollow.equals("2")) {
                            addFollowIv.setVisibility(View.GONE);
                        }


                        if (Common.notEmpty(item.is_prize) && item.is_prize.equals("1") && Common.notEmpty(item.prize_image)) {
                            prizeIv.setVisibility(View.VISIBLE);
                            GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.prize_image, prizeIv);
                        } else {
                            prizeIv.setVisibility(View.GONE);
                        }

                        // This block overrides the prizeIv result above. With no tags the badge
                        // goes to prizeIv1, otherwise to prizeIv, following the same tag check
                        // that picks the name view. Either one shows only when is_prize is "1" and
                        // prize_image is set.
                        if (Common.isEmpty(item.userInfo.userTag)) {
                            prizeIv.setVisibility(View.GONE);
                            prizeIv1.setVisibility(Common.notEmpty(item.is_prize) && item.is_prize.equals("1") && Common.notEmpty(item.prize_image) ? View.VISIBLE : View.GONE);
                            GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.prize_image, prizeIv1);
                        } else {
                            prizeIv1.setVisibility(View.GONE);
                            prizeIv.setVisibility(Common.notEmpty(item.is_prize) && item.is_prize.equals("1") && Common.notEmpty(item.prize_image) ? View.VISIBLE : View.GONE);
                        }

                    } else {
                        prizeIv.setVisibility(View.GONE);
                        prizeIv1.setVisibility(View.GONE);
                        addFollowIv.setVisibility(View.GONE);
                    }
                } else {
                    prizeIv.setVisibility(View.GONE);
                    prizeIv1.setVisibility(View.GONE);
                    addFollowIv.setVisibility(View.GONE);
                }
            } else {
                prizeIv.setVisibility(View.GONE);
                prizeIv1.setVisibility(View.GONE);
                addFollowIv.setVisibility(View.GONE);
            }
        } else {
            prizeIv.setVisibility(View.GONE);
            prizeIv1.setVisibility(View.GONE);
            addFollowIv.setVisibility(View.GONE);
        }

        // Only a user in state "0" is handled; tapping when already following does nothing. On
        // success the model flips to "1", so later binds draw the followed icon, and an attention
        // event is committed to the behaviour analyser.
        addFollowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                    return;
                }
                if (item.userInfo != null && !TextUtils.isEmpty(item.userInfo.isFollow)) {

                    if (item.userInfo.isFollow.equals("0")) {
                        LSRequestManager.getInstance().followTo(item.userInfo.userId, new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                item.userInfo.isFollow = "1";
                                addFollowIv.setImageResource(R.drawable.dynamic_detail_already_follow);

                                Common.toast("已关注");

                                //log
                                UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance()
                                        .getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                UserBehaviorAnalyser.AttentionParams param = (UserBehaviorAnalyser.AttentionParams) analyser
                                        .getParam("attention");
                                param.dataType = "dynamic";
                                param.toUid = item.userInfo.userId;
                                param.bodyId = item.id;
                                param.behaviorType = "1";
                                analyser.commit(param);


                            }
                        });
                    }
                }

            }
        });

        TextView placeTv = helper.getView(R.id.placeTv);
        // Place and tag labels collapse entirely when their text is empty, so a recycled row does
        // not keep stale text.
        if (!TextUtils.isEmpty(item.place)) {
            placeTv.setVisibility(View.VISIBLE);
            placeTv.setText(item.place);
        } else {
            placeTv.setVisibility(View.GONE);
        }

        TextView tagTv = helper.getView(R.id.tagTv);
        if (!TextUtils.isEmpty(item.tag_info.name)) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(item.tag_info.name);
        } else {
            tagTv.setVisibility(View.GONE);
        }

        TextView activityTitleTv = helper.getView(R.id.activityTitleTv);
        ImageView activityIconIv = helper.getView(R.id.activityIconIv);

        // The topic row shows only when the activity has a title. Its icon additionally needs
        // hot_new_icon.
        if (Common.notEmpty(item.activity.title)) {
            selectionConcrenTopicLl.setVisibility(View.VISIBLE);
            activityTitleTv.setVisibility(View.VISIBLE);

            activityTitleTv.setText(item.activity.title);

            if (Common.notEmpty(item.activity.hot_new_icon)) {

                activityIconIv.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(),
                        item.activity.hot_new_icon, activityIconIv);
            } else {
                activityIconIv.setVisibility(View.GONE);
            }

        } else {
            selectionConcrenTopicLl.setVisibility(View.GONE);
            activityTitleTv.setVisibility(View.GONE);
            activityIconIv.setVisibility(View.GONE);
        }


        // On the first bind imgWidth is 0, so the content text is set inside the next global
        // layout callback, which records the measured width. Once imgWidth is non-zero, later
        // binds set the text right away.
        if (imgWidth == 0) {
            viewTreeObserver = videoView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public void onGlobalLayout() {
                    // The observer captured earlier may no longer be alive after the layout pass.
                    // Fetching the current one lets the removal at the end run against a live
                    // observer, so the listener fires only once.
                    if (!viewTreeObserver.isAlive()) {
                        viewTreeObserver = videoView.getViewTreeObserver();
                    }
                    imgWidth = videoView.getMeasuredWidth();

                    if (item.content != null && !item.content.equals("")) {
                        //去除换行
                        item.content = item.content.replace("\n", "");
                        TextView textView = helper.getView(R.id.tv_selection_user_dynamic);
                        textView.setVisibility(View.VISIBLE);
                        setContent(textView, item);
                    } else {
                        helper.getView(R.id.tv_selection_user_dynamic).setVisibility(View.GONE);
                    }

                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            if (item.content != null && !item.content.equals("")) {
                //去除换行
                item.content = item.content.replace("\n", "");
                TextView textView = helper.getView(R.id.tv_selection_user_dynamic);
                textView.setVisibility(View.VISIBLE);
                setContent(textView, item);
            } else {
                helper.getView(R.id.tv_selection_user_dynamic).setVisibility(View.GONE);
            }

        }

        // Opens the share sheet for this video. The callback reads ShareManager.shareTypeName, and
        // only the delete choice acts: in follow mode the item's index goes to deleteCallback as
        // the task result, otherwise the row at layout position minus 1 is removed from the
        // adapter.
        helper.getView(R.id.tv_selection_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareRequest.getInstance().init((Activity) helper.itemView.getContext(), new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        String tp = ShareManager.shareTypeName;
                        if (ShareManager.shareValues.ITEM_NAME_DELETE.equals(tp)) {

                            if (asFollowAdapter) {
                                if (null != deleteCallback) {

                                    task.setresult(item.index +"");
                                    deleteCallback.handler(task);
                                }
                            } else {
                                adapter.remove(helper.getLayoutPosition() - 1);
                            }


                        }

                    }
                }).getVideoDynamics(item.id);
            }
        });

        // An empty reply count shows no number rather than zero.
        if (!TextUtils.isEmpty(item.replyNum)) {
            helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
        } else {
            helper.setText(R.id.tv_selection_comment, "");
        }

        LinearLayout replayLl = helper.getView(R.id.replayLl);
        TextView seeMoreTv = helper.getView(R.id.seeMoreTv);
        LinearLayout replyLl = helper.getView(R.id.replyLl);
        TextView replyTv1 = helper.getView(R.id.replyTv1);
        TextView replyTv2 = helper.getView(R.id.replyTv2);
        TextView replyTv3 = helper.getView(R.id.replyTv3);

        // All reply views start hidden so that a recycled row never shows old replies. Up to three
        // replies from the list are then revealed.
        replyLl.setVisibility(View.GONE);
        replyTv1.setVisibility(View.GONE);
        replyTv2.setVisibility(View.GONE);
        replyTv3.setVisibility(View.GONE);
        seeMoreTv.setVisibility(View.GONE);
        if (item.reply_list != null && item.reply_list.replyList != null && item.reply_list.replyList.size() > 0) {

            replayLl.setVisibility(View.VISIBLE);
            replyLl.setVisibility(View.VISIBLE);

            if (item.reply_list.replyList.size() > 0) {
                replyTv1.setVisibility(View.VISIBLE);
                final ReplyList.ReplyListModel replyListModel = item.reply_list.replyList.get(0);
                replyListModel.content = replyListModel.content.replace("\n", "");
                // The bold span covers the nickname plus the full-width colon after it. For
                // example, nickname "abc" bolds indices 0 to 4 exclusive, which is "abc：".
                String str = replyListModel.nickname + "：" + replyListModel.content;
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                style.setSpan(new StyleSpan(Typeface.BOLD), 0, replyListModel.nickname.length() + 1, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                replyTv1.setText(style);
                // Tapping a reply opens the reply composer aimed at that reply, passing its
                // nickname, id and author.
                replyTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectionActivityUtil.showReplyAndPublishFirst(helper.itemView.getContext(), item.id, "dynamic", item
                                .dynamicsCode, replyListModel.nickname, replyListModel.id, replyListModel.userId, null);
                    }
                });
            }

            if (item.reply_list.replyList.size() > 1) {
                replyTv2.setVisibility(View.VISIBLE);
                final ReplyList.ReplyListModel replyListModel = item.reply_list.replyList.get(1);
                replyListModel.content = replyListModel.content.replace("\n", "");
                String str = replyListModel.nickname + "：" + replyListModel.content;
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                style.setSpan(new StyleSpan(Typeface.BOLD), 0, replyListModel.nickname.length() + 1, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                replyTv2.setText(style);
                replyTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectionActivityUtil.showReplyAndPublishFirst(helper.itemView.getContext(), item.id, "dynamic", item
                                .dynamicsCode, replyListModel.nickname, replyListModel.id, replyListModel.userId, null);
                    }
                });

                // The see-more link appears only when there are two or more replies, and it shows
                // one_list_num as the total count.
                seeMoreTv.setVisibility(View.VISIBLE);
                seeMoreTv.setText("点击查看" + item.reply_list.one_list_num + "条评论");
            }

            if (item.reply_list.replyList.size() > 2) {
                replyTv3.setVisibility(View.VISIBLE);
                final ReplyList.ReplyListModel replyListModel = item.reply_list.replyList.get(2);
                replyListModel.content = replyListModel.content.replace("\n", "");
                String str = replyListModel.nickname + "：" + replyListModel.content;
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                style.setSpan(new StyleSpan(Typeface.BOLD), 0, replyListModel.nickname.length() + 1, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                replyTv3.setText(style);
                replyTv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectionActivityUtil.showReplyAndPublishFirst(helper.itemView.getContext(), item.id, "dynamic", item
                                .dynamicsCode, replyListModel.nickname, replyListModel.id, replyListModel.userId, null);
                    }
                });
            }
        } else {
            replayLl.setVisibility(View.GONE);
            replyLl.setVisibility(View.GONE);
        }

        // Both the reply area and the comment count open the reply list. They pass dynamicsCode
        // for dynamic items and topicCode otherwise, and the callback writes the new count back to
        // the model and to the text.
        replayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionActivityUtil.showReply(helper.itemView.getContext(), item.id, item.type, 0, TopicUtil.getType
                        (helper.itemView.getContext(), item.type) == TopicUtil.TopicEnum.dynamic ? item.dynamicsCode : item.topicCode,
                        new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                item.replyNum = task.getresult();
                                helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
                            }
                        });
            }
        });

        helper.getView(R.id.tv_selection_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionActivityUtil.showReply(helper.itemView.getContext(), item.id, item.type, 0, TopicUtil.getType
                        (helper.itemView.getContext(), item.type) == TopicUtil.TopicEnum.dynamic ? item.dynamicsCode : item.topicCode,
                        new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                item.replyNum = task.getresult();
                                helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
                            }
                        });
            }
        });

        final TextView like = helper.getView(R.id.tv_selection_dynamic_like);
        if (!TextUtils.isEmpty(item.likeNum)) {
            like.setText(FormatUtil.formatLikeAndReply(item.likeNum));
        } else {
            like.setText("");
        }

        // Any isLike value other than "0", including "1", draws the liked icon.
        if(item.isLike.equals("0")){
            Drawable drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like_big);
            // 这一步必须要做
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            like.setCompoundDrawables(drawable,null,null,null);
        }else{
            Drawable drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked_big);
            // 这一步必须要做
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            like.setCompoundDrawables(drawable,null,null,null);
        }

        // Only unliked to liked is handled; there is no unlike. The count is raised locally before
        // the request is sent with a null callback, so the UI does not wait for the server. For
        // example, "12" becomes "13", and an empty count becomes "1".
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                    return;
                }
                if (TextUtils.isEmpty(item.isLike)) {
                    return;
                }
                if (item.isLike.equals("0")) {
                    Drawable drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked_big);
                    // 这一步必须要做
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    like.setCompoundDrawables(drawable,null,null,null);
                    if (!TextUtils.isEmpty(item.likeNum)) {
                        item.likeNum = (Common.string2int(item.likeNum) + 1) + "";
                    } else {
                        item.likeNum = "1";
                    }
                    item.isLike = "1";
                    helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum));
                    LSRequestManager.getInstance().clickDynamicLike(item.id, item.userInfo.userId, null);
                }
            }
        });

        selectionConcrenTopicLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goTopicMain((Activity) helper.itemView.getContext(), item.activity.id, item.pv_log);
            }
        });


        TextView circleNameTv=helper.getView(R.id.circleNameTv);
        LinearLayout circleLl=helper.getView(R.id.circleLl);
        circleLl.setVisibility(View.GONE);
        // The circle row shows only when isCircle is false and the circle has a non-empty title.
        // It is reset to hidden first for recycled rows.
        if (!item.isCircle&&item.circle_info!=null&&Common.notEmpty(item.circle_info.title)){
            circleLl.setVisibility(View.VISIBLE);
            circleNameTv.setText(item.circle_info.title);
        }

        circleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goCircleDetailActivity((Activity) helper.itemView.getContext(), item.circle_id, item.pv_log);
            }
        });

    }

    /**
     * 设置内容
     */
    private void setContent(TextView tview, final RecommendModel model) {
        // Builds the collapsible content text, limited to 3 lines within the screen width minus 30
        // dp, with a "展开" end tag in #d59c01. The callback's handler re-sets the string, calls
        // clean and shows it again. handlerCancel opens the full-screen video instead.
        final EmojTextViewBuilder emojTextViewBuilder = new EmojTextViewBuilder();
        final EmojTextViewBuilder.EmojBuilder builder = emojTextViewBuilder.buld((Activity) helper
                .itemView.getContext());
        builder.setColorEnd("#d59c01");
        builder.setColorContent("#000000");
        builder.setTextView(tview);
        builder.setClickableContext(true);

        CallBack callBack = new CallBack() {
            @Override
            public void handler(MyTask task) {
                builder.setStr(model.content);
                builder.clean();
                emojTextViewBuilder.show();
            }

            @Override
            public void handlerCancel(MyTask task) {
                super.handlerCancel(task);

                goVideoDetail(model);

            }
        };
        builder.setStr(model.content);
        builder.setEndStr("展开");
        builder.setCallBack(callBack);
        builder.setLine(3, Common.WIDTH - Common.dip2px(30));

        // The left-image argument is 0 when is_selected is "1" and 2 otherwise.
        if (Common.notEmpty(model.is_selected) && "1".equals(model.is_selected)) {
            builder.setLeftImage(0);
        } else {
            builder.setLeftImage(2);
        }

        emojTextViewBuilder.show();
    }

    /**
     * Does the same as the row click handler, but without stopping playback first.
     */
    private void goVideoDetail(RecommendModel model) {
        likeCall.addItemFirst(likeCallBack);
        followList.addItemFirst(followCallBack);
        replyNumList.addItemFirst(replyCallBack);
        FullScreenVideoInfoActivity.goVideoFullScreen((Activity) helper.itemView.getContext(), model.dynamicsCode,
                        model.id, seek,model.index,model.pv_log);
    }

    /**
     * Pauses rather than stops, so the position is kept, then shows the cover and the data-cost
     * prompt. If there is no network at all, setWifiAvailable stops playback instead.
     */
    public void stopNoWifi() {
        onPause();
        setWifiAvailable(false);
    }

    public void hasWifi() {
        showWifiAlert(false);
    }

    /**
     * Stops playback completely, then hides the prompt, which brings back the play button because
     * mVideoPlay is now false.
     */
    public void noNetWork() {
        stopPlay(false);
        showWifiAlert(false);
    }


    int index;
    private int daojishi;

    /**
     * Returns whether playback may go ahead. With no network it stops and returns false whatever b
     * is. With b false it shows the cover and the prompt and arms the OK button, which turns on
     * no-wifi playback in VideoManager and calls play directly.
     */
    private boolean setWifiAvailable(boolean b) {
        if (VideoManager.getNetWork() == VideoManager.ISNONETWORK) {
            noNetWork();
            return false;
        }
        if (!b) {
            videoCover.setVisibility(View.VISIBLE);
            showWifiAlert(true);
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    VideoManager.setNoWifiPlay(true);
                    videoCover.setVisibility(View.GONE);
                    showWifiAlert(false);
                    play();
                }
            });
        } else {
            showWifiAlert(false);
        }
        return b;
    }

    /**
     * Hiding the prompt brings back the play button only when nothing is playing or the video is
     * paused, so a running video is not covered by it.
     */
    public void showWifiAlert(boolean show) {
        if (show) {
            ivPlay.setVisibility(View.GONE);
        } else if (!mVideoPlay || mVideoPause) {
            ivPlay.setVisibility(View.VISIBLE);
            ivVideoTag.setVisibility(View.GONE);
        }
        layoutNetWork.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only if playback is already running or was started by this call. An unknown
     * rotation (-1) starts an asynchronous lookup and returns false. When the lookup finishes, the
     * rotation is cached on the model so later calls skip it, and play runs only if
     * isloadingRotation is still true, meaning stopPlay has not run in the meantime.
     */
    public boolean startPlay() {
        if (mVideoPlay) {
            waitView.setVisibility(View.GONE);
            return true;
        }
        if (!setWifiAvailable(VideoManager.getCanPlayStatus()))
            return false;

        if (-1 == item.videoRotation) {
            waitView.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            ivVideoTag.setVisibility(View.GONE);

            //开始加载
            isloadingRotation = true;
            VideoRotation rotation = new VideoRotation();
            rotation.getVideoRoration(item.video_url, new CallBack() {
                @Override
                public void handler(MyTask task) {
                    item.videoRotation = (int) task.getResultModel();
                    if (isloadingRotation) {
                        play();
                    } else {
                        waitView.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.VISIBLE);
                        ivVideoTag.setVisibility(View.GONE);
                    }

                }

                @Override
                public void handlerError(MyTask task) {
                    super.handlerError(task);
                    //解析失败，恢复播放按钮
                    waitView.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.VISIBLE);
                    ivVideoTag.setVisibility(View.GONE);
                }
            });

            return false;
        } else {
            waitView.setVisibility(View.VISIBLE);
        }

        return play();
    }

    public void setSeek(int setSeek) {
        this.setSeek = setSeek;
    }

    /**
     * Resumes when paused and returns early when already playing. Otherwise it builds a player if
     * needed, installs the listener and starts the URL as an MP4 on-demand stream. A non-zero
     * start result brings back the play button and returns false, leaving mVideoPlay false.
     */
    public boolean play() {
        ivPlay.setVisibility(View.GONE);
        ivVideoTag.setVisibility(View.GONE);
        if (mVideoPause) {
            onResume();
            waitView.setVisibility(View.GONE);
            return true;
        }
        if (mVideoPlay) {
            waitView.setVisibility(View.GONE);
            return true;
        } else {
            waitView.setVisibility(View.VISIBLE);
        }

        if (mTXLivePlayer == null) {
            mTXLivePlayer = new TXLivePlayer(helper.itemView.getContext());

            mTXPlayConfig = new TXLivePlayConfig();
            mTXLivePlayer.setConfig(mTXPlayConfig);
            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            mTXLivePlayer.setPlayerView(videoView);
        }
        mTXLivePlayer.setPlayListener(livePlayListener);
        mTXLivePlayer.enableHardwareDecode(false);

        // Applies the global mute flag before start, so a new player begins in whatever state the
        // rows share.
        mTXLivePlayer.setMute(VideoManager.isVideoSoundMute);

        int result = mTXLivePlayer.startPlay(item.video_url, TXLivePlayer.PLAY_TYPE_VOD_MP4);
        if (result != 0) {
            ivPlay.setVisibility(View.VISIBLE);
            ivVideoTag.setVisibility(View.GONE);
            waitView.setVisibility(View.GONE);
            Common.log("error code =" + result);

            return false;
        }

        if (item.videoRotation != 0 && item.videoRotation != -1) {
            // Undoes the video's rotation by rendering at the opposite angle; for example, a
            // 90-degree video renders at 270. Both 0 and the unknown marker -1 render unrotated.
            mTXLivePlayer.setRenderRotation(360 - item.videoRotation);
        } else {
            mTXLivePlayer.setRenderRotation(0);
        }

        // The pending seek is applied once and then cleared, so a later restart begins from the
        // start.
        if (setSeek != 0) {
            mTXLivePlayer.seek(setSeek);
            setSeek = 0;
        }

        mVideoPlay = true;


        return true;
    }

    /**
     * The view is resumed on every call. The player resumes only from the playing-and-paused
     * state, and mute is applied again first because another row may have changed the shared flag.
     */
    public void onResume() {
        videoView.onResume();
        if (mVideoPlay && mVideoPause) {
            setMute(VideoManager.isVideoSoundMute);
            mTXLivePlayer.resume();
            mVideoPause = false;
        }
    }

    /**
     * Pauses only a running, unpaused stream, which keeps the player and its position for onResume
     * or play.
     */
    public void onPause() {
        videoView.onPause();
        if (mVideoPlay && !mVideoPause) {
            mTXLivePlayer.pause();
            mVideoPause = true;

        }
    }

    /**
     * After this call videoView and the player are null. setData, play and the listener would need
     * a fresh setHelper before this row can be used again.
     */
    public void onDestroy() {
        if (null != videoView) {
            videoView.onDestroy();
        }
        stopPlay(true);
        mTXLivePlayer = null;
        mTXPlayConfig = null;
        videoView = null;
        if (null != seekbar) {
            seekbar.setOnSeekBarChangeListener(null);
        }
    }

    boolean isloadingRotation;

    public void stopPlay(boolean swapToBg) {

        // Cleared before the early return so that a rotation lookup still pending does not start
        // playback, even when nothing is playing yet.
        isloadingRotation = false;

        if (!mVideoPlay)
            return;
        mVideoPause = false;
        if (videoCover != null) {
            videoCover.setVisibility(View.VISIBLE);
        }
        if (ivPlay != null) {
            ivPlay.setVisibility(View.VISIBLE);
        }
        if (ivVideoTag != null) {
            ivVideoTag.setVisibility(View.GONE);
        }
        if (waitView != null) {
            waitView.setVisibility(View.GONE);
        }
        // The player is fully released and both player fields are nulled, so the next play builds
        // a new player instead of resuming.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(swapToBg); // true 代表清除最后一帧画面
            mTXLivePlayer.setPlayerView(null);
            mVideoPlay = false;
        }
        mTXLivePlayer = null;
        mTXPlayConfig = null;
        if (videoView != null) {
            videoView.onDestroy();
        }

    }


    /**
     * Writes the shared static flag first, so the icon and any player created later follow it even
     * when no player exists yet.
     */
    public void setMute(boolean isVideoSoundMute) {
        VideoManager.isVideoSoundMute = isVideoSoundMute;

        if (VideoManager.isVideoSoundMute) {
            imageSound.setImageResource(R.drawable.dynamic_video_mute_iv);
            if (null == mTXLivePlayer) {
                return;
            }
            mTXLivePlayer.setMute(true);
        } else {
            imageSound.setImageResource(R.drawable.dynamic_video_iv);
            if (null == mTXLivePlayer) {
                return;
            }
            mTXLivePlayer.setMute(false);
        }
    }

    /**
     * While the fragment is not attached, this only stores the message as its errorMsg argument
     * and marks it non-cancelable.
     */
    protected void showErrorAndQuit(String errorMsg) {
        if (!mErrDlgFragment.isAdded()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
        }
    }

    /**
     * A dialog titled with the errorMsg argument. Its button dismisses it and finishes the host
     * activity. The dialog itself ignores back presses and outside touches because
     * setCancelable(false) runs after the builder's setting.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            }).create();

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }


    /**
     * These lists are app-wide singletons. This row pushes its callbacks onto them only when
     * opening the full-screen screen.
     */
    HandlerLikeList likeCall = HandlerLikeList.getInstance();
    HandlerFollowList followList = HandlerFollowList.getInstance();
    HandlerReplyNumList replyNumList = HandlerReplyNumList.getInstance();

    /**
     * Marks the item as liked and adds one to its count; for example, "7" becomes "8". It then
     * asks the adapter to rebind. When no item is bound it returns false and changes nothing.
     */
    HandlerLikeList.LikeCallBack likeCallBack = new HandlerLikeList.LikeCallBack() {
        @Override
        public boolean handler(MyTask task) {
            if (item == null)
                return false;
            item.isLike = "1";
            item.likeNum = (Common.string2int(item.likeNum) + 1) + "";
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            if (deleteCallback != null) {
                deleteCallback.handlerError(null);
            }
            return super.handler(task);
        }
    };

    /**
     * Copies the task's result string as the new isFollow value, which setData maps to an icon on
     * the next bind.
     */
    HandlerFollowList.FollowCallBack followCallBack = new HandlerFollowList.FollowCallBack() {
        @Override
        public boolean handler(MyTask task) {
            if (item == null || item.userInfo == null)
                return false;
            item.userInfo.isFollow = task.getresult();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            if (deleteCallback != null) {
                deleteCallback.handlerError(null);
            }
            return super.handler(task);
        }
    };

    /**
     * Replaces the reply count with the task's result as given. A null task or an unbound item
     * returns false and changes nothing.
     */
    HandlerReplyNumList.ReplyCallBack replyCallBack = new HandlerReplyNumList.ReplyCallBack() {
        @Override
        public boolean handler(MyTask task) {
            if (task == null || item == null)
                return false;
            String num = task.getresult();
            item.replyNum = num;
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            if (deleteCallback != null) {
                deleteCallback.handlerError(null);
            }
            return super.handler(task);
        }
    };

}
