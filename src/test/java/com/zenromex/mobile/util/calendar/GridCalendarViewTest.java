/*
 * Checks MonthView's static cell arithmetic, then drives a GridCalendarView as a screen would: it
 * sets the range, the marked dates and the tap hook, then calls setCurrentMonth. The assertions
 * then read the bar and the grid through child indexes.
 */
package com.zenromex.mobile.util.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The batch calendar: the month grid, the marked dates, a tap on one, and the month range. */
@RunWith(RobolectricTestRunner.class)
public class GridCalendarViewTest {

	@Test
	public void monthGridStartsOnItsWeekdayAndHoldsEveryDay() {
		// 1 February 2020 was a Saturday: six blank cells, then 29 days.
		assertEquals(6 + 29, MonthView.cellCount(2020, 2));
		// Cells 0 to 5 are the blanks, and a blank cell reads as day 0.
		assertEquals(0, MonthView.dayAt(2020, 2, 5));
		assertEquals(1, MonthView.dayAt(2020, 2, 6));
		// Cell 34 is the last cell: 6 + 29 - 1.
		assertEquals(29, MonthView.dayAt(2020, 2, 34));
		// 1 September 2019 was a Sunday: no blank cell.
		assertEquals(1, MonthView.dayAt(2019, 9, 0));
	}

	@Test
	public void markedDateShowsItsTextAndATapGivesTheDate() {
		GridCalendarView view = new GridCalendarView(RuntimeEnvironment.getApplication());
		// The fifth argument is the text shown under the day number, as the check on cell 13's
		// text confirms.
		CalendarInfo first = new CalendarInfo(2020, 2, 8, 0, "¥99", null);
		CalendarInfo last = new CalendarInfo(2020, 3, 1, 1, "已截止", null);
		// first and last bound the months: February has no earlier one in range and March no later
		// one.
		view.setLastDay(first, last);
		view.setCalendarInfos(new ArrayList<>(Arrays.asList(first, last)));
		final List<int[]> taps = new ArrayList<>();
		view.setDateClick(new MonthView.IDateClick() {
			@Override
			public void onClickOnDate(int year, int month, int day) {
				taps.add(new int[]{year, month, day});
			}
		});
		view.setCurrentMonth(first);

		// Child 0 is the bar and child 4 is the grid, so a layout change to the view moves these
		// indexes.
		LinearLayout bar = (LinearLayout) view.getChildAt(0);
		TextView prev = (TextView) bar.getChildAt(0);
		TextView title = (TextView) bar.getChildAt(1);
		TextView next = (TextView) bar.getChildAt(2);
		GridView grid = (GridView) view.getChildAt(4);
		assertEquals("2020年2月", title.getText().toString());
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());
		// The 8th is cell 6 + 7.
		TextView cell = (TextView) grid.getAdapter().getView(13, null, grid);
		assertEquals("8\n¥99", cell.getText().toString());
		// The item click turns cell 13 back into 2020-2-8 before the hook runs.
		grid.performItemClick(cell, 13, 13);
		assertArrayEquals(new int[]{2020, 2, 8}, taps.get(0));

		next.performClick();
		assertEquals("2020年3月", title.getText().toString());
		assertFalse(next.isEnabled());
	}
}
