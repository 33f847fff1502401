package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.MsgCallBack;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinItemModel;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.util.SiXinDBUtil;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.util.SixinManager;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

/** A private chat message goes out over the socket, the peer's answer comes back, both stay in the history. */
@RunWith(RobolectricTestRunner.class)
public class SixinManagerTest {

	private ServerSocket peer;
	private final StringBuilder received = new StringBuilder();
	private final CountDownLatch handshake = new CountDownLatch(1);
	private SixinManager manager;

	@Before
	public void setUp() throws Exception {
		peer = new ServerSocket(URI.create(StubServerRule.host()).getPort());
		SignIn.as("42");
	}

	@After
	public void tearDown() throws Exception {
		if (manager != null) manager.destroy();
		peer.close();
	}

	/** A WebSocket peer for one client: acknowledges the first message, then sends one of its own. */
	private void serveOnce() {
		new Thread(() -> {
			try (Socket socket = peer.accept()) {
				InputStream in = socket.getInputStream();
				OutputStream out = socket.getOutputStream();
				StringBuilder head = new StringBuilder();
				while (!head.toString().endsWith("\r\n\r\n")) head.append((char) in.read());
				Matcher key = Pattern.compile("Sec-WebSocket-Key: (\\S+)", Pattern.CASE_INSENSITIVE).matcher(head);
				key.find();
				String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
						.digest((key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
				out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
						+ "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				handshake.countDown();
				String text = readFrame(new DataInputStream(in));
				synchronized (received) {
					received.append(text);
				}
				// The manager lists a sent message just after handing it to the socket.
				Thread.sleep(300);
				JsonObject data = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("data");
				send(out, "{\"type\":\"3\",\"code\":\"0\",\"id\":\"s1\",\"create_time\":\"1700000000\",\"channle_id\":\""
						+ data.get("channle_id").getAsString() + "\"}");
				send(out, "{\"type\":\"5\",\"lists\":[{\"id\":\"s2\",\"content\":\"hi back\",\"create_time\":\"1700000100\"}]}");
				socket.getInputStream().read();
			} catch (Exception ignored) {
			}
		}).start();
	}

	private static String readFrame(DataInputStream in) throws Exception {
		in.readUnsignedByte();
		int len = in.readUnsignedByte() & 0x7f;
		if (len == 126) len = in.readUnsignedShort();
		byte[] mask = new byte[4];
		in.readFully(mask);
		byte[] payload = new byte[len];
		in.readFully(payload);
		for (int i = 0; i < len; i++) payload[i] ^= mask[i % 4];
		return new String(payload, StandardCharsets.UTF_8);
	}

	private static void send(OutputStream out, String text) throws Exception {
		byte[] payload = text.getBytes(StandardCharsets.UTF_8);
		out.write(0x81);
		if (payload.length < 126) {
			out.write(payload.length);
		} else {
			out.write(126);
			out.write(payload.length >> 8);
			out.write(payload.length & 0xff);
		}
		out.write(payload);
		out.flush();
	}

	@Test
	public void messageSentAndAnswerReceivedStayInHistory() throws Exception {
		serveOnce();
		Application app = RuntimeEnvironment.getApplication();
		CountDownLatch answered = new CountDownLatch(1);
		manager = new SixinManager(app);
		manager.setMsgCallBack(new MsgCallBack() {
			@Override public void upData(SiXinItemModel model, int position) { }
			@Override public void setData(List<? extends SiXinItemModel> model, int startPosition) { answered.countDown(); }
			@Override public void setUserInfo(UserInfoBeanModel user) { }
			@Override public void setDataWithNoReadCount(int count, int position) { }
		});
		UserInfoBeanModel friend = new UserInfoBeanModel();
		friend.userId = "7";
		manager.setUserInfo(friend);
		assertTrue(handshake.await(10, TimeUnit.SECONDS));
		// The client takes the peer's answer to the handshake on its own thread.
		Thread.sleep(500);

		assertTrue(manager.sendMsg("hello"));
		assertTrue(answered.await(10, TimeUnit.SECONDS));

		JsonObject sent = JsonParser.parseString(received.toString()).getAsJsonObject();
		assertEquals(3, sent.get("type").getAsInt());
		assertEquals("hello", sent.getAsJsonObject("data").get("content").getAsString());

		List<SiXinItemModel> history = new SiXinDBUtil(app).queryItemByQueryBuilderUid("7", items -> Unit.INSTANCE);
		assertEquals(2, history.size());
		assertEquals("hello", history.get(0).getContent());
		assertEquals(SiXinItemModel.msgOK, history.get(0).getMsgType());
		assertEquals("s1", history.get(0).getServer_id());
		assertEquals("hi back", history.get(1).getContent());
		assertEquals(SiXinItemModel.TYPE_RECEIVE, history.get(1).getUiType());
	}
}
