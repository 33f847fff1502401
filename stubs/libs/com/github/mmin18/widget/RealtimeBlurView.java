// Stand-in for mmin18's RealtimeBlurView (not served by any registry). The app only shows, hides and
// sizes it, so here it is a plain View that covers what lies behind it without blurring it.
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
