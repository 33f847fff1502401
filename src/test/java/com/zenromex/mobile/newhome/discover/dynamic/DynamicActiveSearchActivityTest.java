/*
 * Checks the topic search screen against a stubbed FIND_PAGE_GETTOPICLIST reply holding one topic.
 * Typing starts a request only after the main looper's clock moves on, so both tests advance it
 * 800 ms before waiting for the list adapter. The first test checks the row text and the topic
 * handed back on a tap. The second counts the recorded server calls to show that two quick edits
 * give one search for the final text and one row.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The topic search of a new post: typing lists the matching topics, and a tap hands one back. */
@RunWith(RobolectricTestRunner.class)
public class DynamicActiveSearchActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void typingListsTheTopicsAndATapHandsOneBack() throws Exception {
        server.write(C.FIND_PAGE_GETTOPICLIST, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"list\":["
                + "{\"card_id\":\"21\",\"title\":\"山顶日出\",\"scan_num\":\"5\",\"join_num\":\"2\"}]}");
        DynamicActiveSearchActivity search = Robolectric.setupActivity(DynamicActiveSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("日出");
        // Moves the looper's virtual clock forward so that a search posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ListView list = search.findViewById(R.id.listView1);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // The row text is built from scan_num 5 and join_num 2.
        assertEquals("5人围观 · 2人讨论", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());

        // A tap on the row's parent sets the result intent, with the topic under MODEL and card_id
        // "21".
        row.findViewById(R.id.listParent).performClick();
        DynamicActiveModel.CommunitylistEntity picked = (DynamicActiveModel.CommunitylistEntity)
                shadowOf(search).getResultIntent().getSerializableExtra("MODEL");
        assertEquals("21", picked.card_id);
    }

    @Test
    public void quickTypingListsEachTopicOnce() throws Exception {
        server.write(C.FIND_PAGE_GETTOPICLIST, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"list\":["
                + "{\"card_id\":\"21\",\"title\":\"山顶日出\",\"scan_num\":\"5\",\"join_num\":\"2\"}]}");
        DynamicActiveSearchActivity search = Robolectric.setupActivity(DynamicActiveSearchActivity.class);
        EditText text = search.findViewById(R.id.et_search);
        text.setText("日");
        text.setText("日出");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ListView list = search.findViewById(R.id.listView1);
        // Waits until the list holds at least one data row for each recorded search for the final
        // text, so the counts below are read only after the replies have filled the list.
        StubServerRule.idleUntil(() -> list.getAdapter() != null && rows(list) >= searches());
        assertEquals(1, searches());
        assertEquals(1, rows(list));
    }

    /**
     * Counts only the calls whose form title is the final text 日出; a search for the first
     * character alone does not match.
     */
    private long searches() {
        return server.getCalls().stream().filter(c -> c.form != null && "日出".equals(c.form.get("title"))).count();
    }

    /**
     * ListView wraps its adapter when headers or footers are added, so they are subtracted to
     * leave the data rows; for example, one header, one topic and one footer give 3 - 1 - 1 = 1.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
