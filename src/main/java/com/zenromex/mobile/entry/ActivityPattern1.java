package com.zenromex.mobile.entry;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Base of the screens that host fragments (androidx FragmentActivity). Like
 * {@link ActivityPattern}, it makes itself {@link ActivityPattern#activity} while in front.
 */
public class ActivityPattern1 extends FragmentActivityParentStatistics implements View.OnClickListener {

    protected Activity activity;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityPattern.activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityPattern.activity = this;
    }

    @Override
    public void onClick(View v) {
    }
}
