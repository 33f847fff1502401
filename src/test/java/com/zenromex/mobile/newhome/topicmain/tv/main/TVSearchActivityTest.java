/*
 * Opens the TV search screen with an empty search-history answer and waits until the history block
 * is hidden. It then types a word and fires the keyboard's search action. It checks that the
 * history block becomes visible and holds exactly that one word as its only chip.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.topicmain.tv.main.view.TvSearchHeaderView;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TV search: a searched word joins the history shown above the hot words. */
@RunWith(RobolectricTestRunner.class)
public class TVSearchActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aSearchedWordShowsInTheHistory() throws Exception {
        // An empty history list is what leaves layoutHistory GONE, and that is the state the wait
        // below depends on.
        server.write(C.SEARCHWORDS_SEARCHRECORD, "{\"error_code\":\"0\",\"list\":[]}");
        TVSearchActivity search = Robolectric.buildActivity(TVSearchActivity.class).setup().get();
        TvSearchHeaderView header = search.getTvSearchHeaderView();
        StubServerRule.idleUntil(() -> header.findViewById(R.id.layoutHistory).getVisibility() == View.GONE);

        TextView word = search.findViewById(R.id.et_search);
        word.setText("骑行");
        // Firing IME_ACTION_SEARCH runs the field's editor-action handling, as pressing the
        // keyboard's search key would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ViewGroup history = header.findViewById(R.id.flowLayoutHistory);
        assertEquals(View.VISIBLE, header.findViewById(R.id.layoutHistory).getVisibility());
        // Exactly one chip shows that the word was added once and that nothing else was put in the
        // history.
        assertEquals(1, history.getChildCount());
        assertEquals("骑行", ((TextView) history.getChildAt(0)).getText().toString());
    }
}
