/*
 * Presses the same follow handler twice for one user. After each server reply it checks that the
 * user's attention flag and the button have switched between followed and not followed.
 */
package com.zenromex.mobile.newhome.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zenromex.mobile.club.model.UserInfo;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Following a user from a user row, then unfollowing, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsItemOnClickTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Both endpoints get a reply because the test follows and then unfollows.
        server.write(C.USER_FOLLOW, "{\"error_code\":\"0\"}");
        server.write(C.USER_UNFOLLOW, "{\"error_code\":\"0\"}");
    }

    @Test
    public void followsThenUnfollows() throws Exception {
        SignIn.as("7");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView button = new TextView(activity);
        UserInfo user = new UserInfo();
        user.user_id = 42;
        FriendsItemOnClick click = new FriendsItemOnClick(activity, button, user);

        // The first press follows: the flag becomes 1, the button is selected and it shows the
        // followed text.
        click.onClick(button);
        StubServerRule.idleUntil(() -> user.getIsAttention() == 1);
        assertEquals(1, user.getIsAttention());
        assertTrue(button.isSelected());
        assertEquals("已关注", button.getText().toString());

        // With the flag now at 1, the same handler unfollows and the flag returns to 0.
        click.onClick(button);
        StubServerRule.idleUntil(() -> user.getIsAttention() == 0);
        assertEquals(0, user.getIsAttention());
        assertEquals("+ 关注", button.getText().toString());
    }
}
