package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

/**
 * A circle as a post names it and as the publish screens list it: its id, title and image, with
 * its member and post counts.
 */
public class CircleInfoModel extends BaseModel {
    public String id;
    public String title;
    public String image;
    public String userNumber;
    public String dynamicNumber;
}
