/*
 * Lets the user pick a time range from a chosen video, then compresses that range and hands it off
 * for upload. onCreate reads a TCVideoFileInfo from the intent, binds a TXVideoEditer to the
 * shared TCVideoEditerWrapper singleton, and starts LoadVideoRunnable on a background thread. That
 * runnable reads the video info and posts it to VideoMainHandler, which runs loadVideoSuccess on
 * the main thread to fill the thumbnail strip, attach the preview and start playback. The cut and
 * seek listeners write the selected range into the fields and into videoFileInfo, and
 * mCurrentState gates every player call. goNext validates the file and runs compressVideo, which
 * on success returns RESULT_OK, passes the file to MaxVideoActivityUtil and finishes.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.video.util.Edit;
import com.zenromex.mobile.newhome.video.util.TCVideoEditUtil;
import com.zenromex.mobile.newhome.video.view.TCVideoEditView;
import com.zenromex.mobile.newhome.video.viewutil.TCVideoEditerWrapper;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.shortvideo.MaxShortVideoCompresser;
import com.zenromex.mobile.util.shortvideo.MaxVideoActivityUtil;
import com.zenromex.mobile.util.shortvideo.MaxVideoUtil;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Receives preview progress and finish callbacks through the wrapper; it registers in onCreate and
 * onResume and unregisters in onPause and onDestroy.
 */
public class CropVideoActivity extends ActivityPattern1 implements View.OnClickListener, TCVideoEditerWrapper.TXVideoPreviewListenerWrapper {

    private ImageView mBtnBack;

    private FrameLayout mPlayer;

    private TextView mTvChoose;



    private TCVideoEditView mTCVideoEditView;

    private TXVideoEditer mTXVideoEditer;

    private TXVideoInfoReader mTXVideoInfoReader;

    private TCVideoFileInfo videoFileInfo;

    /**
     * Copied from videoFileInfo in onCreate and later read off the main thread by
     * LoadVideoRunnable.
     */
    private String mInVideoPath; // 视频路径

    /**
     * Selected range in milliseconds. loadVideoSuccess sets it to the whole video (0 to duration),
     * and onCutChangeKeyUp replaces it with the user's choice.
     */
    private long mCutterStartTime; // 视频裁剪起点
    private long mCutterEndTime; // 视频裁剪终点

    private TXPhoneStateListener mPhoneListener;
    /**
     * Reads the video info so that the UI thread does not block; onDestroy interrupts it if it is
     * still alive.
     */
    private Thread mLoadBackgroundThread;
    private VideoMainHandler mVideoMainHandler;

    /**
     * Number of cover frames requested from getCoverImage; each frame arrives with its own index
     * into the strip.
     */
    private int thumbCount = 6;
    private TextView mBtnNext;
    private ProgressStateView circleProgressView;
    private MaxShortVideoCompresser compresser;

    /**
     * Shared singleton; onCreate clears it before installing this activity's editer, and onDestroy
     * clears it again and drops the reference.
     */
    TCVideoEditerWrapper mWrapper;

