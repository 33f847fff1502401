/*
 * Saves a new traveller contact through the add form and inspects the form posted to the add
 * endpoint. The shared save helper waits for the document types to load and fills in name and
 * phone. It then picks a type by its index in the reply, enters the number and adds sex and birth
 * date when asked. Finally it presses save and requires the page to finish with RESULT_OK. The two
 * tests check the posted fields for the first and the second type.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.Calls;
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
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** Adding a traveller contact: the form, the document type list from the server, and the contact it posts. */
@RunWith(RobolectricTestRunner.class)
public class NewAddPeopleActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Index 0 of this list has id 1 and index 1 has id 2; the tests rely on that order when
        // they expect enroll_document_type.
        server.write(C.DOCUMENT_TYPE, "{\"error_code\":\"0\",\"id_type\":[{\"id\":\"1\",\"name\":\"身份证\"},{\"id\":\"2\",\"name\":\"护照\"}]}");
        server.write(C.CONTACTS_ADD, "{\"error_code\":\"0\",\"id\":\"15\"}");
        SignIn.as("7");
    }

    /** Fills the form with the document type at typeIndex of the server's list, saves, and returns the posted form. */
    private Map<String, String> save(int typeIndex, String number, boolean passport) throws Exception {
        ActivityController<NewAddPeopleActivity> controller = Robolectric.buildActivity(NewAddPeopleActivity.class).setup();
        NewAddPeopleActivity activity = controller.get();
        ListView types = activity.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> types.getAdapter() != null);
        ((EditText) activity.findViewById(R.id.nameView)).setText("张三");
        ((EditText) activity.findViewById(R.id.phoneView)).setText("13800000000");
        // The type list is opened first and then tapped at typeIndex, using the adapter's own view
        // for that row.
        activity.findViewById(R.id.idcodeTypeTv).performClick();
        types.performItemClick(types.getAdapter().getView(typeIndex, null, types), typeIndex, typeIndex);
        ((EditText) activity.findViewById(R.id.idNumView)).setText(number);
        // For the passport case the helper also picks radioWoman and accepts the birthday picker's
        // current value with borth_ok.
        if (passport) {
            activity.findViewById(R.id.radioWoman).performClick();
            activity.findViewById(R.id.birthdayTv).performClick();
            activity.findViewById(R.id.borth_ok).performClick();
        }
        activity.findViewById(R.id.saveTv).performClick();
        // The test waits for the page to finish; the last call to the add endpoint is then the one
        // this save made.
        StubServerRule.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StubServer.Call call = Calls.last(server.getCalls(), C.CONTACTS_ADD);
        return call.form;
    }

    @Test
    public void addsATravellerWithAnIdCard() throws Exception {
        Map<String, String> form = save(0, "11010519491231002X", false);
        assertEquals("张三", form.get("enroll_name"));
        assertEquals("13800000000", form.get("enroll_mobile"));
        assertEquals("1", form.get("enroll_document_type"));
        assertEquals("11010519491231002X", form.get("enroll_credentials"));
    }

    @Test
    public void aPassportNeedsSexAndBirthDateAndPassesItsFormat() throws Exception {
        Map<String, String> form = save(1, "E12345678", true);
        assertEquals("2", form.get("enroll_document_type"));
        assertEquals("女", form.get("enroll_sex"));
        // The birth date is whatever the picker held when it was confirmed, so only its shape is
        // checked: a four-digit year, then one or two digits each for month and day.
        assertTrue(form.get("enroll_birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        assertEquals("E12345678", form.get("enroll_credentials"));
    }
}
