package com.zenromex.mobile.newhome.selection.selection1911.destination.model;

import com.zenromex.mobile.club.model.BaseModel;

/** The answer to lighting up a place or posting a check-in there (C.NEW_DESTINATION); point_info comes with BaseModel. */
public class LightDestinationModel extends BaseModel {
}
