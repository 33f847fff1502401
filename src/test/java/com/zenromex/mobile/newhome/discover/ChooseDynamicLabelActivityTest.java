/*
 * Drives the sport-label picker against stubbed NEW_DYNAMIC_SPROT_TYPE replies. One test checks
 * the grid, the child-tag dialog and the result handed back, and the other checks the empty view
 * for an empty tag_list. Each test writes the reply before opening a fresh activity, then runs the
 * looper until the grid adapter or the empty view appears.
 */
package com.zenromex.mobile.newhome.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.discover.dynamic.ChooseDynamicLabelActivity;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a post's sport label from the labels the server sends. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDynamicLabelActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheLabelsAndHandsBackThePickedOne() throws Exception {
        server.write(C.NEW_DYNAMIC_SPROT_TYPE, "{\"error_code\":\"0\",\"tag_list\":["
                + "{\"id\":\"3\",\"name\":\"Hiking\",\"child_tag\":[{\"id\":\"4\",\"name\":\"Trail\"}]},{\"id\":\"5\",\"name\":\"Cycling\"}]}");
        ChooseDynamicLabelActivity activity = Robolectric.setupActivity(ChooseDynamicLabelActivity.class);
        GridView grid = activity.findViewById(R.id.gridview);
        StubServerRule.idleUntil(() -> grid.getAdapter() != null);
        // Only the two top-level tags become cells; Trail, a child of Hiking, is not counted.
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Cycling", ((TextView) cell.findViewById(R.id.tvTitle)).getText().toString());

        // Hiking has a child_tag list, so its click opens a dialog listing Trail instead of
        // finishing the screen.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("Trail", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());

        // Cycling has no children, so this click ends the screen with RESULT_OK and puts the
        // picked tag in the MODEL extra, where select.id is "5".
        grid.performItemClick(cell, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        DynamicSprotTypeModel picked = (DynamicSprotTypeModel) result.getSerializableExtra("MODEL");
        assertEquals("5", picked.select.id);
    }

    @Test
    public void noLabelsShowsTheEmptyView() throws Exception {
        server.write(C.NEW_DYNAMIC_SPROT_TYPE, "{\"error_code\":\"0\",\"tag_list\":[]}");
        ChooseDynamicLabelActivity activity = Robolectric.setupActivity(ChooseDynamicLabelActivity.class);
        View empty = activity.findViewById(R.id.empty);
        // An empty tag_list gives no cells, so the wait is for the empty view to turn visible.
        StubServerRule.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
