package com.zenromex.mobile.socket;

/**
 * What the private-chat socket reports. Called on OkHttp's socket thread.
 */
public interface WebSocketCallBack {

	void onMessage(String texts);

	void onOpen();

	void onClose();

	void onConnectError(Throwable throwable);
}
