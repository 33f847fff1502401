package com.zenromex.mobile.newhome;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenromex.mobile.entry.ActivityPattern1;

/**
 * The bottom-tab home screen.
 * TODO(lead): skeleton only, written so that the start compiles and runs: the tabs (main, tv,
 * sale, mine), the "CLOSE"/"goMine"/"webview"/"pushModel" extras and the hooks below are the
 * lead's part of issue 3.
 */
public class NewHomeActivity extends ActivityPattern1 {

    /** Set after the user changes account (a phone was bound), so the home reloads the user. */
    public static boolean CHANGE_LOGIN_USER = false;

    /** The coupon icon on the home screen; null while no home screen shows it. */
    public static ImageView mIvCoupon_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** TODO(lead): the sale tab's club page, switched to type/topId (LSClubMainFragment.switchTab). */
    public static void goClubSwitchTab(Context context, String type, String topId) {
    }

    /** TODO(lead): the sale tab's VIP centre (LSClubMainFragment.selectVipCenter). */
    public static void goNewHomeVipCenter(Context context) {
    }

    /** TODO(lead): the sale tab's equipment page (selectEquipBuy). */
    public static void goNewHomeClubEquipBuy(Context context) {
    }

    /** TODO(lead): the sale tab's live page (selectMaxLive). */
    public static void goMallTabMaxLive(Context context) {
    }

    /** TODO(lead): the second tab. */
    public static void goTabTwo(Context context) {
    }

    /** TODO(lead): the main tab's recommended page (LSSelectionMainFragment11Kt.selectRecommend). */
    public static void goTabOneRecommend(Context context) {
    }

    /** TODO(lead): shows or hides the coupon icon; returns whether it shows. */
    public static boolean visibleCouponIcon(boolean show) {
        return false;
    }

    /** TODO(lead): the floating publish button, out while scrolling. */
    public void sidePublish(boolean show) {
    }
}
