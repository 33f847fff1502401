/*
 * Checks, under Robolectric, that the bargain-info screen fills its title from the stubbed
 * CUT_PRICE_INFO reply and that tapping the head starts the home screen for the signed-in user.
 * The user is put on the DataManager singleton before the screen opens and replaced at the end.
 */
package com.zenromex.mobile.newhome.cutprice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.mine.LSUserHomeActivity202004;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's own bargain page: it shows the goods, and the user's head opens the user's home page. */
@RunWith(RobolectricTestRunner.class)
public class CutPriceInfoActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theHeadOpensTheUsersHomeBeforeAnyBuy() throws Exception {
        UserBean me = new UserBean();
        // The plain id "42", not the bargain_user_id "31" passed in the intent, is what the home
        // intent is expected to carry.
        me.setUser_id("42");
        me.setUserIdEncrypt("e42");
        DataManager.getInstance().setUser(me);
        server.write(C.CUT_PRICE_INFO, "{\"error_code\":\"0\",\"goods_info\":{\"goods_name\":\"Tent\"}}");
        Intent open = new Intent().putExtra("bargain_user_id", "31");
        CutPriceInfoActivity info = Robolectric.buildActivity(CutPriceInfoActivity.class, open).setup().get();
        TextView title = info.findViewById(R.id.tvEquipTitle);
        // The reply is handled asynchronously, so the looper runs until the title holds the goods
        // name before anything is asserted.
        StubServerRule.idleUntil(() -> "Tent".contentEquals(title.getText()));
        assertEquals("Tent", title.getText().toString());

        info.findViewById(R.id.user_head).performClick();
        Intent home = shadowOf(info).getNextStartedActivity();
        assertEquals(LSUserHomeActivity202004.class.getName(), home.getComponent().getClassName());
        assertEquals("42", home.getStringExtra("userID"));
        // Puts an empty user back on the shared singleton so the signed-in user does not carry
        // into other tests.
        DataManager.getInstance().setUser(new UserBean());
    }
}
