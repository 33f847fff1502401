/*
 * Opens TvDetailActivity through its companion goTvDetailActivity helper, for programme p1 at
 * episode d2. The season, detail and recommendation replies are stubbed in programme before each
 * test. open waits until the like count from the detail reply shows, so each test starts from a
 * loaded page. One test checks the seasons, the recommendation list and switching to the third
 * season. The other opens the video pop, moves playback to another programme and checks that the
 * pop then empties. sent matches a recorded call by URL path and one form field.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** A TV programme's page: its seasons and recommended items, and switching to another season. */
@RunWith(RobolectricTestRunner.class)
public class TvDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void programme() throws Exception {
        // Three seasons with total 3; the season label checked later reads this total.
        server.write(C.TV_SEASON_LIST, "{\"error_code\":\"0\",\"total\":3,\"list\":[{\"program_id\":\"p1\",\"dynamic_id\":\"d1\",\"title\":\"第1期\"},"
                + "{\"program_id\":\"p1\",\"dynamic_id\":\"d2\",\"title\":\"第2期\"},{\"program_id\":\"p1\",\"dynamic_id\":\"d3\",\"title\":\"第3期\"}]}");
        // The detail is for d2, and its like_num 99 is the value open waits on.
        server.write(C.TV_DETAIL_INFO, "{\"error_code\":\"0\",\"videoInfo\":{\"browse_id\":\"b1\",\"dynamic_id\":\"d2\",\"user_id\":\"7\",\"title\":\"第2期\","
                + "\"like_num\":\"99\",\"reply_num\":\"8\",\"is_like\":\"0\",\"video_url\":\"http://127.0.0.1:1/v.mp4\",\"image_quality\":[]}}");
        // One recommended item, from programme p2 at episode d9; the second test starts playback
        // of that item.
        server.write(C.TV_DETAIL_RECOMMEND_LIST, "{\"error_code\":\"0\",\"list\":[{\"program_id\":\"p2\",\"dynamic_id\":\"d9\",\"title\":\"山野第1期\"}]}");
    }

    private TvDetailActivity open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TvDetailActivity.Companion.goTvDetailActivity(host, "p1", "d2", null);
        TvDetailActivity tv = Robolectric.buildActivity(TvDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView like = tv.findViewById(R.id.tv_like);
        StubServerRule.idleUntil(() -> "99".contentEquals(like.getText()));
        return tv;
    }

    private boolean sent(String url, String key, String value) {
        String path = URI.create(url).getPath();
        return server.getCalls().stream().anyMatch(c -> c.path.equals(path) && value.equals(c.form.get(key)));
    }

    @Test
    public void theSeasonsShowAndAnotherSeasonPlays() throws Exception {
        TvDetailActivity tv = open();
        assertEquals("99", ((TextView) tv.findViewById(R.id.tv_like)).getText().toString());
        // The season label is built from the reply's total of 3.
        assertEquals("更新至3期", ((TextView) tv.findViewById(R.id.tvSeason)).getText().toString());
        BaseQuickAdapter<?, ?> seasons = (BaseQuickAdapter<?, ?>) ((RecyclerView) tv.findViewById(R.id.recyclerViewSeason)).getAdapter();
        assertEquals(3, seasons.getData().size());
        ListView recommended = tv.findViewById(R.id.listViewRecommend);
        StubServerRule.idleUntil(() -> recommended.getAdapter() != null);
        assertEquals("山野第1期", ((TextView) recommended.getAdapter().getView(0, null, recommended).findViewById(R.id.tvSeasonTitle)).getText().toString());

        // Position 2 is the third season, dynamic_id d3; the item listener is called directly
        // instead of tapping a row.
        seasons.getOnItemClickListener().onItemClick(seasons, null, 2);
        StubServerRule.idleUntil(() -> sent(C.TV_DETAIL_INFO, "dynamic_id", "d3"));
        // Switching season asks again for both the season list and the detail, now for d3.
        assertTrue(sent(C.TV_SEASON_LIST, "dynamic_id", "d3"));
        assertTrue(sent(C.TV_DETAIL_INFO, "dynamic_id", "d3"));
    }

    @Test
    public void theVideoPopEmptiesForAProgrammeWithNoVideos() throws Exception {
        TvDetailActivity tv = open();
        tv.showVideoPop(true);
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) ((RecyclerView) tv.findViewById(R.id.recyclerViewVideoPop)).getAdapter();
        // The pop's list should start with the single recommended item.
        StubServerRule.idleUntil(() -> videos.getData().size() == 1);

        // The recommendation stub is emptied before p2 plays, so any later reload of the pop gets
        // no items.
        server.write(C.TV_DETAIL_RECOMMEND_LIST, "{\"error_code\":\"0\",\"list\":[]}");
        tv.startPlay("d9", "p2");
        // Playing d9 of p2 makes the page fetch details for d9; this wait confirms that request
        // before the pop is shown again.
        StubServerRule.idleUntil(() -> sent(C.TV_DETAIL_INFO, "dynamic_id", "d9"));
        tv.showVideoPop(true);
        // The reopened pop should now show the empty reply's zero items.
        StubServerRule.idleUntil(() -> videos.getData().isEmpty());
        assertEquals(0, videos.getData().size());
    }
}
