/*
 * Trims a local video to its chosen time range and re-encodes it into a new file with the Tencent
 * UGC TXVideoEditer. compressVideo first rebuilds the editor and loads the source in
 * initCompressData. Only if that succeeds does it set the bitrate and cut range and call
 * generateVideo. The result arrives later on a MaxVideoGenerateListener, which updates the
 * TCVideoFileInfo with the trimmed duration and the output path. The output path is static, so all
 * instances share it, and it is read when the result arrives.
 */
package com.zenromex.mobile.util.shortvideo;

import android.app.Activity;
import android.content.Context;

import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

/**
 * 小视频裁剪
 *
 */
public class MaxShortVideoCompresser {
    private Context mContext;
    private MaxVideoGenerateListener maxVideoGenerateListener;
    private TXVideoEditer mTXVideoEditer;
    private int               mVideoResolution;//小视频分辨率
    private static String mOutputPath;//小视频输出路径
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;

    public MaxShortVideoCompresser(Context context) {
        mContext = context;
    }

    public void compressVideo(TCVideoFileInfo tcVideoFileInfo, MaxVideoGenerateListener listener) {
        if (initCompressData(tcVideoFileInfo, listener)) {
            startCompressVideo(tcVideoFileInfo, listener);
        }
    }

    /**
     * Returns the path chosen by the most recent compressVideo call on any instance.
     */
    public String getGeneratedVideoPath() {
        return mOutputPath;
    }

    /**
     * Does nothing before compressVideo has run; the next compressVideo creates a new editor
     * either way.
     */
    public void realse() {
        if (mTXVideoEditer != null)
            mTXVideoEditer.release();
    }

    private boolean initCompressData(TCVideoFileInfo tcVideoFileInfo, MaxVideoGenerateListener listener) {
        // Each call starts with a fresh editor. The old editor's listener is cleared before it is
        // released, and the new editor gets this call's listener.
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setVideoGenerateListener(null);
            mTXVideoEditer.release();
        }
        mTXVideoEditer = new TXVideoEditer(mContext.getApplicationContext());
        mTXVideoEditer.setVideoGenerateListener(listener);
        mVideoResolution = -1;
        mVideoResolution = 3;
        mOutputPath = MaxVideoUtil.generateVideoPath();
        // A nonzero return stops before any encoding, and the listener is not called. Two specific
        // codes show a toast, which needs the constructor's Context to be an Activity; other codes
        // fail without a message.
        int ret = mTXVideoEditer.setVideoPath(tcVideoFileInfo.getFilePath());

        if (ret != 0) {
            if (ret == -100003) {
                Common.toast((Activity) mContext,"媒体数据无法被解码，可能已损坏");
            } else if (ret == -1004) {
                Common.toast((Activity) mContext,"视频处理失败:暂不支持非单双声道的视频格式");
            }
            return false;
        }
        return true;
    }

    /**
     * 开始裁剪 小视频
     */
    private void startCompressVideo(TCVideoFileInfo tcVideoFileInfo, MaxVideoGenerateListener listener) {
        if (mVideoResolution == -1) {
            if (listener != null) {
                listener.onGenerateComplete(false,"");
            }
        }else {
            mTXVideoEditer.setVideoBitrate(2400);
            // A non-positive start means the beginning, and a non-positive end means the full
            // duration. 100 is then added to the end: start 2000, end 0 and duration 15000 give a
            // cut from 2000 to 15100.
            long startTime = 0;
            if (tcVideoFileInfo.startTime > 0) {
                startTime = tcVideoFileInfo.startTime;
            }
            long endTime = 0;
            if (tcVideoFileInfo.endTime > 0) {
                endTime = tcVideoFileInfo.endTime;
            }else {
                endTime = tcVideoFileInfo.getDuration();
            }
            endTime = endTime+100;
            mTXVideoEditer.setCutFromTime(startTime, endTime);
            mTXVideoEditer.generateVideo(mVideoResolution, mOutputPath);
        }
    }

    /**
     * Does nothing before compressVideo has run, and it does not release the editor.
     */
    public void cancle() {
        if (mTXVideoEditer != null)
            mTXVideoEditer.cancel();
    }

    /**
     * 小视频裁剪完成回调
     */
    public static abstract class MaxVideoGenerateListener implements TXVideoEditer.TXVideoGenerateListener {

        private TCVideoFileInfo videoFileInfo;

        public MaxVideoGenerateListener(TCVideoFileInfo videoFileInfo) {
            this.videoFileInfo = videoFileInfo;
        }

        @Override
        public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
            // On success the duration is recomputed without the 100 added to the cut end, so a
            // range of 2000 to 15000 gives 13000. The file path is also switched to the generated
            // file. The listener's own TCVideoFileInfo is updated in place.
            if (result.retCode == 0) {
                long startTime = 0, endTime = 0;
                if (videoFileInfo.startTime > 0) {
                    startTime = videoFileInfo.startTime;
                }
                if (videoFileInfo.endTime > 0) {
                    endTime = videoFileInfo.endTime;
                }else {
                    endTime = videoFileInfo.getDuration();
                }
                videoFileInfo.setDuration(endTime - startTime);
                videoFileInfo.setFilePath(mOutputPath);
                onGenerateComplete(true,result.descMsg);
            }else {
                onGenerateComplete(false,result.descMsg);
            }
        }

        /**
         * 小视频裁剪完成回调
         *
         * @param isSucc true 成功，false 为失败
         * @param failReason 失败原因
         */
        public abstract void onGenerateComplete(boolean isSucc, String failReason);
    }
}
