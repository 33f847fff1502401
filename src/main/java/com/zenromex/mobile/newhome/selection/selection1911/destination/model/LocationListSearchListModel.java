package com.zenromex.mobile.newhome.selection.selection1911.destination.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * The filters of the destination list (C.LOCATIONLIST_GETSEARCHLIST): screen holds, in order,
 * area, sport type, time and sort, each with its options.
 */
public class LocationListSearchListModel extends BaseModel {
    public List<Screen> screen;

    public static class Screen extends BaseModel {
        public String tab_name;
        public List<ListModel> list;
    }
}
