/*
 * Each test fills the form through fill, clicks go_verification, and uses identifyCalls to check
 * whether an identify request went out and how the activity ended.
 */
package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** The real-name check of a cross-border order: the form's checks, then the verified result handed back. */
@RunWith(RobolectricTestRunner.class)
public class ReaNameActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();
    private ReaNameActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(ReaNameActivity.class);
    }

    /**
     * Keeps only the recorded calls whose path matches the path part of the identify endpoint.
     */
    private List<StubServer.Call> identifyCalls() {
        List<StubServer.Call> calls = new ArrayList<>();
        for (StubServer.Call call : server.getCalls()) {
            if (call.path.equals(URI.create(C.USERIDENTIFY_OPERATE_USER_IDENTIFY).getPath())) calls.add(call);
        }
        return calls;
    }

    /**
     * Sets the name and id as given; the phone and code are fixed, so only the first two vary
     * between tests.
     */
    private void fill(String name, String id) {
        ((EditText) activity.findViewById(R.id.userNameEt)).setText(name);
        ((EditText) activity.findViewById(R.id.userIdEt)).setText(id);
        ((EditText) activity.findViewById(R.id.phoneNumEt)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.inputVerificationCode)).setText("1234");
    }

    @Test
    public void anIdNumberOfTheWrongLengthIsRefused() {
        // A 10-digit id must be refused before any request is made.
        fill("Li Lei", "1101011990");
        activity.findViewById(R.id.go_verification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No identify call may be recorded, and the screen stays open.
        assertTrue(identifyCalls().isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aVerifiedNameIsHandedBack() throws Exception {
        server.write(C.USERIDENTIFY_OPERATE_USER_IDENTIFY, "{\"error_code\":\"0\"}");
        // The id contains a space; the identify_no checked below is the same 18 digits without it.
        fill("Li Lei", "11010119900307 1234");
        activity.findViewById(R.id.go_verification).performClick();
        // isFinishing turning true marks the reply as handled.
        StubServerRule.idleUntil(activity::isFinishing);
        assertEquals("110101199003071234", identifyCalls().get(0).form.get("identify_no"));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result must be RESULT_OK with isRealName true; with a default of false, a missing
        // extra fails.
        assertTrue(shadow.getResultIntent().getBooleanExtra("isRealName", false));
    }
}
