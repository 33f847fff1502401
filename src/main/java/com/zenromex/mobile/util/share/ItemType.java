/*
 * Describes the entries of a share menu: an int id for each entry, a visibility flag, a drawable
 * resource and a display label. All are instance fields, so each ItemType object is its own
 * configurable menu. Callers can set flags one by one, or set all of them at once with allVisible.
 * No method here links an id to its flag, icon or label.
 */
package com.zenromex.mobile.util.share;

import com.zenromex.mobile.R;

public class ItemType{

    /**
     * Ids run from 0 to 16 with no gaps. Because they are instance fields rather than static, they
     * can only be read through an ItemType object.
     */
    public final int ITEM_TYPE_SINA = 0;// 新浪
    public final int ITEM_TYPE_QQ_ZONE = 1;// QQ空间
    public final int ITEM_TYPE_WECHAT = 2;// 微信
    public final int ITEM_TYPE_WECAHT_FRIEND_CIRCLE = 3;// 朋友圈
    public final int ITEM_TYPE_SET_TOP = 4;// 置顶
    public final int ITEM_TYPE_DELETE = 5;// 删除
    public final int ITEM_TYPE_MANAGE_APPLY = 6;// 管理报名
    public final int ITEM_TYPE_COPY_LINK = 7;// 复制链接
    public final int ITEM_TYPE_WECHAT_SNAP = 8;// 微信快照
    public final int ITEM_TYPE_WEICHAT_FRIEND_CIRCLE_SNAP = 9;// 朋友圈快照
    public final int ITEM_TYPE_QQ = 10;// QQ
    public final int ITEM_TYPE_MINI_PROGRAM = 11;// 小程序
    public final int ITEM_TYPE_SHARE_AS_POSTER = 12;// 商品海报
    public final int ITEM_TYPE_THEME_POSTER = 13;// 主题海报
    public final int ITEM_TYPE_DOWN_IMAGE = 14;// 保存图片
    public final int ITEM_TYPE_WECHAT_CIRCLE_IMAGE = 15;//分享图片到微信朋友圈
    public final int ITEM_TYPE_SHARE_AS_POSTER_IMG = 16;// 分享卡片




    /**
     * Flags start true except for mini program, goods poster and theme poster, which start false.
     * Ids 14, 15 and 16 have no flag here.
     */
    public boolean ITEM_VISIBLE_WECHAT_SNAP = true;// 微信快照
    public boolean ITEM_VISIBLE_WEICHAT_FRIEND_CIRCLE_SNAP = true;// 朋友圈快照
    public boolean ITEM_VISIBLE_QQ = true;// QQ
    public boolean ITEM_VISIBLE_SINA = true;// 新浪
    public boolean ITEM_VISIBLE_QQ_ZONE = true;// QQ空间
    public boolean ITEM_VISIBLE_WECHAT = true;// 微信
    public boolean ITEM_VISIBLE_WECAHT_FRIEND_CIRCLE = true;// 朋友圈
    public boolean ITEM_VISIBLE_DELETE = true;// 删除
    public boolean ITEM_VISIBLE_SET_TOP = true;// 置顶
    public boolean ITEM_VISIBLE_MANAGE_APPLY = true;// 管理报名
    public boolean ITEM_VISIBLE_COPY_LINK = true;// 复制链接
    public boolean ITEM_VISIBLE_MINI_PROGRAM = false;// 小程序
    public boolean ITEM_VISIBLE_SHARE_AS_POSTER = false;// 商品海报
    public boolean ITEM_VISIBLE_THEME_POSTER = false;// 主题海报

