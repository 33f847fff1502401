/*
 * Footer view that inflates the layout_all_club_footer layout once and adds it as a child; every
 * constructor chains into the three-argument one, which does the inflation.
 */
package com.zenromex.mobile.newhome.activeline1902.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;

public class TailFooter extends LinearLayout
{
    private View rootView;

    public TailFooter(Context context)
    {
        this(context, null);
    }

    public TailFooter(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TailFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // Inflating against this parent with attachToRoot false gives the root LinearLayout params
        // from its XML, which addView then applies.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_all_club_footer, this, false);
        addView(rootView);
    }
}
