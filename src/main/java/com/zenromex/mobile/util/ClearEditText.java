package com.zenromex.mobile.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search boxes' text field.
 */
public class ClearEditText extends EditText {
	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
