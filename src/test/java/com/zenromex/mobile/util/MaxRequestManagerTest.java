/*
 * Runs MaxRequestManager's GET and POST calls against a StubServer that serves JSON files from a
 * temporary folder, and sorts outcomes by which CallBack method ran. A good body fills the model
 * passed in. An error_code other than "0", a path with no file, and a stopped server each reach
 * handlerError with different details. The manager is a singleton, so setUp empties its free and
 * working request pools before each test, and the pooling counts depend on that.
 */
package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The network core, MaxRequestManager → MyRequest → OkHttpUtil → ParserUtil → CallBack, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaxRequestManagerTest {

	/**
	 * Model filled from the response; name takes the JSON key of the same name.
	 */
	public static class InfoModel extends BaseModel {
		public String name;
	}

	/** Records which handler ran, with its task. */
	static class Recorder extends CallBack {
		/**
		 * count spans both lists, so await can wait for a call without knowing which handler it
		 * reaches.
		 */
		final List<MyTask> ok = new ArrayList<>();
		final List<MyTask> errors = new ArrayList<>();

		@Override
		public void handler(MyTask task) {
			ok.add(task);
		}

		@Override
		public void handlerError(MyTask task) {
			errors.add(task);
		}

		int count() {
			return ok.size() + errors.size();
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StubServer server;
	private final MaxRequestManager manager = MaxRequestManager.getInstance();

	@Before
	public void setUp() throws Exception {
		// The file path is the request path plus .json, so /api/user/info is served from
		// api/user/info.json.
		write("api/user/info.json", "{\"name\":\"Lin\",\"error_code\":\"0\"}");
		write("api/cart/add.json", "{\"error_code\":\"8\",\"error\":\"sold out\"}");
		// Port 0 is passed and every URL is read from getUrl, so no test fixes a port number.
		server = new StubServer(folder.getRoot(), 0).start();
		// The pools live on the singleton across tests; without clearing, the pooling test would
		// count earlier requests.
		manager.freeRequestList.clear();
		manager.workRequestList.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void write(String path, String json) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Waits for at least calls callbacks, then requires exactly that many, so a duplicate
	 * delivered by then fails.
	 */
	private void await(Recorder recorder, int calls) throws InterruptedException {
		StubServerRule.idleUntil(() -> recorder.count() >= calls);
		assertEquals(calls, recorder.count());
	}

	@Test
	public void goodBodyReachesHandlerWithFilledModel() throws Exception {
		final InfoModel[] seen = new InfoModel[1];
		Recorder recorder = new Recorder() {
			@Override
			public void handler(MyTask task) {
				// The cast holds because an InfoModel is the model given to the request.
				seen[0] = (InfoModel) task.getResultModel();
				super.handler(task);
			}
		};
		Map<String, Object> map = new HashMap<>();
		map.put("user_id", 7);
		// user_id goes in as an Integer and is recorded by the stub as the form text "7".
		manager.requestPostNoDialog(server.getUrl() + "/api/user/info", map, new InfoModel(), recorder);
		await(recorder, 1);

		assertEquals(1, recorder.ok.size());
		assertEquals("Lin", seen[0].name);
		assertTrue(seen[0].resultJson.contains("Lin"));
		StubServer.Call call = Calls.last(server.getCalls(), "/api/user/info");
		assertEquals("POST", call.method);
		assertEquals("7", call.form.get("user_id"));
		// The client information goes into a copy: the caller's map stays as it was.
		assertEquals(1, map.size());
	}

	@Test
	public void errorBodyReachesHandlerErrorWithErrorModel() throws Exception {
		final String[] code = new String[1];
		Recorder recorder = new Recorder() {
			@Override
			public void handlerError(MyTask task) {
				code[0] = task.getErrorBaseModel().error_code;
				super.handlerError(task);
			}
		};
		// A null map is accepted; error_code 8 routes to handlerError with the parsed error model.
		manager.requestPostNoDialog(server.getUrl() + "/api/cart/add", null, new InfoModel(), recorder);
		await(recorder, 1);

		assertEquals(1, recorder.errors.size());
		assertEquals("8", code[0]);
	}

	@Test
	public void missingPathIsAnErrorWithCodeMinusOne() throws Exception {
		final int[] code = new int[1];
		Recorder recorder = new Recorder() {
			@Override
			public void handlerError(MyTask task) {
				code[0] = task.getMyException().getCode();
				super.handlerError(task);
			}
		};
		// No file exists for /api/none, so the error carries code -1 from the exception instead of
		// a body.
		manager.requestGetNoDialog(server.getUrl() + "/api/none", new InfoModel(), recorder);
		await(recorder, 1);

		assertEquals(-1, code[0]);
	}

	/** Needs the app's DialogManager.showNoNetWorkDialog to show a dialog. */
	@Test
	public void connectionFailureGivesCodeOneAndTheNoNetworkDialog() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// LSBaseActivity.activity is a static, so the finally block resets it to keep this
		// activity out of later tests.
		LSBaseActivity.activity = activity;
		final int[] code = new int[1];
		Recorder recorder = new Recorder() {
			@Override
			public void handlerError(MyTask task) {
				code[0] = task.getMyException().getCode();
				super.handlerError(task);
			}
		};
		String url = server.getUrl() + "/api/user/info";
		// The URL is read while the server still runs; stopping it afterwards makes the request
		// fail to connect.
		server.stop();
		try {
			manager.requestGetNoDialog(url, new InfoModel(), recorder);
			await(recorder, 1);
			// The extra idle lets the dialog posted around handlerError be shown before the check.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			LSBaseActivity.activity = null;
		}

		assertEquals(1, code[0]);
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void finishedRequestsArePooledUpToFourAndCleared() throws Exception {
		Recorder recorder = new Recorder();
		// Five requests finish, but the pool ends with four, so one finished request object is not
		// kept.
		for (int i = 0; i < 5; i++)
			manager.requestGetNoDialog(server.getUrl() + "/api/user/info", new InfoModel(), recorder);
		await(recorder, 5);

		assertEquals(4, manager.freeRequestList.size());
		assertTrue(manager.workRequestList.isEmpty());
		// A pooled request keeps its task object, but that task's url and result model are
		// cleared.
		MyRequest pooled = manager.freeRequestList.get(0);
		assertNull(pooled.getmTask().getUrl());
		assertNull(pooled.getmTask().getResultModel());

		manager.requestGetNoDialog(server.getUrl() + "/api/user/info", new InfoModel(), recorder);
		// The next request reuses the first pooled object instead of building one, and its isNew
		// reads 0.
		assertSame(pooled, manager.workRequestList.get(0));
		assertEquals(0, pooled.isNew);
		await(recorder, 6);
	}
}
