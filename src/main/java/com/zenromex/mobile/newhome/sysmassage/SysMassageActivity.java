package com.zenromex.mobile.newhome.sysmassage;

import android.os.Bundle;
import android.view.View;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.sysmassage.fragment.SystemMessageADFragment;
import com.zenromex.mobile.newhome.sysmassage.fragment.SystemMessageFragment;

/**
 * The message centre: the system messages and the activity notices, one tab each. The title's
 * right button clears the system messages.
 */
public class SysMassageActivity extends LSBaseActivity {

    private final SystemMessageFragment systemMessageFragment = new SystemMessageFragment();
    private final SystemMessageADFragment systemMessageADFragment = new SystemMessageADFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhome_sys_massage_activity);
        initViews();
        setTitle(getString(R.string.newhome_sys_massage));
        setRightView(getString(R.string.newhome_clean_all));
        findViewById(R.id.sys_massage_tab).setOnClickListener(this);
        findViewById(R.id.sys_massage_ad_tab).setOnClickListener(this);
        show(systemMessageFragment);
    }

    private void show(LSFragment fragment) {
        titleRight.setVisibility(fragment == systemMessageFragment ? View.VISIBLE : View.GONE);
        findViewById(R.id.sys_massage_tab).setSelected(fragment == systemMessageFragment);
        findViewById(R.id.sys_massage_ad_tab).setSelected(fragment == systemMessageADFragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.sys_massage_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sys_massage_tab) {
            show(systemMessageFragment);
        } else if (v.getId() == R.id.sys_massage_ad_tab) {
            show(systemMessageADFragment);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void rightAction() {
        systemMessageFragment.cleanAll();
    }
}
