package com.zenromex.mobile.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server (the host of util.C), on 127.0.0.1. It answers each request
 * path from a JSON file in the data folder it is given (/a/b is answered with <data>/a/b.json,
 * or 404 when there is none) and records every request (method, path, query, body, form fields)
 * so that tests can read what the app sent.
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

	private final File data;
	private final HttpServer server;
	private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

	/** port 0 takes any free port. */
	public StubServer(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	public StubServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public List<Call> getCalls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
				? parseForm(body) : new LinkedHashMap<String, String>();
		calls.add(new Call(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body, form));

		File file = new File(data, path + ".json");
		byte[] answer;
		int status;
		if (!path.contains("..") && file.isFile()) {
			answer = Files.readAllBytes(file.toPath());
			status = 200;
		} else {
			answer = ("no " + path + ".json in the data folder").getBytes(StandardCharsets.UTF_8);
			status = 404;
		}
		exchange.getResponseHeaders().set("Content-Type",
				status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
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

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(new File(args[0]),
				args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
		System.out.println(server.getUrl());
	}
}
