/*
 * Full-screen player screen built on the Tencent TXLivePlayer. It plays either a local file path
 * or a network video described by a VideoSendModel. onCreate reads the intent extras, and a model,
 * when present, overrides the path and forces network type. Local paths start at once; network
 * video first passes setWifiAvailable, which may show a mobile-data prompt. startPlay then fetches
 * the video rotation asynchronously before play applies it and any saved seek position. The play
 * listener keeps the seek bar, time labels and model position current, and the model is handed
 * back as the activity result on back press or on end in "play over exit" mode.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.util.VideoRotation;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.NetWorkChangReceiver;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.shortvideo.MaxVideoUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 全屏播放视频（本地视频或网络视频）
 * 
 */
public class FullScreenVideoActivity extends LSBaseActivity {

	/* 非wifi提示层 */
	private RelativeLayout layoutNetWork;
	private TextView tvNetWork;
	private Button btnOk;
	private RelativeLayout mainRl;

	/* 播放视图 */
	private TXCloudVideoView videoView;

	private ImageView ivPlay;
	private RelativeLayout toolBar;
	private TextView progressTime;
	private TextView currentProgressTime;
	private SeekBar seekbar;

	/* 腾讯云sdk */
	private TXLivePlayer mTXLivePlayer = null;
	private TXLivePlayConfig mTXPlayConfig = null;

	/**
	 * mVideoPlay becomes true only after a successful startPlay inside play and false in stopPlay;
	 * mVideoPause is only acted on while mVideoPlay is true.
	 */
	boolean mVideoPlay; // 视频播放/停止 按钮状态
	boolean mVideoPause;// 视频开始/暂停 按钮状态

	/**
	 * Time of the last seek release or last bar refresh; progress events arriving within 500 ms of
	 * it skip the UI update.
	 */
	private long mTrackingTouchTS = 0;

	public static final int TYPE_URL = 0;// 播放网络上的视频
	public static final int TYPE_PATH = 1;// 播放本地的视频

	/**
	 * True while the user drags the bar, so progress events return early and do not overwrite the
	 * drag position.
	 */
	private boolean mStartSeek = false;
	public int type;

	private String path;
	private VideoSendModel sendModel;
	private boolean playOverExit = false;

	/**
	 * stopPlay clears this, so a rotation result that arrives after a stop is stored but does not
	 * start playback.
	 */
	private boolean isloadingRotation;// 是否加载旋转

	/**
	 * -1 means the rotation has not been fetched yet; once set, later startPlay calls skip the
	 * lookup.
	 */
	private int rotation = -1;
	private NetWorkChangReceiver netWorkChangReceiver;

	/* 必须传入VideoSendModel对象 */
	public static void goUrl(Activity activity, VideoSendModel sendModel) {
		// Records statistics for the model, then starts for a result with request code 999; no
		// "type" extra is set, so onCreate treats it as TYPE_URL.
		Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(sendModel.pv_log,sendModel.getVideoUrl());
		Intent intent = new Intent(activity, FullScreenVideoActivity.class);
		intent.putExtra("info", sendModel);
		activity.startActivityForResult(intent, 999);
	}

	/**
	 * Local file playback, started without asking for a result.
	 */
	public static void goPath(Activity activity, String path) {
		goVideoFullScreen(activity, path, TYPE_PATH);
	}

	private static void goVideoFullScreen(Activity activity, String path, int type) {
		Intent intent = new Intent(activity, FullScreenVideoActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("path", path);
		activity.startActivity(intent);
	}

	/**
	 * 电视机模式 --播放完成后回传结束状态
	 * 
	 * @param activity
	 * @param sendModel
	 */
	public static void goUrlTv(Activity activity, VideoSendModel sendModel) {
		// Same as goUrl, but the playOverExit flag makes the screen close itself and return isEnd
		// once the video ends.
		Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(sendModel.pv_log,sendModel.getVideoUrl());
		Intent intent = new Intent(activity, FullScreenVideoActivity.class);
		intent.putExtra("info", sendModel);
		intent.putExtra("playOverExit", true);
		activity.startActivityForResult(intent, 999);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_full_screen);

		netWorkChangReceiver = new NetWorkChangReceiver();
		mErrDlgFragment = new ErrorDialogFragment();

		initViews();

		mTXLivePlayer = new TXLivePlayer(this);

		mTXPlayConfig = new TXLivePlayConfig();
		mTXLivePlayer.setConfig(mTXPlayConfig);
		mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
		mTXLivePlayer.setPlayerView(videoView);

		type = getIntent().getIntExtra("type", TYPE_URL);
		path = getIntent().getStringExtra("path");
		sendModel = (VideoSendModel) getIntent().getSerializableExtra("info");
		playOverExit = getIntent().getBooleanExtra("playOverExit", false);
		// The model's URL wins over any "path" extra.
		if (sendModel != null) {
			path = sendModel.getVideoUrl();
			type = TYPE_URL;
		}

		// With an empty address the player is created but never started, and the screen stays open
		// after the toast.
		if (!Common.notEmpty(path)) {

			Common.toast(activity, "视频地址不能为空");
			return;
		}

		// Network video honours the mobile-data check from VideoManager; local files play
		// immediately.
		if (sendModel != null) {// 有网络链接的
			setWifiAvailable(VideoManager.getCanPlayStatus());

		} else {
			startPlay();
		}

	}

