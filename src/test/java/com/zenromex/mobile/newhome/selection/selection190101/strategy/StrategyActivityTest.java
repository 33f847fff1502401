/*
 * Opens the strategy screen for tab "2" with one stubbed entry. It then waits for that entry to
 * reach the list's adapter and checks that the title and the nested nickname are mapped onto the
 * row model.
 */
package com.zenromex.mobile.newhome.selection.selection190101.strategy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection190101.model.StrategyModel;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The strategy screen loads its tab's entries from C.STRATEGY_MAIN into the list. */
@RunWith(RobolectricTestRunner.class)
public class StrategyActivityTest {

    /**
     * Serves the stubbed C.STRATEGY_MAIN answer and records requests.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theTabsEntriesAreListed() throws Exception {
        // One entry whose nested user_info.nickname should map to row.userInfo.nickname.
        server.write(C.STRATEGY_MAIN, ("{\"error_code\":\"0\",\"totalpage\":\"1\",\"list\":[{\"id\":\"5\",\"title\":\"四姑娘山攻略\","
                + "\"like_num\":\"12\",\"reply_num\":\"3\",\"user_info\":{\"nickname\":\"山友\"}}]}"));
        // The "id" extra selects the tab whose entries are requested.
        StrategyActivity activity = Robolectric.buildActivity(StrategyActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is set and filled asynchronously, so both are waited for before the cast.
        StubServerRule.idleUntil(() -> list.getAdapter() != null && ((StrategyAdapter) list.getAdapter()).getData().size() > 0);
        StrategyModel.ListEntity row = ((StrategyAdapter) list.getAdapter()).getData().get(0);
        assertEquals("四姑娘山攻略", row.title);
        assertEquals("山友", row.userInfo.nickname);
    }
}
