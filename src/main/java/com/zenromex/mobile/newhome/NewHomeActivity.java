package com.zenromex.mobile.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.kotlin.mainpage.mine.LSMineFragment210207;
import com.zenromex.mobile.kotlin.newhometab2.LSClubMainFragment;
import com.zenromex.mobile.newhome.selection.selection1911.LSSelectionMainFragment11Kt;
import com.zenromex.mobile.newhome.topicmain.tv.main.LSTvFragmentKt;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ScrollTopUtil;

/**
 * The bottom-tab home screen: main (community), tv, sale (club and mall) and mine, as
 * newhome.model.TabIconModel names them. Other screens come back here with the extra "CLOSE"
 * (CLOSE logs out; TM the mall; XL routes; NewDynamic and UpdataVideo after publishing; VipCenter),
 * "goMine" or "webview", and the static calls below reach the tabs' hooks.
 */
public class NewHomeActivity extends ActivityPattern1 implements View.OnClickListener {

    /** Set after the user changes account (a phone was bound), so the home reloads the user. */
    public static boolean CHANGE_LOGIN_USER = false;

    /** The coupon icon on the home screen; null while no home screen shows it. */
    public static ImageView mIvCoupon_img;

    static final int TAB_MAIN = 0, TAB_TV = 1, TAB_SALE = 2, TAB_MINE = 3;
    /** Extras of the static calls: the tab to show and the sale tab's page. */
    private static final String TAB = "tab", SALE_TYPE = "saleType", TOP_ID = "topId", RECOMMEND = "recommend";

