/*
 * Wraps one feed entry for a multi-type list. getItemType returns itemType, which the adapter
 * library uses to choose a layout. The three payload fields hold, in turn, a like-feed entry, a
 * recommend entry or a new-goods group.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MixModel implements MultiItemEntity {

    //商品
    public static final int GOODS                 = 1;
    //广告
    public static final int ADVERTISE             = 2;
    //推荐攻略
    public static final int RECOMMEND             = 3;
    //最新上架
    public static final int NEW_GOOD              = 4;
    //猜你喜欢
    public static final int NO_INTENT             = 5;
    //左看右看
    public static final int CLEARANCE             = 6;
    //装备清单
    public static final int QINGDAN               = 7;


    /**
     * itemType defaults to 0, which matches none of the constants above, so creators must set it.
     */
    public int itemType ;
    public LikeModel.ListBean likeList;
    public RecommendModel.ListBean recommendList;
    public NewModel.NewgoodslistBean newgoodslist;

    @Override
    public int getItemType()
    {
        return itemType;
    }

}
