/*
 * Adapter item with slots for a line activity entry and a find entry. itemType defaults to 0,
 * which matches none of the three constants, and it is returned as the view type.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenromex.mobile.club.model.BaseModel;

public class TypeModel extends BaseModel implements MultiItemEntity
{
    public static final int LINE = 1;
    public static final int FIND = 2;
    public static final int NO_INTENT = 3;
    
    public int itemType;
    
    public LineLineModel.ActivityList lineLineModel;
    public LineFindModel.DynamicList lineFindModel;

    @Override
    public int getItemType()
    {
        return itemType;
    }
}
