package com.zenromex.mobile.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.mine.maxExploreJoin.MyJoinAndHelpActivity;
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

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** 我的报名: the user's sign-ups to the explore projects, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class MyJoinAndHelpTest {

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

	@Test
	public void mySignUpsAreListed() throws Exception {
		File file = new File(folder.getRoot(), URI.create(C.MAX_EXPLORE_JOIN_JOIN_MINE).getPath() + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("{\"totalPage\":\"1\",\"path\":\"\",\"appId\":\"\",\"list\":"
				+ "[{\"id\":\"1\",\"type\":\"0\",\"project_name\":\"Sea kayak\",\"status\":\"1\"},{\"id\":\"2\",\"type\":\"1\",\"project_name\":\"Glacier\",\"status\":\"1\"}]}")
				.getBytes(StandardCharsets.UTF_8));
		MyJoinAndHelpActivity activity = Robolectric.buildActivity(MyJoinAndHelpActivity.class,
				new Intent().putExtra("isMyJoin", true)).setup().visible().get();
		assertEquals("我的报名", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
		RecyclerView list = activity.findViewById(R.id.recyclerView);
		long end = System.currentTimeMillis() + 10000;
		while ((list.getAdapter() == null || ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() < 2) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
	}
}
