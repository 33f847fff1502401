/*
 * Binds one video row of a recommendation feed and plays its clip inline. setHelper looks up the
 * row's views and wires taps that open the full-screen video screen, and setData fills the user,
 * tag, text, comment and like views from a RecommendModel. startPlay, play and stopPlay drive a
 * TXLivePlayer that renders into the row's video view, with state kept in mVideoPlay and
 * mVideoPause; the player is created lazily and dropped on stop. The mute choice lives in the
 * shared VideoManager.isVideoSoundMute flag, so every row reads one setting. setAdapter must come
 * before setHelper, which must come before setData and startPlay.
 */
package com.zenromex.mobile.newhome.selection.selection190101.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoActivity;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.util.VideoRotation;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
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
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class AdapterVideoView {

	private TXCloudVideoView videoView;
	private RoundCornerImageView ivSelectionUserIcon;
	private TextView tvSelectionUserName;
	private ImageView ivSelectionUserMedalOne;
	private TextView tvSelectionUserMedalOne;
	private ImageView ivSelectionUserMedalTwo;
	private TextView tvSelectionUserMedalTwo;
	private ImageView ivSelectionUserLikeStatus;
	private RoundCornerImageView ivSelectionBrand;
	private ImageView videoCover,imageSound;
	private SeekBar seekbar;
	private TextView tvSelectionLabel;
	private TextView tvSelectionUserDynamic;
	private TextView tvSelectionUserLocation;
	private TextView tvSelectionDynamicLike;
	private TextView tvSelectionComment;
	private ImageView tvSelectionForward;
	private ImageView ivPlay;
	private View waitView;
	private ImageView ivVideoTag;
	private TextView tvNetWork;
	private RelativeLayout layoutNetWork;
	private Button btnOk;
	private BaseViewHolder helper;
	/**
	 * Row position with the adapter's header rows subtracted; set in setHelper.
	 */
	int index;
	private RecommendModel item;
	private FullScreenVideoActivity.ErrorDialogFragment mErrDlgFragment;
	private TXLivePlayer mTXLivePlayer = null;
	private TXLivePlayConfig mTXPlayConfig = null;
	/**
	 * True from a successful play() until stopPlay; mVideoPause can only be true while this is
	 * true.
	 */
	boolean mVideoPlay = false;
	boolean mVideoPause = false;
	/**
	 * Time of the last seek bar refresh, used to throttle progress updates to one per 500 ms.
	 */
	private long mTrackingTouchTS = 0;
	/**
	 * While true, progress events are ignored entirely, including the update of seek.
	 */
	private boolean mStartSeek = false;
	/**
	 * Latest playback position from progress events, handed to the full-screen screen so playback
	 * continues from there.
	 */
	private int seek;
	/**
	 * Pending start position; play() seeks to it once and then resets it to 0.
	 */
	private int setSeek;
	private ViewTreeObserver viewTreeObserver;
	/**
	 * Measured width of the video view; 0 until the first layout pass, and reused by later binds
	 * of this row.
	 */
	private int imgWidth = 0;
	/**
	 * Needs setAdapter first, since the header count is read from adapter. For example, layout
	 * position 3 with one header row gives index 2.
	 */
	public void setHelper(BaseViewHolder helper) {
		this.helper = helper;
		index = helper.getLayoutPosition() - adapter.getHeaderLayoutCount();
		setView();
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stops this row's player before leaving, so the inline and full-screen players
				// don't run at once.
				stopPlay(false);
				//开启handler监听
				likeCall.addItemFirst(likeCallBack);
				followList.addItemFirst(followCallBack);
				replyNumList.addItemFirst(replyCallBack);
				FullScreenVideoInfoActivity.goVideoFullScreen((Activity) helper.itemView.getContext(),item.dynamicsCode,item.id,seek, item.index, item.pv_log);
			}
		};
		videoView.setOnClickListener(clickListener);
		helper.itemView.setOnClickListener(clickListener);
		helper.getView(R.id.cl_dynamic).setOnClickListener(clickListener);

		imageSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the shared mute flag. notifyDataSetChanged rebinds every row so their
				// sound icons match, and handlerError(null) tells the owner to refresh too.
				setMute(!VideoManager.isVideoSoundMute);
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				if (deleteCallback!=null) {
					deleteCallback.handlerError(null);
				}
			}
		});
	}

	private LSRecommendAdapter adapter;
	public void setAdapter(LSRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	private View mRootView;
	private ConstraintLayout clDynamic;
	private ConstraintSet constraintSet;
	public void setmRootView(View mRootView) {
		this.mRootView = mRootView;
	}

	private boolean asFollowAdapter = false;
	public void setAsFollowAdapter(boolean asFollowAdapter) {
		this.asFollowAdapter = asFollowAdapter;
	}

	private CallBack deleteCallback = null;
	public void setDeleteCallback(CallBack callBack) {
		this.deleteCallback = callBack;
	}

	/**
	 * Needs setHelper first, because it reads helper and videoView. It is also the only place
	 * mErrDlgFragment is assigned, and showErrorAndQuit relies on that.
	 */
	public void setPlayConfig(){
		mErrDlgFragment = new FullScreenVideoActivity.ErrorDialogFragment();
		mTXLivePlayer = new TXLivePlayer(helper.itemView.getContext());
		mTXPlayConfig = new TXLivePlayConfig();
		mTXLivePlayer.setConfig(mTXPlayConfig);
		mTXLivePlayer.setRenderMode(1);
		videoView.disableLog(true);
		mTXLivePlayer.setPlayerView(videoView);
	}

	//初始化view
	public void setView(){
		// Caches every view of the row. It also hides waitView and the data-usage panel, so a
		// recycled holder starts without a leftover spinner or prompt.
		clDynamic = helper.getView(R.id.cl_dynamic);
		ivSelectionUserIcon = helper.getView(R.id.iv_selection_user_icon);
		tvSelectionUserName = helper.getView(R.id.tv_selection_user_name);
		ivSelectionUserMedalOne = helper.getView(R.id.iv_selection_user_medal_one);
		tvSelectionUserMedalOne = helper.getView(R.id.tv_selection_user_medal_one);
		ivSelectionUserMedalTwo = helper.getView(R.id.iv_selection_user_medal_two);
		tvSelectionUserMedalTwo = helper.getView(R.id.tv_selection_user_medal_two);
		ivSelectionUserLikeStatus = helper.getView(R.id.iv_selection_user_like_status);
		ivSelectionBrand = helper.getView(R.id.iv_selection_brand);

		videoView = helper.getView(R.id.videoView);
		videoCover = helper.getView(R.id.videoCover);
		imageSound = helper.getView(R.id.imageSound);
		seekbar = helper.getView(R.id.seekbar);
		// Zero padding lets the bar run to the very edges of its view.
		seekbar.setPadding(0,0,0,0);
		tvSelectionLabel = helper.getView(R.id.tv_selection_label);
		tvSelectionUserDynamic = helper.getView(R.id.tv_selection_user_dynamic);
		tvSelectionUserLocation = helper.getView(R.id.tv_selection_user_location);
		tvSelectionForward = helper.getView(R.id.tv_selection_forward);
		tvSelectionDynamicLike = helper.getView(R.id.tv_selection_dynamic_like);
		tvSelectionComment = helper.getView(R.id.tv_selection_comment);

		ivPlay = helper.getView(R.id.ivPlay);
		waitView = helper.getView(R.id.waitView);
		waitView.setVisibility(View.GONE);
		ivVideoTag = helper.getView(R.id.ivVideoTag);

		layoutNetWork = helper.getView(R.id.layoutNetWork);				 //流量提醒页面
		tvNetWork = helper.getView(R.id.tvNetWork);                      // 显示流量
		btnOk = helper.getView(R.id.btnOk);
		layoutNetWork.setVisibility(View.GONE);
	}

	//数据绑定
	public void setData(final RecommendModel item){
		// Keeps item for the click handlers and player calls. Items whose type is not "dynamic"
		// get nothing more bound, and type must be non-null for the equals call.
		this.item = item;
		if(!item.type.equals("dynamic")){
			return;
		}
		// Puts the clip size, formatted by MaxVideoUtil.forMatSize, into the data-usage prompt
		// before it can be shown.
		tvNetWork.setText("播放将消耗"+ MaxVideoUtil.forMatSize(item.video_size)+"M流量");

		// Locks the video view's aspect to the clip. For example, imgWidth 720 and imgHeight 1280
		// give "h,720:1280", so the height is the width times 1280/720.
		if(Common.notEmpty(item.imgHeight)&& Common.notEmpty(item.imgWidth)){
			constraintSet = new ConstraintSet();
			constraintSet.clone(clDynamic);
			String config = "h";
			config = config + "," + item.imgWidth + ":" + item.imgHeight;
			constraintSet.setDimensionRatio(R.id.videoView, config);
			constraintSet.applyTo(clDynamic);
		}

		// Reapplies the shared mute state, since another row may have toggled it since this holder
		// was last bound.
		this.setMute(VideoManager.isVideoSoundMute);

		if (item.userInfo!=null) {
			//用户信息
			GlideUtil.getInstance().getHeadImageView((Activity)helper.itemView.getContext(), item.userInfo.headicon,ivSelectionUserIcon);
			ivSelectionUserIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log);
				}
			});
			tvSelectionUserName.setText(item.userInfo.nickname);
			tvSelectionUserName.setOnClickListener(v -> ActivityUtil.goUserHomeActivity(helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log));
			// Each of the two medal slots shows only when its tag entry exists and is non-null. A
			// null or empty tag list hides both slots.
			if(item.userInfo.userTag!=null && item.userInfo.userTag.size()>0){
				if(item.userInfo.userTag.get(0)!=null){
					helper.setVisible(R.id.iv_selection_user_medal_one,true);
					helper.setVisible(R.id.tv_selection_user_medal_one,true);
					Glide.with(helper.itemView.getContext()).load(item.userInfo.userTag.get(0).images).into((ImageView) helper.getView(R.id.iv_selection_user_medal_one));
					helper.setText(R.id.tv_selection_user_medal_one,item.userInfo.userTag.get(0).name);
				}else{
					helper.setVisible(R.id.tv_selection_user_medal_one,false);
					helper.setVisible(R.id.iv_selection_user_medal_one,false);
				}

				if(item.userInfo.userTag.size()>1 && item.userInfo.userTag.get(1)!=null){
					helper.setVisible(R.id.iv_selection_user_medal_two,true);
					helper.setVisible(R.id.tv_selection_user_medal_two,true);
					Glide.with(helper.itemView.getContext()).load(item.userInfo.userTag.get(1).images).into((ImageView) helper.getView(R.id.iv_selection_user_medal_two));
					helper.setText(R.id.tv_selection_user_medal_two,item.userInfo.userTag.get(1).name);
				}else{
					helper.setVisible(R.id.tv_selection_user_medal_two,false);
					helper.setVisible(R.id.iv_selection_user_medal_two,false);
				}
			}else{
				helper.setVisible(R.id.tv_selection_user_medal_one,false);
				helper.setVisible(R.id.iv_selection_user_medal_one,false);
				helper.setVisible(R.id.tv_selection_user_medal_two,false);
				helper.setVisible(R.id.iv_selection_user_medal_two,false);
			}

			final ImageView status = helper.getView(R.id.iv_selection_user_like_status);
			// isFollow must be non-null here. A value other than "0", "1" or "2" leaves the icon's
			// visibility as the recycled row had it.
			if(item.userInfo.isFollow.equals("0")){  // 未加关注
				status.setVisibility(View.VISIBLE);
				status.setImageResource(R.drawable.ic_is_follow);
			}else if(item.userInfo.isFollow.equals("1")){  // 已加关注
				status.setVisibility(View.VISIBLE);
				status.setImageResource(R.drawable.ic_menu);
			}else if(item.userInfo.isFollow.equals("2")){  // 本人
				status.setVisibility(View.GONE);
			}

			status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!Common.isLogin((Activity) helper.itemView.getContext())){
						return;
					}

					// Tapping when the value is "0" follows; any other non-empty value unfollows.
					// Both callbacks update the model and icon, show a toast and commit an
					// attention event with the matching behaviorType.
					if(item.userInfo != null && !TextUtils.isEmpty(item.userInfo.isFollow)){
						if (item.userInfo.isFollow.equals("0")) {
							LSRequestManager.getInstance().followTo(item.userInfo.userId, new CallBack() {
								@Override
								public void handler(MyTask task) {
										// Writing the new state into item keeps the next tap and
										// later rebinds consistent with the icon.
										item.userInfo.isFollow = "1";
										status.setImageResource(R.drawable.ic_menu);
										Common.toast("已关注");
										UserBehaviorAnalyser userBehaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
										UserBehaviorAnalyser.AttentionParams params = (UserBehaviorAnalyser.AttentionParams) userBehaviorAnalyser.getParam("attention");
										params.dataType = "dynamic";
										params.toUid = item.userInfo.userId;
										params.bodyId = item.id;
										params.behaviorType = "1"; //0：取消，1：关注
										userBehaviorAnalyser.commit(params);
								}
							});

						} else {
							LSRequestManager.getInstance().unfollow(item.userInfo.userId, new CallBack() {
								@Override
								public void handler(MyTask task) {
										item.userInfo.isFollow = "0";
										status.setImageResource(R.drawable.ic_is_follow);
										Common.toast("取消关注");
										UserBehaviorAnalyser userBehaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
										UserBehaviorAnalyser.AttentionParams params = (UserBehaviorAnalyser.AttentionParams) userBehaviorAnalyser.getParam("attention");
										params.dataType = "dynamic";
										params.toUid = item.userInfo.userId;
										params.bodyId = item.id;
										params.behaviorType = "0"; //0：取消，1：关注
										userBehaviorAnalyser.commit(params);
								}
							});
						}
					}
				}
			});

		}

		//视频缩略图
		if (!Common.isEmpty(item.img)) {

			// Only the first image of the list is used as the cover.
			GlideUtil.getInstance().getListItemWithAnime((Activity) helper.itemView.getContext(), item.img.get(0),videoCover,null);
		}

		//二级标签
		if (TextUtils.isEmpty(item.categoryTag)) {
			// The brand image is shown only when categoryTag has text, and is loaded from that
			// value.
			helper.getView(R.id.iv_selection_brand).setVisibility(View.GONE);
		}else{
			helper.getView(R.id.iv_selection_brand).setVisibility(View.VISIBLE);
			Glide.with(helper.itemView.getContext()).load(item.categoryTag).into((ImageView) helper.getView(R.id.iv_selection_brand));
		}
		//活动标签
		if(item.activity==null || item.activity.title==null || item.activity.title.equals("")){
			// A missing activity, or a null or empty title, hides the label. A tap opens the link
			// only when it is non-empty.
			helper.getView(R.id.tv_selection_label).setVisibility(View.GONE);
		}else{
			helper.getView(R.id.tv_selection_label).setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_selection_label,item.activity.title);
			//标签
			helper.getView(R.id.tv_selection_label).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(item.activity.link)){
						ActivityUtil.goURLActivity((Activity) helper.itemView.getContext(), item.activity.link);
					}
				}
			});
		}

		//发布人的动态文本，需先测量出视频宽度
		if (imgWidth == 0) {
			// Text fitting needs the video view's width, which is unknown before layout. The
			// listener waits for the first global layout, measures, binds the text, then removes
			// itself so it runs once. A dead observer is swapped for the current one so the
			// removal targets a live one.
			viewTreeObserver = videoView.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onGlobalLayout() {
					if (!viewTreeObserver.isAlive()) {
						viewTreeObserver = videoView.getViewTreeObserver();
					}
					imgWidth = videoView.getMeasuredWidth();
					if (item.content==null || item.content.equals("")) {

						helper.getView(R.id.tv_selection_user_dynamic).setVisibility(View.GONE);
					} else {
						// Newlines are stripped and the result is written back into item, so later
						// binds get the already stripped text.
						item.content = item.content.replace("\n", "");
						TextView textView = helper.getView(R.id.tv_selection_user_dynamic);
						textView.setVisibility(View.VISIBLE);
						Common.setDynamicTextAdapter((Activity) helper.itemView.getContext(), textView, item.content,"展开",2, imgWidth, new CallBack() {
							@Override
							public void handler(MyTask task) {
								// Only a null task opens the full-screen screen, using the same
								// registration steps as a row tap.
								if(task == null){
									//开启handler监听
									likeCall.addItemFirst(likeCallBack);
									followList.addItemFirst(followCallBack);
									replyNumList.addItemFirst(replyCallBack);
									FullScreenVideoInfoActivity.goVideoFullScreen((Activity) helper.itemView.getContext(),item.dynamicsCode,item.id,seek, item.index, item.pv_log);
								}
							}
						});
					}
					viewTreeObserver.removeOnGlobalLayoutListener(this);
				}
			});
		}else {
			// The width from an earlier layout is reused, so the text is bound straight away.
			if (item.content == null || item.content.equals("")) {
				helper.getView(R.id.tv_selection_user_dynamic).setVisibility(View.GONE);
			} else {
				item.content = item.content.replace("\n", "");
				TextView textView = helper.getView(R.id.tv_selection_user_dynamic);
				textView.setVisibility(View.VISIBLE);
				Common.setDynamicTextAdapter((Activity) helper.itemView.getContext(), textView, item.content,"展开",2, imgWidth, new CallBack() {
					@Override
					public void handler(MyTask task) {
						if(task == null){
							//开启handler监听
							likeCall.addItemFirst(likeCallBack);
							followList.addItemFirst(followCallBack);
							replyNumList.addItemFirst(replyCallBack);
							FullScreenVideoInfoActivity.goVideoFullScreen((Activity) helper.itemView.getContext(),item.dynamicsCode,item.id,seek, item.index, item.pv_log);
						}
					}
				});
			}
		}

		//位置信息
		if (!TextUtils.isEmpty(item.place)) {
			// The location text is shown only when place has text.
			helper.setText(R.id.tv_selection_user_location,item.place);
			helper.getView(R.id.tv_selection_user_location).setVisibility(View.VISIBLE);
		}else{
			helper.getView(R.id.tv_selection_user_location).setVisibility(View.GONE);
		}

		//转发
		helper.getView(R.id.tv_selection_forward).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the share sheet for this video. If the delete entry was chosen, follow
				// mode passes item.index as the result to deleteCallback; otherwise the adapter
				// removes the row at layout position minus one.
				ShareRequest.getInstance().init((Activity) helper.itemView.getContext(), new CallBack(){
					@Override
					public void handler(MyTask task) {
						String shareTypeName = ShareManager.shareTypeName;
						if(ShareManager.shareValues.ITEM_NAME_DELETE.equals(shareTypeName)){ // 删除
							if(asFollowAdapter){
								if (deleteCallback != null) {
									task.setresult(item.index + "");
									deleteCallback.handler(task);
								}
							}else{
								adapter.remove(helper.getLayoutPosition()-1);
							}
						}
					}
				}).getVideoDynamics(item.id);
			}
		});
		//评论数
		if (!TextUtils.isEmpty(item.replyNum)) {
			// An empty replyNum shows blank text rather than a zero.
			helper.setText(R.id.tv_selection_comment,FormatUtil.formatLikeAndReply(item.replyNum));
		}else {
			helper.setText(R.id.tv_selection_comment,"");
		}

		helper.getView(R.id.tv_selection_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A dynamic-type topic passes dynamicsCode and other types pass topicCode. The
				// callback stores and shows the new reply count.
				SelectionActivityUtil.showReply(helper.itemView.getContext(), item.id,item.type,0,TopicUtil.getType(helper.itemView.getContext(),item.type)==TopicUtil.TopicEnum.dynamic? item.dynamicsCode:item.topicCode, new CallBack() {
					@Override
					public void handler(MyTask task) {
						item.replyNum = task.getresult();
						helper.setText(R.id.tv_selection_comment,FormatUtil.formatLikeAndReply(item.replyNum));
					}
				});
			}
		});


		// 点赞
		final TextView like = helper.getView(R.id.tv_selection_dynamic_like);
		if (!TextUtils.isEmpty(item.likeNum)) {
			like.setText(FormatUtil.formatLikeAndReply(item.likeNum));
		}else {
			like.setText("");
		}
		// "0" draws the unliked icon and any other value the liked one. setCompoundDrawables uses
		// the drawable's bounds, so setBounds must come first or nothing shows.
		if(item.isLike.equals("0")){
			Drawable drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_like);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			like.setCompoundDrawables(drawable,null,null,null);
		}else{
			Drawable drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			like.setCompoundDrawables(drawable,null,null,null);
		}

		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Likes only from the unliked state, and updates the view before the request. For
				// example, likeNum "12" becomes "13", and an empty count becomes "1". No callback
				// is passed, so the response doesn't touch the view.
				if(!Common.isLogin((Activity) helper.itemView.getContext())){
					return;
				}
				if(TextUtils.isEmpty(item.isLike)){
					return;
				}

				if(item.isLike.equals("0")){ // 可点赞
					Drawable drawable = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.ic_liked);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					like.setCompoundDrawables(drawable,null,null,null);
					if(!TextUtils.isEmpty(item.likeNum)){
						item.likeNum = "" + (Common.string2int(item.likeNum) + 1);
					}else {
						item.likeNum = "1";
					}
					item.isLike = "1";
					helper.setText(R.id.tv_selection_dynamic_like,FormatUtil.formatLikeAndReply(item.likeNum));
					LSRequestManager.getInstance().clickDynamicLike(item.id, item.userInfo != null ? item.userInfo.userId : null, null);
				}
			}
		});
	}

	/**
	 * Resumes only a clip that is playing and paused. Mute is reapplied because the shared flag
	 * may have changed while paused.
	 */
	public void onResume(){
		videoView.onResume();
		if(mVideoPlay && mVideoPause) {
			setMute(VideoManager.isVideoSoundMute);
			mTXLivePlayer.resume();
			mVideoPause = false;
		}
	}

	/**
	 * Stops with swapToBg true and drops the player, config and view references. Later calls that
	 * reach videoView will hit null.
	 */
	public void onDestroy() {
		if (videoView != null) {
			videoView.onDestroy();
		}
		stopPlay(true);
		mTXLivePlayer = null;
		mTXPlayConfig = null;
		videoView = null;
		if(seekbar != null) seekbar.setOnSeekBarChangeListener(null);
	}

	/**
	 * The value is consumed by the next play() that starts a new playback.
	 */
	public void setSeek(int seek) {
		this.setSeek = seek;
	}

	/**
	 * Returns true only when play() starts or resumes right away. It returns false if a clip is
	 * already playing, if the network check shows a prompt or finds no network, or if the rotation
	 * is still unknown.
	 */
	public boolean startPlay(){
		if (mVideoPlay) {
			waitView.setVisibility(View.GONE);
			return false;
		}
		//播放网络流量提醒
		if (!setWifiAvailable(VideoManager.getCanPlayStatus())) {
			return false;
		}
		// A rotation of -1 means it is not known yet, so it is fetched first. When it arrives,
		// playback starts only if isloadingRotation is still true; a stopPlay in between leaves
		// the row idle with its play icon.
		if (-1 == item.videoRotation){
			waitView.setVisibility(View.VISIBLE);
			ivPlay.setVisibility(View.GONE);
			ivVideoTag.setVisibility(View.GONE);
			isloadingRotation = true;
			VideoRotation videoRoration = new VideoRotation();
			videoRoration.getVideoRoration(item.video_url,new CallBack(){
				@Override
				public void handler(MyTask task) {
					// The result model must be an Integer; it is cached in item so later plays
					// skip the fetch.
					item.videoRotation = (Integer) task.getResultModel();
					if (!isloadingRotation){
						waitView.setVisibility(View.GONE);
						ivPlay.setVisibility(View.VISIBLE);
						ivVideoTag.setVisibility(View.VISIBLE);
					}else {
						play();
					}
				}

				@Override
				public void handlerError(MyTask task) {
					// On failure the spinner is hidden and the play icons are restored, so the
					// user can tap to try again.
					super.handlerError(task);
					waitView.setVisibility(View.GONE);
					ivPlay.setVisibility(View.VISIBLE);
					ivVideoTag.setVisibility(View.VISIBLE);
				}
			});
			return false;
		}else {
			waitView.setVisibility(View.VISIBLE);
			return play();
		}
	}

	private boolean isloadingRotation;
	/**
	 * A paused clip is resumed and an already playing one is left alone; both return true.
	 * Otherwise the player is created here if stopPlay or onDestroy had dropped it.
	 */
	public boolean play(){
		ivPlay.setVisibility(View.GONE);
		ivVideoTag.setVisibility(View.GONE);

		if(mVideoPause) {
			onResume();
			waitView.setVisibility(View.GONE);
			return true;
		} else if (mVideoPlay) {
			waitView.setVisibility(View.GONE);
			return true;
		} else {
			waitView.setVisibility(View.VISIBLE);
		}

		if (mTXLivePlayer == null) {
			mTXLivePlayer = new TXLivePlayer(helper.itemView.getContext());
			mTXPlayConfig = new TXLivePlayConfig();
			mTXLivePlayer.setConfig(mTXPlayConfig);
			mTXLivePlayer.setRenderMode(1);
			mTXLivePlayer.setPlayerView(videoView);
		}

		mTXLivePlayer.setPlayListener(livePlayListener);
		// Software decoding is forced and the shared mute flag is applied before startPlay.
		mTXLivePlayer.enableHardwareDecode(false);
		mTXLivePlayer.setMute(VideoManager.isVideoSoundMute);
		int result = mTXLivePlayer.startPlay(item.video_url, TXLivePlayer.PLAY_TYPE_VOD_MP4);
		// A non-zero result restores the idle views and returns false. mVideoPlay stays false, so
		// a later call tries again.
		if(result != 0) {
			ivPlay.setVisibility(View.VISIBLE);
			ivVideoTag.setVisibility(View.VISIBLE);
			waitView.setVisibility(View.GONE);
			Common.log("error code =" + result); // 没播出来
			return false;
		}

		// Both 0 and -1 render unrotated. Otherwise the rotation is reversed, so a clip tagged 90
		// renders at 270.
		if (item.videoRotation == 0 || item.videoRotation == -1) {
			mTXLivePlayer.setRenderRotation(0);
		}else {
			mTXLivePlayer.setRenderRotation(360 - item.videoRotation);
		}

		// setup seek position
		if (setSeek != 0) {
			mTXLivePlayer.seek(setSeek);
			setSeek = 0;
		}

		// Set only after a successful start, so stopPlay and onPause act only on a started clip.
		mVideoPlay = true;
		return true;
	}

	/**
	 * Pauses only a clip that is playing and not already paused, so onResume can tell it needs to
	 * resume.
	 */
	public void onPause() {
		videoView.onPause();
		if(mVideoPlay && !mVideoPause) {
			mTXLivePlayer.pause();
			mVideoPause = true;
		}
	}

	/**
	 * Clears isloadingRotation even when nothing plays, which cancels any pending rotation fetch
	 * from starting play. When playing, it restores the cover and icons and detaches the listener
	 * before stopping, so no events reach a stopped row. The next play() then builds a fresh
	 * player.
	 */
	public void stopPlay(boolean swapToBg) {
		isloadingRotation = false;
		if(!mVideoPlay) {
			return;
		}

		mVideoPause  = false;

		if (videoCover!=null) {
			videoCover.setVisibility(View.VISIBLE);
		}
		if (ivPlay!=null) {
			ivPlay.setVisibility(View.VISIBLE);
		}

		if(ivVideoTag != null) ivVideoTag.setVisibility(View.VISIBLE);
		if (waitView!=null) {
			waitView.setVisibility(View.GONE);
		}
		if (mTXLivePlayer!=null) {
			mTXLivePlayer.setPlayListener(null);
			mTXLivePlayer.stopPlay(swapToBg);
			mTXLivePlayer.setPlayerView(null);
			mVideoPlay = false;
		}
		mTXLivePlayer = null;
		mTXPlayConfig = null;
		if (videoView!=null) {
			videoView.onDestroy();
		}
	}

	public void setMute(boolean isMute) {
		// Writes the shared flag before touching views. With no player, only the icon changes, and
		// play() applies the flag when it starts.
		VideoManager.isVideoSoundMute = isMute;
		if (isMute) {
			imageSound.setImageResource(R.drawable.video_mute);
			if (mTXLivePlayer==null) {
				return;
			}
			mTXLivePlayer.setMute(true);
		} else {
			imageSound.setImageResource(R.drawable.video_sound);
			if (mTXLivePlayer==null) {
				return;
			}
			mTXLivePlayer.setMute(false);
		}
	}

	public void stopNoWifi(){
		// Pauses the clip, then runs the network check with availability false, which shows the
		// data-usage prompt or handles having no network.
		onPause();
		setWifiAvailable(false);
	}

	public void hasWifi(){
		showWifiAlert(false);
	}

	/**
	 * With no network the clip is stopped and the prompt hidden, leaving only the play icon.
	 */
	public void noNetWork(){
		stopPlay(false);
		showWifiAlert(false);
	}

	private boolean setWifiAvailable(boolean available){
		// Having no network wins over the available flag: the row is stopped and false is
		// returned.
		if (VideoManager.getNetWork() == VideoManager.ISNONETWORK) { // 无网络
			noNetWork();
			return false;
		}

		// The prompt's confirm button sets VideoManager.setNoWifiPlay(true), hides the cover and
		// prompt, then calls play() directly, skipping this check.
		if (!available) {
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
		}else {
			showWifiAlert(false);
		}
		return available;
	}

	/**
	 * Showing the prompt hides the play icon. Hiding it brings the icons back only when the clip
	 * is idle or paused, so a playing clip isn't covered.
	 */
	public void showWifiAlert(boolean isShow){
		if (isShow) {
			ivPlay.setVisibility(View.GONE);
		} else {
			if (!mVideoPlay || mVideoPause) {
				ivPlay.setVisibility(View.VISIBLE);
				ivVideoTag.setVisibility(View.VISIBLE);
			}
		}
		layoutNetWork.setVisibility(isShow?View.VISIBLE:View.GONE);
	}

	/**
	 * 视频播放器回调
	 */
	ITXLivePlayListener livePlayListener = new ITXLivePlayListener() {
		@Override
		public void onPlayEvent(int event, Bundle bundle) {
			// Every event is first handed to the view's log display.
			if (videoView != null) {
				videoView.setLogText(null, bundle, event);
			}
			if (event == 2005) { // 播放进度
				if(mStartSeek) return;
				// seek is updated on every progress event, but the bar at most once per 500 ms.
				// For example, events at 0, 250 and 600 ms refresh the bar at 0 and 600. The
				// playable value arrives in milliseconds and is divided by 1000.
				int progress = bundle.getInt("EVT_PLAY_PROGRESS");
				int duration = bundle.getInt("EVT_PLAY_DURATION");
				int playable = bundle.getInt("EVT_PLAYABLE_DURATION_MS")/1000;
				seek = progress;

				long curTS = System.currentTimeMillis();
				if(Math.abs(curTS - mTrackingTouchTS) < 500) {
					return;
				}
				mTrackingTouchTS = curTS;

				if(seekbar != null) {
					seekbar.setProgress(progress);
					seekbar.setSecondaryProgress(playable);
					seekbar.setMax(duration);
				}
			} else if (event == -2301) { // 网络断连
				showErrorAndQuit("error");
			} else if (event == 2006){	//视频播放结束
				// Fills the bar, then resets the row to idle with its cover and play icon through
				// stopPlay(false).
				seekbar.setProgress(seekbar.getMax());
				stopPlay(false);
			} else if (event == 2004) { // 已经可以看见视频
				// The cover and spinner are hidden only once the video is visible, so the row
				// never shows a blank view while loading.
				videoCover.setVisibility(View.GONE);
				waitView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNetStatus(Bundle bundle) {
		}

	};

	/**
	 * Singleton list that this row joins before opening the full-screen screen. The callback marks
	 * item liked, adds one to likeNum, rebinds the adapter and notifies the owner, and returns
	 * false when no item is bound.
	 */
	HandlerLikeList likeCall = HandlerLikeList.getInstance();
	HandlerLikeList.LikeCallBack likeCallBack = new HandlerLikeList.LikeCallBack() {
		@Override
		public boolean handler(MyTask task) {
			if (item == null) {
				return false;
			}
			item.isLike = "1";
			item.likeNum = (Common.string2int(item.likeNum) + 1)+"";
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			if (deleteCallback!=null) {
				deleteCallback.handlerError(null);
			}
			return super.handler(task);
		}
	};

	HandlerFollowList followList = HandlerFollowList.getInstance();
	/**
	 * Copies the follow state from the task result into the user info. It returns false when no
	 * item or user info is bound.
	 */
	HandlerFollowList.FollowCallBack followCallBack = new HandlerFollowList.FollowCallBack() {
		@Override
		public boolean handler(MyTask task) {
			if (item == null || item.userInfo==null) {
				return false;
			}
			item.userInfo.isFollow = task.getresult();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			if (deleteCallback!=null) {
				deleteCallback.handlerError(null);
			}
			return super.handler(task);
		}
	};

	HandlerReplyNumList replyNumList = HandlerReplyNumList.getInstance();
	/**
	 * Stores the reply count from the task and refreshes the adapter and owner. A null task or
	 * item returns false without changes.
	 */
	HandlerReplyNumList.ReplyCallBack replyCallBack = new HandlerReplyNumList.ReplyCallBack() {
		@Override
		public boolean handler(MyTask task) {
			if (task != null && item != null) {
				String replyCount = task.getresult();
				item.replyNum = replyCount;
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				if (deleteCallback != null) {
					deleteCallback.handlerError(null);
				}
				return super.handler(task);
			}
			return false;
		}
	};

	protected void showErrorAndQuit(String errorMsg) {
		// Arguments are set only while the fragment isn't attached, since a fragment's arguments
		// can't be changed once it is added. It needs setPlayConfig to have run.
		if(!mErrDlgFragment.isAdded()) {
			Bundle args = new Bundle();
			args.putString("errorMsg", errorMsg);
			mErrDlgFragment.setArguments(args);
			mErrDlgFragment.setCancelable(false); // 点了界面外不消失
		}
	}

	/**
	 * Dialog titled with the "errorMsg" argument, so it must be given an arguments bundle. Its
	 * confirm button dismisses the dialog and finishes the host activity.
	 */
	public static class ErrorDialogFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			AlertDialog alertDialog = builder.setCancelable(true)
					.setTitle(getArguments().getString("errorMsg"))
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							ErrorDialogFragment.this.getActivity().finish();// 然后退出
						}
					}).create();
			// These calls come after the builder's setCancelable(true) and override it, so neither
			// the back key nor an outside tap closes the dialog.
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			return alertDialog;
		}
	}
}
