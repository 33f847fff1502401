package com.zenromex.mobile.newhome.selection.selection1911.model;

/** One circle to publish in (C.PUBLISH_GET_CIRCLE_INFO). */
public class PublishCircleModel extends CircleInfoModel {
}
