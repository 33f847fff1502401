/*
 * Drives a post's comment sheet through the stub server. The sheet is opened with the intent that
 * SelectionActivityUtil.showReply starts. Its layoutEdit row opens PublishReplyListActivity, and
 * that editor's result is fed back to the sheet by hand. The sheet then fetches the new comment by
 * the returned reply code and puts it first, both when the comment list loaded and when it had no
 * answer.
 */
package com.zenromex.mobile.newhome.selection.selection190101.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionFirstModel;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** A post's comment sheet: its comments load, an empty reply is refused, a reply is sent and goes on top. */
@RunWith(RobolectricTestRunner.class)
public class ReplyListActivityTest {

    /**
     * Records every request and serves the answers written for each URL in the test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The tests sign in with SignIn.as, so the session is cleared afterwards to keep it out of the
     * next test.
     */
    @After
    public void signOut() {
        Common.logOut();
    }

    /**
     * Counts recorded requests whose path matches the URL's path; scheme and host are not
     * compared.
     */
    private long calls(String url) {
        String path = URI.create(url).getPath();
        return server.getCalls().stream().filter(c -> c.path.equals(path)).count();
    }

    @Test
    public void aReplyToThePostIsSentAndShownFirst() throws Exception {
        // Signs in before the sheet opens, so the publish path runs as a signed-in user.
        SignIn.as("42");
        // One top-level comment "c1" with no replies; one_list_num is "1".
        server.write(C.REPLY_LIST_MAIN, "{\"error_code\":\"0\",\"one_list_num\":\"1\",\"totalPage\":\"1\",\"author_uid\":\"9\","
                + "\"replyList\":[{\"id\":\"c1\",\"nickname\":\"甲\",\"content\":\"好看\",\"twoNum\":\"0\",\"twoReplyList\":[]}]}");
        server.write(C.CHECK_HAS_PHONE, "{\"error_code\":\"0\",\"type\":1}");
        server.write(C.PUBLISH_COMMENT, "{\"error_code\":\"0\",\"replyId\":\"r9\"}");
        // The single-comment lookup is built from C.DOMAINS plus its path. It answers "c2", the
        // comment the sheet should add after publishing.
        server.write(C.DOMAINS + "/dynamics/getTwoReplyInfo", "{\"error_code\":\"0\",\"twoComments\":{\"id\":\"c2\","
                + "\"nickname\":\"我\",\"content\":\"我也想去\",\"twoNum\":\"0\",\"twoReplyList\":[]}}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the sheet for post "d1"; the started intent is then used to build
        // ReplyListActivity.
        SelectionActivityUtil.showReply(host, "d1", "dynamic", 0, "code1", null);
        ReplyListActivity sheet = Robolectric.buildActivity(ReplyListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ExpandableListView list = sheet.findViewById(R.id.recyclerView);
        // The adapter is set only after the list answer arrives.
        StubServerRule.idleUntil(() -> list.getExpandableListAdapter() != null);
        // Each top-level comment is one group.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Waits for the rows to be laid out, since the first child view is read below.
        StubServerRule.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("好看", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("全部评论(1)", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());

        // The edit row starts the editor, whose intent is kept to send the result back later.
        sheet.findViewById(R.id.layoutEdit).performClick();
        Intent publish = shadowOf(sheet).getNextStartedActivity();
        PublishReplyListActivity editor = Robolectric.buildActivity(PublishReplyListActivity.class, publish).setup().get();
        // Sending with an empty body shows a toast and makes no publish request.
        editor.findViewById(R.id.tvSend).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls(C.PUBLISH_COMMENT));

        ((EditText) editor.findViewById(R.id.bodyView)).setText("我也想去");
        // With text entered, the editor publishes and finishes itself once the answer arrives.
        editor.findViewById(R.id.tvSend).performClick();
        StubServerRule.idleUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());
        // The publish request must hold the text and the post id "d1".
        assertSent("我也想去");
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The reply id "r9" from the publish answer comes back under the "ReplyCode" extra.
        assertEquals("r9", result.getStringExtra("ReplyCode"));

        // Robolectric does not deliver the result on its own, so it is handed to the sheet as
        // onActivityResult would receive it.
        shadowOf(sheet).receiveResult(publish, Activity.RESULT_OK, result);
        // The sheet looks up the new comment and inserts it, so there are two groups with "c2"
        // first.
        StubServerRule.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("c2", ((MySectionFirstModel) list.getExpandableListAdapter().getGroup(0)).id);
        // The title count follows the added comment, and the empty view stays hidden.
        assertEquals("全部评论(2)", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(sheet.findViewById(R.id.viewEmpty).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void aReplyToThePostIsShownWhenTheCommentsFailedToLoad() throws Exception {
        SignIn.as("42");
        server.write(C.CHECK_HAS_PHONE, "{\"error_code\":\"0\",\"type\":1}");
        server.write(C.PUBLISH_COMMENT, "{\"error_code\":\"0\",\"replyId\":\"r9\"}");
        server.write(C.DOMAINS + "/dynamics/getTwoReplyInfo", "{\"error_code\":\"0\",\"twoComments\":{\"id\":\"c2\","
                + "\"nickname\":\"我\",\"content\":\"我也想去\",\"twoNum\":\"0\",\"twoReplyList\":[]}}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectionActivityUtil.showReply(host, "d1", "dynamic", 0, "code1", null);
        ReplyListActivity sheet = Robolectric.buildActivity(ReplyListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ExpandableListView list = sheet.findViewById(R.id.recyclerView);
        // Waits until the list request has been made, so its result is handled before the reply
        // comes back.
        StubServerRule.idleUntil(() -> calls(C.REPLY_LIST_MAIN) > 0);

        sheet.findViewById(R.id.layoutEdit).performClick();
        Intent publish = shadowOf(sheet).getNextStartedActivity();
        PublishReplyListActivity editor = Robolectric.buildActivity(PublishReplyListActivity.class, publish).setup().get();
        ((EditText) editor.findViewById(R.id.bodyView)).setText("我也想去");
        editor.findViewById(R.id.tvSend).performClick();
        StubServerRule.idleUntil(editor::isFinishing);
        shadowOf(sheet).receiveResult(publish, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The adapter exists only because the new comment was added, and it holds that one group.
        StubServerRule.idleUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("c2", ((MySectionFirstModel) list.getExpandableListAdapter().getGroup(0)).id);
    }

    /**
     * The publish request may carry its data as a form or as a body, so both are joined before
     * searching. It must contain the text and the post id "d1".
     */
    private void assertSent(String text) {
        String path = URI.create(C.PUBLISH_COMMENT).getPath();
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(path)
                && (String.valueOf(c.form) + c.body).contains(text) && (String.valueOf(c.form) + c.body).contains("d1")));
    }
}
