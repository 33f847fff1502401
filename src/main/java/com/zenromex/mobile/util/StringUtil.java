/*
 * Whole-string regex checks of input text; null never matches, and empty text fails both.
 */
package com.zenromex.mobile.util;

import java.util.regex.Pattern;

public class StringUtil {

	/** Digits only. */
	public static boolean checkNum(String text) {
		return text != null && Pattern.matches("[0-9]+", text);
	}

	public static boolean checkEmail(String text) {
		return text != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", text);
	}
}
