package com.zenromex.mobile.kotlin.mainpage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.util.C;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The ID verification screen of the mine tab: the stored details, and an ID photo picked and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class RealNameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		String host = System.getProperty("zenromex.host");
		if (host == null) {
			try (ServerSocket socket = new ServerSocket(0)) {
				host = "http://127.0.0.1:" + socket.getLocalPort();
			}
			System.setProperty("zenromex.host", host);
		}
		server = new StubServer(folder.getRoot(), URI.create(host).getPort()).start();
		UserBean user = new UserBean();
		user.setUser_id("42");
		DataManager.getInstance().setUser(user);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void write(String url, String json) throws Exception {
		File file = new File(folder.getRoot(), URI.create(url).getPath() + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	private void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void storedDetailsAreLockedAndAPickedPhotoIsUploadedAsAnIdImage() throws Exception {
		write(C.REAL_NAME_INFO, "{\"info\":{\"real_name\":\"Zhang San\",\"identify_no\":\"110101199001011234\",\"mobile\":\"13812345678\"}}");
		write(C.UPDATA_IMAGE_LIST, "{\"fileurl\":\"http://127.0.0.1/id-front.jpg\"}");
		RealName activity = Robolectric.buildActivity(RealName.class).setup().get();
		EditText name = activity.findViewById(R.id.etName);
		idleUntil(() -> "Zhang San".contentEquals(name.getText()));
		assertEquals("Zhang San", name.getText().toString());
		assertFalse(name.isEnabled());
		assertEquals("13812345678", ((EditText) activity.findViewById(R.id.etPhoneNum)).getText().toString());

		Uri photo = Uri.parse("content://media/external/images/1");
		shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo));
		TextView front = activity.findViewById(R.id.tvBtnLeft);
		idleUntil(() -> "更换正面".contentEquals(front.getText()));

		assertEquals("更换正面", front.getText().toString());
		StubServer.Call upload = server.getCalls().get(server.getCalls().size() - 1);
		assertEquals(URI.create(C.UPDATA_IMAGE_LIST).getPath(), upload.path);
		assertTrue(upload.body.contains("user_identify"));
	}
}
