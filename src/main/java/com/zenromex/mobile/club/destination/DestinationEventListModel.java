/*
 * Wraps one list of destination activities together with a pageTotal value.
 */
package com.zenromex.mobile.club.destination;

import java.util.List;

/**
 * 目的地活动列表
 */
public class DestinationEventListModel {
    public int pageTotal;

    public List<DestinationEvent> activityList;
}
