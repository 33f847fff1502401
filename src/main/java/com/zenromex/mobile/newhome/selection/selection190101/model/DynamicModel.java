package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenromex.mobile.club.model.BaseModel;

/** A row of the photo lists: one post's picture, at index in the page it came with. */
public class DynamicModel extends BaseModel implements MultiItemEntity {
    public DynamicPictureModel dynamicPictureModel;
    public int index;

    @Override
    public int getItemType() {
        return 0;
    }
}