	/* 设置是否可播放状态 */
	private void setWifiAvailable(boolean isWifi) {

		// Without wifi, the prompt shows the estimated data size, and OK records the permission in
		// VideoManager before starting.
		if (!isWifi) {// 不在wifi状态下

			showWifiAlert(true);

			if (sendModel != null)
				tvNetWork.setText("播放将消耗" + MaxVideoUtil.forMatSize(sendModel.getVideo_size()) + "M流量");

			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					VideoManager.setNoWifiPlay(true);// 设置true可播

					showWifiAlert(false);

					startPlay();

				}
			});

		} else {

			showWifiAlert(false);

			// A model already marked as played to the end is not restarted here; the user has to
			// tap to play again.
			if (sendModel != null && !sendModel.isPlayOver())// 未播放完成才继续播放
				startPlay();
		}

	}

	/* 展示没wifi的界面 */
	private void showWifiAlert(boolean show) {
		// The play button is hidden while the prompt shows, but hiding the prompt does not bring
		// the button back.
		if (show)
			ivPlay.setVisibility(View.GONE);
		layoutNetWork.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initViews() {

		super.initViews();

		layoutNetWork = (RelativeLayout) findViewById(R.id.layoutNetWork);
		tvNetWork = (TextView) findViewById(R.id.tvNetWork);
		btnOk = (Button) findViewById(R.id.btnOk);
		layoutNetWork.setVisibility(View.GONE);

		mainRl = (RelativeLayout) findViewById(R.id.main_rl);
		videoView = (TXCloudVideoView) findViewById(R.id.video_view);
		ivPlay = (ImageView) findViewById(R.id.ivPlay);
		toolBar = (RelativeLayout) findViewById(R.id.tool_bar);
		progressTime = (TextView) findViewById(R.id.progress_time);
		currentProgressTime = (TextView) findViewById(R.id.play_current);
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mTXLivePlayer != null) {
					// The bar holds the values reported in the progress events, so its progress is
					// passed straight to seek.
					mTXLivePlayer.seek(seekBar.getProgress());
				}
				// Stamping the time makes the next progress event within 500 ms skip the refresh,
				// so the bar does not jump back before the seek takes effect.
				mTrackingTouchTS = System.currentTimeMillis();
				mStartSeek = false;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// 拖动期间不再用播放进度刷新进度条
				mStartSeek = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Values are shown as minutes:seconds, for example max 125 gives "02:05"; minutes
				// are not capped, so 3725 gives "62:05".
				if (progressTime != null) {
					progressTime.setText(
							String.format(java.util.Locale.CHINA, "%02d:%02d", (seekBar.getMax() / 60), seekBar.getMax() % 60));
					currentProgressTime.setText(String.format(java.util.Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
				}

			}
		});

		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					// A tap cycles the state: not playing starts, paused resumes, playing pauses;
					// the model's pause flag mirrors each step.
					if (!mVideoPlay) {
						if (sendModel != null)
							sendModel.setPause(false);
						startPlay();
					} else if (mVideoPause) {
						if (sendModel != null)
							sendModel.setPause(false);
						touchResume();
					} else {
						if (sendModel != null)
							sendModel.setPause(true);
						touchPause();
					}

			}
		});

		ivPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPlay();
			}
		});
	}

	/**
	 * 点击播放
	 */
	private boolean startPlay() {
		if (type == TYPE_PATH) {
			play();
		} else {
			// Without any network the tap does nothing and the play button keeps its current
			// visibility.
			if (VideoManager.getNetWork() == VideoManager.ISNONETWORK)// 无网络
				return false;
			if (rotation != -1) {
				play();
			} else {
				isloadingRotation = true;
				// The rotation is stored even if playback was stopped meanwhile, so a later start
				// goes straight to play.
				new VideoRotation().getVideoRoration(path, new CallBack() {

					@Override
					public void handler(MyTask mytask) {
						rotation = (Integer) mytask.getResultModel();
						if (!isloadingRotation)
							return;
						play();

					}
				});
			}

		}
		return false;
	}

	/* 执行播放动作 */
	private boolean play() {

			ivPlay.setVisibility(View.GONE);

			// The listener is set on every start because stopPlay removes it.
			mTXLivePlayer.setPlayListener(livePlayListener);
			mTXLivePlayer.enableHardwareDecode(false);

			mTXLivePlayer.setMute(VideoManager.isVideoSoundMute);

			int result = 0;
			if (type == TYPE_PATH) {
				result = mTXLivePlayer.startPlay(path, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
			} else if (type == TYPE_URL) {
				result = mTXLivePlayer.startPlay(path, TXLivePlayer.PLAY_TYPE_VOD_MP4);

				// The video's rotation is countered on render, for example 90 becomes 270; 0 is
				// kept as 0 rather than 360.
				if (rotation == 0)
					mTXLivePlayer.setRenderRotation(0);
				else
					mTXLivePlayer.setRenderRotation(360 - rotation);

			}

			// Resumes from the saved position once, then clears it so later restarts begin at
			// zero.
			if (sendModel != null && sendModel.getSeek() > 0) {
				mTXLivePlayer.seek(sendModel.getSeek());
				sendModel.setSeek(0);
			}

			// On a non-zero start result the play button reappears and mVideoPlay stays false.
			if (result != 0) {

				ivPlay.setVisibility(View.VISIBLE);
				return false;
			}

			mVideoPlay = true;

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The receiver is registered only while in the foreground, and the handler is reattached
		// each time because onPause clears it.
		netWorkChangReceiver.setShowFristInInspect(true);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netWorkChangReceiver, filter);
		netWorkChangReceiver.setNetWorkChange(new NetWorkChangReceiver.NetWorkChange() {

			@Override
			public void isWifi() {
				showWifiAlert(false);
			}

			@Override
			public void isNotWifi() {

				// Leaving wifi only matters for network video: the prompt is shown and playback
				// stops, keeping the last frame.
				if (sendModel != null) {
					setWifiAvailable(false);
					stopPlay(false);
				}
			}

			@Override
			public void noNetWork() {
				// stopPlay already shows the play button; the prompt is hidden because it cannot
				// help without a network.
				stopPlay(false);
				showWifiAlert(false);
			}
		});

		videoView.onResume();
		// This resumes any paused playback, including one the user paused by tapping.
		if (mVideoPlay && mVideoPause) {
			mTXLivePlayer.resume();
			mVideoPause = false;
		}
	}

	@Override
	protected void onPause() {

		super.onPause();

		if (netWorkChangReceiver != null) {
			unregisterReceiver(netWorkChangReceiver);
			netWorkChangReceiver.setNetWorkChange(null);
		}

		videoView.onPause();
		if (mVideoPlay && !mVideoPause) {
			mTXLivePlayer.pause();
			mVideoPause = true;
		}

	}

	/**
	 * Same as the onResume step, but also hides the play button, which the tap pause showed.
	 */
	private void touchResume() {
		videoView.onResume();
		if (mVideoPlay && mVideoPause) {
			mTXLivePlayer.resume();
			mVideoPause = false;
			ivPlay.setVisibility(View.GONE);
		}
	}

	private void touchPause() {
		videoView.onPause();
		if (mVideoPlay && !mVideoPause) {
			mTXLivePlayer.pause();
			mVideoPause = true;
			ivPlay.setVisibility(View.VISIBLE);
		}
	}

	ITXLivePlayListener livePlayListener = new ITXLivePlayListener() {

		@Override
		public void onPlayEvent(int event, Bundle bundle) {
			if (videoView != null)
				videoView.setLogText(null, bundle, event);
			if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
				if (mStartSeek) {
					return;
				}

				int progress = bundle.getInt("EVT_PLAY_PROGRESS");
				int duration = bundle.getInt("EVT_PLAY_DURATION");
				// Only the buffered amount is converted from milliseconds; progress and duration
				// are used as reported.
				int playable = bundle.getInt("EVT_PLAYABLE_DURATION_MS") / 1000;
				// The model position is saved before the throttle, so it stays current even when
				// the UI refresh is skipped.
				if (sendModel != null)
					sendModel.setSeek(progress);

				long curTS = System.currentTimeMillis();
				// Example: after a refresh at t=1000, an event at t=1200 is skipped and one at
				// t=1600 refreshes.
				if (Math.abs(curTS - mTrackingTouchTS) < 500) {
					return;
				}
				mTrackingTouchTS = curTS;

				if (seekbar != null && mVideoPlay) {

					seekbar.setProgress(progress);
					seekbar.setSecondaryProgress(playable);
					seekbar.setMax(duration);

				}

				if (progressTime != null) {

					progressTime.setText(String.format(java.util.Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
					currentProgressTime.setText(String.format(java.util.Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));

				}

			} else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
				// 链接断开
				showErrorAndQuit("error");
			} else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {

				if (sendModel != null) {
					sendModel.setPlayOver(true);
					sendModel.setSeek(0);
				}
				// The bar is filled to the end, and stopPlay keeps the last frame on screen.
				seekbar.setProgress(seekbar.getMax());
				stopPlay(false);
				// In "play over exit" mode this sets the result and closes the screen.
				playOverExit();// 是否结束掉

			}
		}

		@Override
		public void onNetStatus(Bundle bundle) {

		}
	};

	/**
	 * True only when the end was reached in "play over exit" mode; returned as the "isEnd" result
	 * extra.
	 */
	private boolean isEnd = false;

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (videoView != null)
			videoView.onDestroy();
		// On destroy the last frame is cleared, unlike the stops during playback.
		stopPlay(true);

		mTXLivePlayer = null;
		mTXPlayConfig = null;
		videoView = null;
		if (seekbar != null)
			seekbar.setOnSeekBarChangeListener(null);
	}

	/**
	 * Clearing isloadingRotation drops a pending rotation callback, and removing the listener
	 * stops further events from touching the UI.
	 */
	protected void stopPlay(boolean clearLastFrame) {
			isloadingRotation = false;
			if (mTXLivePlayer != null) {
				mTXLivePlayer.setPlayListener(null);
				mTXLivePlayer.stopPlay(clearLastFrame);
				mVideoPlay = false;
				ivPlay.setVisibility(View.VISIBLE);
			}
	}

	private void playOverExit() {

		// Outside this mode the screen stays open with the play button shown.
		if (playOverExit) {
			isEnd = true;
			setResult();
			finish();
		}
	}

	private ErrorDialogFragment mErrDlgFragment;

	protected void showErrorAndQuit(String errorMsg) {
		// A single shared fragment is used, so repeated disconnect events show at most one dialog,
		// and none while finishing.
		if (mErrDlgFragment.isAdded() || isFinishing()) {
			return;
		}
		Bundle args = new Bundle();
		args.putString("errorMsg", errorMsg);
		mErrDlgFragment.setArguments(args);
		mErrDlgFragment.setCancelable(false);
		mErrDlgFragment.show(getFragmentManager(), "errorDialog");
	}

	/**
	 * A public static class with an empty constructor, so the framework can recreate it; its title
	 * comes from the "errorMsg" argument, and OK finishes the host activity.
	 */
	public static class ErrorDialogFragment extends DialogFragment {

		public ErrorDialogFragment() {
			super();
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					getActivity().finish();
				}
			};
			AlertDialog dlg = new AlertDialog.Builder(getActivity()).setCancelable(true).setTitle(getArguments().getString("errorMsg"))
					.setPositiveButton("确定", click).create();
			// Overrides the builder's setCancelable(true), so only the button closes the dialog.
			dlg.setCancelable(false);
			dlg.setCanceledOnTouchOutside(false);
			return dlg;
		}
	}

	@Override
	protected void leftAction() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives it.
		setResult();
		super.onBackPressed();
	}

	private void setResult() {
		// Only network playback returns a result: the updated model (position, finished flag) and
		// whether the end was reached in "play over exit" mode.
		if (sendModel != null) {
			Intent data = new Intent();
			data.putExtra("info", sendModel);
			data.putExtra("isEnd", isEnd);
			setResult(RESULT_OK, data);
		}
	}
}
