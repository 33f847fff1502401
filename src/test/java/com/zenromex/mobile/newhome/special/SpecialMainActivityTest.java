/*
 * Opens SpecialMainActivity with an integer ID extra and checks both what it sends to
 * C.NEW_SUBJECT_MAIN_LIST and how it lays out the reply. The stub is written in setUp, before the
 * activity is built. The list pairs activities, so two entries make one row after any header
 * views, with the titles in title1 and title2.
 */
package com.zenromex.mobile.newhome.special;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** A special column (AU.goActiveZhuanti): its activities, two to a row, from the server. */
@RunWith(RobolectricTestRunner.class)
public class SpecialMainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Two activities and an empty banner_images value, so the activities should fill exactly
        // one row.
        server.write(C.NEW_SUBJECT_MAIN_LIST, ("{\"error_code\":\"0\",\"banner_images\":\"\",\"list\":["
                + "{\"id\":\"1\",\"title\":\"雪山徒步\",\"catename\":\"徒步\",\"starttime_intval\":\"05-01\",\"batch_count\":\"3期\",\"min_price\":\"680\"},"
                + "{\"id\":\"2\",\"title\":\"海岛骑行\",\"catename\":\"骑行\",\"starttime_intval\":\"06-01\",\"batch_count\":\"2期\",\"min_price\":\"980\"}]}")
                );
    }

    @Test
    public void showsTheColumnsActivitiesTwoToARow() throws Exception {
        Intent intent = new Intent().putExtra("ID", 12);
        SpecialMainActivity activity = Robolectric.buildActivity(SpecialMainActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        String pid = null;
        // Keeps the pid of the last matching call; the integer extra 12 should arrive as the
        // string 12.
        for (StubServer.Call call : server.getCalls())
            if (call.path.equals(URI.create(C.NEW_SUBJECT_MAIN_LIST).getPath())) pid = call.form.get("pid");
        assertEquals("12", pid);
        ListAdapter rows = list.getAdapter();
        // Header views count toward getCount, so they are subtracted: for two activities, count
        // minus headers should be 1.
        assertEquals(1, rows.getCount() - list.getHeaderViewsCount());
        // Position getHeaderViewsCount is the first data row, just past the headers.
        View row = rows.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("雪山徒步", ((TextView) row.findViewById(R.id.title1)).getText().toString());
        assertEquals("海岛骑行", ((TextView) row.findViewById(R.id.title2)).getText().toString());
    }
}
