/*
 * Calls CommunityRequest.getTalentTabs against a stubbed answer and collects what reaches its
 * success callback. It checks that the callback runs once and that the two tags keep their order,
 * ids and types as strings.
 */
package com.zenromex.mobile.newhome.selection.selection1911;

import static org.junit.Assert.assertEquals;

import com.zenromex.mobile.newhome.selection.selection1911.model.CommunityTabsModel;
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The talent tab's pages come from the tags that CommunityRequest reads off the server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRequestTest {

    /**
     * Serves the stubbed C.COMMUNITY_TALENT_TABS answer.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void talentTabsArriveAsTagsWithTheirPageTypes() throws Exception {
        // Two tags; the second, id "9" with type "3", is the one checked.
        server.write(C.COMMUNITY_TALENT_TABS, ("{\"error_code\":\"0\",\"tagList\":[{\"tagId\":\"7\",\"name\":\"热门\",\"type\":\"1\"},"
                + "{\"tagId\":\"9\",\"name\":\"直播\",\"type\":\"3\"}]}"));
        final List<CommunityTabsModel> done = new ArrayList<>();
        // The callbacks are Kotlin functions, so they return Unit.INSTANCE. The first records the
        // model; the second records nothing.
        new CommunityRequest().getTalentTabs(model -> {
            done.add(model);
            return Unit.INSTANCE;
        }, task -> Unit.INSTANCE);
        // The answer arrives asynchronously, so the test waits for the first callback.
        StubServerRule.idleUntil(() -> !done.isEmpty());
        // A single answer must reach the success callback exactly once.
        assertEquals(1, done.size());
        assertEquals(2, done.get(0).tagList.size());
        assertEquals("9", done.get(0).tagList.get(1).tagId);
        assertEquals("3", done.get(0).tagList.get(1).type);
    }
}
