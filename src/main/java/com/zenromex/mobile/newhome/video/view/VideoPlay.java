/*
 * Wraps an inflated layout holding a MyVideoPlayer, a cover image, a wait view and a mobile-data
 * prompt. Most setters pass straight through to the player. startPlay ignores the call when the
 * video is already playing, then checks VideoManager: with no network it stops playback, and when
 * play is not allowed it shows the cover and a prompt with the file size. The prompt's OK button
 * sets VideoManager's noWifiPlay flag and tries again. setIvPlay must run before any path that
 * reaches showWifiAlert, because that method uses ivPlay.
 */
package com.zenromex.mobile.newhome.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.shortvideo.MaxVideoUtil;
import com.tencent.rtmp.ITXLivePlayListener;

public class VideoPlay extends RelativeLayout {
    private       MyVideoPlayer        videoView;
    private       ImageView            videoCover;
    private       ImageView            ivPlay;
    private       View                 waitView;
    private       RelativeLayout       layoutNetWork;
    private       TextView             tvNetWork;
    private       Button               btnOk;
    private Context mContext;
    private View view;
    private String fileSize;   //文件的大小
    private ConstraintLayout layoutMain;

    private VideoSendModel sendModel;

    public void setSendModel(VideoSendModel model) {
        sendModel = model;
        videoView.setSendModel(model);
    }

    public VideoPlay(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VideoPlay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VideoPlay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * 设置静音声音
     */
    public void setSound(ImageView imageView, int sound, int mute) {
        videoView.setSound(imageView, sound, mute, false);
    }

    public void setMute(boolean isMute) {
        videoView.setMute(isMute);
    }

    /**
     * 设置封面
     */
    public void setCover(String coverPic, final MyVideoPlayer.CallBack callBack) {
        // Wraps the caller's callback so the reported width and height first set the video's
        // aspect ratio through setSize. The caller's callback, which may be null, runs afterwards.
        videoView.setCover(videoCover, coverPic, new MyVideoPlayer.CallBack() {
            @Override
            public void handler(String width, String height) {
                setSize(width, height);
                if (callBack != null) {
                    callBack.handler(width, height);
                }
            }
        });
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setNativeData(String path) {
        videoView.setNativeData(path);
    }

    public void setUrlData(String urlData) {
        videoView.setUrlData(urlData);
    }

    public void setSize(String videoWidth, String videoHeight) {
        // Leaves the layout unchanged when Common.notEmpty rejects either dimension.
        if (!Common.notEmpty(videoHeight) || !Common.notEmpty(videoWidth)) {
            return;
        }
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the current constraints, so applyTo changes only the video view's ratio.
        set.clone(layoutMain);
        // Width "1280" and height "720" give "h,1280:720". The h prefix names the side
        // ConstraintLayout derives from the ratio.
        String ratio = "h,"+ videoWidth +":"+ videoHeight;
        set.setDimensionRatio(videoView.getId(), ratio);
        set.applyTo(layoutMain);
    }

    public void setSeek(int seek) {
        videoView.setSeek(seek);
    }

    public void setSeekbar(SeekBar seekbar, TextView tvPlayTime, TextView tvVideoTime) {
        videoView.setSeekbar(seekbar, tvPlayTime, tvVideoTime);
    }

    /**
     * With canPlay false the click listener is cleared and the button does nothing. Otherwise a
     * click goes through startPlay and its network checks.
     */
    public void setIvPlay(ImageView imageView, boolean canPlay) {
        ivPlay = imageView;
        videoView.setIvPlay(imageView, false);
        if (!canPlay) {
            imageView.setOnClickListener(null);
        } else {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPlay();
                }
            });
        }
    }

    public void setLivePlayListener(ITXLivePlayListener listener) {
        videoView.setLivePlayListener(listener);
    }

    private void init() {
        // Inflated with no parent and then added with full width and wrapped height. The prompt,
        // wait view and cover all start GONE.
        view = View.inflate(mContext, R.layout.video_play_view, null);
        layoutNetWork = (RelativeLayout) view.findViewById(R.id.layoutNetWork);
        tvNetWork = (TextView) view.findViewById(R.id.tvNetWork);
        btnOk = (Button) view.findViewById(R.id.btnOk);
        layoutNetWork.setVisibility(GONE);
        waitView = view.findViewById(R.id.waitView);
        waitView.setVisibility(GONE);
        videoCover = (ImageView) view.findViewById(R.id.ivCover);
        videoCover.setVisibility(GONE);
        videoView = (MyVideoPlayer) view.findViewById(R.id.video_view);
        layoutMain = (ConstraintLayout) view.findViewById(R.id.layoutMain);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(view, params);
    }

    public void stopNoWifi() {
        // Returns early once the user has accepted mobile-data playback. Otherwise it pauses and
        // shows the prompt, or stops playback if there is no network at all.
        if (VideoManager.noWifiPlay) {
            return;
        }
        videoView.onPause();
        setWifiAvailable(false);
    }

    public void hasWifi() {
        showWifiAlert(false);
    }

    public void noNetWork() {
        videoView.stopPlay(false);
        showWifiAlert(false);
    }

    //内部使用方法，判断能否播放，不能播放时显示流量提示
    private boolean setWifiAvailable(boolean canPlay) {
        //没网时播放视频提示连接网络
        if (VideoManager.getNetWork() == VideoManager.ISNONETWORK) {
            noNetWork();
            return false;
        }

        // The result is canPlay itself, so it is true only when a network exists and VideoManager
        // allows play.
        if (!canPlay) {
            videoCover.setVisibility(VISIBLE);
            showWifiAlert(true);
            tvNetWork.setText("播放将消耗" + MaxVideoUtil.forMatSize(fileSize) + "M流量");

            // Each time the prompt is shown, this listener replaces the previous one. Setting
            // noWifiPlay makes later stopNoWifi calls return early.
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoManager.setNoWifiPlay(true);
                    videoCover.setVisibility(GONE);
                    showWifiAlert(false);
                    startPlay();
                }
            });
        } else {
            showWifiAlert(false);
        }

        return canPlay;
    }

    public void showWifiAlert(boolean show) {
        // Showing the prompt hides the play button. Hiding it brings the button back only when the
        // player is paused or not playing, so a running video keeps no button over it.
        if (show) {
            ivPlay.setVisibility(GONE);
        } else {
            if (videoView.mVideoPause || !videoView.mVideoPlay) {
                ivPlay.setVisibility(VISIBLE);
            }
        }
        layoutNetWork.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        // The null checks guard against the player view not being found in the inflated layout.
        if (videoView != null) {
            videoView.onResume();
        }
    }

    public void onPause() {
        if (videoView != null) {
            videoView.onPause();
        }
    }

    public void onDestroy() {
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    public boolean startPlay() {
        //先判断视频是否已经在播放了
        if (videoView.isPlaying()) {
            return false;
        }
        //先判断是不是wifi
        if (!setWifiAvailable(VideoManager.getCanPlayStatus())) {
            return false;
        }

        videoView.startPlay();
        return false;
    }

    public void stopPlay(boolean flag) {
        videoView.stopPlay(flag);
    }


}
