package com.zenromex.mobile.socket;

import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinSendMsgModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The private-chat socket (C.SIXIN_SOCKET with the user's id, on the host setting when it is set) over OkHttp's WebSocket. Messages
 * go out as the JSON of a SiXinSendMsgModel; what comes in is handed to the callback as text.
 */
public class WebSocketHandler {

	private static final OkHttpClient client = new OkHttpClient();

	private WebSocket webSocket;
	private WebSocketCallBack callBack;
	private volatile ConnectStatus status = ConnectStatus.Closed;

	private final WebSocketListener listener = new WebSocketListener() {
		@Override
		public void onOpen(WebSocket socket, Response response) {
			status = ConnectStatus.Open;
			if (callBack != null) callBack.onOpen();
		}

		@Override
		public void onMessage(WebSocket socket, String text) {
			if (callBack != null) callBack.onMessage(text);
		}

		@Override
		public void onClosing(WebSocket socket, int code, String reason) {
			status = ConnectStatus.Closing;
			socket.close(code, reason);
		}

		@Override
		public void onClosed(WebSocket socket, int code, String reason) {
			status = ConnectStatus.Closed;
			if (callBack != null) callBack.onClose();
		}

		@Override
		public void onFailure(WebSocket socket, Throwable t, Response response) {
			status = ConnectStatus.Closed;
			if (callBack != null) callBack.onConnectError(t);
		}
	};

	public void connect() {
		status = ConnectStatus.Connecting;
		HttpUrl url = HttpUrl.get(C.SIXIN_SOCKET).newBuilder().addQueryParameter("user_id", Common.getUserId()).build();
		// As OkHttpUtil's requests: the host setting, when it is set, wins over the host C read.
		String setting = System.getProperty("zenromex.host");
		HttpUrl host = setting == null ? null : HttpUrl.parse(setting);
		if (host != null)
			url = url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
		Request request = new Request.Builder().url(url).build();
		webSocket = client.newWebSocket(request, listener);
	}

	public void setSocketIOCallBack(WebSocketCallBack callBack) {
		this.callBack = callBack;
	}

	public ConnectStatus getStatus() {
		return status;
	}

	/** False when the socket is neither open nor opening (OkHttp holds what is sent while it opens) or the message could not be queued. */
	public boolean sendMsg(SiXinSendMsgModel model) {
		return (status == ConnectStatus.Open || status == ConnectStatus.Connecting) && webSocket.send(model.getJson());
	}

	/** Opens a new connection unless one is open or opening; gives the status before that. */
	public ConnectStatus reConnect() {
		ConnectStatus before = status;
		if (before != ConnectStatus.Open && before != ConnectStatus.Connecting) {
			if (webSocket != null) webSocket.cancel();
			connect();
		}
		return before;
	}

	public void cancel() {
		status = ConnectStatus.Canceled;
		if (webSocket != null) webSocket.cancel();
	}
}
