/*
 * Opens the traveller picker in selection mode for slot POSITION 1, with two contacts in the
 * canned reply, then selects the second contact and confirms. The picker must finish with
 * RESULT_OK. It must return the slot number and a serialized NewApplyUpData filled from that
 * contact's fields.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.NewApplyUpData;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a traveller for an order from the contacts that the server holds. */
@RunWith(RobolectricTestRunner.class)
public class TravellingPeopleInfoActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        server.write(C.NEW_LINE_CONTACTSLIST, "{\"error_code\":\"0\",\"contacts\":["
                + "{\"id\":\"1\",\"enroll_name\":\"张三\",\"enroll_mobile\":\"13800000000\",\"enroll_document_type\":\"1\",\"enroll_credentials\":\"11010519491231002X\",\"enroll_sex\":\"\"},"
                + "{\"id\":\"2\",\"enroll_name\":\"李四\",\"enroll_mobile\":\"13900000000\",\"enroll_document_type\":\"2\",\"enroll_credentials\":\"E12345678\",\"enroll_sex\":\"女\",\"enroll_birthday\":\"1990-1-1\"}]}");
        SignIn.as("7");
    }

    @Test
    public void picksTheSecondTravellerForTheOrder() throws Exception {
        Intent intent = new Intent().putExtra("select", true).putExtra("POSITION", 1);
        TravellingPeopleInfoActivity activity = Robolectric.buildActivity(TravellingPeopleInfoActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_info);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        // The adapter count includes any footer views the ListView wraps around it, so these are
        // subtracted to count just the two contacts.
        assertEquals(2, rows.getCount() - list.getFooterViewsCount());

        View row = rows.getView(1, null, list);
        row.findViewById(R.id.selectIv).performClick();
        // Binding position 1 into the same view again mirrors a redraw after the tap, before ok is
        // pressed.
        rows.getView(1, row, list);
        activity.findViewById(R.id.okTv).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The POSITION extra from the opening intent comes back unchanged as 1.
        assertEquals(1, result.getIntExtra("POSITION", -1));
        // Each field comes from the second contact: enroll_document_type becomes cardTypeId,
        // enroll_credentials becomes credentials and enroll_sex becomes sex.
        NewApplyUpData traveller = (NewApplyUpData) result.getSerializableExtra("INFO");
        assertEquals("李四", traveller.name);
        assertEquals("2", traveller.cardTypeId);
        assertEquals("E12345678", traveller.credentials);
        assertEquals("女", traveller.sex);
    }
}
