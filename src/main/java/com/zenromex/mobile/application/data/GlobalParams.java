/*
 * Holds a proxy host and port in static fields that the whole process shares.
 */
package com.zenromex.mobile.application.data;

/** 代理设置 */
public class GlobalParams {
	public static String PROXY_IP;
	public static int PROXY_PORT;
}
