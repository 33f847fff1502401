/*
 * Pairs a pageTotal value with the topiclist of destination notes.
 */
package com.zenromex.mobile.club.destination;

import java.util.List;

/**
 * 目的地游记列表
 */
public class DestinationNoteListModel {

    public int pageTotal;
    public List<DestinationNote> topiclist;
}
