package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

/** A tab of a list page: its id, sent back to ask for the tab's list, and its name. */
public class BaseTabModel extends BaseModel {
    public String id;
    public String name;
}
