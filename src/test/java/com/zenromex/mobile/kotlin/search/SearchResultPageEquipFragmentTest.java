/*
 * Opens the search results screen the way the app does it. ActivityUtil.goSearchResultActivity
 * builds the intent from a SearchParamBean, and the shadow of a bare opener activity captures that
 * intent. The captured intent then starts SearchResultActivity. search finds the attached fragment
 * of the wanted class and returns its list once the adapter holds data. Each test first writes the
 * JSON for the endpoints the page calls, then checks item and header counts and the recorded
 * request.
 */
package com.zenromex.mobile.kotlin.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.search.SearchParamBean;
import com.zenromex.mobile.search.SearchResultActivity;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** A goods search from the sale tab: matches are listed; with none, recommendations follow a no-result header. A topic search lists the matching posts. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPageEquipFragmentTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Goods search from the equipment home entry, whose results page is
	 * SearchResultPageEquipFragment.
	 */
	private RecyclerView search(String words) throws Exception {
		return search(SearchResultActivity.FROM_EQUIP_HOME, SearchResultPageEquipFragment.class, words);
	}

	/**
	 * Returns only once the list's adapter is a BaseQuickAdapter with at least one item, so
	 * callers can read getData directly. If no attached fragment is of kind, page stays null and
	 * requireView throws a NullPointerException.
	 */
	private RecyclerView search(int from, Class<? extends Fragment> kind, String words) throws Exception {
		SearchParamBean bean = new SearchParamBean();
		bean.keyWords = words;
		// The opener serves only as the context for goSearchResultActivity; its started intent is
		// read back from its shadow.
		Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityUtil.goSearchResultActivity(opener, from, bean);
		Intent open = shadowOf(opener).getNextStartedActivity();
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, open).setup().visible().get();
		Fragment page = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (kind.isInstance(f)) page = f;
		}
		RecyclerView rv = page.requireView().findViewById(R.id.rv);
		// The wait ends only on non-empty data, so a case that expects an empty list cannot use
		// this helper.
		StubServerRule.idleUntil(() -> rv.getAdapter() instanceof BaseQuickAdapter
				&& !((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
		return rv;
	}

	@Test
	public void matchesAreListed() throws Exception {
		// Two goods plus a brand block. The brand name is drawn outside the list, so it is found
		// from the root view.
		server.write(C.SEARCH_MAIN_NEW, "{\"error_code\":\"0\",\"totalPage\":1,\"brandinfo\":{\"brand_id\":\"5\",\"brand_name\":\"Acme\"},"
				+ "\"equiplist\":[{\"goods_id\":\"1\",\"activity_type\":\"0\",\"goods_name\":\"Tent A\"},{\"goods_id\":\"2\",\"activity_type\":\"0\",\"goods_name\":\"Tent B\"}]}");
		RecyclerView rv = search("tent");

		BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
		assertEquals(2, adapter.getData().size());
		// With matches present the adapter has no header.
		assertEquals(0, adapter.getHeaderLayoutCount());
		assertEquals("Acme", ((TextView) rv.getRootView().findViewById(R.id.pinpai_name_tv)).getText().toString());
		StubServer.Call call = server.getCalls().stream()
				.filter(c -> c.path.equals(URI.create(C.SEARCH_MAIN_NEW).getPath())).findFirst().get();
		// The keywords travel in the request body, not the path, so the body text must contain
		// them.
		assertTrue(call.body.contains("tent"));
	}

	@Test
	public void noMatchShowsTheNoResultHeaderOverRecommendations() throws Exception {
		// An empty equiplist makes the page ask SEARCH_RECOMMEND. Its one item fills the list
		// beneath one header, giving 1 item and 1 header.
		server.write(C.SEARCH_MAIN_NEW, "{\"error_code\":\"0\",\"totalPage\":0,\"equiplist\":[]}");
		server.write(C.SEARCH_RECOMMEND, "{\"error_code\":\"0\",\"totalPage\":1,\"equiplist\":[{\"goods_id\":\"3\",\"activity_type\":\"0\",\"goods_name\":\"Lamp\"}]}");
		RecyclerView rv = search("zzz");

		BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
		assertEquals(1, adapter.getData().size());
		assertEquals(1, adapter.getHeaderLayoutCount());
		assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(URI.create(C.SEARCH_RECOMMEND).getPath())));
	}

	@Test
	public void aTopicSearchListsTheMatchingPosts() throws Exception {
		server.write(C.SEARCH_RESULT_CONTENT, "{\"error_code\":\"0\",\"totalPage\":1,\"recommend\":[{\"type\":\"dynamic\",\"dynamic_type\":\"0\","
				+ "\"id\":\"31\",\"title\":\"Lake ride\",\"user_info\":{\"nickname\":\"Jia\"}}]}");
		// The discover-home entry opens SearchResultPageContentFragment, whose list is filled from
		// the recommend array of SEARCH_RESULT_CONTENT.
		RecyclerView rv = search(SearchResultActivity.FROM_DISCOVER_HOME, SearchResultPageContentFragment.class, "lake");

		assertEquals(1, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
	}
}
