/*
 * Screen listing the user's joined routes in three tabs, each a MyJoinFragment that posts to the
 * same list URL with a different type filter. A TabLayout is bound to a ViewPager, and
 * currentFragment follows the selected page. Both a RESULT_OK return for request code 999 and the
 * adapter's refresh callback reload only that fragment, starting again from page one. An optional
 * "type" intent extra picks the starting tab.
 */
package com.zenromex.mobile.mine.my.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.mall.order.adapter.MyOrderFragmentAdapter;
import com.zenromex.mobile.util.C;

import java.util.ArrayList;

public class MyJoinActivity extends ActivityPattern1 implements LSMyJoinAdapter.RefreshListener {

    private RelativeLayout titleLeft;
    private TextView title;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<MyJoinFragment> fragmentList = new ArrayList<MyJoinFragment>();
    private MyOrderFragmentAdapter fragmentAdapter;
    /**
     * The order of this array fixes the tab-to-type mapping built in onCreate.
     */
    private String[] tabTitles = {"待支付", "待评价", "全部订单"};

    /**
     * Starts as the first fragment and is updated by the page listener and the starting-tab logic.
     */
    private MyJoinFragment currentFragment;
    /**
     * -1 means no starting tab was requested.
     */
    private int select = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myjoin_old_main);
        initViews();

        title.setText("我报名的线路");

        // Every tab uses C.MY_ACTIVITY_LIST; only the type filter differs per index.
        for (int i = 0; i < this.tabTitles.length; i++) {
            String url = "";
            int type = -1;
            if (i == 0) {
                url = C.MY_ACTIVITY_LIST;
                type = MyJoinActiveUtil.ORDER_LIST_TYPE_WAIT_PAY;
            } else if (i == 1) {
                url = C.MY_ACTIVITY_LIST;
                type = MyJoinActiveUtil.ORDER_LIST_TYPE_WAIT_EVALUTE;
            } else if (i == 2) {
                url = C.MY_ACTIVITY_LIST;
                type = MyJoinActiveUtil.ORDER_LIST_TYPE_ALL;
            }

            MyJoinFragment fragment = new MyJoinFragment(url, type);
            fragmentList.add(fragment);
        }
        currentFragment = fragmentList.get(0);
        fragmentAdapter = new MyOrderFragmentAdapter<MyJoinFragment>(getSupportFragmentManager(), fragmentList, tabTitles);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The extra is a tab index, not an ORDER_LIST_TYPE value: type=2 opens the third tab,
        // whose requests send type 0.
        select = getIntent().getIntExtra("type", -1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentFragment = fragmentList.get(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The size check keeps get from throwing when the extra is larger than the tab count; in
        // that case currentFragment falls back to the first fragment.
        if (select != -1) {
            viewPager.setCurrentItem(select);
            currentFragment = fragmentList.get(select < fragmentList.size() ? select : 0);
        }
    }

    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        titleLeft = (RelativeLayout) findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                // The argument is ignored by onHeaderRefresh, which uses the fragment's own pull
                // view.
                currentFragment.onHeaderRefresh(null);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Callback from LSMyJoinAdapter.RefreshListener; only the visible tab is cleared and
        // reloaded.
        currentFragment.onHeaderRefresh(null);
    }
}
