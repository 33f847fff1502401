/*
 * Checks that the description screen of a place, opened with a location_id extra, fills its
 * recycler view from the stubbed C.LOCATION_DETAIL_DESCRIPTION reply. The stub is written before
 * the activity is built, so the screen's first request already has an answer. The test then waits
 * for the adapter's data before it reads any rows.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationDescModel;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A place's description screen lists the entries that C.LOCATION_DETAIL_DESCRIPTION returns. */
@RunWith(RobolectricTestRunner.class)
public class LocationDescActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theDescriptionEntriesOfThePlaceAreListed() throws Exception {
        // There are two entries: the first carries a plain content string and the second a list
        // instead, so both shapes of LocationDesc are read back below.
        server.write(C.LOCATION_DETAIL_DESCRIPTION, ("{\"error_code\":\"0\",\"info\":[{\"title\":\"开放时间\",\"content\":\"全天\"},"
                + "{\"title\":\"电话\",\"list\":[\"010-1234\"]}]}"));
        Intent intent = new Intent().putExtra("location_id", "12");
        LocationDescActivity activity = Robolectric.buildActivity(LocationDescActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter's element type cannot be checked at runtime, so the cast is unchecked.
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<LocationDescModel.LocationDesc, ?> adapter = (BaseQuickAdapter<LocationDescModel.LocationDesc, ?>) list.getAdapter();
        // The reply is handled asynchronously, so reading getData before it lands would see an
        // empty list and fail the size check.
        StubServerRule.idleUntil(() -> !adapter.getData().isEmpty());
        List<LocationDescModel.LocationDesc> rows = adapter.getData();
        assertEquals(2, rows.size());
        assertEquals("全天", rows.get(0).content);
        // The second row has no content, and its phone entry is read from the first element of its
        // list.
        assertEquals("010-1234", rows.get(1).list.get(0));
    }
}
