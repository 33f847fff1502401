/*
 * Shows the user's line orders in a four-tab pager, one MyJoinActiveFragment per tab, each built
 * with the same order-list URL and its own tab index from 0 to 3. The tab strip is bound to the
 * pager. A page listener keeps currentFragment pointing at the visible tab, so onRefresh and
 * onResume reload only that tab. An optional "type" extra picks the starting tab. The fromCreate
 * flag lets the first onResume after onCreate skip a reload, because the fragments were only just
 * created.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.mine.my.join.LSMyJoinAdapter;
import com.zenromex.mobile.newhome.activeline1902.fragment.MyJoinActiveFragment;
import com.zenromex.mobile.newhome.mall.order.adapter.MyOrderFragmentAdapter;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyJoinActivesActivity extends ActivityPattern1 implements
    LSMyJoinAdapter.RefreshListener
{
    private ViewPager       viewPager;
    private SlidingTabLayout tabLayout;
    private RelativeLayout  titleLeft;
    private TextView        title;
    
    /**
     * Filled in onCreate in tab order, so index i here is the fragment for tabTitles[i] and for
     * pager page i.
     */
    private ArrayList<MyJoinActiveFragment> fragmentList     = new ArrayList<MyJoinActiveFragment>();
    private String[]                        tabTitles        = new String[] { "  全部  ", "  待付款  ", "  待出行  ", "  已完成  " };
    private MyOrderFragmentAdapter          fragmentAdapter;
    private MyJoinActiveFragment            currentFragment;
    
    /**
     * Stays -1 when no "type" extra was passed, and then the pager stays on tab 0.
     */
    private int                             select           = -1;                                    // 选择的类型
    
    /**
     * Set in onCreate and cleared by the first onResume, so only later resumes trigger a reload.
     */
    private boolean                         fromCreate       = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myjoin_main);
        fromCreate = true;
        initViews();
        
        title.setText("线路订单");
        
        String url = C.ACTIVE_ORDER_LIST;
        
        int position = 0;
        
        // The loop index doubles as the fragment's tab index: 0 is the first tab and 3 the last.
        for (; position < tabTitles.length; position++)
        {
            MyJoinActiveFragment fragment = new MyJoinActiveFragment(url,
                position);
            fragmentList.add(fragment);
        }
        
        // Starts on tab 0 so that onRefresh and onResume have a target before any page change
        // fires.
        currentFragment = fragmentList.get(0);
        
        fragmentAdapter = new MyOrderFragmentAdapter<MyJoinActiveFragment>(
            getSupportFragmentManager(), fragmentList, tabTitles);
        viewPager.setAdapter(fragmentAdapter);
        
        // 绑定
        List<String> titles = new ArrayList<String>();
        for (String title : tabTitles)
        {
            titles.add(title);
        }
        // setData takes a List, so the array titles are copied into one first; setViewPager then
        // links the tabs to the pager, starting on page 0.
        tabLayout.setData(titles);
        tabLayout.setViewPager(viewPager, 0);
        
        select = getIntent().getIntExtra("type", -1);
        
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int arg0)
            {
                // arg0 is the new page index, which is also the fragmentList index.
                currentFragment = fragmentList.get(arg0);
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
        
        // The page listener is attached before this jump, so a starting tab chosen by the extra is
        // tracked as well.
        if (select != -1)
        {
            viewPager.setCurrentItem(select);
            // currentFragment follows the page the pager settled on, which clamps out-of-range values.
            currentFragment = fragmentList.get(
                viewPager.getCurrentItem());
        }
    }
    
    protected void initViews()
    {
        tabLayout = this.findViewById(R.id.tabLayout);
        viewPager = this.findViewById(R.id.viewPager);
        titleLeft = this.findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        title = findViewById(R.id.title);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onRefresh()
    {
        // Called through LSMyJoinAdapter.RefreshListener; it reloads only the tab on screen, and
        // the other tabs keep their data.
        currentFragment.onHeaderRefresh(null);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Example: returning from another screen finds fromCreate false and reloads the visible
        // tab, while the resume right after onCreate only resets the flag.
        if (!fromCreate)
        {
            if (null != currentFragment)
            {
                currentFragment.onHeaderRefresh(null);
            }
        }
        else
            fromCreate = false;
    }
}
