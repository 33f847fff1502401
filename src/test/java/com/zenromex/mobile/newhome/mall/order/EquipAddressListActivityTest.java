/*
 * Loads the address list and checks rows, deletion and the empty state. The list reply fills the
 * adapter and hides the empty view. Deleting asks for confirmation in an alert dialog, and only
 * after the positive button and a looper idle does the row go. A reply without an address array
 * shows the empty view instead.
 */
package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** The checkout's address list: the user's addresses from the server, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class EquipAddressListActivityTest {

    /**
     * Fresh stub server per test, with the list and remove replies.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheAddressesAndDeletesOne() throws Exception {
        // Two addresses, the first marked default, so the adapter count starts at 2.
        server.write(C.SHOP_ADDRESS_LIST, "{\"error_code\":\"0\",\"addrdata\":["
                + "{\"address_id\":\"7\",\"consignee\":\"Li Lei\",\"mobile\":\"13800000000\",\"address\":\"1 Hill Road\",\"is_default\":\"1\"},"
                + "{\"address_id\":\"8\",\"consignee\":\"Han Mei\",\"mobile\":\"13900000000\",\"address\":\"2 Lake Road\",\"is_default\":\"0\"}]}");
        // Removal reply with no body beyond success.
        server.write(C.SHOP_ADDRESS_REMOVE, "{\"error_code\":\"0\"}");
        EquipAddressListActivity activity = Robolectric.setupActivity(EquipAddressListActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        // The adapter is set only after the list reply is handled, hence the wait.
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second address; getView with a null convertView inflates a fresh row
        // to read it.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Han Mei", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // With addresses present the empty view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.noNetLayout).getVisibility());

        // Delete does not remove at once; it opens a confirmation dialog.
        row.findViewById(R.id.tvDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the removal reply be handled before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // One of the two addresses is gone, so 2 becomes 1.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        // The reply has no addrdata field at all.
        server.write(C.SHOP_ADDRESS_LIST, "{\"error_code\":\"0\"}");
        EquipAddressListActivity activity = Robolectric.setupActivity(EquipAddressListActivity.class);
        View empty = activity.findViewById(R.id.noNetLayout);
        // The empty view is shown only after the reply is handled, so its visibility is polled.
        StubServerRule.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
