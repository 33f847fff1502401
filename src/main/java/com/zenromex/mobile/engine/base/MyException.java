package com.zenromex.mobile.engine.base;

/**
 * A failed request. Code 1: no connection, time-out or unknown host; -1: any other I/O failure.
 */
public class MyException extends Exception {

	private final int code;

	public MyException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
