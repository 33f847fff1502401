package com.zenromex.mobile.newhome.selection.selection1911.destination.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * An option of a destination filter: an area (level 0, 1 or 2 under its parent pid, with the
 * areas below it in list), a sport, a time or a sort order.
 */
public class ListModel extends BaseModel {
    public String id;
    public String level;
    public String pid;
    public String name;
    public List<ListModel> list;
    /** Picked in the filter; not sent by the server. */
    public transient boolean isSelect;

    public ListModel() {
    }

    public ListModel(String id, String level, String pid, String name) {
        this.id = id;
        this.level = level;
        this.pid = pid;
        this.name = name;
    }
}
