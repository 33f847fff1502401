/*
 * Carries one page of a month's places: list holds the places in the order the response gives
 * them, and totalPage gives the page count.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** A page of a month's places (C.DESTINATION_MAIN_MONTH_LIST). */
public class DestinationMainMonthListModel extends BaseModel {
    public List<ListEntity> list;
    /**
     * Unlike the counts below, totalPage is an int, so it can be compared with a page number
     * without parsing.
     */
    public int totalPage;

    public static class ListEntity extends BaseModel {
        public String id;
        public String poiName;
        /** "1" a mountain. */
        public String poi_type;
        public String province;
        public String city;
        public String thumImg;
        public String reason;
        public String height;
        public String tagName;
        public String clockInNum;
        /**
         * These counts, and height, stay Strings as sent and must be parsed before any arithmetic.
         */
        public String dynamicNum;
    }
}