    private final Fragment[] tabs = new Fragment[4];
    private TextView[] tabTexts;
    private View publish;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        mIvCoupon_img = findViewById(R.id.iv_coupon_img);
        publish = findViewById(R.id.iv_publish);
        tabTexts = new TextView[]{findViewById(R.id.tab_main), findViewById(R.id.tab_tv),
                findViewById(R.id.tab_sale), findViewById(R.id.tab_mine)};
        for (TextView tab : tabTexts)
            tab.setOnClickListener(this);
        publish.setOnClickListener(v -> ActivityUtil.goPulishDialogActivity(this, this));
        ScrollTopUtil.getInstance().setScrollTopView(findViewById(R.id.iv_scroll_top));
        if (savedInstanceState != null)
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof LSSelectionMainFragment11Kt) tabs[TAB_MAIN] = f;
                else if (f instanceof LSTvFragmentKt) tabs[TAB_TV] = f;
                else if (f instanceof LSClubMainFragment) tabs[TAB_SALE] = f;
                else if (f instanceof LSMineFragment210207) tabs[TAB_MINE] = f;
            }
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < tabTexts.length; i++)
            if (v == tabTexts[i])
                selectTab(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ((CHANGE_LOGIN_USER || currentTab == TAB_MINE) && tabs[TAB_MINE] != null) {
            CHANGE_LOGIN_USER = false;
            ((LSMineFragment210207) tabs[TAB_MINE]).refreshUser();
        }
        if (currentTab == TAB_MAIN)
            ((LSSelectionMainFragment11Kt) tabs[TAB_MAIN]).Resume();
        else if (currentTab == TAB_TV)
            ((LSTvFragmentKt) tabs[TAB_TV]).Resume();
        else if (currentTab == TAB_SALE)
            ((LSClubMainFragment) tabs[TAB_SALE]).Resume();
    }

    private void handle(Intent intent) {
        String close = intent.getStringExtra("CLOSE");
        if ("CLOSE".equals(close)) {
            Common.logOut();
            selectTab(TAB_MAIN);
        } else if ("TM".equals(close) || intent.getBooleanExtra("webview", false)) {
            selectTab(TAB_SALE);
            ((LSClubMainFragment) tabs[TAB_SALE]).selectEquipBuy();
        } else if ("XL".equals(close)) {
            selectTab(TAB_SALE);
            ((LSClubMainFragment) tabs[TAB_SALE]).selectLongLine();
        } else if ("NewDynamic".equals(close)) {
            selectTab(TAB_MAIN);
            ((LSSelectionMainFragment11Kt) tabs[TAB_MAIN]).selectFollow();
        } else if ("UpdataVideo".equals(close)) {
            selectTab(TAB_MAIN);
            ((LSSelectionMainFragment11Kt) tabs[TAB_MAIN]).videoUpdata();
        } else if ("VipCenter".equals(close)) {
            selectTab(TAB_SALE);
            ((LSClubMainFragment) tabs[TAB_SALE]).selectVipCenter();
        } else if (intent.getBooleanExtra("goMine", false)) {
            selectTab(TAB_MINE);
        } else if (intent.hasExtra(SALE_TYPE)) {
            selectTab(TAB_SALE);
            ((LSClubMainFragment) tabs[TAB_SALE]).switchTab(intent.getStringExtra(SALE_TYPE), intent.getStringExtra(TOP_ID));
        } else {
            selectTab(intent.getIntExtra(TAB, currentTab == -1 ? TAB_MAIN : currentTab));
            if (intent.getBooleanExtra(RECOMMEND, false))
                ((LSSelectionMainFragment11Kt) tabs[TAB_MAIN]).selectRecommend();
        }
    }

    /** Shows tab i, creating its fragment the first time; the fragment's view exists on return. */
    void selectTab(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tabs[i] == null) {
            tabs[i] = i == TAB_MAIN ? new LSSelectionMainFragment11Kt() : i == TAB_TV ? new LSTvFragmentKt()
                    : i == TAB_SALE ? new LSClubMainFragment() : new LSMineFragment210207();
            transaction.add(R.id.home_content, tabs[i]);
        } else if (i == TAB_MINE)
            ((LSMineFragment210207) tabs[i]).refreshUser();
        for (int j = 0; j < tabs.length; j++) {
            if (tabs[j] != null && j != i)
                transaction.hide(tabs[j]);
            tabTexts[j].setSelected(j == i);
        }
        transaction.show(tabs[i]).commitNow();
        sidePublish(i == TAB_MAIN);
        currentTab = i;
    }

    private static void goHome(Context context, Intent intent) {
        intent.setClass(context, NewHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The sale tab's club page of this type (LSClubMainFragment.switchTab). */
    public static void goClubSwitchTab(Context context, String type, String topId) {
        goHome(context, new Intent().putExtra(SALE_TYPE, type).putExtra(TOP_ID, topId));
    }

    /** The sale tab's VIP centre. */
    public static void goNewHomeVipCenter(Context context) {
        goHome(context, new Intent().putExtra("CLOSE", "VipCenter"));
    }

    /** The sale tab's equipment page. */
    public static void goNewHomeClubEquipBuy(Context context) {
        goHome(context, new Intent().putExtra("CLOSE", "TM"));
    }

    /** The sale tab's live page. */
    public static void goMallTabMaxLive(Context context) {
        goHome(context, new Intent().putExtra(SALE_TYPE, "8"));
    }

    /** The second tab (tv). */
    public static void goTabTwo(Context context) {
        goHome(context, new Intent().putExtra(TAB, TAB_TV));
    }

    /** The main tab's recommended page. */
    public static void goTabOneRecommend(Context context) {
        goHome(context, new Intent().putExtra(TAB, TAB_MAIN).putExtra(RECOMMEND, true));
    }

    /** Shows or hides the coupon icon; returns whether it shows. */
    public static boolean visibleCouponIcon(boolean show) {
        if (mIvCoupon_img == null)
            return false;
        mIvCoupon_img.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    /** The floating publish button of the community tab: out of the way while its feed scrolls. */
    public void sidePublish(boolean show) {
        publish.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (mIvCoupon_img != null && mIvCoupon_img == findViewById(R.id.iv_coupon_img))
            mIvCoupon_img = null;
        super.onDestroy();
    }
}
