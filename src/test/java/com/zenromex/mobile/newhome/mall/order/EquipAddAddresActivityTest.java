/*
 * Fills the add-address form field by field and presses save. An empty street must show a local
 * error and send nothing. A complete form must send the address and, once the server's saved
 * address comes back, finish with RESULT_OK and that address in the result intent.
 */
package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Adding a delivery address: the form's checks, then the address that the server saved. */
@RunWith(RobolectricTestRunner.class)
public class EquipAddAddresActivityTest {

    /**
     * Fresh stub server per test, recording the save requests.
     */
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * A fresh activity for each test, set up in setUp.
     */
    private EquipAddAddresActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(EquipAddAddresActivity.class);
    }

    /**
     * Collects only the save-address requests, comparing paths since calls record no host.
     */
    private List<StubServer.Call> addCalls() {
        List<StubServer.Call> calls = new ArrayList<>();
        for (StubServer.Call call : server.getCalls()) {
            if (call.path.equals(URI.create(C.SHOP_ADDRESS_ADD).getPath())) calls.add(call);
        }
        return calls;
    }

    /**
     * The region is set straight on the tvAddress TextView, bypassing any picker.
     */
    private void fill(String name, String phone, String address, String region) {
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etAddress)).setText(address);
        ((TextView) activity.findViewById(R.id.tvAddress)).setText(region);
    }

    @Test
    public void anEmptyStreetAddressIsRefused() {
        // Every field is filled except the street, so only that check can fail.
        fill("Li Lei", "13800000000", "", "Beijing");
        activity.findViewById(R.id.btn).performClick();
        // The error is shown in tvError on the screen.
        assertEquals("详细地址不能为空", ((TextView) activity.findViewById(R.id.tvError)).getText().toString());
        // The form check stops the request before anything is sent.
        assertTrue(addCalls().isEmpty());
    }

    @Test
    public void aCompleteAddressIsSavedAndHandedBack() throws Exception {
        // The reply's addrdata holds address_id "9", which the result must carry.
        server.write(C.SHOP_ADDRESS_ADD, "{\"error_code\":\"0\",\"addrdata\":{\"address_id\":\"9\","
                + "\"consignee\":\"Li Lei\",\"address\":\"1 Hill Road\"}}");
        fill("Li Lei", "13800000000", "1 Hill Road", "Beijing");
        activity.findViewById(R.id.btn).performClick();
        // The activity finishes only after the save reply is handled, so the test idles until it
        // is finishing.
        StubServerRule.idleUntil(activity::isFinishing);
        // The name typed in the form is sent as field "consignee".
        assertEquals("Li Lei", addCalls().get(0).form.get("consignee"));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The "ADDRESS" extra holds the server's saved address, with id "9", not just the typed
        // values.
        assertEquals("9", ((AddressItemModel) result.getSerializableExtra("ADDRESS")).addressId);
    }
}
