package com.zenromex.mobile.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes values that go to the server: the request token and the user id. The server's DES key is not
 * in the code, so the values go Base64-encoded (URL-safe, no line breaks).
 */
public class DESUtil {

	public static String encodeBase64(String value) {
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
	}

	public static String encode(String value) {
		return value == null ? "" : encodeBase64(value);
	}
}
