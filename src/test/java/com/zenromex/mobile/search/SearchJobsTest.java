/*
 * Opens the search screen through ActivityUtil, as the app does, and builds NewSearchActivity from
 * the started intent. Stub answers supply the hot words, the history, the suggestions and the hint
 * word. searched reads which SearchParamBean the search handed to the results screen, and wordsOf
 * reads the chips of a flow layout as one string. The tests cover hot words and history,
 * suggestions while typing, a typed search from two entry points, and an empty box, first without
 * and then with a hint.
 */
package com.zenromex.mobile.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen: hot words and history, suggestions while typing, and the search that opens the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Opens from the equipment home entry with null as the last argument, so the search carries
	 * that entry's tab type.
	 */
	private NewSearchActivity openSearch() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityUtil.goSearchActivity(home, NewSearchActivity.FROM_EQUIP_HOME, null);
		Intent opened = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(NewSearchActivity.class, opened).setup().get();
	}

	/**
	 * Joins each chip's text with a space, and trim drops the last one. For example, chips 帐篷 and
	 * 睡袋 give "帐篷 睡袋", while no chips give "".
	 */
	private static String wordsOf(ViewGroup chips) {
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < chips.getChildCount(); i++) {
			words.append(((TextView) chips.getChildAt(i)).getText()).append(' ');
		}
		return words.toString().trim();
	}

	/**
	 * Returns null when no activity was started, or when one was but it is not the results screen;
	 * either way the started intent is used up.
	 */
	private static SearchParamBean searched(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null || !SearchResultActivity.class.getName().equals(next.getComponent().getClassName())) {
			return null;
		}
		return (SearchParamBean) next.getSerializableExtra("param");
	}

	@Test
	public void hotWordsHistorySuggestionsThenATypedSearchOpensTheResults() throws Exception {
		server.write(C.SEARCH_HOT_WORDS, "{\"error_code\":\"0\",\"total_page\":\"2\",\"word_list\":[{\"words\":\"帐篷\",\"is_up\":\"1\"},{\"words\":\"睡袋\"}]}");
		server.write(C.SEARCH_HISTORY, "{\"error_code\":\"0\",\"word_list\":[{\"words\":\"冲锋衣\"}]}");
		server.write(C.SEARCH_ASSOCIATIONAL_WORD, "{\"error_code\":\"0\",\"word_list\":[{\"tab_type\":\"0\",\"word_type\":\"1\",\"words\":\"登山杖\"}]}");
		final NewSearchActivity activity = openSearch();
		final ViewGroup hot = activity.findViewById(R.id.flowLayoutHot);
		final ViewGroup history = activity.findViewById(R.id.flowLayoutHistory);
		// Waits for both lists, since their answers can arrive in either order.
		StubServerRule.idleUntil(() -> hot.getChildCount() == 2 && history.getChildCount() == 1);
		assertEquals("帐篷 睡袋", wordsOf(hot));
		assertEquals("冲锋衣", wordsOf(history));

		EditText box = activity.findViewById(R.id.et_search);
		box.setText("登山");
		final RecyclerView suggestions = activity.findViewById(R.id.rv);
		StubServerRule.idleUntil(() -> suggestions.getAdapter().getItemCount() == 1);
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		// The first suggestion request sends exactly the typed text as "words".
		assertEquals("登山", server.getCalls().stream().filter(c -> c.path.endsWith("/associational/word")).findFirst().get().form.get("words"));

		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchParamBean bean = searched(activity);
		assertEquals("登山", bean.keyWords);
		// A typed search is expected to send word type 2 and the equipment tab.
		assertEquals(2, bean.wordType);
		assertEquals(SearchParamBean.TAB_TYPE_EQUIP, bean.tabType);
		// The new word is put before the existing history entry, giving "登山 冲锋衣".
		assertEquals("登山 冲锋衣", wordsOf(history));
	}

	@Test
	public void aTypedSearchFromTheDiscoverEntryOpensTheResults() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// The two-argument overload, opening from the discover entry.
		ActivityUtil.goSearchActivity(home, NewSearchActivity.FROM_DISCOVER_HOME);
		NewSearchActivity activity = Robolectric.buildActivity(NewSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		EditText box = activity.findViewById(R.id.et_search);
		box.setText("帐篷");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("帐篷", searched(activity).keyWords);
	}

	@Test
	public void anEmptyBoxSearchesTheHintWordAndNothingWithoutOne() throws Exception {
		NewSearchActivity activity = openSearch();
		EditText box = activity.findViewById(R.id.et_search);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// With nothing typed and no hint answer, the search action starts no results screen.
		assertNull(searched(activity));

		server.write(C.SEARCHWORDS_HOTSEARCHING, "{\"error_code\":\"0\",\"search_words\":\"头灯\"}");
		activity = openSearch();
		final EditText hinted = activity.findViewById(R.id.et_search);
		// The hint is set only after the hot-searching answer arrives, and contentEquals compares
		// it as text.
		StubServerRule.idleUntil(() -> "头灯".contentEquals(hinted.getHint()));
		hinted.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// With the box still empty, the search falls back to the hint word.
		assertEquals("头灯", searched(activity).keyWords);
	}
}
