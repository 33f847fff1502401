/*
 * Wraps a TXLivePlayer inside a FrameLayout and adds optional external controls: a seek bar with
 * time labels, a play button, a cover image, a wait view and a sound toggle. The caller sets a
 * source with setUrlData or setNativeData, attaches whichever controls it has, and then calls
 * startPlay. For a URL source, startPlay first fetches the video rotation asynchronously and only
 * then calls play(). play() builds a fresh player on each start. Player events flow through
 * livePlayListener, which updates the controls and VideoSendModel and then forwards the event to
 * an optional caller listener. Mute state is either per instance or shared through the static
 * VideoManager.isVideoSoundMute flag, with HandlerSoundList telling every registered player to
 * refresh its icon.
 */
package com.zenromex.mobile.newhome.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.HandlerSoundList;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.util.VideoRotation;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ToastUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

public class MyVideoPlayer extends FrameLayout {

    private View view;
    public TXCloudVideoView videoView;
    /**
     * Created in init, replaced by a new instance on each play(), and set to null by stopPlay, by
     * playOver when a cover exists, and by onDestroy. onResume and onPause call it without a null
     * check and rely on mVideoPlay being true only while a player exists.
     */
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;


    /**
     * True from a successful play() until stopPlay, playOver or a quality switch; mVideoPause is
     * meaningful only while this is true.
     */
    boolean mVideoPlay = false;
    boolean mVideoPause = false;


    private boolean isFullScreen;

    private SeekBar seekbar;

    private TextView currentProgressTime;
    private TextView progressTime;
    /**
     * Time of the last progress refresh or seek-bar release; progress events arriving within 500
     * ms of it leave the bar and labels alone.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the user drags the bar or touchSeekAt is active; progress events then skip all
     * updates, and loading events do not show the wait view.
     */
    private boolean mStartSeek = false;
    /*
     * 倍速*/
    private float rate = 1f;

    private ImageView videoCover;

    /**
     * TYPE_PATH starts playback directly, while TYPE_URL first looks up the rotation; the type
     * also picks the second argument to TXLivePlayer.startPlay.
     */
    public int type;

    public static final int TYPE_URL = 0;

    public static final int TYPE_PATH = 1;

    private String path;

    private Context mContext;

    /**
     * When true, reaching the end leaves the seek and play-over values in sendModel unchanged.
     */
    private boolean seekAtEnd;

    private VideoSendModel sendModel = new VideoSendModel();

    private boolean Loop;

    private TextView test;

    private boolean visibleTestView = false;

    private boolean enableHardwareDecode = false;

    private ImageView ivPlay;

    /**
     * Used only when isNativeSound is true; otherwise the shared VideoManager flag is read and
     * written.
     */
    private boolean isVideoSoundMute;

    private boolean isNativeSound;

    private ImageView ivSound;

    /**
     * Registered in HandlerSoundList only for shared-sound players and removed in onDestroy; it
     * redraws the icon from the shared flag when another player changes it.
     */
    private com.zenromex.mobile.engine.base.CallBack soundCallBack = new com.zenromex.mobile.engine.base.CallBack() {

        @Override
        public void handler(MyTask task) {

            if (VideoManager.isVideoSoundMute) {
                if (ivSound != null)
                    ivSound.setImageResource(muteIcon);
            } else {
                if (ivSound != null)
                    ivSound.setImageResource(soundIcon);
            }
        }
    };

    /**
     * Default icons, replaced by setSound only when it is passed a non-zero resource id.
     */
    private int muteIcon = R.drawable.video_full_mute;

    private int soundIcon = R.drawable.video_full_sound;

