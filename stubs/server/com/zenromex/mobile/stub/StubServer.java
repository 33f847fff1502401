package com.zenromex.mobile.stub;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's API server (the host of util.C), on 127.0.0.1. It answers each request
 * path from a JSON file in the data folder it is given (/a/b is answered with <data>/a/b.json,
 * or 404 when there is none) and records every request (method, path, query, body, form fields)
 * so that tests can read what the app sent. A WebSocket upgrade of the path of util.C.SIXIN_SOCKET
 * opens the private-chat socket (StubChat) for the user_id of its query. It runs on OkHttp's MockWebServer.
 * Run alone: StubServer <data folder> [port]; it prints its base URL.
 */
public class StubServer {

	/** One request as it arrived. */
	public static class Call {
		public final String method, path, query, body;
		public final Map<String, String> form;

		Call(String method, String path, String query, String body, Map<String, String> form) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
			this.form = form;
		}
	}

	/** Kept here so that MockWebServer's line for each request stays quiet. */
	private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

	private final File data;
	private final int port;
	private final MockWebServer server = new MockWebServer();
	private final StubChat chat;
	private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

	/** port 0 takes any free port. */
	public StubServer(File data, int port) {
		this.data = data;
		this.port = port;
		chat = new StubChat(data);
		LOG.setLevel(Level.WARNING);
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				try {
					return handle(request);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		});
	}

	public StubServer start() throws IOException {
		server.start(InetAddress.getByName("127.0.0.1"), port);
		return this;
	}

	public void stop() {
		try {
			server.shutdown();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getPort();
	}

	public List<Call> getCalls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}

	private MockResponse handle(RecordedRequest request) throws IOException {
		URI uri = URI.create(request.getPath());
		String path = uri.getPath();
		String body = request.getBody().readString(StandardCharsets.ISO_8859_1);
		String type = request.getHeader("Content-Type");
		Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
				? parseForm(body) : new LinkedHashMap<String, String>();
		calls.add(new Call(request.getMethod(), path, uri.getRawQuery(), body, form));
		if (path.equals("/api/sixin/socket") && "websocket".equalsIgnoreCase(request.getHeader("Upgrade")))
			return new MockResponse().withWebSocketUpgrade(chat.open(request.getRequestUrl().queryParameter("user_id")));

		File file = new File(data, path + ".json");
		if (!path.contains("..") && file.isFile())
			return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
					.setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
		return new MockResponse().setResponseCode(404).setHeader("Content-Type", "text/plain; charset=utf-8")
				.setBody("no " + path + ".json in the data folder");
	}

	private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return form;
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(new File(args[0]),
				args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
		System.out.println(server.getUrl());
	}
}
