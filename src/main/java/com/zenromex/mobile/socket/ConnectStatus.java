package com.zenromex.mobile.socket;

/**
 * The state of the private-chat socket, as WebSocketHandler reports it.
 */
public enum ConnectStatus {
	Connecting, Open, Closing, Closed, Canceled
}
