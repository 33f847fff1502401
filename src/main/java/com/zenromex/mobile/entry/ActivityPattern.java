package com.zenromex.mobile.entry;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the plain (non-fragment) screens. {@link #activity} is the screen in front: it is set
 * when a screen is created and again when it comes back to the front, and the rest of the app
 * uses it wherever it needs a Context or an Activity.
 */
public class ActivityPattern extends ActivityParentStatistics implements View.OnClickListener {

    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
    }

    @Override
    public void onClick(View v) {
    }
}
