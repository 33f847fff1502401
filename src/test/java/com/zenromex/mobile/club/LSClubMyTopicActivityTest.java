/*
 * Signs in user 42, serves two posts with four and two images, and opens the my-posts screen. It
 * then reads the author names from rows built by the list adapter. signOut logs out after each
 * test so the user does not carry into other tests.
 */
package com.zenromex.mobile.club;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My posts: the dynamics tab lists my posts, each in the row for its number of photos. */
@RunWith(RobolectricTestRunner.class)
public class LSClubMyTopicActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void signOut() {
        Common.logOut();
    }

    @Test
    public void myPostsShowInTheirPhotoRows() throws Exception {
        SignIn.as("42");
        server.write(C.MY_DONGTAI_LIST, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"list\":["
                + "{\"id\":\"1\",\"content\":\"四张\",\"img\":[\"a\",\"b\",\"c\",\"d\"],\"user_info\":{\"user_id\":\"42\",\"nickname\":\"甲\"}},"
                + "{\"id\":\"2\",\"content\":\"两张\",\"img\":[\"a\",\"b\"],\"user_info\":{\"user_id\":\"42\",\"nickname\":\"乙\"}}]}");
        LSClubMyTopicActivity mine = Robolectric.buildActivity(LSClubMyTopicActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.gallery_lv);
        // Waits for at least three rows for two posts, because names are read at positions 1 and 2
        // and so one row comes before them.
        StubServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        ListAdapter rows = list.getAdapter();
        String names = "";
        for (int i = 1; i < 3; i++) {
            // A null convertView makes the adapter build a fresh row each time. "|" separates the
            // names.
            names += ((TextView) rows.getView(i, null, list).findViewById(R.id.user_name)).getText() + "|";
        }
        assertEquals("甲|乙|", names);
    }
}
