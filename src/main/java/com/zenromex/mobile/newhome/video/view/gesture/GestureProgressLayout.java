/*
 * Builds its icon, horizontal bar and time label in code, stacked vertically and centred, and
 * starts hidden. Callers set the parts and then call show, which makes it visible and posts a hide
 * one second later.
 */
package com.zenromex.mobile.newhome.video.view.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The overlay of a player gesture: an icon, a bar and a time ("01:05 / 03:20"), shown for a second
 * after each change.
 */
public class GestureProgressLayout extends LinearLayout {

    private final ImageView icon;
    private final ProgressBar bar;
    private final TextView time;
    /**
     * Each setter rebuilds the whole label from both fields, so the time and the maximum can
     * arrive in any order.
     */
    private String timeText = "";
    private String timeMax = "";
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public GestureProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        icon = new ImageView(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, setProgress takes a percentage directly.
        bar.setMax(100);
        time = new TextView(context);
        time.setTextColor(0xFFFFFFFF);
        addView(icon);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(time);
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    /** @param progress 0..100 */
    public void setProgress(int progress) {
        bar.setProgress(progress);
    }

    public void setTimeText(String text) {
        timeText = text;
        time.setText(timeText + " / " + timeMax);
    }

    public void setTimeMax(String text) {
        timeMax = text;
        time.setText(timeText + " / " + timeMax);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Drops the pending hide before posting a new one, so repeated show calls keep it visible
        // until a second after the last call.
        removeCallbacks(hide);
        postDelayed(hide, 1000);
    }
}
