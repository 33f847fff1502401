/*
 * Hosts TalentMainFragment in a plain activity with stubbed tab, banner and talent-list replies,
 * then follows the data down two levels. The tab list sets the pager's page count, and the first
 * page, an LSTalentHotPage, loads its own talent list. The test ends by checking which tag and
 * type that page sent with its request.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection1911.model.TalentHotListModel;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.adapter.BaseFragmentAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** The talent tab: a page per tag of C.COMMUNITY_TALENT_TABS, the hot page listing its talents. */
@RunWith(RobolectricTestRunner.class)
public class TalentMainFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theHotPageListsTheTalentsOfItsTag() throws Exception {
        // Two tags give two pages; the first, with tagId 1 and type 1, is the one whose request is
        // checked at the end.
        server.write(C.COMMUNITY_TALENT_TABS, "{\"error_code\":\"0\",\"tagList\":[{\"tagId\":\"1\",\"name\":\"热门\",\"type\":\"1\"},"
                + "{\"tagId\":\"5\",\"name\":\"直播\",\"type\":\"3\"}]}");
        // An empty banner reply is written so that request also gets an answer.
        server.write(C.COMMUNITY_BANNER, "{\"error_code\":\"0\",\"banner\":[]}");
        server.write(C.COMMUNITY_TALENT_LIST, "{\"error_code\":\"0\",\"totalpage\":1,\"userList\":[{\"userId\":\"u1\",\"nickname\":\"山野\"},"
                + "{\"userId\":\"u2\",\"nickname\":\"行者\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TalentMainFragment fragment = new TalentMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager pager = fragment.requireView().findViewById(R.id.viewpager);
        StubServerRule.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The adapter is cast to BaseFragmentAdapter so getItem(0) returns the first page's
        // fragment.
        Fragment hot = ((BaseFragmentAdapter) pager.getAdapter()).getItem(0);
        assertTrue(hot instanceof LSTalentHotPage);
        // The hot page loads after the pager is filled, so this waits for two things: the page
        // must have a view, and its list adapter must hold data.
        StubServerRule.idleUntil(() -> hot.getView() != null
                && !((BaseQuickAdapter<?, ?>) ((RecyclerView) hot.requireView().findViewById(R.id.mRv)).getAdapter()).getData().isEmpty());
        BaseQuickAdapter<?, ?> talents = (BaseQuickAdapter<?, ?>) ((RecyclerView) hot.requireView().findViewById(R.id.mRv)).getAdapter();
        // The first row should be u1 from the stub, in reply order.
        assertEquals("山野", ((TalentHotListModel.UserListEntity) talents.getData().get(0)).nickname);
        String path = URI.create(C.COMMUNITY_TALENT_LIST).getPath();
        // The page's request must carry the first tag's tagId and type, both 1.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "1".equals(c.form.get("tag_id"))
                && "1".equals(c.form.get("type"))));
    }
}
