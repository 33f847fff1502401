package com.zenromex.mobile.model.club_20200704;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * A tab strip's tabs: each tab's page type, its id, the id it came from, its name and icon.
 */
public class TabBaseModel extends BaseModel {

    public List<ListBean> list;

    public static class ListBean {
        public String name;
        public String id;
        public String type;
        public String fromId;
        public String image;
    }
}
