/*
 * An EditText that, after setmClearDrawable(true), shows a clear icon at its end while it holds
 * text and empties itself when that icon is tapped; a text watcher refreshes the icon after each
 * edit.
 */
package com.zenromex.mobile.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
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

	private boolean showClear;

	/** Shows a clear button at the end while the field holds text; tapping it empties the field. */
	public void setmClearDrawable(boolean show) {
		showClear = show;
		updateClearDrawable();
		addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				updateClearDrawable();
			}
		});
	}

	private void updateClearDrawable() {
		Drawable clear = showClear && length() > 0
				? getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
		// Keeps the start drawable, sets only the end one, and clears top and bottom.
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, clear, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable clear = getCompoundDrawables()[2];
		// Index 2 is the end drawable; with width 600, right padding 20 and a 48 px icon, a
		// release at any x above 532 clears the field and is consumed.
		if (showClear && clear != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
