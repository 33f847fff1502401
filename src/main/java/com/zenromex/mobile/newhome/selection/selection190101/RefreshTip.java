/*
 * Shows a temporary tip bar at the top of a given parent view: a 33 dp high, full-width text view
 * that slides in from above while fading in, stays, then slides out and is removed. Each
 * showNewTip call adds its own text view, so several tips can be on screen at once.
 */
package com.zenromex.mobile.newhome.selection.selection190101;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.util.Common;

public class RefreshTip {
    ViewGroup rootView;
    public RefreshTip(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public TextView createATextView() {
        TextView textView = new TextView(rootView.getContext());
        textView.setBackgroundColor(Color.parseColor("#FAF0B3"));
        textView.setTextSize(12);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Common.dip2px(33));
        textView.setLayoutParams(params);
        // Starts fully transparent so the bar does not flash before the animation sets its alpha.
        textView.setAlpha(0);
        return textView;
    }

    public void showNewTip(String tip) {
        // A tip rejected by Common.notEmpty adds no view at all.
        if (!Common.notEmpty(tip))
            return;
        TextView tv = createATextView();
        rootView.addView(tv);
        tv.setAlpha(0);
        tv.setText(tip);



        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        int w = params.width;
        int h = params.height;
        // Three intervals of 1000 ms each: 0 to h slides in, h to h holds, h to 0 slides out. The
        // value a sets translation -h + a and alpha a / h; with h = 100 px and a = 50, the bar
        // sits 50 px above its place at alpha 0.5.
        ValueAnimator animator = ValueAnimator.ofInt(0, h, h, 0);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int a;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                a = (int) animation.getAnimatedValue();
                tv.setTranslationY(-h + a);
                tv.setAlpha(a * 1.0f / h);
                float x = animation.getAnimatedFraction();
                // At the final frame the view is removed from the parent, so finished tips do not
                // pile up.
                if (x >= 1) {
                    rootView.removeView(tv);
                }
            }
        });
        animator.start();


    }

}
