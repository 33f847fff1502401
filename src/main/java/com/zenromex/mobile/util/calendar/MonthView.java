/*
 * Lays out one month in a seven-column grid whose cells come from DateUtils. cellCount sizes the
 * grid as the leading blanks plus the month's days, and dayAt maps a cell back to its day.
 * setMonth stores the year, the 1-based month, the marks and the selection, then tells DayAdapter
 * to redraw, and getView works out each cell's text and colours again from those fields. A tap
 * runs through dayAt and infoOf, moves the selection only onto a marked day, and reports the day
 * to IDateClick.
 */
package com.zenromex.mobile.util.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenromex.mobile.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * One month as a grid of seven columns, Sunday first. A day that has a CalendarInfo shows its
 * text under the number, in a colour for its state; a tap on a day goes to IDateClick with a
 * 1-based month, and a marked day that is tapped stays highlighted.
 */
public class MonthView extends GridView {

    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);
    }

    private int year;
    private int month;
    /**
     * The day drawn highlighted, set by setMonth and by taps on marked days; a day with no
     * CalendarInfo is never drawn highlighted even if stored here.
     */
    private int selectedDay = -1;
    /**
     * Never null, because setMonth swaps null for an empty list; that lets infoOf loop without a
     * check.
     */
    private List<CalendarInfo> infos = new ArrayList<>();
    private IDateClick dateClick;
    private final DayAdapter adapter = new DayAdapter();

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        // Hides the grid's own press highlight, so a selection shows only through the cell
        // background that getView sets.
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int day = dayAt(year, month, position);
                // 0 means a blank cell before the 1st, which neither selects nor reports.
                if (day <= 0) return;
                // Only a day that has a CalendarInfo takes the selection, but any real day, marked
                // or not, still goes to the listener below.
                if (infoOf(day) != null) {
                    selectedDay = day;
                    adapter.notifyDataSetChanged();
                }
                if (dateClick != null) dateClick.onClickOnDate(year, month, day);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with a huge AT_MOST height so the grid takes the full height of all its rows
        // instead of scrolling inside its parent. The value is shifted right by two because
        // MeasureSpec keeps its mode in the top two bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    /** month is 1-based; selectedDay -1 selects none. */
    public void setMonth(int year, int month, List<CalendarInfo> infos, int selectedDay) {
        this.year = year;
        this.month = month;
        this.infos = infos == null ? new ArrayList<CalendarInfo>() : infos;
        this.selectedDay = selectedDay;
        adapter.notifyDataSetChanged();
    }

    /** The grid's cell count: blank cells before the 1st, then every day of the month. */
    static int cellCount(int year, int month) {
        // Both DateUtils calls get month - 1, because the stored month is 1-based. Example: if
        // getFirstDayWeek gives 4 and getMonthDays gives 30, the grid has 3 blanks + 30 days = 33
        // cells.
        return DateUtils.getFirstDayWeek(year, month - 1) - 1 + DateUtils.getMonthDays(year, month - 1);
    }

    /** The day in a cell, or 0 for a blank cell before the 1st. */
    static int dayAt(int year, int month, int position) {
        // Example with 3 blanks: position 0 gives 0 - 3 + 1 = -2, which becomes 0; position 3
        // gives 1; position 32 of a 30-day month gives 30.
        int day = position - (DateUtils.getFirstDayWeek(year, month - 1) - 1) + 1;
        return day > 0 && day <= DateUtils.getMonthDays(year, month - 1) ? day : 0;
    }

    private CalendarInfo infoOf(int day) {
        for (CalendarInfo info : infos) {
            // Compares info.month with the stored 1-based month, so marks must use the same
            // numbering; the first match wins.
            if (info.year == year && info.month == month && info.day == day) return info;
        }
        return null;
    }

    private class DayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // year stays 0 until setMonth is called, so the grid is empty until then.
            return year == 0 ? 0 : cellCount(year, month);
        }

        @Override
        public Object getItem(int position) {
            return dayAt(year, month, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its old text and colours, so each of them is set again below.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight(Common.dip2px(50));
            cell.setTextSize(15);
            int day = dayAt(year, month, position);
            CalendarInfo info = day > 0 ? infoOf(day) : null;
            SpannableStringBuilder text = new SpannableStringBuilder(day > 0 ? String.valueOf(day) : "");
            if (info != null && Common.notEmpty(info.des)) {
                int start = text.length();
                text.append("\n").append(info.des);
                // Only the description after the newline shrinks, to 10 dip (the true flag); the
                // day number keeps the cell's size of 15.
                text.setSpan(new AbsoluteSizeSpan(10, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            // A highlight needs both a mark and a match with selectedDay.
            boolean selected = info != null && day == selectedDay;
            cell.setBackgroundColor(selected ? Color.parseColor("#FF8A00") : Color.TRANSPARENT);
            if (selected) {
                cell.setTextColor(Color.WHITE);
            } else if (info == null) {
                cell.setTextColor(Color.parseColor("#BBBBBB"));
            } else {
                // States 1 and 2 each get their own colour, and any other state gets a third.
                cell.setTextColor(Color.parseColor(info.state == 1 ? "#999999" : info.state == 2 ? "#3F8CF5" : "#333333"));
            }
            return cell;
        }
    }
}
