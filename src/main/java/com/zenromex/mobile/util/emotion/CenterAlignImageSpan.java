/*
 * Draws its drawable so that the drawable's middle sits on the middle of the line's text, then
 * moves it by the offsets from setPosition.
 */
package com.zenromex.mobile.util.emotion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn centred on the text line, moved by the offsets that setPosition gives (px).
 */
public class CenterAlignImageSpan extends ImageSpan {
	private int offsetX;
	private int offsetY;

	public CenterAlignImageSpan(Drawable drawable) {
		super(drawable);
	}

	public void setPosition(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Because ascent is negative, the first half is the text's vertical centre, and half the
		// drawable's height comes off it. Example: y 100, ascent -40 and descent 10 give 85, so a
		// 30 px drawable starts at 70.
		int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2 + offsetY;
		// save and restore keep this translation from moving whatever is drawn after the span.
		canvas.save();
		canvas.translate(x + offsetX, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
