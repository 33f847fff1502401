/*
 * Checks the flash sale screen end to end against the stub server. The test answers the session
 * list, banner and goods list requests before opening the screen. It then reads the session
 * labels, the form field that selects the session for the goods request, and the first goods row.
 * The screen is opened with the intent that ActivityUtil.goSecondKill really starts, so its extras
 * match the app's own launch.
 */
package com.zenromex.mobile.newhome.secondkill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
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

/** Flash sale: the sessions from the server, then the running session's goods requested and listed. */
@RunWith(RobolectricTestRunner.class)
public class SecondKillMainActivityTest {

    /**
     * Holds the canned answers for each URL and records every request the screen makes; a fresh
     * rule is used for each test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheSessionsAndListsTheRunningSessionsGoods() throws Exception {
        // Two sessions: id 31 with status "0" and id 32 with status "1". The goods request is
        // expected to carry 31.
        server.write(C.SECONDKILLNEW_GETTIMETABNEW, "{\"error_code\":\"0\",\"list\":["
                + "{\"id\":\"31\",\"hour\":\"10:00\",\"status\":\"0\",\"difftime\":\"3600\",\"start_time\":\"1700000000\"},"
                + "{\"id\":\"32\",\"hour\":\"12:00\",\"status\":\"1\",\"difftime\":\"7200\",\"start_time\":\"1700007200\"}]}");
        // An empty banner list, so that request gets an answer and adds no rows.
        server.write(C.SECOND_KILL_BANNERS, "{\"error_code\":\"0\",\"goodslist\":[]}");
        // One goods entry; its goods_name "Tent" is what the adapter's first row must hold.
        server.write(C.SECOND_KILL_GOODS_LIST, "{\"error_code\":\"0\",\"totalpage\":1,\"goodslist\":["
                + "{\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"kill_price\":\"59\",\"kill_status\":\"0\",\"kill_progress\":\"40\"}]}");
        // A plain activity stands in as the launcher, so Robolectric records the intent that
        // goSecondKill starts from it.
        Activity home = Robolectric.setupActivity(Activity.class);
        ActivityUtil.goSecondKill(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        // setup() runs the screen through its lifecycle to resumed, which starts its requests.
        SecondKillMainActivity sale = Robolectric.buildActivity(SecondKillMainActivity.class, open).setup().get();

        RecyclerView goods = sale.findViewById(R.id.recyclerView);
        // The goods arrive asynchronously, so the assertions wait until the adapter holds the
        // single entry.
        StubServerRule.idleUntil(() -> sale.getGoodsAdapter().getData().size() == 1);
        assertEquals("10:00", ((TextView) sale.findViewById(R.id.time1)).getText().toString());
        // tv1 and tv2 hold the labels of the first and second session, whose statuses are "0" and
        // "1".
        assertEquals("正在疯抢", ((TextView) sale.findViewById(R.id.tv1)).getText().toString());
        assertEquals("即将开始", ((TextView) sale.findViewById(R.id.tv2)).getText().toString());
        // Recorded calls carry only a path, so the constant's scheme and host are stripped before
        // comparing.
        String path = URI.create(C.SECOND_KILL_GOODS_LIST).getPath();
        StubServer.Call list = server.getCalls().stream().filter(c -> c.path.equals(path)).findFirst().orElse(null);
        assertNotNull(list);
        // second_kill_id is 31, the id of the status "0" session, not 32.
        assertEquals("31", list.form.get("second_kill_id"));
        assertEquals("Tent", sale.getGoodsAdapter().getData().get(0).goodsName);
        // The adapter exposed by getGoodsAdapter must be the one attached to the list, so the data
        // checked above is the data on screen.
        assertEquals(goods.getAdapter(), sale.getGoodsAdapter());
    }
}
