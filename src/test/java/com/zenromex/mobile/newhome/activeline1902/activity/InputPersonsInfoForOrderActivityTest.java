/*
 * Fills the travellers form for a route, with stub replies for its details, the contacts, the
 * status check and the order post. open builds the form from a PayModel and waits for its rows.
 * book fills in two travellers and the contact, taps OK, and waits until either an activity has
 * started or a toast has shown. The tests cover a posted order, an id number whose check digit
 * fails, a route that asks for an emergency contact, and an empty details reply.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.activityinfo.PayModel;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** Booking a route: two travellers are entered, the batch is checked and the order is posted. */
@RunWith(RobolectricTestRunner.class)
public class InputPersonsInfoForOrderActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        SignIn.as("7");
        // show_idcard 1 makes the form ask for id numbers, and show_contacts 0 leaves out the
        // emergency contact.
        server.write(C.ACTIVE_INPUT_PERSON_INFO, "{\"error_code\":\"0\",\"success\":{\"title\":\"雪山徒步\",\"tours_id\":\"31\","
                + "\"batch_id\":\"4\",\"total_price\":\"680\",\"show_idcard\":\"1\",\"show_contacts\":\"0\","
                + "\"id_type\":[{\"id\":\"1\",\"name\":\"身份证\"}],\"resorts\":[{\"id\":\"9\",\"address\":\"北京\"}]}}");
        server.write(C.NEW_LINE_CONTACTSLIST, "{\"error_code\":\"0\",\"contacts\":[]}");
        server.write(C.CHECK_ACTIVE_STATUS, "{\"error_code\":\"0\",\"status\":\"1\"}");
        server.write(C.ACTIVE_POST_ORDER, "{\"error_code\":\"0\",\"order_id\":\"88\"}");
    }

    /** Opens the form as SericeCalendar508Activity does, for this many travellers, once its rows are built. */
    private static InputPersonsInfoForOrderActivity open(int travellers) throws Exception {
        PayModel pay = new PayModel();
        pay.topicId = 31;
        pay.batchId = 4;
        pay.selectNum = travellers;
        Intent intent = new Intent().putExtra("PAYMODEL", pay).putExtra("jihedi_index", 0);
        InputPersonsInfoForOrderActivity activity = Robolectric.buildActivity(InputPersonsInfoForOrderActivity.class, intent).setup().get();
        LinearLayout root = activity.findViewById(R.id.rootView);
        // For two travellers the wait needs four children. book uses children 1 and 2 for the
        // travellers and child 3 for the contact.
        StubServerRule.idleUntil(() -> root.getChildCount() >= travellers + 2);
        return activity;
    }

    /** Opens the form, fills in both travellers and the contact, and books. */
    private InputPersonsInfoForOrderActivity book(String secondId) throws Exception {
        InputPersonsInfoForOrderActivity activity = open(2);
        LinearLayout root = activity.findViewById(R.id.rootView);
        fill(root.getChildAt(1), "张三", "13800000000", "11010519491231002X");
        fill(root.getChildAt(2), "李四", "13900000000", secondId);
        View contact = root.getChildAt(3);
        assertNull("the contact part asks for no emergency contact", contact.findViewById(R.id.jinji_tv));
        ((EditText) contact.findViewById(R.id.name_tv)).setText("张三");
        ((EditText) contact.findViewById(R.id.phone_tv)).setText("13800000000");
        activity.findViewById(R.id.btn_ok).performClick();
        // Either outcome ends the wait: a started activity when the order goes through, or a toast
        // when an entry is refused.
        StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        // Idles the main looper once more, so work posted after the click has run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void fill(View row, String name, String mobile, String id) {
        ((EditText) row.findViewById(R.id.name_tv)).setText(name);
        ((EditText) row.findViewById(R.id.phone_tv)).setText(mobile);
        ((TextView) row.findViewById(R.id.id_type_sp)).setText("身份证");
        ((EditText) row.findViewById(R.id.id_num_et)).setText(id);
    }

    @Test
    public void twoTravellersMakeAnOrder() throws Exception {
        InputPersonsInfoForOrderActivity activity = book("110101199003070011");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LineOrderAgainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("order_id"));
        // The last recorded call is expected to be the order post.
        StubServer.Call order = server.getCalls().get(server.getCalls().size() - 1);
        assertEquals(URI.create(C.ACTIVE_POST_ORDER).getPath(), order.path);
        assertEquals("31", order.form.get("tours_id"));
        assertEquals("13800000000", order.form.get("contacts_mobile"));
        assertTrue(order.form.get("applys").contains("李四"));
        assertTrue(order.form.get("applys").contains("11010519491231002X"));
        // The applys field holds contacts as an empty string.
        assertTrue("no emergency contact is asked for, so none is sent", order.form.get("applys").contains("\"contacts\":\"\""));
    }

    @Test
    public void anIdNumberThatFailsItsCheckDigitIsRefused() throws Exception {
        // This number differs from the accepted one in the previous test only in its last digit,
        // the check digit.
        InputPersonsInfoForOrderActivity activity = book("110101199003070012");
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // No call may reach the order-post path.
        for (StubServer.Call call : server.getCalls())
            assertFalse(call.path.equals(URI.create(C.ACTIVE_POST_ORDER).getPath()));
    }

    @Test
    public void aRouteThatWantsAnEmergencyContactShowsItsField() throws Exception {
        // Replaces the details reply before opening, with show_contacts 1.
        server.write(C.ACTIVE_INPUT_PERSON_INFO, "{\"error_code\":\"0\",\"success\":{\"title\":\"雪山徒步\",\"tours_id\":\"31\","
                + "\"batch_id\":\"4\",\"total_price\":\"680\",\"show_idcard\":\"1\",\"show_contacts\":\"1\","
                + "\"id_type\":[{\"id\":\"1\",\"name\":\"身份证\"}],\"resorts\":[{\"id\":\"9\",\"address\":\"北京\"}]}}");
        // Opens the form for a single traveller, whose row is child 1.
        LinearLayout root = open(1).findViewById(R.id.rootView);
        assertEquals(View.VISIBLE, root.getChildAt(1).findViewById(R.id.layout_jinji).getVisibility());
    }

    @Test
    public void anEmptyAnswerIsTakenWithoutAnError() throws Exception {
        // The details reply is an empty body.
        server.write(C.ACTIVE_INPUT_PERSON_INFO, "");
        // The activity is built without any extras.
        Robolectric.buildActivity(InputPersonsInfoForOrderActivity.class).setup();
        // The latest dialog right after setup is taken as the request's waiting dialog. Its
        // closing marks that the reply was handled.
        Dialog waiting = ShadowDialog.getLatestDialog();
        StubServerRule.idleUntil(() -> !waiting.isShowing());
        // Passes only if no log under the zenromex tag starts with that text.
        assertFalse("the answer's callback throws no NullPointerException", ShadowLog.getLogsForTag("zenromex").stream()
                .anyMatch(log -> log.msg.startsWith("MyRequest catched error")));
    }
}
