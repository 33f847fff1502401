// Stand-in for the Tencent UGC video editor SDK (not served by any registry): an editor with no codec.
// It takes the calls and previews nothing; a request to make a video or process one ends at once with
// a failed result, since no video can be made here.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class TXVideoEditer {
    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private TXVideoGenerateListener generateListener;
    private TXVideoProcessListener processListener;

    public TXVideoEditer(Context context) {
    }

    /** 0 when the file is there, -100003 (cannot be decoded) when it is not. */
    public int setVideoPath(String path) {
        return path != null && new File(path).isFile() ? 0 : -100003;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void startPlayFromTime(long startTime, long endTime) {
    }

    public void previewAtTime(long timeMs) {
    }

    public void pausePlay() {
    }

    public void resumePlay() {
    }

    public void stopPlay() {
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        processListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setCutFromTime(long startTime, long endTime) {
    }

    public void processVideo() {
        if (processListener != null) {
            processListener.onProcessComplete(failed());
        }
    }

    public void generateVideo(int videoCompressed, String videoOutputPath) {
        if (generateListener != null) {
            generateListener.onGenerateComplete(failed());
        }
    }

    public void cancel() {
    }

    public void release() {
    }

    private static TXVideoEditConstants.TXGenerateResult failed() {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = -1;
        result.descMsg = "video editing is not available";
        return result;
    }
}
