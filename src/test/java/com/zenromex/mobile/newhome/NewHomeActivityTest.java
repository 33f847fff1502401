/*
 * Checks how NewHomeActivity picks its tab. The static go methods start an intent, which deliver
 * passes back through newIntent; the goMine and CLOSE extras are sent straight to newIntent. shown
 * returns the one visible fragment and fails if there is more than one. Other tests cover the mine
 * tab picking up a signed-in user after pause and resume, CLOSE signing out, and the static
 * coupon-icon toggle.
 */
package com.zenromex.mobile.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;

import com.zenromex.mobile.kotlin.mainpage.mine.LSMineFragment210207;
import com.zenromex.mobile.kotlin.newhometab2.LSClubMainFragment;
import com.zenromex.mobile.newhome.selection.selection1911.LSSelectionMainFragment11Kt;
import com.zenromex.mobile.newhome.topicmain.tv.main.LSTvFragmentKt;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home screen hosts the four tabs; the static calls and the extras of other screens select them. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static Fragment shown(NewHomeActivity home) {
        // Stays null when every fragment is hidden.
        Fragment visible = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments())
            if (!fragment.isHidden()) {
                // A second fragment that is not hidden fails the test, so at most one tab can be
                // visible.
                assertEquals(null, visible);
                visible = fragment;
            }
        return visible;
    }

    /** Hands the intent that a static call started to the running home screen, as CLEAR_TOP|SINGLE_TOP does. */
    private static void deliver(ActivityController<NewHomeActivity> controller) {
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // Confirms that the static call started the home screen itself before the intent is handed
        // back to it.
        assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
        controller.newIntent(next);
    }

    @Test
    public void staticCallsAndExtrasSelectTheirTabs() {
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
        NewHomeActivity home = controller.get();
        // A plain launch shows the selection tab.
        assertTrue(shown(home) instanceof LSSelectionMainFragment11Kt);

        NewHomeActivity.goTabTwo(home);
        deliver(controller);
        assertTrue(shown(home) instanceof LSTvFragmentKt);

        NewHomeActivity.goNewHomeVipCenter(home);
        deliver(controller);
        assertTrue(shown(home) instanceof LSClubMainFragment);

        // The goMine extra is delivered directly, with no static call.
        controller.newIntent(new Intent(home, NewHomeActivity.class).putExtra("goMine", true));
        assertTrue(shown(home) instanceof LSMineFragment210207);

        NewHomeActivity.goTabOneRecommend(home);
        deliver(controller);
        assertTrue(shown(home) instanceof LSSelectionMainFragment11Kt);
    }

    @Test
    public void theMineTabShowsTheUserAfterSigningIn() throws Exception {
        // With an empty user, the name view shows the sign-in prompt.
        DataManager.getInstance().setUser(new UserBean());
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class,
                new Intent().putExtra("goMine", true)).setup();
        TextView name = controller.get().findViewById(R.id.nameView);
        assertEquals("点击登录", name.getText().toString());

        SignIn.as("42");
        // The user-info reply is registered at USER_INFO_URL with the id 42 appended.
        DataManager.getInstance().getUser().setUserIdEncrypt("e42");
        server.write(C.USER_INFO_URL + "42", "{\"error_code\":\"0\",\"user_id\":\"42\",\"nickname\":\"Li Lei\"}");
        // Pausing and resuming makes the tab reload; the wait below sees the nickname arrive.
        controller.pause().resume();
        StubServerRule.idleUntil(() -> "Li Lei".contentEquals(name.getText()));
        // The uid view shows the id with UID in front of it.
        assertEquals("UID42", ((TextView) controller.get().findViewById(R.id.tv_mine_uid)).getText().toString());
    }

    @Test
    public void closeSignsOutAndTheCouponIconFollowsTheMall() {
        SignIn.as("42");
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
        // The check is called with a null argument here and reflects the sign-in above.
        assertTrue(Common.isLogin(null));

        // The CLOSE extra signs the user out and shows the selection tab again.
        controller.newIntent(new Intent(controller.get(), NewHomeActivity.class).putExtra("CLOSE", "CLOSE"));
        assertFalse(Common.isLogin(null));
        assertTrue(shown(controller.get()) instanceof LSSelectionMainFragment11Kt);

        // In these two calls, visibleCouponIcon returns true for true and false for false. After
        // the true call, the static coupon image is shown.
        assertTrue(NewHomeActivity.visibleCouponIcon(true));
        assertTrue(NewHomeActivity.mIvCoupon_img.isShown());
        assertFalse(NewHomeActivity.visibleCouponIcon(false));
    }
}
