/*
 * Calls the Kotlin top-level functions userIsBindPhone and showReservation from Java through their
 * file facade classes CommonRequestManagerKt and ReservationKt. From Java each Kotlin function
 * lambda has to return a value, so the lambdas return null in place of Unit. Every callback
 * appends to a list, which lets a test wait for the list to change and then count which callbacks
 * ran and how often. Dialogs are found through Robolectric's latest-dialog lookups.
 */
package com.zenromex.mobile.kotlin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.application.DemoApplication;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The phone-binding check before posting or chatting, and the seckill reminder, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class PhoneCheckTest {

	@Rule
	public StubServerRule server = new StubServerRule();
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// A bare Activity is enough here, as the context for requests and dialogs.
		SignIn.as("42");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void aBoundPhoneGoesStraightOnAnUnboundOneAsksForTheSmsCode() throws Exception {
		// With type 1 the success callback runs once and no dialog is needed.
		server.write(C.CHECK_HAS_PHONE, "{\"type\":1}");
		final List<String> done = new ArrayList<>();
		CommonRequestManagerKt.userIsBindPhone(activity, () -> { done.add("ok"); return null; }, () -> null);
		StubServerRule.idleUntil(() -> !done.isEmpty());
		assertEquals(1, done.size());

		// The same list is reused, so its size stays 1 only if the type 2 answer skips the success
		// callback and shows the dialog instead.
		server.write(C.CHECK_HAS_PHONE, "{\"type\":2}");
		CommonRequestManagerKt.userIsBindPhone(activity, () -> { done.add("ok"); return null; }, () -> null);
		// The wait checks for the mobileEt field, not just any latest dialog, so another dialog
		// being the latest cannot satisfy it.
		StubServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.mobileEt) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog.findViewById(R.id.mobileEt));
		assertTrue(dialog.isShowing());
		assertEquals(1, done.size());
	}

	@Test
	public void aFailedCheckCallsTheFailureCallback() throws Exception {
		// No answer is written, so the stand-in answers 404.
		final List<String> done = new ArrayList<>();
		// Both callbacks record into the list, so its string form proves that only the failure
		// callback ran, and only once.
		CommonRequestManagerKt.userIsBindPhone(activity, () -> { done.add("ok"); return null; }, () -> { done.add("failed"); return null; });
		StubServerRule.idleUntil(() -> !done.isEmpty());
		assertEquals("[failed]", done.toString());
	}

	@Test
	public void aReminderIsBookedForTheStoredMobile() throws Exception {
		// The booking sends the mobile read from the SECOND_KILL_USER_PHONE answer, so both
		// endpoints are answered before the call.
		server.write(C.SECOND_KILL_USER_PHONE, "{\"mobile_info\":{\"mobile\":\"13812345678\"}}");
		server.write(C.SECOND_KILL_MAKE, "{\"make_num\":\"3\"}");
		final List<Boolean> booked = new ArrayList<>();
		ReservationKt.showReservation(activity, "0", "7", "g9", "1700000000", b -> { booked.add(b); return null; });
		// The title string tells the confirmation dialog apart from any other alert dialog.
		String title = activity.getString(R.string.dialog_manager_man_jian_phone_notice);
		StubServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		// Pressing the positive button is what sends the booking request and later calls the
		// lambda with true.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubServerRule.idleUntil(() -> !booked.isEmpty());

		assertEquals(1, booked.size());
		assertTrue(booked.get(0));
		// Calls.last picks the most recent SECOND_KILL_MAKE call, and its form fields are read by
		// name.
		StubServer.Call call = Calls.last(server.getCalls(), C.SECOND_KILL_MAKE);
		assertEquals("13812345678", call.form.get("mobile"));
		assertEquals("g9", call.form.get("goods_id"));
		assertEquals("1", call.form.get("type"));
	}
}
