package com.zenromex.mobile.stub;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Finds the stand-in's requests by path: the app sends statistics requests of its own among them. */
public final class Calls {

	private Calls() {
	}

	/** The requests of calls that reached url's path, oldest first. */
	public static List<StubServer.Call> to(List<StubServer.Call> calls, String url) {
		String path = URI.create(url).getPath();
		List<StubServer.Call> to = new ArrayList<StubServer.Call>();
		for (StubServer.Call call : calls) {
			if (call.path.equals(path)) to.add(call);
		}
		return to;
	}

	/** The last request of calls to url's path, or null. */
	public static StubServer.Call last(List<StubServer.Call> calls, String url) {
		List<StubServer.Call> to = to(calls, url);
		return to.isEmpty() ? null : to.get(to.size() - 1);
	}
}
