// Stand-in for the Tencent UGC video editor SDK (not served by any registry): an editor with no codec.
// It takes the calls and previews nothing. Processing a video ends at once, done when the source file is there;
// generating one copies the source file as it is to the output path, on a thread of its own: without a codec the
// cut range (setCutFromTime) and the bitrate are not applied. Both fail when the source can't be read or copied.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
    private String videoPath;

    public TXVideoEditer(Context context) {
    }

    /** 0 when the file is there, -100003 (cannot be decoded) when it is not. */
    public int setVideoPath(String path) {
        videoPath = path;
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
            boolean done = videoPath != null && new File(videoPath).isFile();
            if (done) processListener.onProcessProgress(1f);
            processListener.onProcessComplete(result(done));
        }
    }

    public void generateVideo(int videoCompressed, final String videoOutputPath) {
        final TXVideoGenerateListener listener = generateListener;
        if (listener == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    Files.copy(new File(videoPath).toPath(), new File(videoOutputPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    done = true;
                    listener.onGenerateProgress(1f);
                } catch (IOException e) {
                }
                listener.onGenerateComplete(result(done));
            }
        }).start();
    }

    public void cancel() {
    }

    public void release() {
    }

    private static TXVideoEditConstants.TXGenerateResult result(boolean done) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = done ? 0 : -1;
        result.descMsg = done ? "" : "the video file could not be read or written";
        return result;
    }
}
