package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The circles that a post may be published in (C.PUBLISH_GET_CIRCLE_LIST). */
public class PublishCircleListModel extends BaseModel {
    public List<CircleInfoModel> list;
    public String totalpage;
}
