package com.zenromex.mobile.newhome.selection.selection1911.destination.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** A page of destinations and routes (C.LOCATION_LOCATION_LIST, C.LOCATION_ELSELOCATIONLIST). */
public class DestinationListModel extends BaseModel {
    public List<ListModel> list;
    public String total_page;

    /** A destination, or a route when type is "line". */
    public static class ListModel extends BaseModel {
        public String id;
        public String type;
        public String title;
        /** The title in parts, the matches of a search marked by highlight "1". */
        public List<HighlightString> title_arr;
        public String poi_name;
        public List<HighlightString> poi_name_arr;
        /** "1" a mountain. */
        public String poi_type;
        /** "1" a classic destination. */
        public String is_classic;
        public String province;
        public String city;
        public String thum_img;
        public String trace_img;
        public String pass_region;
        public String trip_days;
        public String play_time;
        public String climb_time;
        public String height;
        public String tag_name;
        public String clock_in_num;
        public String dynamic_num;
    }

    public static class HighlightString extends BaseModel {
        public String string;
        public String highlight;
    }
}
