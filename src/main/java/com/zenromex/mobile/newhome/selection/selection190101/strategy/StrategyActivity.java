package com.zenromex.mobile.newhome.selection.selection190101.strategy;

import android.os.Bundle;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.ActivityPattern1;

/**
 * The strategy list ("攻略") of one tab, the optional "id" extra, that
 * SelectionActivityUtil.goStragegy opens: one StrategyViewPagerFragment.
 */
public class StrategyActivity extends ActivityPattern1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_strategy_main);
        ((TextView) findViewById(R.id.title)).setText("攻略");
        findViewById(R.id.titleLeft).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            StrategyViewPagerFragment fragment = new StrategyViewPagerFragment(getIntent().getStringExtra("id"));
            // The fragment loads once it is both created and shown, as a pager page would be.
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.strategyContainer, fragment).commit();
        }
    }
}
