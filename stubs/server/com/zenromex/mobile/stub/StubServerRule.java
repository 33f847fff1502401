package com.zenromex.mobile.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenromex.mobile.util.MyRequest;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Test rule: the server stand-in on a temporary folder while a test runs, at the host that the setting
 * "zenromex.host" names. util.C reads that setting once per class loader, perhaps while the app starts
 * and before a rule runs, so the build sets it (app/pom.xml); a run without it picks a free port on
 * its first test and keeps it.
 */
public class StubServerRule extends ExternalResource {

	private final TemporaryFolder folder = new TemporaryFolder();
	private StubServer server;

	/** The host that "zenromex.host" names, set to a free local port the first time. */
	public static String host() throws IOException {
		String host = System.getProperty("zenromex.host");
		if (host == null) {
			try (ServerSocket socket = new ServerSocket(0)) {
				host = "http://127.0.0.1:" + socket.getLocalPort();
			}
			System.setProperty("zenromex.host", host);
		}
		return host;
	}

	@Override
	protected void before() throws Throwable {
		folder.create();
		server = new StubServer(folder.getRoot(), URI.create(host()).getPort()).start();
	}

	@Override
	protected void after() {
		// Answers to the requests still running reach the main looper within this test. Run in the next
		// one, after its looper was reset, they would touch this test's windows.
		try {
			Field field = MyRequest.class.getDeclaredField("myExecutor");
			field.setAccessible(true);
			ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
			idleUntil(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle());
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new AssertionError(e);
		}
		server.stop();
		folder.delete();
	}

	/** The stand-in answers url (its path) with json. */
	public void write(String url, String json) throws IOException {
		File file = new File(folder.getRoot(), URI.create(url).getPath() + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** The requests that the stand-in took, oldest first. */
	public List<StubServer.Call> getCalls() {
		return server.getCalls();
	}

	/**
	 * Runs the main looper until done holds, for ten seconds at most. Its clock moves on with the wait,
	 * so that what the code posts with a delay runs too.
	 */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}
}
