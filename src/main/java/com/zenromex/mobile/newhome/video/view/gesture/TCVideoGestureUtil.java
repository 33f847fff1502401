package com.zenromex.mobile.newhome.video.view.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Turns a drag on the player into one gesture, chosen at its first move: sideways seeks (percent of
 * the video per width of the view), upright on the left half sets the window brightness, on the
 * right half the music volume.
 */
public class TCVideoGestureUtil {

    public interface VideoGestureListener {
        /** @param newBrightnessPercentage 0..1 */
        void onBrightnessGesture(float newBrightnessPercentage);

        /** @param volumePercentage 0..100 */
        void onVolumeGesture(float volumePercentage);

        /** @param progress percent of the video, may pass 0..100 */
        void onSeekGesture(int progress);
    }

    private static final int NONE = 0, SEEK = 1, BRIGHTNESS = 2, VOLUME = 3;

    private final Context context;
    private final AudioManager audioManager;
    private VideoGestureListener listener;
    private int mode = NONE;
    private int viewWidth;
    private int startProgress;
    private float startBrightness;
    private int startVolume;

    public TCVideoGestureUtil(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVideoGestureListener(VideoGestureListener listener) {
        this.listener = listener;
    }

    /** Begins a gesture on a view this wide, at this percent of the video. */
    public void reset(int viewWidth, int progress) {
        this.viewWidth = viewWidth;
        startProgress = progress;
        mode = NONE;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = 0.5f;
        if (context instanceof Activity) {
            float b = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (b >= 0) {
                startBrightness = b;
            }
        }
    }

    /** Follows the drag from down to e2; height is the span of a full brightness or volume change. */
    public void check(int height, MotionEvent down, MotionEvent e2, float distanceX, float distanceY) {
        if (listener == null || e2 == null) {
            return;
        }
        if (mode == NONE) {
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                mode = SEEK;
            } else {
                mode = down.getX() < viewWidth / 2f ? BRIGHTNESS : VOLUME;
            }
        }
        float dx = e2.getX() - down.getX();
        float dy = down.getY() - e2.getY();
        if (mode == SEEK) {
            if (viewWidth > 0) {
                listener.onSeekGesture(startProgress + (int) (dx * 100 / viewWidth));
            }
            return;
        }
        float change = height > 0 ? dy / height : 0;
        if (mode == BRIGHTNESS) {
            float brightness = Math.max(0.01f, Math.min(1f, startBrightness + change));
            if (context instanceof Activity) {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.screenBrightness = brightness;
                ((Activity) context).getWindow().setAttributes(params);
            }
            listener.onBrightnessGesture(brightness);
        } else {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, startVolume + Math.round(change * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            listener.onVolumeGesture(max == 0 ? 0 : volume * 100f / max);
        }
    }
}
