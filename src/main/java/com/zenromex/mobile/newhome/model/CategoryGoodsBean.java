/*
 * Goods entry for a multi-type list, whose view type comes from its list style's position.
 */
package com.zenromex.mobile.newhome.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenromex.mobile.kotlin.newhometab2.request.ListStyle;

public class CategoryGoodsBean extends GoodsBean implements MultiItemEntity {
    public ListStyle listStyle;

    @Override
    public int getItemType() {
        // listStyle must be non-null before the adapter asks for the type.
        return listStyle.getPosition();
    }
}
