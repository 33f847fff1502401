/*
 * Checks the ID verification activity RealName, with user 42 signed in through SignIn.as before
 * each test and answers stubbed by path. The single test waits for the stored details to load,
 * then returns a picked photo through onActivityResult and follows the upload to
 * C.UPDATA_IMAGE_LIST, where the recorded call is inspected.
 */
package com.zenromex.mobile.kotlin.mainpage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.application.DemoApplication;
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

import java.io.ByteArrayInputStream;
import java.net.URI;

/** The ID verification screen of the mine tab: the stored details, and an ID photo picked and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class RealNameTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		SignIn.as("42");
	}

	@Test
	public void storedDetailsAreLockedAndAPickedPhotoIsUploadedAsAnIdImage() throws Exception {
		// Both answers are stubbed before the activity is built: the details request goes out on
		// start, and the upload answer has to be ready for the later pick.
		server.write(C.REAL_NAME_INFO, "{\"info\":{\"real_name\":\"Zhang San\",\"identify_no\":\"110101199001011234\",\"mobile\":\"13812345678\"}}");
		server.write(C.UPDATA_IMAGE_LIST, "{\"fileurl\":\"http://127.0.0.1/id-front.jpg\"}");
		RealName activity = Robolectric.buildActivity(RealName.class).setup().get();
		EditText name = activity.findViewById(R.id.etName);
		StubServerRule.idleUntil(() -> "Zhang San".contentEquals(name.getText()));
		assertEquals("Zhang San", name.getText().toString());
		// A field filled from the stored details comes back disabled, so it can't be edited.
		assertFalse(name.isEnabled());
		assertEquals("13812345678", ((EditText) activity.findViewById(R.id.etPhoneNum)).getText().toString());

		Uri photo = Uri.parse("content://media/external/images/1");
		// The shadow content resolver serves three bytes for this content Uri, giving the activity
		// a stream to read as the photo.
		shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
		// Request code 1 with RESULT_OK and the Uri as data mimics the picker returning a photo;
		// the left button's label is what changes in response.
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo));
		TextView front = activity.findViewById(R.id.tvBtnLeft);
		StubServerRule.idleUntil(() -> "更换正面".contentEquals(front.getText()));

		assertEquals("更换正面", front.getText().toString());
		// The last recorded call has to be the upload, and its body must carry the user_identify
		// field.
		StubServer.Call upload = server.getCalls().get(server.getCalls().size() - 1);
		assertEquals(URI.create(C.UPDATA_IMAGE_LIST).getPath(), upload.path);
		assertTrue(upload.body.contains("user_identify"));
	}
}
