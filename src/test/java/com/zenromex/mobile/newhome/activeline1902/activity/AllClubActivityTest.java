/*
 * Opens the all-clubs screen through ActivityUtil.goAllClub, with the stub server answering an
 * empty tag list, and checks that the pager's adapter holds zero pages. The wait for a non-null
 * adapter comes before the count, so getAdapter() is not called on a pager that has none yet.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** All clubs, one page a club tag. */
@RunWith(RobolectricTestRunner.class)
public class AllClubActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void noTagsOpenNoPage() throws Exception {
        // An empty tags array is the case under test, so no page should be created.
        server.write(C.ALL_CLUB_TAGS, "{\"error_code\":\"0\",\"tags\":[]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goAllClub(from);
        AllClubActivity clubs = Robolectric.buildActivity(AllClubActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pages = clubs.findViewById(R.id.vp);
        // getAdapter() is null until an adapter is set, so the count waits for one.
        StubServerRule.idleUntil(() -> pages.getAdapter() != null);
        assertEquals(0, pages.getAdapter().getCount());
    }
}
