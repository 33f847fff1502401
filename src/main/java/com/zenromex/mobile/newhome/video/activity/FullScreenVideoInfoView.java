/*
 * Shows one short video full screen with its author, tags, like, collect and follow state,
 * location, topic, goods and text, and drives a Tencent live player for it. The host activity
 * passes itself in through setParentActivity and then calls initVideoModel to bind a
 * VideoFullScreenModel; tapping play goes through setWifiAvailable, startPlay and play. The
 * activity's lifecycle calls resume, pause, onResume and onPause, and finish tears the player
 * down. mVideoPlay and mVideoPause hold the playback state, and the play, pause, resume and stop
 * methods keep the play button icon in step with them. The player listener updates the seek bar
 * and time labels from progress events, shows a quitting dialog when the network drops, and asks
 * the parent for the next video when playback ends.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.newtopic.DetialModel;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.newhome.mall.layout.TvVideoPlayer;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvSearchAdapter;
import com.zenromex.mobile.newhome.topicmain.tv.main.request.CollectParamsModel;
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenGoodsListModel;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer;
import com.zenromex.mobile.newhome.video.view.gesture.MyGestureVideoPlayer;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.EmojTextViewBuilder;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.pageactionlistener.ActionController;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("deprecation")
public class FullScreenVideoInfoView extends LinearLayout implements View.OnClickListener{
	
	private static int FULLSCREEN_VIDEO = 998;
	
	private View
		tvShrink,tvEdit,	// 展开
		viewForground,		// 遮罩
		layoutReply;		// 点赞回复
	private ImageView ivTopicTag;			// 话题标签
	private LinearLayout layoutInfo;		// 发布标题
	
	private TextView
		tvName,				// 姓名
		tvTag,				// 标签
		tvInfo,				// 发布内容
		tvTopic,			// 话题标题
		tvLocation,			// 地理位置信息
		tvActive,			// 活动信息
		tvGoodsMore;		// 商品信息 更多
		
	private DetialModel detialModel;
	/**
	 * Produced in init by emojTextViewBuilder.buld and tied to tvInfo; showInfo refills it, then
	 * calls emojTextViewBuilder.show to render the description.
	 */
	EmojTextViewBuilder.EmojBuilder builder;
	EmojTextViewBuilder emojTextViewBuilder = new EmojTextViewBuilder();
	
	private TvSearchAdapter tvSearchAdapter;
	
	// 视频
	private VideoFullScreenGoodsListModel goodsListModel;
	/**
	 * Bound by initVideoModel. Most click listeners read it through
	 * FullScreenVideoInfoView.this.model when clicked, so binding a new model redirects the
	 * listeners that are already attached.
	 */
	private VideoFullScreenModel model;
	private ImageView ivCover;									// 背景
	private ImageView 
		fullWindowIv1,fullWindowIv2,							// 全屏按钮
		ivPlay, 												// play or stop
		ivReply,
		ivFollow,												// 关注
		imgGoods,												// 商品图片
		ivTag1, ivTag2,
		ivLike,													// 点赞
		collectionIv;											// 收藏
	private RoundCornerImageView ivHead;						// 作者头像
	private TextView progressTime, currentProgressTime,			// 视频播放时间
		tvReply, tvLike,
		tvTag1, tvTag2,
		tvGoods;
	private RelativeLayout mainRl;								// 视频框父view
	private SeekBar seekbar;			// 拖动条
	/**
	 * Created once in init. The progress listener writes the current second into it, and setResult
	 * hands it back to the caller.
	 */
	private VideoSendModel info;
	/**
	 * True from the moment play starts the player until stopPlay or finish clears it; mVideoPause
	 * is only changed while this is true.
	 */
	boolean mVideoPlay = false;
	boolean mVideoPause = false;
	private TvVideoPlayer videoView;
	/**
	 * Sent with the delete event in thisVideoDelete, together with the dynamic's code.
	 */
	int index;
	/**
	 * Host activity. It stays null until setParentActivity, so clicks that call back into it first
	 * check for null.
	 */
	private FullScreenVideoInfoNewActivity parent;

	private View 
		layoutCircle,			// 圈子布局
		layoutGoods,			// 1个商品按钮
		layoutGoodsGroup,		// 商品布局
		layoutGoodsMore,		// 多个商品按钮
		layoutLocationAndTag,	// 地理位置标签
		layoutTopic,			// 话题布局
		layoutTime, 			// 全屏时间
		layoutTag;				// 标签布局
	
	private TextView 
		tvCircleTitle;			// 小圈名称
	private String url = C.VIDEO_FULL_SCREEN_INFO;
	private View viewStatusBar;
	
	private int
		valueDistance = Common.dip2px(260);
		
	/**
	 * viewForgroundVisible remembers that the expanded description's mask belongs on screen, so
	 * that leaving clean mode can restore it.
	 */
	private boolean 
		viewForgroundVisible,	// 遮罩层 正在显示
		videoViewMove,
		isClean;				// 视频清屏
	/**
	 * Mirrors the argument of the last showInfo call: true while the full description is shown.
	 */
	boolean isExpand;			// 展开 按钮
	
	/**
	 * While true, initVideoModel keeps the current video source instead of setting a new one, then
	 * clears the flag.
	 */
	private boolean isBackForFullScreen = false;
	private boolean isloadingRotation;
	private int seek;
	private int AdWaitTime = 5000;
	private int rotation = -1;
	
	protected Page page = new Page();
	
	public FullScreenVideoInfoView(Context context) {
		super(context);
		init();
	}
	
	public FullScreenVideoInfoView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public FullScreenVideoInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	public void setParentActivity(FullScreenVideoInfoNewActivity activity) {
		this.parent = activity;
	}
	
	private ErrorDialogFragment mErrDlgFragment;
	
	/**
	 * The steps run in a fixed order. The layout is inflated before initViews because findViewById
	 * needs the children. The builder is set up after initViews because it needs tvInfo. The
	 * seek-bar thumbs are loaded before showCleanScreen(false), which applies one of them. The
	 * Context must be an Activity because of the cast. No model is bound yet, so showInfo and
	 * showCircle only hide their views.
	 */
	protected void init() {
		inflate(getContext(), R.layout.activity_video_full_screen_info_view, this);
		
		mErrDlgFragment = new ErrorDialogFragment();
		
		initViews();
		
		builder = emojTextViewBuilder.buld((Activity)getContext());
		builder.setColorEnd("#D59c01");
		builder.setColorContent("#ffffff");
		builder.setTextView(tvInfo);
		builder.setClickableContext(false);
		
		// The getDrawable overload that takes a theme exists from API 21; older systems use the
		// deprecated one-argument form.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			seekThumb = getResources().getDrawable(R.drawable.play_seekbar_dot_icon, null);
			seekThumbTransparent = getResources().getDrawable(R.drawable.paly_seekbar_dot_icon_transparent, null);
		}else{
			seekThumb = getResources().getDrawable(R.drawable.play_seekbar_dot_icon);
			seekThumbTransparent = getResources().getDrawable(R.drawable.paly_seekbar_dot_icon_transparent);
		}
		showCleanScreen(false);
		showGoodsCard(false);
		showGoodsMore(false);
		showGoodsGroup(false);
		showInfo(false);
		showCircle();
		
		// Each new view resets the shared static mute flag to unmuted, then applies it to the
		// player.
		VideoManager.isVideoSoundMute = false;
		setMute(VideoManager.isVideoSoundMute);
		
		// Sets the spacer's height to the status bar height by editing its layout params in place,
		// before the first layout pass.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewStatusBar.getLayoutParams();
		lp.height = Common.getStatusBarHeight(getContext());
		
		info = new VideoSendModel();
		
		// A tap on the video switches clean mode on or off.
		videoView.getMyVideoPlayer().setClickScreen(new MyGestureVideoPlayer.ClickScreen() {
			
			@Override
			public void clickScreen() {
				showCleanScreen(!isClean);
			}
		});
		
	}
	
	// 初始化views
	protected void initViews() {
		// 标题栏
		findViewById(R.id.back_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(parent!=null){
					parent.leftAction();
				}
			}
		});
		
		findViewById(R.id.titleRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs the dynamic id, which only exists once initVideoModel has bound a
				// model.
				if(model==null)
					return;
				ShareRequest.getInstance()
						.init(parent, null)
						.getVideoDynamics(model.dynamic.id);
			}
		});
		
		layoutCircle = findViewById(R.id.layoutCircle);
		tvCircleTitle = findViewById(R.id.tvCircleTitle);
		viewStatusBar = findViewById(R.id.viewStatusBar);
		tvGoodsMore = findViewById(R.id.tvGoodsMore);
		fullWindowIv1 = findViewById(R.id.fullWindowIv1);
		fullWindowIv2 = findViewById(R.id.fullWindowIv2);
		layoutLocationAndTag = findViewById(R.id.layoutLocationAndTag);
		tvTag = findViewById(R.id.tvTag);
		imgGoods = findViewById(R.id.imgGoods);
		layoutGoodsGroup = findViewById(R.id.layoutGoodsGroup);
		layoutGoodsMore = findViewById(R.id.layoutGoodsMore);
		tvShrink = findViewById(R.id.tvShrink);
		tvShrink.setOnClickListener(this);
		layoutTopic = findViewById(R.id.layoutTopic);
		tvTopic = findViewById(R.id.tvTopic);
		ivTopicTag = findViewById(R.id.ivTopicTag);
		viewForground = findViewById(R.id.viewForground);
		layoutTime = findViewById(R.id.layoutTime);
		layoutReply = findViewById(R.id.layoutReply);
		tvEdit = findViewById(R.id.tvEdit);
		tvEdit.setOnClickListener(this);
		layoutTag = findViewById(R.id.layoutTag);
		tvName = findViewById(R.id.tvName);
		ivCover = findViewById(R.id.iv_cover);
		ivHead = findViewById(R.id.iv_head);
		ivFollow = findViewById(R.id.ivFollow);
		ivFollow.setOnClickListener(this);
		ivReply = findViewById(R.id.ivReply);
		collectionIv = findViewById(R.id.collectionIv);
		tvReply = findViewById(R.id.tvReply);
		ivLike = findViewById(R.id.ivLike);
		tvLike = findViewById(R.id.tvLike);
		layoutInfo = findViewById(R.id.layoutInfo);
		ivTag1 = findViewById(R.id.ivTag1);
		tvTag1 = findViewById(R.id.tvTag1);
		ivTag2 = findViewById(R.id.ivTag2);
		tvTag2 = findViewById(R.id.tvTag2);
		tvInfo = findViewById(R.id.tvInfo);
		tvLocation = findViewById(R.id.tvLocation);
		tvActive = findViewById(R.id.tvActive);
		layoutGoods = findViewById(R.id.layoutGoods);
		tvGoods = findViewById(R.id.tvGoods);
		layoutGoodsGroup = findViewById(R.id.layoutGoodsGroup);
		
		mainRl = findViewById(R.id.main_rl);
		videoView = findViewById(R.id.video_view);
		
		videoView.invisibleSound();
		videoView.setPortrait();
		ivPlay = findViewById(R.id.iv_play);
		progressTime = findViewById(R.id.play_time_tv);
		currentProgressTime = findViewById(R.id.play_time_tv1);
		seekbar = findViewById(R.id.seekbar1);
		videoView.setSeekbar(seekbar);
		videoView.setSeekbarUsed(false);
		videoView.setMySeekBarOnChanged(new MyVideoPlayer.MySeekBarOnChanged() {
			@Override
			public void OnChanged(int progress, int duration) {
				if (progressTime != null) {
					// Both values are whole seconds, shown as mm:ss; for example, a duration of
					// 125 becomes 125/60=2 and 125%60=5, so "02:05".
					progressTime.setText(String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
					currentProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			
			}
		});
		
		videoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		ivPlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first tap goes through the network check before starting; later taps switch
				// between pause and resume.
				if (!mVideoPlay){
					setWifiAvailable();
					return;
				}
				if (mVideoPause)
					touchResume();
				else
					touchPause();
			}
		});
		
		fullWindowIv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(parent!=null){
					// Hands the current seek-bar position to the parent, then stops the local
					// player.
					parent.goFullScreenDetail(seekbar.getProgress());
					videoView.stopPlay(false);
				}
			}
		});
		
		fullWindowIv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(parent!=null){
					parent.goFullScreenDetail(seekbar.getProgress());
					videoView.stopPlay(false);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Only ivFollow, tvShrink and tvEdit register this listener in the code shown.
		switch (v.getId()) {
			case R.id.ivFollow:		// 关注
				// Checks login first, then every link from model to userInfo, because the
				// callbacks below write into userInfo.
				if(!Common.isLogin(parent))
					return;
				if(model==null||model.dynamic==null||model.dynamic.userInfo==null)
					return;
				// The follow state and the icon change only in the request callback, so the UI
				// waits for the server's answer.
				if (!model.dynamic.userInfo.isFollow()){
					LSRequestManager.getInstance().followTo(model.dynamic.userInfo.userId, new CallBack() {
						
						@Override
						public void handler(MyTask task) {
							model.dynamic.userInfo.isFollow = "1";
							ivFollow.setImageResource(R.drawable.viewo_followed);
						}
					});
				}else{
					LSRequestManager.getInstance().unfollow(model.dynamic.userInfo.userId, new CallBack() {
						@Override
						public void handler(MyTask task) {
							model.dynamic.userInfo.isFollow = "0";
							ivFollow.setImageResource(R.drawable.viewo_follow);
						}
					});
				}
				break;
			
			case R.id.layoutGoodsList:
				showGoodsGroup(false);
				break;
			
			case R.id.tvEdit:
				if(model==null||model.dynamic==null)
					break;
				// Stops the lifecycle pause and resume that the reply screen triggers from pausing
				// the video.
				videoViewMove = true;
				SelectionActivityUtil.showReplyAndPublish(getContext(), model.dynamic.id, "dynamic", 0, model.dynamic.dynamicsCode, new CallBack() {
					@Override
					public void handler(MyTask task) {
						// The dialog's result replaces scoreNum and is shown in the reply counter.
						model.dynamic.scoreNum = task.getresult();
						tvReply.setText(FormatUtil.formatLikeAndReply(model.dynamic.scoreNum));
					}
				});
				break;
			
			case R.id.tvShrink:		// 展开
				showInfo(!isExpand);
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * Stores the mute flag in the shared static first, so a player created later picks it up in
	 * play.
	 */
	public void setMute(boolean mute){
		VideoManager.isVideoSoundMute = mute;
		if(videoView != null){
			videoView.setMute(mute);
		}
	}
	
	/**
	 * The boolean result is not read by setWifiAvailable, its only caller here.
	 */
	private boolean startPlay(){
		play();
		return false;
	}
	
	public void startAtSeek(int seek){
		if (videoView != null){
			videoView.startAtSeek(seek);
		}
	}

	/**
	 * If the video is paused it resumes; if it is already playing it does nothing. Otherwise it
	 * reapplies mute, hides the cover and attaches the listener before starting, so the first
	 * progress events reach this view. It then marks the video as playing and clears the play-over
	 * flag in info.
	 */
	private boolean play() {
		if (mVideoPause) {
			touchResume();
			return true;
		}
		
		if (mVideoPlay)
			return true;
		
		setMute(VideoManager.isVideoSoundMute);
		
		if (videoView != null) {
			ivCover.setVisibility(View.GONE);
			videoView.setTxLivePlayerListener(livePlayListener);
			videoView.startPlay();
		}
		
		ivPlay.setImageResource(R.drawable.video_paus_small_icon);
		mVideoPlay = true;
		info.setPlayOver(false);
		
		return true;
	}

	/**
	 * Unlike onResume, this always forwards to the player and never touches videoViewMove or the
	 * icon.
	 */
	public void resume(){
		if (videoView != null ){
			videoView.onResume();
		}

		if (mVideoPlay && mVideoPause) {
			mVideoPause = false;
		}
	}

	/**
	 * Always forwards to the player. The pause flag only changes while a video is playing, so a
	 * video that was never started stays unmarked.
	 */
	public void pause(){
		if (videoView != null ){
			videoView.onPause();
		}

		if (mVideoPlay && !mVideoPause) {
			mVideoPause = true;
		}
	}
	
	/**
	 * The first onResume after a reply dialog only consumes videoViewMove, because the matching
	 * onPause skipped pausing too. Otherwise it resumes the player and sets the pause icon
	 * whatever mVideoPlay holds.
	 */
	protected void onResume() {
		if(videoViewMove){
			videoViewMove = false;
		}else{
			if (videoView != null ){
				videoView.onResume();
			}
			ivPlay.setImageResource(R.drawable.video_paus_small_icon);
			
			if (mVideoPlay && mVideoPause) {
				mVideoPause = false;
			}
		}
	}
	
	/**
	 * Skipped while videoViewMove is set, so the video keeps its state behind the reply dialog.
	 */
	protected void onPause() {
		if(!videoViewMove){
			if (videoView != null ){
				videoView.onPause();
			}
			
			if (mVideoPlay && !mVideoPause) {
				mVideoPause = true;
			}
		}
	}
	
    /**
     * The cover is hidden and the icon changed only when the video was actually playing and
     * paused.
     */
    private void touchResume() {

		if (videoView != null ){
			videoView.onResume();
		}
	
		if (mVideoPlay && mVideoPause) {
		    mVideoPause = false;
		    if(ivCover.getVisibility()==View.VISIBLE){
				ivCover.setVisibility(View.GONE);
			}
		    ivPlay.setImageResource(R.drawable.video_paus_small_icon);
		    
		}
    }

    /**
     * The play icon is set even when nothing was playing.
     */
    private void touchPause() {
	
		if (videoView != null ){
			videoView.onPause();
		}
	
		if (mVideoPlay && !mVideoPause)
		    mVideoPause = true;
		ivPlay.setImageResource(R.drawable.video_play_small_icon);
    }
	
	protected void onDestroy() {}
	
	/**
	 * 停止播放并显示封面
	 * @param isBackPlay 传给播放器的 stopPlay
	 */
	protected void stopPlay(boolean isBackPlay) {
		
		isloadingRotation = false;
		
		ivCover.setVisibility(View.VISIBLE);
		
		if (videoView != null) {
			
			videoView.stopPlay(isBackPlay);
			mVideoPlay = false;
			ivPlay.setImageResource(R.drawable.video_play_small_icon);
		}
	}
	
	/**
	 * Guards against adding the same fragment twice and against showing it on an activity that is
	 * finishing. The dialog cannot be dismissed without pressing its button, which finishes the
	 * activity.
	 */
	protected void showErrorAndQuit(String errorMsg) {
		if (!mErrDlgFragment.isAdded()) {
			if (parent != null && !parent.isFinishing()) {
				Bundle b = new Bundle();
				b.putString("errorMsg", errorMsg);
				// 错误提示框
				mErrDlgFragment.setArguments(b);
				mErrDlgFragment.setCancelable(false);
				mErrDlgFragment.show(parent.getFragmentManager(), "errorDialog");
			}
		}
	}
	
	private void showGoodsGroup(boolean isShow){
		layoutGoodsGroup.setVisibility(isShow?View.VISIBLE:View.GONE);
	}
	
	/**
	 * layoutGoodsGroup is shared by the single-goods card and the more-goods button, so hiding
	 * either one also hides the container for the other.
	 */
	private void showGoodsCard(boolean show){
		if(show){
			layoutGoodsGroup.setVisibility(VISIBLE);
			layoutGoods.setVisibility(VISIBLE);
		}else{
			layoutGoodsGroup.setVisibility(GONE);
			layoutGoods.setVisibility(GONE);
		}
	}
	
	private void showGoodsMore(boolean show){
		if(show){
			layoutGoodsGroup.setVisibility(VISIBLE);
			layoutGoodsMore.setVisibility(VISIBLE);
		}else{
			layoutGoodsGroup.setVisibility(GONE);
			layoutGoodsMore.setVisibility(GONE);
		}
	}
	
	/**
	 * Hides the circle row when there is no model, no dynamic or no circle_info. The click lambda
	 * reads model when tapped, so it follows later rebinding.
	 */
	private void showCircle() {
		if (model == null || model.dynamic == null || model.dynamic.circle_info == null) {
			layoutCircle.setVisibility(View.GONE);
			return;
		}

		tvCircleTitle.setText(model.dynamic.circle_info.title);
		layoutCircle.setVisibility(View.VISIBLE);

		layoutCircle.setOnClickListener((v) -> {
			ActivityUtil.goCircleDetailActivity(parent, model.dynamic.circle_info.id, model.dynamic.circle_info.pv_log);
		});

	}
	private Drawable seekThumb,seekThumbTransparent;
	
	
	/**
	 * Clean mode hides the description and reply column, shows the time row and the visible thumb,
	 * and shows the second full-screen button instead of the first. Leaving it reverses all of
	 * this and shows the mask again only if the description was expanded.
	 */
	private void showCleanScreen(boolean show){
		isClean = show;
		viewForground.setVisibility(View.GONE);
		if(show){
			// 修改 seek_bar 背景
			seekbar.setThumb(seekThumb);
			layoutInfo.setVisibility(GONE);
			layoutReply.setVisibility(GONE);
			layoutTime.setVisibility(View.VISIBLE);
			fullWindowIv1.setVisibility(View.GONE);
			fullWindowIv2.setVisibility(View.VISIBLE);
		}else{
			if(viewForgroundVisible)
				viewForground.setVisibility(View.VISIBLE);
			seekbar.setThumb(seekThumbTransparent);
			layoutInfo.setVisibility(VISIBLE);
			layoutReply.setVisibility(VISIBLE);
			layoutTime.setVisibility(View.GONE);
			fullWindowIv1.setVisibility(View.VISIBLE);
			fullWindowIv2.setVisibility(View.GONE);
		}	
	}
	
	// 展开 --------------------------------
	private void showInfo(boolean show){
		isExpand = show;
		if(model==null||model.dynamic==null||!Common.notEmpty(model.dynamic.content)){
			tvInfo.setText("");
			tvInfo.setVisibility(View.GONE);

			tvShrink.setVisibility(View.GONE);
			return;
		}

		tvInfo.setVisibility(View.VISIBLE);
		CallBack callBack = new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				showInfo(!isExpand);
			}
		};
		if(show){
			viewForgroundVisible = true;
			viewForground.setVisibility(View.VISIBLE);
			builder.setStr(model.dynamic.content);
			builder.clean();
			builder.setCallBack(null);
			emojTextViewBuilder.show();
			tvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
			
			tvShrink.setVisibility(View.VISIBLE);
		}else{
			viewForgroundVisible = false;
			viewForground.setVisibility(View.GONE);
			tvShrink.setVisibility(View.GONE);
			// Scrolls back to the top, so that a later expand does not open at an old scroll
			// offset.
			tvInfo.scrollTo(0, 0);
			builder.setStr(model.dynamic.content);
			builder.setTextNum(50);
			builder.setEndStr("展开");
			builder.setCallBack(callBack);
			emojTextViewBuilder.show();
		}
	}
	
	/**
	 * model and model.dynamic are dereferenced without checks, so both must be non-null. Each view
	 * is reset before it is shown again, so a reused view never keeps the previous video's name,
	 * tags, location or topic.
	 */
	public void initVideoModel(VideoFullScreenModel model) {
		
		this.model = model;
		if(!isBackForFullScreen){
			VideoSendModel sendModel = new VideoSendModel();
			sendModel.setVideoUrl(this.model.dynamic.video_url);
			videoView.setEnableGesture(false);
			videoView.setSendModel(sendModel, null);
		}
	
		if(isBackForFullScreen){
			isBackForFullScreen = false;
		}
		
		// 圈子
		showCircle();
		
		// The first image of the dynamic becomes the cover until playback hides it.
		if (!Common.isEmpty(this.model.dynamic.img))
			GlideUtil.getInstance().getDefualt(parent, this.model.dynamic.img.get(0), ivCover);
		
		// IV_TAB 清空
		tvShrink.setVisibility(View.GONE);
		ivTag1.setVisibility(View.GONE);
		ivTag2.setVisibility(View.GONE);
		tvTag1.setVisibility(View.GONE);
		tvTag2.setVisibility(View.GONE);
		tvName.setVisibility(View.GONE);
		if(model.dynamic.userInfo != null){
			tvName.setVisibility(View.VISIBLE);
			tvName.setText(model.dynamic.userInfo.nickname);
			// Shows at most two user tags, one per icon and label pair; any extra tags are
			// ignored.
			if(!Common.isEmpty(this.model.dynamic.userInfo.userTag)){
				if(this.model.dynamic.userInfo.userTag.size()>0){
					ivTag1.setVisibility(View.VISIBLE);
					tvTag1.setVisibility(View.VISIBLE);
					GlideUtil.getInstance().getDefualt(parent, this.model.dynamic.userInfo.userTag.get(0).images, ivTag1);
					tvTag1.setText(this.model.dynamic.userInfo.userTag.get(0).name);
				}
				if(this.model.dynamic.userInfo.userTag.size()>1){
					ivTag2.setVisibility(View.VISIBLE);
					tvTag2.setVisibility(View.VISIBLE);
					GlideUtil.getInstance().getDefualt(parent, this.model.dynamic.userInfo.userTag.get(1).images, ivTag2);
					tvTag2.setText(this.model.dynamic.userInfo.userTag.get(1).name);
				}
			}
			GlideUtil.getInstance().getHeadImageView(parent, this.model.dynamic.userInfo.headicon, ivHead);
			
			ivHead.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Common.goUserHomeActivit(parent, FullScreenVideoInfoView.this.model.dynamic.userInfo.userId, FullScreenVideoInfoView.this.model.dynamic.userInfo.pv_log);
				}
			});
			// The follow button is hidden on the viewer's own videos, but it keeps its layout
			// space because it is INVISIBLE.
			if (this.model.dynamic.userInfo.userId.equals(Common.getUserId())) {
				ivFollow.setVisibility(View.INVISIBLE);
			} else {
				ivFollow.setVisibility(View.VISIBLE);
				
				// 关注
				if (!this.model.dynamic.userInfo.isFollow())
					ivFollow.setImageResource(R.drawable.viewo_follow);
				else {
					ivFollow.setImageResource(R.drawable.viewo_followed);
				}
			}
		}
		
		// The like listener is attached only when the video is not yet liked. A listener attached
		// while binding an earlier model stays on the view, but it returns early once the current
		// model is liked.
		if (this.model.dynamic.isLike()) {
			ivLike.setImageResource(R.drawable.tv_detail_likeed_icon);
			tvLike.setTextColor(getResources().getColor(R.color.orange_d33));
		} else {
			tvLike.setTextColor(getResources().getColor(R.color.white));
			ivLike.setImageResource(R.drawable.tv_detail_like_icon);
			ivLike.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (!Common.isLogin(parent))
						return;
					
					VideoFullScreenModel current = FullScreenVideoInfoView.this.model;
					if (current.dynamic.isLike())
						return;
					
					// The update is optimistic: the request has no callback, and the state and
					// count change at once; for example, likeNum "12" becomes "13".
					LSRequestManager.getInstance().clickDynamicLike(current.dynamic.id, current.dynamic.userInfo.userId, null);
					current.dynamic.likeStatus = "1";
					int likeNum = Common.string2int(current.dynamic.likeNum) + 1;
					current.dynamic.likeNum = "" + likeNum;
					tvLike.setText(FormatUtil.formatLikeAndReply(current.dynamic.likeNum));
					ivLike.setImageResource(R.drawable.tv_detail_likeed_icon);
				}
			});
		}
		
		// Decides between collect and uncollect from is_collect when tapped. The flag, the toast
		// with the server message and the icon all change only in the success callback.
		collectionIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!Common.isLogin(parent))
					return;
				
				RequestCollect collect = new RequestCollect();
				CollectParamsModel collectParams = new CollectParamsModel();
				if(FullScreenVideoInfoView.this.model.dynamic.isCollect()){
					collectParams.unCollectDynamic(FullScreenVideoInfoView.this.model.dynamic.id);
					collect.deleteCollect(collectParams, new Function1<BaseModel, Unit>() {
						@Override
						public Unit invoke(BaseModel add_msg) {
							FullScreenVideoInfoView.this.model.dynamic.is_collect = "0";
							Common.toastInMiddle(ActivityPattern.activity, add_msg.msg);
							collectionIv.setImageResource(R.drawable.tv_detail_uncollection_iv);
							return null;
						}
					}, new Function1<MyTask, Unit>() {
						@Override
						public Unit invoke(MyTask myTask) {
							return null;
						}
					});
				}else {
					collectParams.collectDynamic(FullScreenVideoInfoView.this.model.dynamic.id);
					
					collect.deleteCollect(collectParams, new Function1<BaseModel, Unit>() {
						@Override
						public Unit invoke(BaseModel add_msg) {
							FullScreenVideoInfoView.this.model.dynamic.is_collect = "1";
							Common.toastInMiddle(ActivityPattern.activity,add_msg.msg);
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

		// Sets the starting collect icon from the bound state; after that, the click callbacks
		// keep it current.
		if (model.dynamic.isCollect()) {
			collectionIv.setImageResource(R.drawable.tv_detail_collection_iv);
		} else {
			collectionIv.setImageResource(R.drawable.tv_detail_uncollection_iv);
		}
		
		tvReply.setText(FormatUtil.formatLikeAndReply(model.dynamic.replyNum));
		tvLike.setText(FormatUtil.formatLikeAndReply(model.dynamic.likeNum));
		
		// Each newly bound video starts with its description collapsed.
		showInfo(false);
		layoutLocationAndTag.setVisibility(View.GONE);
		tvLocation.setVisibility(View.GONE);
		
		// 地理位置标签
		if(Common.notEmpty(model.dynamic.longlattext)){
			layoutLocationAndTag.setVisibility(View.VISIBLE);
			tvLocation.setVisibility(View.VISIBLE);
			tvLocation.setText(model.dynamic.longlattext);
			tvLocation.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					VideoFullScreenModel current = FullScreenVideoInfoView.this.model;
					// Opens location details only when location_id is non-empty and not "0";
					// otherwise the tap does nothing.
					if(Common.notEmpty(current.dynamic.location_id)&&!"0".equals(current.dynamic.location_id)){
						ActivityUtil.goLocationDetailInfoActivity(parent, current.dynamic.location_id,
								current.pv_log);
					}
				}
			});
		}

		//隐藏标签
		tvTag.setVisibility(View.GONE);
		// Shows only the first tag. The shared location-and-tag row appears if either the location
		// or a tag exists.
		if (!Common.isEmpty(model.dynamic.tag)) {
			layoutLocationAndTag.setVisibility(View.VISIBLE);
			tvTag.setVisibility(View.VISIBLE);
			tvTag.setText(model.dynamic.tag.get(0).tag_name);
		}
		
		layoutTopic.setVisibility(View.GONE);
		if(model.dynamic.activity!=null){
			layoutTopic.setVisibility(View.VISIBLE);
			
			layoutTopic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtil.goTopicMain(parent, FullScreenVideoInfoView.this.model.dynamic.activity.id, FullScreenVideoInfoView.this.model.dynamic.activity.pv_log);
				}
			});
			tvTopic.setText(model.dynamic.activity.title);
			if(Common.notEmpty(model.dynamic.activity.hot_new_icon)){
				ivTopicTag.setVisibility(VISIBLE);
				GlideUtil.getInstance().getListImageBG(parent, model.dynamic.activity.hot_new_icon, ivTopicTag);
			}else{
				ivTopicTag.setVisibility(GONE);
			}
		}
		
		tvActive.setVisibility(View.GONE);
		showGoodsGroup(false);
		// unionType "1" with a non-empty goods list shows goods. unionType "2" with a non-empty
		// unionUrl shows an activity link, but only when an activity is present.
		if(Common.notEmpty(model.dynamic.unionType)){
			if("1".equals(model.dynamic.unionType)&&!Common.isEmpty(model.dynamic.dynamicsGoodsList)){
				// 只显示1个的 或者 含有多个的
				if(model.dynamic.dynamicsGoodsList.size()>=1){
					showGoodsCard(true);
					OnClickListener clickListener = new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Copies the first goods item's fields into an EquipEntity for the
							// goods detail screen.
							VideoFullScreenModel.DynamicEntity.DynamicsGoodsListEntity entity = FullScreenVideoInfoView.this.model.dynamic.dynamicsGoodsList.get(0);
							EquipEntity equipEntity = new EquipEntity();
							equipEntity.goods_name = entity.goodsName;
							equipEntity.goodsId = entity.goodsId;
							equipEntity.goodsSn = entity.goodsSn;
							equipEntity.webview = entity.webview;
							equipEntity.pv_log = entity.pv_log;
							ActivityUtil.goEquipInfo(parent, equipEntity);
						}
					};
					layoutGoods.setOnClickListener(clickListener);
					GlideUtil.getInstance().getDefualt(parent, model.dynamic.dynamicsGoodsList.get(0).imgOriginal, imgGoods);
					tvGoods.setText(model.dynamic.dynamicsGoodsList.get(0).goodsName);
					layoutGoods.setOnClickListener(clickListener);
				}
				if(model.dynamic.dynamicsGoodsList.size()>1){
					showGoodsMore(true);
					OnClickListener clickListener = new OnClickListener() {
						@Override
						public void onClick(View view) {
							if(parent!=null){
								parent.getGoodsGroupList(FullScreenVideoInfoView.this.model.dynamic.dynamicsCode);
							}
						}
					};
					layoutGoodsMore.setOnClickListener(clickListener);
					GlideUtil.getInstance().getDefualt(parent, model.dynamic.dynamicsGoodsList.get(0).imgOriginal, imgGoods);
					tvGoodsMore.setText("共" + model.dynamic.dynamicsGoodsNum+"件装备");
					// The container also gets the list request, so taps inside the goods area that
					// the single-goods card does not handle ask the parent for the full goods
					// list.
					layoutGoodsGroup.setOnClickListener(clickListener);
				}
			}else if("2".equals(model.dynamic.unionType)&&Common.notEmpty(model.dynamic.unionUrl)){
				// 展示活动标签
				if(model.dynamic.activity!=null){
					tvActive.setVisibility(VISIBLE);
					tvActive.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							ActivityUtil.goTopicMain(parent, FullScreenVideoInfoView.this.model.dynamic.activity.id,FullScreenVideoInfoView.this.model.dynamic.pv_log);
						}
					});
				}
			}
		}
		
		// One listener serves both the reply icon and the counter. It sets videoViewMove so that
		// the reply screen does not pause the video.
		OnClickListener replyClick = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				videoViewMove = true;
				final VideoFullScreenModel current = FullScreenVideoInfoView.this.model;
				SelectionActivityUtil.showReply(parent, current.dynamic.id, "dynamic", 0, current.dynamic.dynamicsCode, new CallBack() {
					@Override
					public void handler(MyTask task) {
						FullScreenVideoInfoView.this.model.dynamic.scoreNum = task.getresult();
						tvReply.setText(FormatUtil.formatLikeAndReply(FullScreenVideoInfoView.this.model.dynamic.scoreNum));
					}
				});
			}
		};
		ivReply.setOnClickListener(replyClick);
		tvReply.setOnClickListener(replyClick);
	}
	
	/**
	 * With no network it only shows a toast and keeps the cover visible; in every other network
	 * state playback starts.
	 */
	public void setWifiAvailable() {
		if (VideoManager.getNetWork() == VideoManager.ISNONETWORK) {
			ToastUtil.blackCenterToast(parent, "网络异常，请检查网络连接");
			ivCover.setVisibility(View.VISIBLE);
			return;
		}
		startPlay();
	}
	
	/**
	 * Stores info in VideoManager and also returns it to the parent's caller as RESULT_OK under
	 * the extra key "info".
	 */
	public void setResult() {
		VideoManager.setVideoSendModel(info);
		
		final Intent intent = new Intent();
		intent.putExtra("info", info);
		if(parent != null){
			parent.setResult(Activity.RESULT_OK, intent);
		}
	}
	
	/**
	 * A static nested class, so the framework can recreate it without this view. The dialog title
	 * comes from the "errorMsg" argument, and the confirm button finishes the host activity.
	 */
	@SuppressLint("ValidFragment")
	public static class ErrorDialogFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setCancelable(true)
					.setTitle(getArguments().getString("errorMsg"))
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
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
	 * stopPlay runs while videoView is still set, so the player is stopped and the cover is shown.
	 * Only then is the reference dropped, after which player calls are skipped by their null
	 * checks. The seek-bar listener is removed and both flags are reset.
	 */
	public void finish(){

		if(videoView != null){
			videoView.onDestroy();
		}
		
		stopPlay(true);
		
		videoView = null;
		if(seekbar != null)
			seekbar.setOnSeekBarChangeListener(null);
		
		mVideoPlay = false;
		mVideoPause = false;
	}
    
    /**
     * Tears down playback, then announces the deletion with the dynamic's code and index through
     * ActionController. A model must be bound before this is called.
     */
    public void thisVideoDelete() {
		
		finish();
		
		DeleteVideo vdo = new DeleteVideo();
		vdo.code = model.dynamic.dynamicsCode;
		vdo.index = index;
		DeleteVideoType type = new DeleteVideoType();
		type.value = vdo;
		
		ActionController.getInstance().ActionRunning(type);
	}
	
	/**
	 * All values given to the seek bar are in seconds; the playable duration arrives in
	 * milliseconds and is divided by 1000 to match.
	 */
	ITXLivePlayListener livePlayListener = new ITXLivePlayListener() {
		@Override
		public void onPlayEvent(int event, Bundle param) {
			TvVideoPlayer theVideoView = videoView;
			if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
				if (mStartSeek) {
					return;
				}
				int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
				int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
				int playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS) / 1000;

				// The seek is saved before the throttle below, so info always holds the latest
				// second, even for events that update no UI.
				info.setSeek(progress);
				long curTS = System.currentTimeMillis();
				// 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
				if (Math.abs(curTS - mTrackingTouchTS) < 500) {
					return;
				}
				mTrackingTouchTS = curTS;

				// The seek bar moves only while the video is marked as playing; the time labels
				// update either way.
				if (seekbar != null && mVideoPlay) {
					seekbar.setProgress(progress);
					seekbar.setSecondaryProgress(playable);
					seekbar.setMax(duration);
				}
				if (progressTime != null) {
					progressTime.setText(String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
					currentProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
				}
			} else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
				showErrorAndQuit("error");
			} else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
				// When a video ends, the parent decides what plays next; with no parent, nothing
				// happens.
				if(parent!=null)
					parent.playNext();

			} else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
				Common.log("加载中。。。");
			}
		}
		
		@Override
		public void onNetStatus(Bundle param) {

		}
		
	};
	
	/**
	 * While true, progress events are dropped entirely, including the seek saved into info.
	 */
	private boolean mStartSeek = false;
	/**
	 * Time of the last accepted progress event. It starts at 0, so the first event always passes
	 * the 500 ms check.
	 */
	private long mTrackingTouchTS = 0;
	
}
