package com.zenromex.mobile.util.share;

public class ShareItem {

    // 0 =新浪 1 =QQ空间 2 =微信好友 3 =朋友圈 5 =删除 7 =复制链接 8 =微信快照 9 =朋友圈快照
    // 10 =QQ 11 =小程序 12 =海报 14 =下载图片 16 =海报图片
    public int type;
    public int resId;
    public String name;

    /**
     * type takes the codes listed above. ShareModel.getShareList maps each server shareType to one
     * of them.
     */
    public ShareItem(int type, int resId, String name) {
        super();
        this.type = type;
        this.resId = resId;
        this.name = name;
    }
}
