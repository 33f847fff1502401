package com.zenromex.mobile.util.calendar;

import com.zenromex.mobile.club.model.BatchListEntity;

/**
 * One date that the calendar marks: its text under the day (a price, "已截止", "已报名"), its state
 * (0 open, 1 closed, 2 already signed up) and the batch that starts on it. month is 1-based.
 */
public class CalendarInfo {
    public int year;
    public int month;
    public int day;
    public int state;
    public String des;
    public BatchListEntity batch;

    public CalendarInfo(int year, int month, int day, int state, String des, BatchListEntity batch) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.state = state;
        this.des = des;
        this.batch = batch;
    }
}
