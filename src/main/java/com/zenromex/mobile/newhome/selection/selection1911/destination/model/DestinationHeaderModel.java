package com.zenromex.mobile.newhome.selection.selection1911.destination.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The areas at the top of the destination page (C.DESTINATION_MAIN_HEADER). */
public class DestinationHeaderModel extends BaseModel {
    public List<LocationIndexAreaEntity> locationIndexArea;

    public static class LocationIndexAreaEntity extends BaseModel {
        public String id;
        public String name;
        public String img;
    }
}
