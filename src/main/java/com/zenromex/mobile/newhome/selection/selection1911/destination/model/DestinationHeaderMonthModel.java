package com.zenromex.mobile.newhome.selection.selection1911.destination.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The months of the destination page (C.DESTINATION_MAIN_MONTH), each with a line on where to go. */
public class DestinationHeaderMonthModel extends BaseModel {
    public String title;
    public List<ListEntity> list;

    public static class ListEntity extends BaseModel {
        public String id;
        public String name;
        public String title;
    }
}
