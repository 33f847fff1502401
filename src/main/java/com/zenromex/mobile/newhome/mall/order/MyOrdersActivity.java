/*
 * Shows the user's orders as six swipeable tabs, each a MyOrdersFragment built for one order type,
 * with a notice bar above the pager. The "type" extra from the launching or a later intent picks
 * the starting tab, and the selected type is saved so a recreated activity can restore it. The
 * notice bar shows a fixed help text on the spell-team tab and otherwise a server notice that
 * loads asynchronously. A Timer ticks once per second and posts through mHandler a call that asks
 * every fragment to update its time display; onDestroy cancels it.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.kotlin.order.MyOrdersFragment;
import com.zenromex.mobile.newhome.mall.model.NewYearNoticeModel;
import com.zenromex.mobile.newhome.mall.order.adapter.MyOrderFragmentAdapter;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.webview.WebViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MyOrdersActivity extends ActivityPattern1 {

    /**
     * Order types carried in the "type" extra; tab positions differ from them: ALL is tab 0,
     * SPELL_TEAM is tab 1, and NEEDPAY to GETIT sit on tab type + 1, so NEEDPAY (1) opens tab 2.
     */
    public static final int ALL = 0;
    public static final int NEEDPAY = 1;
    public static final int NEEDSEND = 2;
    public static final int NEEDGET = 3;
    public static final int GETIT = 4;
    public static final int SPELL_TEAM = 5;
    private TabLayout tabLayout;
    private TextView title;
    private RelativeLayout titleLeft;
    private ViewPager viewPager;
    private MyOrderFragmentAdapter fragmentAdapter;
    private ArrayList<MyOrdersFragment> fragmentList = new ArrayList<>();
    /**
     * Tab order used by the adapter; index 1 is the spell-team tab, which is why the type
     * constants do not match positions.
     */
    private String[] tabTitles = {"全部", "我的拼团", "待付款", "待发货", "待收货", "已完成"};
    /**
     * -1 means no type was supplied; the switches below then leave the pager on tab 0.
     */
    private int select = -1;
    private TimerTask timerTask;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equip_my_orders);
        initViews();
        title.setText("我的订单");
        // The intent extra wins; the saved state is read only when the intent carried no type.
        select = getIntent().getIntExtra("type", -1);
        if (select == -1 && savedInstanceState != null) {
            select = savedInstanceState.getInt("type", -1);
        }
        MyOrdersFragment myOrdersFragment;
        // Builds fragments by tab index: i = 0 gives type 0, i = 1 gives type 5, and i = 2 to 5
        // give types 1 to 4.
        for (int i = 0; i < tabTitles.length; i++) {
            if (i == 1) {
                myOrdersFragment = MyOrdersFragment.Companion.newInstance(5);
            } else if (i > 1) {
                myOrdersFragment = MyOrdersFragment.Companion.newInstance(i - 1);
            } else {
                myOrdersFragment = MyOrdersFragment.Companion.newInstance(i);
            }
            fragmentList.add(myOrdersFragment);
        }
        fragmentAdapter = new MyOrderFragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 6 with six tabs keeps every page's fragment attached instead of destroying
        // pages far from the current one.
        viewPager.setOffscreenPageLimit(6);

        // Values outside 0 to 5 match no case and keep the default tab 0.
        switch (select) {
            case ALL:
                viewPager.setCurrentItem(select);
                break;
            case NEEDPAY:
            case NEEDSEND:
            case NEEDGET:
            case GETIT:
                viewPager.setCurrentItem(select + 1);
                break;
            case SPELL_TEAM:
                viewPager.setCurrentItem(1);
                break;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setNotifyTitleBar(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // These params are read once, then changed and reapplied by setNotifyTitleBar, which needs
        // them set before its first call; noticeHeight keeps the layout height so the bar can be
        // restored after collapsing.
        noticeParams = (RelativeLayout.LayoutParams) noticeTv.getLayoutParams();
        noticeHeight = noticeParams.height;
        // setCurrentItem above ran before the listener was added, so the bar for a start on tab 1
        // must be set here explicitly.
        if (viewPager.getCurrentItem() == 1) {
            setNotifyTitleBar(true);
        }
        getNewYearNotice();
        startTime();
    }

    /**
     * The null checks stop a second call from starting another timer or task; both are nulled only
     * in onDestroy.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own thread, so the fragment update is
                    // posted to mHandler rather than run here.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (MyOrdersFragment fraggment : fragmentList) {
                                fraggment.setUpdataTimeHandler();
                            }
                        }
                    });
                }
            };
            // First tick at once, then every 1000 ms until cancelled.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    protected void initViews() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.myorderViewPager);
        titleLeft = (RelativeLayout) findViewById(R.id.left);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        noticeTv = (TextView) findViewById(R.id.new_year_notice_tv);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads TabLayout's private mTabStrip and each tab's private mTextView by reflection, then
     * sizes each tab to its text width with 4 dp margins on each side. If a field name is not
     * found, the stack trace is printed and no further tabs are changed.
     */
    private void setTabLayoutLine() {
        try {
            Field mtabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
            mtabStrip.setAccessible(true);
            LinearLayout mtabStrip1 = (LinearLayout) mtabStrip.get(tabLayout);
            int left_right_Margin = Common.dip2px(4);
            for (int i = 0; i < mtabStrip1.getChildCount(); i++) {
                View tabView = mtabStrip1.getChildAt(i);
                Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(tabView);
                tabView.setPadding(0, 0, 0, 0);
                // 测量mTextView的宽度
                int width = mTextView.getWidth();
                if (width == 0) {
                    // measure(0, 0) passes UNSPECIFIED for both sides, giving the text's natural
                    // width when the view has not been laid out yet.
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                // 设置tab左右间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = left_right_Margin;
                params.rightMargin = left_right_Margin;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving select lets onCreate restore the tab when the intent has no type, including a
        // type set later by onNewIntent.
        outState.putInt("type", select);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt("type", select);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // select is overwritten so a later save stores the newest type. With -1, only a non-empty
        // "CLOSE" extra triggers a reload, of the current tab; ALL keeps position 0.
        select = intent.getIntExtra("type", -1);
        int position = select;
        switch (select) {
            case -1:
                String close = intent.getStringExtra("CLOSE");
                if (!TextUtils.isEmpty(close)) {
                    MyOrdersFragment fragment = fragmentList.get(viewPager.getCurrentItem());
                    fragment.requestList();
                }
                return;
            case NEEDPAY:
            case NEEDSEND:
            case NEEDGET:
            case GETIT:
                position = select + 1;
                break;
            case SPELL_TEAM:
                position = 1;
                break;
        }
        // After switching tabs the target fragment is asked to reload its list.
        viewPager.setCurrentItem(position);
        MyOrdersFragment fragment = fragmentList.get(position);
        fragment.requestList();
    }


    private void getNewYearNotice() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("test", "1");
        MyRequestManager.getInstance().requestPostNoDialog(
                newYearNoticeUrl,
                map,
                new NewYearNoticeModel(),
                new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // On success, unless the spell-team page is shown, the bar shows the
                        // server notice, or collapses when that notice has no URL.
                        noticeModel = (NewYearNoticeModel) task.getResultModel();
                        // The decision uses the tab shown when the response arrives, not the tab
                        // at request time.
                        setNotifyTitleBar(viewPager.getCurrentItem() == 1);
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        super.handlerError(task);
                        // On failure the bar collapses to zero height.
                        noticeParams.height = 0;
                        noticeTv.setLayoutParams(noticeParams);
                    }
                });
    }

    String newYearNoticeUrl = C.NEW_YEAR_NOTICE;
    private NewYearNoticeModel noticeModel;
    /**
     * Three outcomes: spell-team tab gives a fixed 30 dp bar with help text and a dialog on tap;
     * no model or an empty URL collapses the bar; otherwise the bar shows the server message and a
     * tap opens its URL in a web view.
     */
    protected void setNotifyTitleBar(boolean isSpellTeam) {

        if (isSpellTeam) {
            noticeParams.height = Common.dip2px(30);
            noticeTv.setLayoutParams(noticeParams);
            noticeTv.setText("找不到订单记录？戳这里了解详情");
            noticeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().showSpellTeamReadMeDialog(activity);
                }
            });
            return;
        }

        if (noticeModel == null || TextUtils.isEmpty(noticeModel.url)) {
            noticeParams.height = 0;
            noticeTv.setLayoutParams(noticeParams);
            return;
        }
        // The height is restored to its layout value, which a collapse or the spell-team page
        // may have changed.
        noticeParams.height = noticeHeight;
        noticeTv.setLayoutParams(noticeParams);
        noticeTv.setText(noticeModel.message);
        noticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goURLActivity(MyOrdersActivity.this, new WebViewModel(noticeModel.url));
            }
        });

    }

    TextView noticeTv;
    RelativeLayout.LayoutParams noticeParams;
    private int noticeHeight;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel discards its scheduled task; nulling both fields lets startTime create
        // fresh ones if it is called again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
