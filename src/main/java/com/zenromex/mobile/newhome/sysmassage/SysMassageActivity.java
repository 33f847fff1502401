/*
 * Shows one of two message fragments in a single content container and switches between them with
 * two tabs. show keeps three things in step: the tab selection, the visibility of the right title
 * button and the fragment shown. Both fragments are created once with the activity and reused on
 * every switch. onClick dispatches by view id to the back button, both tabs and the title button,
 * which calls cleanAll on the system-message fragment.
 */
package com.zenromex.mobile.newhome.sysmassage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.sysmassage.fragment.SystemMessageADFragment;
import com.zenromex.mobile.newhome.sysmassage.fragment.SystemMessageFragment;

/**
 * The message centre: the system messages and the activity notices, one tab each. The title's
 * right button clears the system messages.
 */
public class SysMassageActivity extends ActivityPattern1 {

    private View titleRight;

    /**
     * Kept for the activity's life. show compares by identity against these two fields, so any
     * other instance passed to show would deselect both tabs and hide the right button.
     */
    private final SystemMessageFragment systemMessageFragment = new SystemMessageFragment();
    private final SystemMessageADFragment systemMessageADFragment = new SystemMessageADFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhome_sys_massage_activity);
        ((TextView) findViewById(R.id.title)).setText(R.string.newhome_sys_massage);
        ((TextView) findViewById(R.id.titleRightText)).setText(R.string.newhome_clean_all);
        findViewById(R.id.titleRightImage).setVisibility(View.GONE);
        findViewById(R.id.titleLeft).setOnClickListener(this);
        // Must be assigned before the first show below, because show sets its visibility.
        titleRight = findViewById(R.id.titleRight);
        titleRight.setOnClickListener(this);
        findViewById(R.id.sys_massage_tab).setOnClickListener(this);
        findViewById(R.id.sys_massage_ad_tab).setOnClickListener(this);
        show(systemMessageFragment);
    }

    private void show(LSFragment fragment) {
        titleRight.setVisibility(fragment == systemMessageFragment ? View.VISIBLE : View.GONE);
        findViewById(R.id.sys_massage_tab).setSelected(fragment == systemMessageFragment);
        findViewById(R.id.sys_massage_ad_tab).setSelected(fragment == systemMessageADFragment);
        // replace removes whatever fragment is in sys_massage_content, so only one tab's fragment
        // is attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.sys_massage_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sys_massage_tab) {
            show(systemMessageFragment);
        } else if (v.getId() == R.id.sys_massage_ad_tab) {
            show(systemMessageADFragment);
        } else if (v.getId() == R.id.titleRight) {
            systemMessageFragment.cleanAll();
        } else if (v.getId() == R.id.titleLeft) {
            finish();
        }
    }
}