    public MyVideoPlayer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MyVideoPlayer(Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setseekAtEnd(boolean seekAtEnd) {
        this.seekAtEnd = seekAtEnd;
    }

    public void setLoop(boolean loop) {
        Loop = loop;
    }

    public void setMySeekBarOnChanged(MySeekBarOnChanged mySeekBarOnChanged) {
        this.mySeekBarOnChanged = mySeekBarOnChanged;
    }

    private MySeekBarOnChanged mySeekBarOnChanged;

    /*
     * 数据恢复*/
    public void setSendModel(VideoSendModel model) {
        // Restores the seekAtEnd setting and the URL source from the model but does not start
        // playback. A null model is stored as is, and the method returns early.
        sendModel = model;
        if (sendModel == null)
            return;

        setseekAtEnd(sendModel.isSeekAtEnd());
        setUrlData(sendModel.getVideoUrl());
    }

    public VideoSendModel getSendModel() {
        return sendModel;
    }

    /*
     * 使用原音*/
    public void setSound(ImageView view, int muteIcon, int soundIcon, boolean isNativeSound) {

        // The click listener reads the isNativeSound parameter captured at this call, so it
        // toggles the per-instance flag or the shared flag depending on that value.
        this.isNativeSound = isNativeSound;
        this.ivSound = view;
        if (muteIcon != 0)
            this.muteIcon = muteIcon;
        if (soundIcon != 0)
            this.soundIcon = soundIcon;
        if (!isNativeSound) {
            HandlerSoundList.getInstance().addItem(soundCallBack);
        }
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNativeSound) {
                    setMute(!isVideoSoundMute);
                } else {
                    setMute(!VideoManager.isVideoSoundMute);
                }
            }
        });
    }

    public void setMute(boolean mute) {
        // The shared branch updates the static flag and then calls handlerAall, so every
        // registered player redraws its icon, not just this one.
        sendModel.setSoundMute(mute);
        if (isNativeSound) {
            isVideoSoundMute = mute;
        } else {
            VideoManager.isVideoSoundMute = mute;
            HandlerSoundList.getInstance().handlerAall();
        }

        if (mute) {
            if (mTXLivePlayer != null)
                mTXLivePlayer.setMute(true);
            if (ivSound != null)
                ivSound.setImageResource(muteIcon);
        } else {

            if (mTXLivePlayer != null)
                mTXLivePlayer.setMute(false);
            if (ivSound != null)
                ivSound.setImageResource(soundIcon);
        }
    }

    /*
     * 封面*/
    public void setCover(final ImageView cover, String url, final CallBack callBack) {
        if (cover == null) return;
        videoCover = cover;
        // The context is cast to Activity, so this overload needs the view to have been created
        // with an Activity context. The callback receives the bitmap size as decimal strings, for
        // example "720" and "1280".
        GlideUtil.getInstance().getListImageBG((Activity) mContext, url, cover, new GlideUtil.CallBack() {

            @Override
            public void handler(Bitmap bitmap) {
                String w, h;
                w = bitmap.getWidth() + "";
                h = bitmap.getHeight() + "";

                cover.setImageBitmap(bitmap);

                if (callBack != null)
                    callBack.handler(w, h);
            }
        });
        // The cover is shown at once and is hidden only when the player reports
        // PLAY_EVT_PLAY_BEGIN.
        cover.setVisibility(View.VISIBLE);

    }

    public void setCover(final ImageView cover, String url) {
        // Unlike the callback overload, this one returns without doing anything when the URL is
        // empty.
        if (cover == null || !Common.notEmpty(url)) return;
        videoCover = cover;
        GlideUtil.getInstance().getListImageBG((Activity) mContext, url, cover);
        cover.setVisibility(View.VISIBLE);
    }

    public void setCover(final ImageView cover) {

        videoCover = cover;
        cover.setVisibility(View.VISIBLE);
    }

    public void setSeek(int seek) {
        // Pending start position in seconds; play() applies it once and then resets it to 0.
        this.seek = seek;
    }

    public void startAtSeek(int seek) {
        // If a video is already playing, it seeks at once and resumes if paused. Otherwise the
        // seek is stored for play(). For example, startAtSeek(30) while stopped stores 30, and
        // play() seeks to 30 and clears the value.
        setSeek(seek);

        if (this.isPlaying()) {
            if (mTXLivePlayer != null) {
                mTXLivePlayer.seek(seek);
            }

            if (this.isPause()) {
                this.onResume();
            }
        } else startPlay();
    }

    public SeekBar getSeekbar() {
        return seekbar;
    }

    public void setSeekbar(SeekBar seekbar, TextView progressTime, TextView currentProgressTime) {

        this.seekbar = seekbar;
        this.progressTime = progressTime;
        this.currentProgressTime = currentProgressTime;

        // The label fields are assigned even when the bar is null, so progress events can still
        // update the time labels.
        if (seekbar == null) return;

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Seeks to the released position and resumes. The timestamp is then stamped so
                // that progress events from the next 500 ms cannot pull the bar back before the
                // seek settles.
                if (mTXLivePlayer != null) {
                    mTXLivePlayer.seek(seekBar.getProgress());
                    onResume();
                }
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
                if (mySeekBarOnChanged != null) {
                    mySeekBarOnChanged.onStopTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
                if (mySeekBarOnChanged != null) {
                    mySeekBarOnChanged.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // The total label is rebuilt from the bar maximum in seconds; a max of 125 gives
                // 125/60 = 2 and 125%60 = 5, shown as "02:05".
                if (progressTime != null) {
                    progressTime.setText(String.format(Locale.CHINA, "%02d:%02d",
                            seekBar.getMax() / 60,
                            seekBar.getMax() % 60));

                    if (currentProgressTime != null)
                        currentProgressTime.setText(String.format(Locale.CHINA,
                                "%02d:%02d",
                                progress / 60,
                                progress % 60));
                }
                // While a drag is in progress, each change pauses and seeks, so the picture
                // follows the thumb.
                if (mTXLivePlayer != null && mStartSeek) {
                    onPause();
                    mTXLivePlayer.seek(seekBar.getProgress());
                }
                if (mySeekBarOnChanged != null) {
                    mySeekBarOnChanged.OnChanged(progress, seekBar.getMax());
                }


            }

        });
    }

    /*
     * 播放开关*/
    public void setIvPlay(ImageView view, boolean remove) {
        ivPlay = view;
        // With remove set to false, any click listener is cleared; with true, a click calls
        // startPlay.
        if (!remove) {
            view.setOnClickListener(null);
        } else {

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    startPlay();
                }
            });
        }
    }

    private ITXLivePlayListener playListener;

    /*
     * 播放事件回调*/
    public void setLivePlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    /*
     * 播放过程中需要设置的view
     * */
    private View waitView;

    public void setWaitView(View view) {

        if (view == null) return;
        waitView = view;
        // Hidden until startPlay or a loading event shows it.
        waitView.setVisibility(View.GONE);
    }

    private void init() {
        view = View.inflate(mContext, R.layout.my_video_play_view, null);
        videoView = view.findViewById(R.id.video_view);

        test = view.findViewById(R.id.test);
        // Fixed at GONE because visibleTestView starts false and is never changed here, so
        // livePlayListener never appends event codes.
        test.setVisibility(visibleTestView ? View.VISIBLE : View.GONE);

        // This first player only binds the view; play() stops it and replaces it with a new
        // configured player.
        mTXLivePlayer = new TXLivePlayer(mContext); // 创建player对象
        mTXPlayConfig = new TXLivePlayConfig();
        mTXLivePlayer.setConfig(mTXPlayConfig);
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setPlayerView(videoView);


        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /*
     * 设置本地数据源
     * type = 1
     * */
    public void setNativeData(String url) {
        type = TYPE_PATH;
        path = url;
    }

    /*
     * 设置网络数据源
     * type = 0
     * */
    public void setUrlData(String url) {
        type = TYPE_URL;
        path = url;
    }

    public String getUrl() {
        return path;
    }

    public boolean isPlaying() {
        return mVideoPlay;
    }

    public boolean isPause() {
        return mVideoPause;
    }

    public void onResume() {
        // Only a playing and paused video is resumed, so repeated calls do nothing.
        if (mVideoPlay && mVideoPause) {
            if (videoView != null) {
                videoView.onResume();
            }
            mTXLivePlayer.resume();
            mVideoPause = false;
        }
    }

    public void onPause() {
        // Only a playing, unpaused video is paused; a stopped player is left alone.
        if (mVideoPlay && !mVideoPause) {
            if (videoView != null) {
                videoView.onPause();
            }
            mTXLivePlayer.pause();
            mVideoPause = true;
        }
    }

    public void onDestroy() {
        // Unregisters from the shared sound list first, so the shared mute callback no longer
        // reaches this view.
        HandlerSoundList.getInstance().removeItem(soundCallBack);

        if (videoView != null) {
            videoView.onDestroy();
        }

        stopPlay(true);

        // stopPlay returns early when nothing is playing, so the player is stopped here again to
        // cover that case before the references are dropped.
        if (mTXLivePlayer != null)
            mTXLivePlayer.stopPlay(false);
        mTXLivePlayer = null;
        mTXPlayConfig = null;

        videoView = null;

        setLivePlayListener(null);

        if (seekbar != null) {
            seekbar.setOnSeekBarChangeListener(null);
        }
    }

    public void touchSeekAt(int seek) {
        if (mTXLivePlayer != null) {
            // Pauses the video and sets mStartSeek, so progress events are ignored until
            // stopTouchSeekAt clears it. The position is recorded in sendModel straight away.
            onPause();
            mStartSeek = true;
            sendModel.setSeek(seek);
            mTXLivePlayer.seek(seek);
            if (seekbar != null) seekbar.setProgress(seek);
        }
    }

    public void stopTouchSeekAt() {
        onResume();
        mStartSeek = false;
    }

    public void playRate(float rate) {
        // The rate is stored, so play() applies it again on the next start.
        this.rate = rate;
        if (mTXLivePlayer != null)
            mTXLivePlayer.setRate(rate);
    }

    public void playRateLongPress(float rate) {

        // The rate is not stored: the next play() or playRate call restores the saved rate.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setRate(rate);
        }
    }

    /*
     * 切换清晰度
     * */
    public void startPlayQuality(String url) {

        // Clearing both flags makes play() build a new player instead of resuming the old one.
        // setUrlData then forces a URL source, and playback restarts at the last progress recorded
        // in sendModel.
        if (mTXLivePlayer != null)
            mTXLivePlayer.stopPlay(false);
        mVideoPause = false;
        mVideoPlay = false;
        setUrlData(url);


        startAtSeek(sendModel.getSeek());
    }

    /*
     * 开始播放*/
    public boolean startPlay() {

        // Returns false without touching the UI when no source is set.
        if (!Common.notEmpty(path)) return false;

        if (ivPlay != null)
            ivPlay.setVisibility(View.GONE);
        if (waitView != null)
            waitView.setVisibility(View.VISIBLE);

        // Local files play at once and return play()'s outcome as true. URL sources return false
        // here even though playback may begin later in the rotation callback.
        if (type == TYPE_PATH) {
            play();
            return true;
        }

        // Cleared by stopPlay and playOver; if either runs before the rotation arrives, the
        // callback restores the play button instead of starting.
        isloadingRotation = true;
        new VideoRotation().getVideoRoration(path, new com.zenromex.mobile.engine.base.CallBack() {
            @Override
            public void handler(MyTask task) {

                // The task result is cast to int, so it must be an Integer holding the rotation in
                // degrees.
                rotation = (int) task.getResultModel();
                if (!isloadingRotation) {
                    if (waitView != null)
                        waitView.setVisibility(View.GONE);
                    if (ivPlay != null)
                        ivPlay.setVisibility(View.VISIBLE);

                } else play();

            }

            @Override
            public void handlerError(MyTask task) {
                // On a lookup failure, nothing plays and the play button returns.
                super.handlerError(task);

                if (waitView != null)
                    waitView.setVisibility(View.GONE);
                if (ivPlay != null)
                    ivPlay.setVisibility(View.VISIBLE);
            }
        });


        return false;
    }


    private boolean play() {

        if (ivPlay != null)
            ivPlay.setVisibility(View.GONE);

        // A paused video is resumed rather than restarted, and an already playing one is left
        // alone; both cases count as success.
        if (mVideoPause) {
            onResume();

            return true;
        }

        if (mVideoPlay) return true;


        if (waitView != null)
            waitView.setVisibility(View.VISIBLE);

        // Stopping the old player before replacing it keeps two instances from rendering into the
        // same view.
        if (mTXLivePlayer != null)
            mTXLivePlayer.stopPlay(false);
        mTXLivePlayer = new TXLivePlayer(mContext); // 创建player对象
        mTXPlayConfig = new TXLivePlayConfig();
        mTXLivePlayer.setConfig(mTXPlayConfig);

        if (isFullScreen)
            mTXLivePlayer.setRenderMode(0);
        else
            mTXLivePlayer.setRenderMode(1);


        mTXLivePlayer.setPlayerView(videoView);
        mTXLivePlayer.setPlayListener(livePlayListener);

        mTXLivePlayer.enableHardwareDecode(enableHardwareDecode);
        // The mute state for the new player comes from the per-instance flag or the shared one,
        // matching setSound's mode.
        if (isNativeSound)
            mTXLivePlayer.setMute(isVideoSoundMute);
        else
            mTXLivePlayer.setMute(VideoManager.isVideoSoundMute);


        int result = 0;

        // A type outside the two constants leaves result at 0 and is treated as a successful
        // start.
        if (type == TYPE_PATH) {
            result = mTXLivePlayer.startPlay(path, 6);
        } else if (type == TYPE_URL) {
            result = mTXLivePlayer.startPlay(path, 4);
        }

        // A non-zero rotation is mirrored as 360 minus the value, so 90 is set as 270; a rotation
        // of 0 is passed through unchanged.
        if (rotation == 0)
            mTXLivePlayer.setRenderRotation(rotation);
        else
            mTXLivePlayer.setRenderRotation(360 - rotation);

        // The pending seek is applied once and reset, so a later restart begins from the start
        // unless setSeek is called again.
        if (seek > 0) {
            mTXLivePlayer.seek(seek);
            seek = 0;
        }
        // Rotation and seek are applied before this check. On failure, mVideoPlay stays false and
        // the play button returns.
        if (result != 0) {
            if (ivPlay != null)
                ivPlay.setVisibility(View.VISIBLE);
            return false;
        }
        if (rate > 0)
            mTXLivePlayer.setRate(rate);
        mVideoPlay = true;
        return true;
    }

    public void stopPlay(boolean clear) {

        // Cleared before the early return, so a pending rotation lookup is cancelled even when
        // nothing is playing yet.
        isloadingRotation = false;

        if (!mVideoPlay) {
            return;
        }

        mVideoPause = false;
        mVideoPlay = false;



        if (videoCover != null) {
            videoCover.setVisibility(View.VISIBLE);
        }

        if (ivPlay != null) ivPlay.setVisibility(View.VISIBLE);
        if (waitView != null) waitView.setVisibility(View.GONE);


        if (mTXLivePlayer != null) {
            // The listener is detached before stopping, so no further events reach
            // livePlayListener from this player.
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(false);
            mTXLivePlayer.setPlayerView(null);
            mTXLivePlayer = null;
            mTXPlayConfig = null;
        }

    }

    private void playOver() {

        // The rate resets to 1 even when nothing is playing, so the next play() starts at normal
        // speed.
        rate = 1.0f;
        isloadingRotation = false;
        if (!mVideoPlay) {
            return;
        }

        mVideoPause = false;


        if (ivPlay != null) ivPlay.setVisibility(View.VISIBLE);
        if (waitView != null) waitView.setVisibility(View.GONE);

        // With a cover, the player is released and the cover shown. Without one, the player is
        // kept and only its listener is removed, so mVideoPlay becomes false while mTXLivePlayer
        // stays non-null.
        if (videoCover != null) {
            videoCover.setVisibility(View.VISIBLE);

            if (mTXLivePlayer != null) {
                mTXLivePlayer.setPlayListener(null);
                mTXLivePlayer.stopPlay(false);
                mVideoPlay = false;
                mTXLivePlayer.setPlayerView(null);
                mTXLivePlayer = null;
                mTXPlayConfig = null;
            }

        } else {

            if (mTXLivePlayer != null) {
                mTXLivePlayer.setPlayListener(null);
                mVideoPlay = false;
            }
        }
    }

    public void setSize(String w, String h) {
    }

    /**
     * Receives the loaded cover's width and height as decimal strings.
     */
    public interface CallBack {

        void handler(String width, String height);
    }

    private int seek;

    /**
     * Set by startPlay while a rotation lookup is pending; the lookup callback checks it before
     * starting.
     */
    private boolean isloadingRotation;

    /**
     * Rotation in degrees from the last lookup. Local files reuse whatever value is left over,
     * starting at 0.
     */
    private int rotation = 0;

    /**
     * Forwards seek-bar changes and drag start and end to the caller after this view has handled
     * them.
     */
    public interface MySeekBarOnChanged {

        void OnChanged(int curr, int max);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    ITXLivePlayListener livePlayListener = new ITXLivePlayListener() {

        @Override
        public void onPlayEvent(int event, Bundle param) {

            // Each event is shown in the test label if visible, logged to the video view, handled
            // below, and then forwarded to playListener.
            if (test.getVisibility() == View.VISIBLE)
                test.setText(test.getText() + ":" + event);

            if (videoView != null)
                videoView.setLogText(null, param, event);

            // While a seek is in progress, progress events return early, so neither the bar nor
            // sendModel move under the user's finger.
            if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {

                // 自定义进度要手动更新

                if (mStartSeek) return;


                // sendModel is updated on every progress event, before the throttle, so it always
                // holds the newest position.
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");
                // The buffered position comes in milliseconds and is turned into whole seconds;
                // 45500 becomes 45.
                int pduration = param.getInt("EVT_PLAYABLE_DURATION_MS") / 1000;
                if (sendModel != null) {

                    sendModel.setSeek(progress);
                    sendModel.setPlayOver(false);
                    sendModel.setNoNetWork(false);
                }

                // The bar and labels refresh at most once every 500 ms.
                long curTS = System.currentTimeMillis();
                // 每隔500ms刷新一次
                if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                    return;
                }
                mTrackingTouchTS = curTS;
                // The bar is left unchanged once playback has stopped, even if late events arrive.
                if (seekbar != null && mVideoPlay) {
                    seekbar.setProgress(progress);
                    seekbar.setSecondaryProgress(pduration);
                    seekbar.setMax(duration);
                }
                if (progressTime != null)
                    progressTime.setText(String.format(Locale.CHINA,
                            "%02d:%02d",
                            duration / 60,
                            duration % 60));

                if (currentProgressTime != null)
                    currentProgressTime.setText(String.format(Locale.CHINA,
                            "%02d:%02d",
                            progress / 60,
                            progress % 60));

            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {


                // When looping, the player is resumed and the method returns, which skips playOver
                // and the forward to playListener for this event.
                if (Loop) {
                    mTXLivePlayer.resume();
                    return;
                } else {
                    if (seekbar != null) {
                        // The bar is reset before playOver, and the pending seek is cleared so a
                        // replay starts at 0. sendModel keeps the final position when seekAtEnd is
                        // set.
                        seekbar.setProgress(0);
                    }

                    playOver();

                    MyVideoPlayer.this.setSeek(0);

                    if (sendModel != null && !seekAtEnd) {
                        sendModel.setSeek(0);
                        sendModel.setPlayOver(true);
                    }
                }

            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {// 视频播放开始

                if (videoCover != null) {
                    // Playback has begun, so the cover and the wait view are hidden.
                    videoCover.setVisibility(View.INVISIBLE);
                }
                if (waitView != null) waitView.setVisibility(View.GONE);

            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {


                // Buffering shows the wait view, except during a seek, where the paused preview
                // stays visible.
                if (waitView != null && !mStartSeek)
                    waitView.setVisibility(View.VISIBLE);

            } else if (event == 2103
                    || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {// 断网
                // The no-network mark stays until the next progress event clears it.
                if (sendModel != null)
                    sendModel.setNoNetWork(true);
            } else if (event == 2015) {
                // Events 2015 and -2307 show toasts saying that the quality switch succeeded or
                // failed.
                ToastUtil.blackCenterToast(mContext, "清晰度切换成功");
            } else if (event == -2307) {
                ToastUtil.blackCenterToast(mContext, "清晰度切换失败");
            }

            // The caller's listener sees every event after the view has handled it, except an end
            // event while looping.
            if (playListener != null)
                playListener.onPlayEvent(event, param);
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    };

}
