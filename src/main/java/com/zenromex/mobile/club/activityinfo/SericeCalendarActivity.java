package com.zenromex.mobile.club.activityinfo;

import com.zenromex.mobile.newhome.activeline1902.activity.SericeCalendar508Activity;

/**
 * Picking a trip's date on a calendar ("PAYMODEL"), as the older trip page opens it: the
 * calendar screen SericeCalendar508Activity, which reads the same extra.
 */
public class SericeCalendarActivity extends SericeCalendar508Activity {
}
