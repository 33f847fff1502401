/*
 * Shows a screen of photo-feed tabs. On creation it asks the server for the tab list, builds one
 * DynamicViewPagerFragment per tab inside a ViewPager, and binds a SlidingTabLayout to it,
 * preselecting the tab named by the intent's id extra. Both pull-to-refresh callbacks rerun the
 * same request, which replaces the whole fragment list and adapter rather than appending to them.
 * An image button runs the phone-binding check and then a login check before it opens the publish
 * dialog.
 */
package com.zenromex.mobile.newhome.selection.selection190101.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.kotlin.util.CommonRequestManagerKt;
import com.zenromex.mobile.newhome.selection.selection190101.model.SelectionModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter;
import com.zenromex.mobile.util.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DynamicListActivity extends ActivityPattern1 implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private TextView title;
    private View titleLeft;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<DynamicViewPagerFragment> listf;
    private String tabId;
    private ImageView ivSendDynamic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_list_main);
        initViews();
        // initViews has to run first because it is what assigns title, which is null until then.
        title.setText("打卡晒照");
        // tabId may be null or empty; in that case no tab matches and the first tab is selected.
        tabId = getIntent().getStringExtra("id");
        getInfo();
    }

    protected void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.ST2);
        viewPager = (ViewPager) findViewById(R.id.V2);
        title = (TextView) findViewById(R.id.title);
        titleLeft = findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSendDynamic = (ImageView) findViewById(R.id.ivSendDynamic);
        ivSendDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userIsBindPhone takes two callbacks. The first one checks login and opens the
                // publish dialog, or returns without action when the user is not logged in; the
                // second does nothing.
                CommonRequestManagerKt.userIsBindPhone(DynamicListActivity.this,new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (!Common.isLogin(activity))
                            return null;
                        ActivityUtil.goPulishDialogActivity(activity);
                        return null;
                    }
                },new Function0<Unit>(){

                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });

            }
        });
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // cleanInfo has an empty body, so a header refresh amounts to a plain getInfo call that
        // rebuilds every tab.
        cleanInfo();
        getInfo();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer refresh reloads the whole tab list as well, not a next page.
        getInfo();
    }

    public void cleanInfo() {

    }

    /**
     * Requests the picture tabs and, in the callback, rebuilds the tab names, fragments, adapter
     * and tab strip together; a null result leaves the current screen as it was.
     */
    public void getInfo() {

        LSRequestManager.getInstance().getPictrueTabs(new CallBack() {
            @Override
            public void handler(MyTask task) {
                SelectionModel selectionModel = (SelectionModel) task.getResultModel();

                if (selectionModel == null) {
                    return;
                }
                List<String> strings = new ArrayList<>();
                listf = new ArrayList<>();
                int index = 0;
                // defaultIndex stays 0 unless a tab id equals tabId, and with duplicate ids the
                // last match wins. Example: tabs with ids a, b, c and tabId b give index 1.
                int defaultIndex = 0;
                for (SelectionModel.TabListEntity tabListEntity : selectionModel.tabList) {
                    strings.add(tabListEntity.tabName);

                    DynamicViewPagerFragment fragment = new DynamicViewPagerFragment(tabListEntity.id);
                    listf.add(fragment);

                    if (Common.notEmpty(tabId)&&tabId.equals(tabListEntity.id)){
                        defaultIndex=index;
                    }
                    index++;
                }

               // Tab labels go to the tab strip through setData below; this adapter's getTitle
               // supplies none.
               MyBaseFragmentAdapter myBaseFragmentAdapter=new MyBaseFragmentAdapter(getSupportFragmentManager(), (List) listf) {
                    @Override
                    public String getTitle(int position) {
                        return null;
                    }
                };

                viewPager.setAdapter(myBaseFragmentAdapter);

                tabLayout.setData(strings);
                tabLayout.setViewPager(viewPager,defaultIndex);


            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanInfo();
    }
}