    /**
     * Last preview position in whole seconds, truncated: 12345 ms is stored as 12, so a later
     * resume restarts at 12000 ms.
     */
    long videoSeekTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_video);
        TCVideoEditerWrapper.getInstance().clear();
        // The extra must be present, because getFilePath is called on it right away.
        videoFileInfo = (TCVideoFileInfo) getIntent().getSerializableExtra("VideoFileInfo");
        mInVideoPath = videoFileInfo.getFilePath();

        circleProgressView = (ProgressStateView) findViewById(R.id.progress_view);
        // Cancelling from the progress view hides it, clears clickNext and stops any compressor
        // that is running.
        circleProgressView.setOnCancleListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickNext = false;
                circleProgressView.setVisibility(View.GONE);
                if (compresser != null) {
                    compresser.cancle();
                }
            }
        });

        // 初始化 UGSDK 编辑接口
        mTXVideoEditer = new TXVideoEditer(this);
        mTXVideoEditer.setVideoPath(mInVideoPath);

        mWrapper = TCVideoEditerWrapper.getInstance();
        mWrapper.setEditer(mTXVideoEditer);
        mWrapper.addTXVideoPreviewListenerWrapper(this);

        // 初始化视图
        initViews();
        // 初始化电话监听器
        initPhoneListener();
        mTCVideoEditView.setSeekListener(listener);

        // Created before the thread starts, so LoadVideoRunnable always finds a non-null handler
        // to post to.
        mVideoMainHandler = new VideoMainHandler(this);
        mLoadBackgroundThread = new Thread(new LoadVideoRunnable(this));
        mLoadBackgroundThread.start();

        // The waiting dialog is dismissed either by loadVideoSuccess or by the LOAD_VIDEO_ERROR
        // branch of the handler.
        DialogManager.getInstance().startWaiting(activity);
    }

    private void initViews() {
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mBtnNext = (TextView) findViewById(R.id.next_step);
        mPlayer = (FrameLayout) findViewById(R.id.fl_video);
        mTvChoose = (TextView) findViewById(R.id.tv_choose_duration);
        mTCVideoEditView = (TCVideoEditView) findViewById(R.id.video_edit_view);
        mTCVideoEditView.setCutChangeListener(mCutChangeListener);
        // Stays hidden until loadVideoSuccess has given it the media info and the initial range.
        mTCVideoEditView.setVisibility(View.GONE);
        mBtnBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.next_step:
            goNext();
            break;
        }
    }

    /**
     * Player state: 0 before the first play, 1 to 4 for the named states, and 6 (used as a
     * literal) while a single frame is being previewed during a drag.
     */
    private int mCurrentState = 0;
    private static final int STATE_PLAY = 1;
    private static final int STATE_RESUME = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_STOP = 4;
    /**
     * Cap in seconds on the initially selected length.
     */
    private int nomalCutTime = 60;

    /**
     * onCutChanged only refreshes the label while the handles move. Key-up commits the range to
     * the fields and to videoFileInfo, which is what compression later uses. The label shows whole
     * seconds: 3500 to 15200 ms gives 11.
     */
    private Edit.OnCutChangeListener mCutChangeListener = new Edit.OnCutChangeListener() {
        @Override
        public void onCutChangeKeyDown() {

        }

        @Override
        public void onCutChangeKeyUp(long startTime, long endTime, int pos) {
            mCutterStartTime = startTime;
            mCutterEndTime = endTime;
            videoFileInfo.startTime = startTime;
            videoFileInfo.endTime = endTime;
            mTvChoose.setText(MaxVideoUtil.formattedTimeSelected((endTime - startTime) / 1000));
        }

        @Override
        public void onCutChanged(long startTime, long endTime, int pos) {

            mTvChoose.setText(MaxVideoUtil.formattedTimeSelected((endTime - startTime) / 1000));
        }

        @Override
        public void onCutClick() {

        }
    };
    /**
     * Set by onMove and cleared by down, so onUp can tell a drag apart from a plain tap.
     */
    boolean move = false;
    /**
     * A press pauses playback and a drag previews single frames. Release resumes from the dragged
     * time, or from the last progress second, or from the cut start.
     */
    private Edit.OnSeekMoveListener listener = new Edit.OnSeekMoveListener() {
        long currentTime = 0l;

        @Override
        public void onMove(long time) {
            currentTime = time;
            previewAtTime(time);
            move=true;
        }

        @Override
        public void onUp() {

            if (move) {
                startPlay(currentTime, mCutterEndTime);
            } else {
                // Zero covers both "no progress yet" and "still inside the first second", and both
                // fall back to the cut start.
                if (videoSeekTime != 0) {
                    startPlay(videoSeekTime * 1000, mCutterEndTime);

                    return;
                }

                startPlay(mCutterStartTime, mCutterEndTime);
            }
        }

        @Override
        public void down() {
            move = false;
            pausePlay();
        }
    };

    /**
     * UI事件 - 预览某帧
     *
     * @param timeMs 预览时间
     */
    public void previewAtTime(long timeMs) {
        // Pausing first turns PLAY or RESUME into PAUSE. The state is then set to 6, which stops
        // onPreviewFinishedWrapper from auto-restarting and stops progress from moving the cursor.
        pausePlay();
        mTXVideoEditer.previewAtTime(timeMs);
        mCurrentState = 6;
    }

    /**
     * SDK回调事件 - 预览完成(预览显示完成时调用)
     */
    @Override
    public void onPreviewFinishedWrapper() {
        // In any state except frame preview, reaching the end restarts from the cut start, so
        // playback loops over the selection.
        if (mCurrentState == 6)
            return;

        startPlay(mCutterStartTime, mCutterEndTime);
    }

    /**
     * SDK回调事件 - 预览进度
     *
     * @param timeMs 预览时间
     */
    @Override
    public void onPreviewProgressWrapper(int timeMs) {
        // Progress is always recorded for the seek listener, but the cursor only moves while the
        // video is actually playing.
        videoSeekTime = timeMs / 1000;
        if (mCurrentState == STATE_RESUME || mCurrentState == STATE_PLAY)
            mTCVideoEditView.setCurrentTime(timeMs);
    }

    /**
     * 重新播放
     */
    public void restartPlay() {
        stopPlay();
        startPlay(mCutterStartTime, mCutterEndTime);
    }

    /**
     * 开始播放
     *
     * @param startTime 播放开始时间
     * @param endTime 播放结束时间
     */
    public void startPlay(long startTime, long endTime) {
        // Times are in milliseconds. The state becomes PLAY whatever it was before, including 6
        // and STOP.
        mTXVideoEditer.startPlayFromTime(startTime, endTime);
        mCurrentState = STATE_PLAY;
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        // Only a paused player resumes. After stop or frame preview this does nothing, so onResume
        // will not restart those.
        if (mCurrentState == STATE_PAUSE) {
            mTXVideoEditer.resumePlay();
            mCurrentState = STATE_RESUME;
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        // State 6 is not paused here; previewAtTime calls this before it sets 6.
        if (mCurrentState == STATE_RESUME || mCurrentState == STATE_PLAY) {
            mTXVideoEditer.pausePlay();
            mCurrentState = STATE_PAUSE;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Calls in state 0 (never played) or STOP are no-ops, so repeated stops from the lifecycle
        // methods do not reach the SDK twice.
        if (mCurrentState == STATE_RESUME || mCurrentState == STATE_PLAY || mCurrentState == 6 || mCurrentState == STATE_PAUSE) {
            mTXVideoEditer.stopPlay();
            mCurrentState = STATE_STOP;
        }
    }

    /**
     * Set to true when compression starts and back to false when the user cancels from the
     * progress view.
     */
    boolean clickNext;

    /**
     * Any earlier compressor is released before a new one is created, so only one runs at a time.
     */
    private void compressVideo(TCVideoFileInfo tcVideoFileInfo) {
        clickNext = true;
        circleProgressView.setVisibility(View.VISIBLE);
        circleProgressView.setProgress(0);
        if (compresser != null)
            compresser.realse();
        compresser = new MaxShortVideoCompresser(this);
        // Callbacks switch to the UI thread with runOnUiThread before touching views.
        MaxShortVideoCompresser.MaxVideoGenerateListener generateListener = new MaxShortVideoCompresser.MaxVideoGenerateListener(tcVideoFileInfo) {
            
            @Override
            public void onGenerateProgress(final float progress) {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Progress is a fraction that is scaled to a whole percent: 0.375 becomes
                        // 37.
                        circleProgressView.setProgress((int) (progress * 100));
                    }
                });
            }

            @Override
            public void onGenerateComplete(final boolean isOk, final String mesg) {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        circleProgressView.setVisibility(View.GONE);
                        if (isOk) {
                            // Even after a successful compression, the file must pass the damage
                            // check and have a decodable first frame before it is handed off.
                            if (TCVideoEditUtil.isVideoDamaged(videoFileInfo)) {
                                Common.toast(activity, "媒体数据无法被解码，可能已损坏");
                                return;
                            }
                            MaxVideoUtil.getVideoFirstBitmap(videoFileInfo.getFilePath(), new CallBack() {
                                
                                @Override
                                public void handlerError(MyTask task) {
                                    super.handlerError(task);
                                    Common.toast(activity, "媒体数据无法被解码，可能已损坏");
                                }
                                
                                @Override
                                public void handler(MyTask task) {
                                    // The result is set before finish so that the caller receives
                                    // RESULT_OK with the CLOSE extra.
                                    sendResult();
                                    videoFileInfo.setThumbPath(MaxVideoUtil.generateVideoPathImage());
                                    MaxVideoActivityUtil.selectToUpdata(activity, videoFileInfo, null, null, null);
                                    finish();
                                }
                            });
                        } else {
                            Common.toast("压缩失败:" + mesg);
                        }
                    }
                });
            }
        };
        compresser.compressVideo(tcVideoFileInfo, generateListener);
    }
    /**
     * 视频加载成功
     */
    private void loadVideoSuccess(final TXVideoEditConstants.TXVideoInfo videoInfo) {
        DialogManager.getInstance().stopWaitting();
        // Duration goes from milliseconds to whole seconds, truncated: 95800 becomes 95.
        final int chooseDuration = (int) (videoInfo.duration / 1000); // 视频时长（秒）

        // Thumbnails load asynchronously. Each task carries the index as its string result and the
        // bitmap as its model, and both are posted to the UI thread.
        MaxVideoUtil.getCoverImage(videoFileInfo.getFilePath(), videoFileInfo.getDuration(), thumbCount,
                new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        final int index = Common.string2int(task.getresult());
                        final Bitmap bitmap = (Bitmap) task.getResultModel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTCVideoEditView.addBitmap(index, bitmap);
                            }
                        });
                    }
                });

        // The initial selection is the shorter of the video and the cap: 95 s gives 60, and 42 s
        // gives 42.
        int time=  chooseDuration>nomalCutTime?nomalCutTime:chooseDuration;
        mTCVideoEditView.setMediaFileInfo(videoInfo, time);
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.renderMode = 2;
        param.videoView = mPlayer;
        // Binds the SDK preview to the mPlayer frame; this must happen before startPlay below.
        mTXVideoEditer.initWithPreview(param);
        mCutterStartTime = 0;

        // The range fields cover the full duration here, while the label and videoFileInfo.endTime
        // below use the capped length.
        mCutterEndTime = videoInfo.duration;

        mTXVideoEditer.setRenderRotation(0);

        startPlay(0, videoInfo.duration);

        mTvChoose.setText(MaxVideoUtil.formattedTimeSelected(time));

        // The capped seconds go back to milliseconds (60 becomes 60000); startTime is not set
        // here.
        videoFileInfo.endTime=time*1000;
        mTCVideoEditView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the activity weakly so that pending messages do not keep a destroyed activity alive,
     * and ignores messages once it has been collected.
     */
    private static class VideoMainHandler extends Handler {

        static final int LOAD_VIDEO_ERROR = -1;
        static final int LOAD_VIDEO_SUCCESS = 0;

        private WeakReference<CropVideoActivity> mWefActivity;

        VideoMainHandler(CropVideoActivity activity) {
            mWefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CropVideoActivity activity = mWefActivity.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // Sent when TXVideoInfoReader returns null for the path.
                case LOAD_VIDEO_ERROR:
                    DialogManager.getInstance().stopWaitting();
                    ToastUtil.blackCenterToast(activity,
                            "暂不支持Android 4.3以下的系统");
                    break;
                case LOAD_VIDEO_SUCCESS:
                    // A null editer means onDestroy has already run, so a late result is dropped.
                    if (activity.mTXVideoEditer == null) {
                        break;
                    }
                    activity.loadVideoSuccess((TXVideoEditConstants.TXVideoInfo) msg.obj);
                    break;
            }
        }
    }

    /**
     * Reads the video info off the main thread, stores it in the wrapper singleton, then posts it
     * to the handler.
     */
    private static class LoadVideoRunnable implements Runnable {

        private WeakReference<CropVideoActivity> mWekActivity;

        LoadVideoRunnable(CropVideoActivity activity) {
            mWekActivity = new WeakReference<CropVideoActivity>(activity);
        }

        @Override
        public void run() {
            if (mWekActivity == null || mWekActivity.get() == null)
                return;

            CropVideoActivity activity = mWekActivity.get();
            if (activity == null) {
                return;
            }

            TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(activity.mInVideoPath);
            if (videoInfo == null) {
                activity.mVideoMainHandler.sendEmptyMessage(VideoMainHandler.LOAD_VIDEO_ERROR);
            } else {
                TCVideoEditerWrapper.getInstance().setTXVideoInfo(videoInfo);

                Message msg = Message.obtain();
                msg.what = VideoMainHandler.LOAD_VIDEO_SUCCESS;
                msg.obj = videoInfo;
                activity.mVideoMainHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Logs each thumbnail the SDK delivers and posts its bitmap to the edit view at that index on
     * the UI thread.
     */
    private TXVideoEditer.TXThumbnailListener mThumbnailListener2 = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(final int index, final long timeMs, final Bitmap bitmap) {
            Common.log("index="+index+"=timeMs="+timeMs+"=bitmap="+bitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTCVideoEditView.addBitmap(index, bitmap);
                }
            });
        }
    };

    /**
     * A ringing or off-hook call cancels any compression and stops playback; other call states are
     * ignored.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<CropVideoActivity> mWefActivity;

        public TXPhoneStateListener(CropVideoActivity activity) {
            mWefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            CropVideoActivity activity = mWefActivity.get();
            if (activity == null) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    activity.cancelProcessVideo();
                    activity.stopPlay();
                    break;
            }
        }
    }

    /**
     * 初始化电话监听器
     */
    private void initPhoneListener() {
        // Registers only once; onDestroy unregisters it with LISTEN_NONE.
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(this);
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 取消视频处理
     */
    private void cancelProcessVideo() {
        // Acts only while the progress view is visible, that is while compression is running, and
        // then cancels both the compressor and the editer.
        if (circleProgressView.getVisibility()==View.VISIBLE) {
            circleProgressView.setVisibility(View.GONE);
            if (compresser!=null) {
                compresser.cancle();
            }
            if (mTXVideoEditer != null) {
                mTXVideoEditer.cancel();
            }
        }
    }

    boolean isclick;

    /**
     * 下一步：压缩所选视频
     */
    private void goNext() {

        // Debounce: isclick blocks another call until the background thread clears it about one
        // second later.
        if (isclick) {
            return;
        }
        isclick = true;

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isclick = false;

            }
        }).start();

        // A null info or an empty path is ignored without any message.
        if (videoFileInfo != null && Common.notEmpty(videoFileInfo.getFilePath())) {

            if (TCVideoEditUtil.isVideoDamaged(videoFileInfo)) {
                ToastUtil.blackCenterToast(activity, "该视频文件已经损坏");
                return;
            }

            File file = new File(videoFileInfo.getFilePath());
            if (!file.exists()) {
                ToastUtil.blackCenterToast(activity, "选择的文件不存在");
                return;
            }
            // compressVideo uses the range that the cut listener wrote into videoFileInfo.
            compressVideo(videoFileInfo);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Playback is stopped after the back navigation has been handled.
        stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCVideoEditerWrapper.getInstance().addTXVideoPreviewListenerWrapper(this);
        resumePlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and cancels a running compression, so neither
        // continues in the background.
        TCVideoEditerWrapper.getInstance().removeTXVideoPreviewListenerWrapper(this);
        pausePlay();
        cancelProcessVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
        // Teardown runs only while the editer exists. Nulling the editer also makes any late
        // LOAD_VIDEO_SUCCESS message skip loadVideoSuccess.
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
            if (mPhoneListener != null) {
                TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
                tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            }

            // Interrupts the loader only if it is still running and has not already been
            // interrupted.
            if (mLoadBackgroundThread != null && !mLoadBackgroundThread.isInterrupted() && mLoadBackgroundThread.isAlive()) {
                mLoadBackgroundThread.interrupt();
                mLoadBackgroundThread = null;
            }
        }
    }

    /**
     * Tells the calling screen, through the CLOSE extra, that the flow finished with RESULT_OK.
     */
    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra("CLOSE", "CLOSE");
        setResult(Activity.RESULT_OK, intent);
    }


}
