package com.zenromex.mobile.newhome.selection.selection1911.destination.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The description of a place (C.LOCATION_DETAIL_DESCRIPTION): titled texts or phone numbers. */
public class LocationDescModel extends BaseModel {
    public List<LocationDesc> info;

    public static class LocationDesc extends BaseModel {
        public String title;
        public String content;
        /** Phone numbers, when there is no content. */
        public List<String> list;
    }
}
