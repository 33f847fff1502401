package com.zenromex.mobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the private-chat socket of the app's API server (util.C.SIXIN_SOCKET, the user in the
 * query's user_id), written from its callers (socket.WebSocketHandler, sixin.util.SixinManager and
 * its models). It keeps the messages of the pairs of users that wrote to each other while it runs.
 * What comes in is JSON {type, data:{user_id, friend_id, content, channle_id, id}}:
 * type 3 (a new message) is kept with the next id and answered with that id, its channle_id and its
 * time in seconds, and handed as a type 5 to the friend's sockets that are on the chat with the sender;
 * type 4 (the chat so far) and 6 (what came after the last id) are answered, in kind, with the
 * friend's messages to the user after the id given, and any not yet handed to the user (a 4 counts
 * those in total_no_read, and is_frist is "1" while the two have never written to each other).
 * A 4 also hands the friend's userinfo, the JSON object of <data folder>/sixin/userinfo/<friend's id>.json
 * with user_id set to that id (the chat reads nickname, headicon, pv_log, is_follow and is_forbid);
 * with no such file it hands none.
 */
final class StubChat {

	private static final class Message {
		final long id, time;
		final String from, to, content;
		boolean handed;

		Message(long id, String from, String to, String content) {
			this.id = id;
			this.from = from;
			this.to = to;
			this.content = content;
			time = System.currentTimeMillis() / 1000;
		}
	}

	/** One open socket: its user, and the friend that its last message named. */
	private final class Peer extends WebSocketListener {
		final String user;
		String friend;
		WebSocket socket;

		Peer(String user) {
			this.user = user;
		}

		@Override
		public void onOpen(WebSocket socket, Response response) {
			synchronized (StubChat.this) {
				this.socket = socket;
				peers.add(this);
			}
		}

		@Override
		public void onMessage(WebSocket socket, String text) {
			receive(this, JsonParser.parseString(text).getAsJsonObject());
		}

		@Override
		public void onClosing(WebSocket socket, int code, String reason) {
			socket.close(code, null);
		}

		@Override
		public void onClosed(WebSocket socket, int code, String reason) {
			leave(this);
		}

		@Override
		public void onFailure(WebSocket socket, Throwable t, Response response) {
			leave(this);
		}
	}

	private final List<Message> messages = new ArrayList<Message>();
	private final List<Peer> peers = new ArrayList<Peer>();
	private final File folder;

	/** folder: the server's data folder. */
	StubChat(File folder) {
		this.folder = folder;
	}

	/** The socket of user. */
	WebSocketListener open(String user) {
		return new Peer(user);
	}

	private synchronized void leave(Peer peer) {
		peers.remove(peer);
	}

	private synchronized void receive(Peer peer, JsonObject in) {
		JsonObject data = in.getAsJsonObject("data");
		String type = in.get("type").getAsString(), user = text(data, "user_id"), friend = text(data, "friend_id");
		peer.friend = friend;
		if (type.equals("3")) {
			Message message = new Message(messages.size() + 1, user, friend, text(data, "content"));
			messages.add(message);
			JsonObject answer = new JsonObject();
			answer.addProperty("type", "3");
			answer.addProperty("code", "0");
			answer.addProperty("id", String.valueOf(message.id));
			answer.addProperty("create_time", String.valueOf(message.time));
			answer.addProperty("channle_id", text(data, "channle_id"));
			peer.socket.send(answer.toString());
			for (Peer to : peers) {
				if (to.user.equals(friend) && user.equals(to.friend)) {
					List<Message> one = new ArrayList<Message>();
					one.add(message);
					to.socket.send(answer("5", one).toString());
				}
			}
		} else if (type.equals("4") || type.equals("6")) {
			String id = text(data, "id");
			long after = id == null || id.isEmpty() ? 0 : Long.parseLong(id);
			List<Message> lists = new ArrayList<Message>();
			int unread = 0;
			boolean first = true;
			for (Message message : messages) {
				if (message.from.equals(user) && message.to.equals(friend))
					first = false;
				if (message.from.equals(friend) && message.to.equals(user)) {
					first = false;
					if (!message.handed)
						unread++;
					if (!message.handed || message.id > after)
						lists.add(message);
				}
			}
			JsonObject answer = answer(type, lists);
			if (type.equals("4")) {
				answer.addProperty("total_no_read", String.valueOf(unread));
				answer.addProperty("is_frist", first ? "1" : "0");
				File info = new File(folder, "sixin/userinfo/" + friend + ".json");
				if (info.isFile())
					answer.add("userinfo", userinfo(info, friend));
			}
			peer.socket.send(answer.toString());
		}
	}

	/** A batch of messages as lists, each marked as handed to its receiver. */
	private static JsonObject answer(String type, List<Message> messages) {
		JsonArray lists = new JsonArray();
		for (Message message : messages) {
			message.handed = true;
			JsonObject item = new JsonObject();
			item.addProperty("id", String.valueOf(message.id));
			item.addProperty("content", message.content);
			item.addProperty("create_time", String.valueOf(message.time));
			lists.add(item);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("type", type);
		answer.add("lists", lists);
		return answer;
	}

	private static JsonObject userinfo(File file, String user) {
		try {
			JsonObject info = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
			info.addProperty("user_id", user);
			return info;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String text(JsonObject data, String name) {
		JsonElement value = data.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
