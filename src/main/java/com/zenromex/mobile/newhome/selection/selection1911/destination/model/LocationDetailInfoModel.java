package com.zenromex.mobile.newhome.selection.selection1911.destination.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * A place's page (C.LOCATION_DETAIL_DETAILINFO): its info, its images, who lit it up and the
 * routes through it; lighting it up (C.NEW_DESTINATION) answers in the same form.
 */
public class LocationDetailInfoModel extends BaseModel {
    public Info info;
    public Images images;
    public Light light;
    public List<LineListModel> line_list;

    public static class Info extends BaseModel {
        public String poi_name;
        /** "1" a mountain. */
        public String poi_type;
        public String poi_img;
        public String poi_introduce;
        public String introduce_h5;
        public String poi_address;
        public String latitude;
        public String longitude;
        public String play_time;
        public String climb_time;
        public String height;
        public String tags;
        public List<String> tags_arr;
        public String dynamic_number;
        public List<MountainDetail> mountain_detail;
    }

    /** A part of a mountain's story, with its page. */
    public static class MountainDetail extends BaseModel {
        public String name;
        public String english_name;
        public String icon;
        public String info;
        public String mountain_detail_h5;
    }

    public static class Images extends BaseModel {
        public String total;
        public List<Image> list;
    }

    public static class Image extends BaseModel {
        public String images;
    }

    public static class Light extends BaseModel {
        /** Not empty and not "0": the user has lit the place up. */
        public String light_id;
        public String total;
        public List<ListModel> list;

        /** Someone who lit the place up. */
        public static class ListModel extends BaseModel {
            public String images;
            public String message;
        }
    }

    /** A route through the place. */
    public static class LineListModel extends BaseModel {
        public String id;
        public String title;
        public String trace_img;
        public String trip_days;
        public List<String> tag_name;
        public String is_classic;
        public String dynamic_num;
    }
}
