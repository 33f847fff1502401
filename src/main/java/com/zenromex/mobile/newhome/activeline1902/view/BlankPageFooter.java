/*
 * Placeholder view for a page with no content. It inflates the blank-page layout into itself and
 * sets the layout's height to the screen height from Common.getHEIGHT divided by 1.5.
 */
package com.zenromex.mobile.newhome.activeline1902.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;

//定义没有内容之后出现的占位图布局
public class BlankPageFooter extends LinearLayout {

    private View rootView;

    public BlankPageFooter(Context context) {
        this(context, null);
    }

    public BlankPageFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankPageFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is false, so the view gets params generated by this LinearLayout. Its
        // height can then be changed before addView applies it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_blank_page, this, false);
        LayoutParams lp = (LayoutParams) rootView.getLayoutParams();
        // getContext() must be an Activity, or this cast throws ClassCastException.
        lp.height = (int) ((Common.getHEIGHT((Activity) getContext()))/1.5);
        addView(rootView);
    }
}
