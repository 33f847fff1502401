/*
 * Opens the nickname screen with a current name in the name extra, types a value and saves. It
 * then reads the result the screen finished with. A changed name comes back trimmed with
 * RESULT_OK; a name equal to the current one after trimming finishes with RESULT_CANCELED.
 */
package com.zenromex.mobile.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.application.DemoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Changing the nickname: a new name goes back to the caller, the same name (after trimming) does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class ChangeNickNameTest {

	/**
	 * Every case starts from the same current name, so only the typed text differs between tests.
	 */
	private LsChangeNickNameActivity open(String typed) {
		LsChangeNickNameActivity activity = Robolectric.buildActivity(LsChangeNickNameActivity.class,
				new Intent().putExtra("name", "Bob")).setup().get();
		((EditText) activity.findViewById(R.id.tv_nickname)).setText(typed);
		// Save both compares the text and finishes the screen, so the result can be read right
		// after the click.
		activity.findViewById(R.id.tv_save).performClick();
		return activity;
	}

	@Test
	public void aNewNameIsReturned() {
		// Surrounding spaces are trimmed before comparing and before returning, so the result
		// carries the bare name.
		LsChangeNickNameActivity activity = open(" Hiker ");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
		assertEquals("Hiker", Shadows.shadowOf(activity).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void theSameNameReturnsNothing() {
		// Trailing spaces alone do not count as a change: once trimmed, the text equals the
		// current name.
		LsChangeNickNameActivity activity = open("Bob  ");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
	}
}
