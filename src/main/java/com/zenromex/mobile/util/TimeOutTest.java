package com.zenromex.mobile.util;

/**
 * Logs how long one request took, from construction to callBack().
 */
public class TimeOutTest {

	private final String url;
	private final long start = System.currentTimeMillis();

	public TimeOutTest(String url) {
		this.url = url;
	}

	public void callBack() {
		Common.log("RequestTime=" + (System.currentTimeMillis() - start) + "ms " + url);
	}
}
