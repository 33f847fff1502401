/*
 * Builds its whole layout in code: a title bar, a top line, seven weekday labels, a bottom line
 * and a MonthView, then styles them with DefaultWeekTheme. The caller sets the marked dates with
 * setCalendarInfos and the range with setLastDay before calling setCurrentMonth, since showMonth
 * reads both. showMonth normalises the month, enables each arrow only inside the range, and hands
 * MonthView the month, the infos and the selected day when it lies in that month. Date clicks pass
 * through setDateClick, which records a marked date as selected before calling the caller's
 * listener.
 */
package com.zenromex.mobile.util.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.util.Common;

import java.util.Calendar;
import java.util.List;

/**
 * A month calendar: a title with the year and month between "<" and ">" (which move a month,
 * within the months from setLastDay's first to its last date), the week row, and the MonthView
 * of the days.
 */
public class GridCalendarView extends LinearLayout {

    private final TextView title;
    private final TextView prev;
    private final TextView next;
    private final LinearLayout weekRow;
    private final View topLine;
    private final View bottomLine;
    private final MonthView monthView;
    private List<CalendarInfo> infos;
    /**
     * The range ends; null disables the matching arrow.
     */
    private CalendarInfo first, last;
    private int year, month;
    /**
     * The last selected date; a day of -1 means nothing is selected.
     */
    private int selectedYear, selectedMonth, selectedDay = -1;

    public GridCalendarView(Context context) {
        this(context, null);
    }

    public GridCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        prev = arrow(context, "<", -1);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        next = arrow(context, ">", 1);
        bar.addView(prev);
        bar.addView(title);
        bar.addView(next);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, Common.dip2px(44)));
        topLine = new View(context);
        // Zero height until setWeekTheme sets it from sizeLine.
        addView(topLine, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        weekRow = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setText(DateUtils.getWeekName(i));
            // Weight 1 on each label gives seven equal columns; setWeekTheme colours columns 0 and
            // 6 as the weekend.
            weekRow.addView(day, new LayoutParams(0, Common.dip2px(36), 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomLine = new View(context);
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Must follow the addView calls, since setWeekTheme edits the labels' colours and the
        // lines' layout params.
        setWeekTheme(new DefaultWeekTheme());
    }

    private TextView arrow(Context context, String text, final int step) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setTextSize(18);
        arrow.setPadding(Common.dip2px(20), 0, Common.dip2px(20), 0);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled arrow does nothing. Otherwise it hands showMonth a month that may be
                // 0 or 13, which showMonth wraps into the year before or after.
                if (v.isEnabled()) showMonth(year, month + step);
            }
        });
        return arrow;
    }

    public void setWeekTheme(IWeekTheme theme) {
        weekRow.setBackgroundColor(theme.colorWeekView());
        for (int i = 0; i < 7; i++) {
            TextView day = (TextView) weekRow.getChildAt(i);
            day.setTextSize(theme.sizeText());
            day.setTextColor(i == 0 || i == 6 ? theme.colorWeekend() : theme.colorWeekday());
        }
        topLine.setBackgroundColor(theme.colorTopLinen());
        // The height is changed on the existing layout params, and the requestLayout below applies
        // it.
        topLine.getLayoutParams().height = theme.sizeLine();
        bottomLine.setBackgroundColor(theme.colorBottomLine());
        bottomLine.getLayoutParams().height = theme.sizeLine();
        requestLayout();
    }

    public void setDateClick(final MonthView.IDateClick dateClick) {
        monthView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int y, int m, int d) {
                // A date that is not marked still reaches the listener but leaves the selection as
                // it was.
                if (isMarked(y, m, d)) {
                    selectedYear = y;
                    selectedMonth = m;
                    selectedDay = d;
                }
                if (dateClick != null) dateClick.onClickOnDate(y, m, d);
            }
        });
    }

    private boolean isMarked(int y, int m, int d) {
        if (infos == null) return false;
        for (CalendarInfo info : infos) {
            // A linear scan matching year, 1-based month and day; with no infos, no date is
            // marked.
            if (info.year == y && info.month == m && info.day == d) return true;
        }
        return false;
    }

    /** The first and the last marked dates: the months between them can be shown. */
    public void setLastDay(CalendarInfo first, CalendarInfo last) {
        this.first = first;
        this.last = last;
    }

    public void setCalendarInfos(List<CalendarInfo> infos) {
        this.infos = infos;
    }

    /** Shows the month of the given date and selects it; null shows this month with nothing marked. */
    public void setCurrentMonth(CalendarInfo current) {
        if (current == null) {
            Calendar today = Calendar.getInstance();
            // Drops any infos set before; the arrows still follow the first and last dates from
            // setLastDay.
            infos = null;
            selectedDay = -1;
            // Calendar.MONTH counts from 0, hence the +1.
            showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
            return;
        }
        selectedYear = current.year;
        selectedMonth = current.month;
        selectedDay = current.day;
        showMonth(current.year, current.month);
    }

    private void showMonth(int y, int m) {
        // m may step past December or before January.
        year = y + Math.floorDiv(m - 1, 12);
        // Wraps the month into 1..12 and carries into the year: y 2023 with m 13 gives January
        // 2024, and m 0 gives December 2022.
        month = Math.floorMod(m - 1, 12) + 1;
        title.setText(year + "年" + month + "月");
        // year*12+month turns a month into one number to compare, e.g. January 2024 is 24289 and a
        // first date in December 2023 is 24288, so prev is enabled.
        prev.setEnabled(first != null && year * 12 + month > first.year * 12 + first.month);
        next.setEnabled(last != null && year * 12 + month < last.year * 12 + last.month);
        prev.setTextColor(Color.parseColor(prev.isEnabled() ? "#333333" : "#DDDDDD"));
        next.setTextColor(Color.parseColor(next.isEnabled() ? "#333333" : "#DDDDDD"));
        // The selected day is passed on only in its own month; any other month gets -1.
        boolean selectedHere = selectedYear == year && selectedMonth == month;
        monthView.setMonth(year, month, infos, selectedHere ? selectedDay : -1);
    }
}
