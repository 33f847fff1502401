package com.zenromex.mobile.util.emotion;

import android.content.Context;
import android.text.SpannableString;

/**
 * Text with emotions. The program ships no emotion table, so a text's emotion codes stay as written.
 */
public class MyEmotionsUtil {
	private static MyEmotionsUtil instance;

	public static MyEmotionsUtil getInstance() {
		if (instance == null) {
			instance = new MyEmotionsUtil();
		}
		return instance;
	}

	public SpannableString getTextWithEmotion(Context context, String text) {
		return new SpannableString(text == null ? "" : text);
	}
}
