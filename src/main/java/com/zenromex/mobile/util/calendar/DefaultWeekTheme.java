package com.zenromex.mobile.util.calendar;

import android.graphics.Color;

/**
 * The week row's plain look: grey lines, a white row, dark weekdays and orange weekend days.
 */
public class DefaultWeekTheme implements IWeekTheme {

    @Override
    public int colorTopLinen() {
        return Color.parseColor("#E5E5E5");
    }

    @Override
    public int colorBottomLine() {
        return Color.parseColor("#E5E5E5");
    }

    @Override
    public int colorWeekView() {
        return Color.WHITE;
    }

    @Override
    public int colorWeekday() {
        return Color.parseColor("#333333");
    }

    @Override
    public int colorWeekend() {
        return Color.parseColor("#FF8A00");
    }

    /** In sp. */
    @Override
    public int sizeText() {
        return 14;
    }

    /** In px. */
    @Override
    public int sizeLine() {
        return 1;
    }
}
