/*
 * Lets the user pick a cover frame from a video, then opens NewVideoActivity with the chosen time.
 * onCreate gives the video to a TXVideoEditer and registers it in the shared TCVideoEditerWrapper
 * singleton. A background LoadVideoRunnable reads the video info and posts it to VideoMainHandler
 * on the main thread. The handler calls startProcess, which sets up preview and thumbnails
 * directly through loadVideoSuccess or, when needProgress is set, first runs processVideo behind a
 * progress view. Moving the cut handles in TCVideoEditViewCover seeks the preview and plays a
 * short window, and goNext takes the end of that window as the cover time.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.video.util.Edit;
import com.zenromex.mobile.newhome.video.view.TCVideoEditViewCover;
import com.zenromex.mobile.newhome.video.viewutil.TCVideoEditerWrapper;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.shortvideo.MaxVideoUtil;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.lang.ref.WeakReference;

/**
 * Acts as the click listener for back and next, and as a preview listener of the shared wrapper,
 * which is why onDestroy must remove it there.
 */
public class SelectCoverActivity extends ActivityPattern1 implements View.OnClickListener, TCVideoEditerWrapper.TXVideoPreviewListenerWrapper {
	private TCVideoEditViewCover mTCVideoEditView;
	private FrameLayout mPlayer;
	private TXVideoEditer mTXVideoEditer;
	private TextView mBtnNext;
	private ImageView mBtnBack;
	private String mInVideoPath;
	private Thread mLoadBackgroundThread;
	private TextView mTvChoose;
	private ProgressStateView circleProgressView;
	private long mCutterStartTime, mCutterEndTime;
	private VideoMainHandler mVideoMainHandler;
	private TCVideoFileInfo videoFileInfo;
	/**
	 * Chooses between the direct setup path (false, the default) and the processVideo path with a
	 * progress view; when true, previewAtTime only seeks and plays no window.
	 */
	private boolean needProgress;
	/**
	 * Number of cover thumbnails requested from MaxVideoUtil for the strip.
	 */
	private int thumbCount = 6;
	/**
	 * Width of the preview window played around a chosen time; timeStart and timeEnd start as 0 to
	 * timeTick, which loadVideoSuccess plays first and goNext uses if the handles were never
	 * moved.
	 */
	long timeTick = 100;
	long timeStart = 0;
	long timeEnd = timeTick;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_cover);
		// Resets the shared singleton before this screen registers its own editer and listener in
		// it.
		TCVideoEditerWrapper.getInstance().clear();
		// The intent must carry a TCVideoFileInfo under "VideoFileInfo"; without it getFilePath
		// throws a NullPointerException.
		videoFileInfo = (TCVideoFileInfo) getIntent().getSerializableExtra("VideoFileInfo");
		mInVideoPath = videoFileInfo.getFilePath();
		mTXVideoEditer = new TXVideoEditer(this);
		mTXVideoEditer.setVideoPath(mInVideoPath);
		mWrapper = TCVideoEditerWrapper.getInstance();
		mWrapper.setEditer(mTXVideoEditer);
		mWrapper.addTXVideoPreviewListenerWrapper(this);
		initViews();
		// Created on the main thread, so the no-argument Handler constructor binds it to the main
		// looper, where results posted from the load thread are handled.
		mVideoMainHandler = new VideoMainHandler(this);
		// The runnable reports back only through mVideoMainHandler, so the handler has to exist
		// before the thread starts.
		mLoadBackgroundThread = new Thread(new LoadVideoRunnable(this));
		mLoadBackgroundThread.start();
		// The waiting dialog stays up until VideoMainHandler gets a success or an error message.
		DialogManager.getInstance().startWaiting(activity);
	}

	private void initViews() {
		circleProgressView = (ProgressStateView) findViewById(R.id.progress_view);
		circleProgressView.setVisibility(View.GONE);
		// Cancelling the progress view stops any running processVideo and leaves the screen.
		circleProgressView.setOnCancleListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				circleProgressView.setVisibility(View.GONE);
				if (mTXVideoEditer != null) {
					mTXVideoEditer.cancel();
				}
				finish();
			}
		});
		mBtnBack = (ImageView) findViewById(R.id.iv_back);
		mBtnNext = (TextView) findViewById(R.id.next_step);
		mPlayer = (FrameLayout) findViewById(R.id.fl_video);
		mTvChoose = (TextView) findViewById(R.id.tv_choose_duration);
		mTCVideoEditView = (TCVideoEditViewCover) findViewById(R.id.video_edit_view);
		// Handle moves go to mCutChangeListener; the view stays hidden until loadVideoSuccess
		// shows it.
		mTCVideoEditView.setCutChangeListener(mCutChangeListener);
		mTCVideoEditView.setVisibility(View.GONE);
		mBtnBack.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_step:// 下一步，选择封面
			goNext();
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	/**
	 * Seeks the paused preview to i, then, unless needProgress is set, plays a window of about
	 * timeTick around it, clamped to the video. With duration 5000: i=30 gives 0..100, i=1000
	 * gives 950..1050, and i=4970 gives 4920..5000, after which timeStart moves to 4900.
	 */
	public void previewAtTime(long i) {
		mTXVideoEditer.pausePlay();
		mTXVideoEditer.previewAtTime(i);
		if (needProgress)
			return;
		// The test uses a full timeTick but the offset is half of it, so any i below timeTick
		// starts the window at 0.
		timeStart = i - timeTick < 0 ? 0 : i - timeTick / 2;
		timeEnd = i + timeTick > videoFileInfo.getDuration() ? videoFileInfo.getDuration() : i + timeTick / 2;
		// Near either end the window is pinned to exactly timeTick, starting at 0 or ending at the
		// duration.
		if (timeStart == 0) {
			timeEnd = timeTick;
		} else if (timeEnd == videoFileInfo.getDuration()) {
			timeStart = videoFileInfo.getDuration() - timeTick;
		}
		mTXVideoEditer.startPlayFromTime(timeStart, timeEnd);
	}

	/**
	 * onCutChanged fires while a handle moves and only seeks; onCutChangeKeyUp fires on release,
	 * records the range and plays the window at the left handle.
	 */
	private Edit.OnCutChangeListener mCutChangeListener = new Edit.OnCutChangeListener() {

		@Override
		public void onCutChangeKeyUp(long leftTime, long rightTime, int videoTime) {
			mCutterStartTime = leftTime;
			mCutterEndTime = rightTime;
			// The range goes into videoFileInfo, which is passed to NewVideoActivity; goNext later
			// overwrites startTime with timeEnd.
			videoFileInfo.startTime = leftTime;
			videoFileInfo.endTime = rightTime;
			previewAtTime(leftTime);
		}

		@Override
		public void onCutChanged(long leftTime, long rightTime, int videoTime) {
			mTXVideoEditer.pausePlay();
			mTXVideoEditer.previewAtTime(leftTime);
		}

		@Override
		public void onCutClick() {
		}

		@Override
		public void onCutChangeKeyDown() {
		}
	};

	/**
	 * Called on the main thread with the info read in the background. With needProgress false it
	 * hands everything to loadVideoSuccess. Otherwise it repeats the same thumbnail and preview
	 * setup, runs processVideo, and enters loadVideoSuccess from onProcessComplete only when
	 * retCode is 0, toasting descMsg otherwise.
	 */
	private void startProcess(final TXVideoEditConstants.TXVideoInfo videoInfo) {
		if (!needProgress) {
			loadVideoSuccess(videoInfo);
		} else {
			circleProgressView.setVisibility(View.VISIBLE);
			circleProgressView.setProgress(0);
			MaxVideoUtil.getCoverImage(videoFileInfo.getFilePath(), videoFileInfo.getDuration(), thumbCount, new CallBack() {
				@Override
				public void handler(MyTask task) {
					// Each callback carries one thumbnail, its index as the string result and the
					// Bitmap as the result model; the view update is posted to the UI thread.
					final int index = Common.string2int(task.getresult());
					final Bitmap model = (Bitmap) task.getResultModel();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mTCVideoEditView.addBitmap(index, model);
						}
					});
				}
			});
			mTCVideoEditView.setMediaFileInfo(videoInfo);
			TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
			param.renderMode = 2;
			param.videoView = mPlayer;
			mTXVideoEditer.initWithPreview(param);
			mCutterStartTime = 0;
			mCutterEndTime = videoInfo.duration;
			mTXVideoEditer.setRenderRotation(0);
			// The listener is attached before processVideo starts; progress is multiplied by 100
			// for the view.
			mTXVideoEditer.setVideoProcessListener(new TXVideoEditer.TXVideoProcessListener() {
				@Override
				public void onProcessProgress(float progress) {
					circleProgressView.setProgress((int) (progress * 100));
				}

				@Override
				public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
					circleProgressView.setVisibility(View.GONE);
					if (result.retCode == 0) {
						loadVideoSuccess(videoInfo);
					} else {
						Common.toast(activity, result.descMsg);
					}
				}
			});
			mTXVideoEditer.processVideo();
		}
	}

	/**
	 * Runs the preview setup only when needProgress is false, since on the other path startProcess
	 * has already done it. Either way it then plays the current window, 0 to timeTick on first
	 * load, and reveals the cut view.
	 */
	private void loadVideoSuccess(TXVideoEditConstants.TXVideoInfo videoInfo) {
		if (!needProgress) {
			MaxVideoUtil.getCoverImage(videoFileInfo.getFilePath(), videoFileInfo.getDuration(), thumbCount, new CallBack() {
				@Override
				public void handler(MyTask task) {
					final int index = Common.string2int(task.getresult());
					final Bitmap model = (Bitmap) task.getResultModel();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mTCVideoEditView.addBitmap(index, model);
						}
					});
				}
			});
			mTCVideoEditView.setMediaFileInfo(videoInfo);
			TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
			param.renderMode = 2;
			param.videoView = mPlayer;
			// Binds rendering to the mPlayer frame, which the startPlayFromTime call below then
			// draws into.
			mTXVideoEditer.initWithPreview(param);
			mCutterStartTime = 0;
			mCutterEndTime = videoInfo.duration;
			mTXVideoEditer.setRenderRotation(0);
		}
		mTXVideoEditer.startPlayFromTime(timeStart, timeEnd);
		mTCVideoEditView.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes the end of the last preview window as the cover time and extracts that frame through
	 * MaxVideoUtil.getVideoBitmap. On success it stores the generated image path as the thumbnail
	 * and opens NewVideoActivity with the file info and category "img". With untouched handles the
	 * time is timeTick.
	 */
	private void goNext() {
		videoFileInfo.startTime = timeEnd;
		MaxVideoUtil.getVideoBitmap(videoFileInfo.getFilePath(), videoFileInfo.startTime, new CallBack() {
			@Override
			public void handler(MyTask task) {
				videoFileInfo.setThumbPath(MaxVideoUtil.generateVideoPathImage());
				Intent intent = new Intent(activity, NewVideoActivity.class);
				intent.putExtra("TCVIDEOFILEINFO", videoFileInfo);
				intent.putExtra("CATGORY", "img");
				// CLEAR_TOP brings an existing NewVideoActivity in the task to the front,
				// finishing the activities above it, instead of stacking another.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}

			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				Common.toast(activity, "媒体数据无法被解码，可能已损坏");
			}
		});
	}

	/**
	 * Holds the activity weakly so queued messages do not keep a finished activity alive; a
	 * cleared reference or a released editer turns each message into a no-op.
	 */
	private static class VideoMainHandler extends Handler {
		static final int LOAD_VIDEO_SUCCESS = 0;
		static final int LOAD_VIDEO_ERROR = -1;
		private WeakReference<SelectCoverActivity> mWefActivity;

		VideoMainHandler(SelectCoverActivity act) {
			super();
			mWefActivity = new WeakReference<>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SelectCoverActivity activity = mWefActivity.get();
			if (activity == null || activity.mTXVideoEditer == null) {
				return;
			}
			switch (msg.what) {
			case LOAD_VIDEO_SUCCESS:
				// The waiting dialog is stopped on success and on error.
				activity.startProcess((TXVideoEditConstants.TXVideoInfo) msg.obj);
				DialogManager.getInstance().stopWaitting();
				break;
			case LOAD_VIDEO_ERROR:
				DialogManager.getInstance().stopWaitting();
				// A null video info is reported to the user as an unsupported OS version.
				ToastUtil.blackCenterToast(activity, "暂不支持Android 4.3以下的系统");
				break;
			}
		}
	}

	/**
	 * Runs on mLoadBackgroundThread and reads the file info synchronously through
	 * TXVideoInfoReader.
	 */
	private static class LoadVideoRunnable implements Runnable {
		private WeakReference<SelectCoverActivity> mWekActivity;

		LoadVideoRunnable(SelectCoverActivity activity) {
			mWekActivity = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			if (mWekActivity == null || mWekActivity.get() == null) {
				return;
			}
			SelectCoverActivity activity = mWekActivity.get();
			if (activity == null) {
				return;
			}
			TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(activity.mInVideoPath); // 获取视频基本信息
			if (videoInfo == null) {
				activity.mVideoMainHandler.sendEmptyMessage(VideoMainHandler.LOAD_VIDEO_ERROR);
			} else {
				// The info is stored in the shared wrapper before the main thread is told, so it
				// is already set when LOAD_VIDEO_SUCCESS is handled.
				TCVideoEditerWrapper.getInstance().setTXVideoInfo(videoInfo);
				// Message.obtain takes a pooled message; the info travels in obj and is cast back
				// in handleMessage.
				Message message = Message.obtain();
				message.what = VideoMainHandler.LOAD_VIDEO_SUCCESS;
				message.obj = videoInfo;
				activity.mVideoMainHandler.sendMessage(message);
			}
		}
	}

	@Override
	public void onPreviewProgressWrapper(int time) {
	}

	/**
	 * Listeners are detached and work cancelled before the editer is released, then the shared
	 * wrapper is emptied. Setting mTXVideoEditer to null is what makes VideoMainHandler drop a
	 * late load result.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTXVideoEditer != null) {
			mTXVideoEditer.setThumbnailListener(null);
			mTXVideoEditer.setVideoProcessListener(null);
			mTXVideoEditer.cancel();
			mTXVideoEditer.release();
			mTXVideoEditer = null;
			mWrapper.removeTXVideoPreviewListenerWrapper(this);
			mWrapper.cleaThumbnails();
			TCVideoEditerWrapper.getInstance().clear();
			mWrapper = null;
			// Only a live load thread is interrupted; a result it still sends is ignored by the
			// handler because the editer is now null.
			if (mLoadBackgroundThread != null && !mLoadBackgroundThread.isInterrupted() && mLoadBackgroundThread.isAlive()) {
				mLoadBackgroundThread.interrupt();
				mLoadBackgroundThread = null;
			}
		}
	}

	TCVideoEditerWrapper mWrapper;
	/**
	 * Posts each thumbnail to the edit view on the UI thread, like the MaxVideoUtil callbacks
	 * above.
	 */
	private TXVideoEditer.TXThumbnailListener mThumbnailListener2 = new TXVideoEditer.TXThumbnailListener() {
		@Override
		public void onThumbnail(final int index, long timeMs, final Bitmap bitmap) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTCVideoEditView.addBitmap(index, bitmap);
				}
			});
		}
	};

	@Override
	public void onPreviewFinishedWrapper() {
		if (needProgress) {
		}
	}

}
