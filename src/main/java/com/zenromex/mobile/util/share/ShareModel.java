/*
 * Turns a share configuration reply into the items a share UI shows. Gson fills the share list of
 * shareType/shareInfo pairs, and getShareList maps each known shareType string to a ShareItem. It
 * also rewrites share so that it keeps only the entries that produced an item, in the same order.
 * Callers can then use one index into both lists to pair an item with its ShareInfoEntity.
 */
package com.zenromex.mobile.util.share;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShareModel {

    /**
     * getShareList never reads this flag, so it does not filter the list.
     */
    @SerializedName("shareForbidden")
    public int shareForbidden;
    @SerializedName("share")
    public List<DataEntity> share;

    public static class DataEntity {
        @SerializedName("shareType")
        public String shareType;
        @SerializedName("shareInfo")
        public ShareInfoEntity shareInfo;

    }

    /**
     * Builds the share items for the known share types and drops unknown entries from {@link #share}.
     */
    public List<ShareItem> getShareList() {
        // The two lists grow together, so position i of the returned items matches position i of
        // the filtered share list.
        List<ShareItem> tempList = new ArrayList<>();
        List<DataEntity> tempShare = new ArrayList<>();
        ItemType shareItem=new ItemType();

        // Expects share to be non-null and every shareType to be non-null, since a switch on a
        // null String throws NullPointerException.
        for (DataEntity item : share) {
            ShareItem shareData;
            switch (item.shareType) {
                case "0":
                    shareData = new ShareItem(2, shareItem.ITEM_RESID_WECHAT, "微信好友");
                    break;
                case "1":
                    shareData = new ShareItem(3,shareItem.ITEM_RESID_WECAHT_FRIEND_CIRCLE,shareItem.ITEM_NAME_WECAHT_FRIEND_CIRCLE);
                    break;
                // Example: shareType "2" yields ShareItem type 11 with the WeChat icon and the
                // mini-program name, while "10" or any other unlisted value falls to default and
                // the entry is dropped.
                case "2":
                    shareData = new ShareItem(11,shareItem.ITEM_RESID_WECHAT,shareItem.ITEM_NAME_MINI_PROGRAM);
                    break;
                case "3":
                    shareData = new ShareItem(10,shareItem.ITEM_RESID_QQ,shareItem.ITEM_NAME_QQ);
                    break;
                case "4":
                    shareData = new ShareItem(0,shareItem.ITEM_RESID_SINA,shareItem.ITEM_NAME_SINA);
                    break;
                case "5":
                    shareData = new ShareItem(7,shareItem.ITEM_RESID_COPY_LINK,shareItem.ITEM_NAME_COPY_LINK);
                    break;
                case "6":
                    shareData = new ShareItem(8,shareItem.ITEM_RESID_WECHAT_SNAP,shareItem.ITEM_NAME_WECHAT_SNAP);
                    break;
                case "7":
                    shareData = new ShareItem(1,shareItem.ITEM_RESID_QQ_ZONE,shareItem.ITEM_NAME_QQ_ZONE);
                    break;
                case "8":
                    shareData = new ShareItem(9,shareItem.ITEM_RESID_WEICHAT_FRIEND_CIRCLE_SNAP,shareItem.ITEM_NAME_WEICHAT_FRIEND_CIRCLE_SNAP);
                    break;
                case "9":
                    shareData = new ShareItem(5,shareItem.ITEM_RESID_DELETE,shareItem.ITEM_NAME_DELETE);
                    break;
                case "11":
                    shareData = new ShareItem(12,shareItem.ITEM_RESID_SHARE_AS_POSTER,shareItem.ITEM_NAME_SHARE_AS_POSTER);
                    break;
                case "12":
                    shareData = new ShareItem(14,shareItem.ITEM_RESID_DOWN_IMAGE,shareItem.ITEM_NAME_DOWN_IMAGE);
                    break;
                // "13" reuses the poster icon of "11" but gets type 16 and a separate name
                // constant.
                case "13":
                    shareData = new ShareItem(16,shareItem.ITEM_RESID_SHARE_AS_POSTER,shareItem.ITEM_NAME_SHARE_AS_POSTER_IMG);
                    break;
                default:
                    shareData = null;
            }
            if(shareData == null)
                continue;
            tempShare.add(item);
            tempList.add(shareData);
        }
        // share is replaced in place, so a second call returns the same items and leaves share as
        // it is.
        share=tempShare;
        return tempList;
    }
}