    /**
     * Several entries reuse a drawable: goods poster uses the WeChat snapshot icon, while theme
     * poster and circle image both use the friend circle snapshot icon. Share card (16) has no
     * resource field, and the relieve icon has no id.
     */
    public int ITEM_RESID_WECHAT_SNAP = R.drawable.wechat_snap;// 微信快照
    public int ITEM_RESID_WEICHAT_FRIEND_CIRCLE_SNAP = R.drawable.wechat_friend_circle_snap;// 朋友圈快照
    public int ITEM_RESID_QQ = R.drawable.qq_share_black;// QQ
    public int ITEM_RESID_SINA = R.drawable.sina_black;// 新浪
    public int ITEM_RESID_QQ_ZONE = R.drawable.qq_zone_black;// QQ空间
    public int ITEM_RESID_WECHAT = R.drawable.wechat_black;// 微信
    public int ITEM_RESID_WECAHT_FRIEND_CIRCLE = R.drawable.wechat_friend_circle_black;// 朋友圈
    public int ITEM_RESID_SET_TOP = R.drawable.top;// 置顶
    public int ITEM_RESID_DELETE = R.drawable.delete_black;// 删除
    public int ITEM_RESID_MANAGE_APPLY = R.drawable.share_manager_apply;// 管理报名
    public int ITEM_RESID_COPY_LINK = R.drawable.copy_link_black;//复制链接
    public int ITEM_RESID_MINI_PROGRAM = R.drawable.mini_program_icon;// 小程序
    public int ITEM_RESID_RELIEVE = R.drawable.remove;// 解除
    public int ITEM_RESID_SHARE_AS_POSTER = R.drawable.wechat_snap;// 商品海报
    public int ITEM_RESID_THEME_POSTER = R.drawable.wechat_friend_circle_snap;// 主题海报
    public int ITEM_RESID_WECHAT_CIRCLE_IMAGE = R.drawable.wechat_friend_circle_snap;// 微信朋友圈图片
    public int ITEM_RESID_DOWN_IMAGE = R.drawable.share_down_image_icon;// 保存到本地图片

    /**
     * Labels can repeat: mini program shows the WeChat friends label, theme poster shows the
     * friend circle snapshot label, and circle image shows the friend circle label.
     */
    public String ITEM_NAME_WECHAT_SNAP = "微信快照";// 微信快照
    public String ITEM_NAME_WEICHAT_FRIEND_CIRCLE_SNAP = "朋友圈快照";// 朋友圈快照
    public String ITEM_NAME_QQ = "QQ好友";
    public String ITEM_NAME_SINA = "新浪微博";
    public String ITEM_NAME_QQ_ZONE = "QQ空间";
    /**
     * Unlike the other labels this one is final, so it cannot be changed per instance.
     */
    public final String ITEM_NAME_WECHAT = "微信好友";
    public String ITEM_NAME_WECAHT_FRIEND_CIRCLE = "朋友圈";
    public String ITEM_NAME_SET_TOP = "置顶";
    public String ITEM_NAME_DELETE = "删除";
    public String ITEM_NAME_MANAGE_APPLY = "管理报名";
    public String ITEM_NAME_COPY_LINK = "复制链接";
    public String ITEM_NAME_MINI_PROGRAM = "微信好友";
    public String ITEM_NAME_SHARE_AS_POSTER = "商品海报";
    public String ITEM_NAME_SHARE_AS_POSTER_IMG = "分享卡片";
    public String ITEM_NAME_THEME_POSTER = "朋友圈快照";
    public String ITEM_NAME_WECAHT_CIRCLE_IMAGE = "朋友圈";
    public String ITEM_NAME_DOWN_IMAGE = "保存图片";

    /**
     * Sets all fourteen flags, including the three that default to false, so allVisible(true) also
     * shows mini program and both posters. Entries that have no flag are not affected.
     */
    public void allVisible(boolean visible) {
        ITEM_VISIBLE_WECHAT_SNAP = visible;
        ITEM_VISIBLE_WEICHAT_FRIEND_CIRCLE_SNAP = visible;
        ITEM_VISIBLE_QQ = visible;
        ITEM_VISIBLE_SINA = visible;
        ITEM_VISIBLE_QQ_ZONE = visible;
        ITEM_VISIBLE_WECHAT = visible;
        ITEM_VISIBLE_WECAHT_FRIEND_CIRCLE = visible;
        ITEM_VISIBLE_DELETE = visible;
        ITEM_VISIBLE_SET_TOP = visible;
        ITEM_VISIBLE_MANAGE_APPLY = visible;
        ITEM_VISIBLE_COPY_LINK = visible;
        ITEM_VISIBLE_MINI_PROGRAM = visible;
        ITEM_VISIBLE_SHARE_AS_POSTER = visible;
        ITEM_VISIBLE_THEME_POSTER = visible;
    }
}
