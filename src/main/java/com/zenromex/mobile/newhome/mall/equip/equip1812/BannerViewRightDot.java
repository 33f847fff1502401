/*
 * Shows a BannerView with its dot indicator aligned to the right. Every constructor sets the white
 * and gray dot drawables and, after the first global layout, aligns the indicator layout to the
 * parent's right with a 20dp right margin and a 12dp bottom margin. setIndicaterRightEquipMain
 * swaps in other dot drawables and uses 13dp and 10dp margins. If it is called before the first
 * layout, both listeners are pending at once and each sets the margins.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.util.Common;

public class BannerViewRightDot extends BannerView {
    public BannerViewRightDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BannerViewRightDot(Context context) {
        super(context);
        init();
    }

    public BannerViewRightDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDot(R.drawable.equip_banner_dot_white, R.drawable.equip_banner_dot_gray);
        setIndicaterRight();
    }

    /**
     * The change waits for a global layout, and the listener removes itself at once, so it runs a
     * single time.
     */
    private void setIndicaterRight() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onGlobalLayout() {
                BannerViewRightDot.this.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                // The cast requires mIndicateLayout to sit in a RelativeLayout. setMargins takes
                // left, top, right and bottom, so only the right and bottom margins are set.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicateLayout.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.setMargins(0, 0, Common.dip2px(20),Common.dip2px(12));
                mIndicateLayout.setLayoutParams(params);
            }
        });
    }

    public void setIndicaterRightEquipMain() {
        setDot(R.drawable.equip_main_banner_dot_select, R.drawable.equip_main_banner_dot);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onGlobalLayout() {
                BannerViewRightDot.this.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicateLayout.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.setMargins(0, 0, Common.dip2px(13),Common.dip2px(10));
                mIndicateLayout.setLayoutParams(params);
            }
        });
    }
}
