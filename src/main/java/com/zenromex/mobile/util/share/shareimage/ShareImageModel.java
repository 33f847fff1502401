/*
 * Holds a poster-share response mapped by Gson and turns it into the ShareModel form that the
 * share adapter reads. On first use getShareModel builds an ImageShareModel and caches it. It
 * copies shareForbidden and converts each share-type string into a DataEntity whose
 * ShareInfoEntity carries the poster imageUrl and, when present, the program fields. getShareList
 * maps the same codes to ShareItems, so both lists skip unknown codes the same way and stay
 * aligned by position. Only the codes "0", "1", "2" and "12" produce entries.
 */
package com.zenromex.mobile.util.share.shareimage;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.share.ItemType;
import com.zenromex.mobile.util.share.ShareInfoEntity;
import com.zenromex.mobile.util.share.ShareItem;
import com.zenromex.mobile.util.share.ShareModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享图片Model
 */
public class ShareImageModel extends BaseModel{

    /**
     * 分享海报图片地址
     */
    @SerializedName("image_url")
    public String imageUrl;

    /**
     * 支持的分享方式
     */
    @SerializedName("share")
    public List<String> share;

    /**
     * 不能被分享的标识 1不能分享
     */
    @SerializedName("shareForbidden")
    public int shareForbidden;

    /**
     * 小程序
     */
    @SerializedName("program")
    public ProgramEntity program;


    /**
     * setShareList copies all six of these fields into each entry's ShareInfoEntity, but only when
     * program is non-null.
     */
    public static class ProgramEntity extends BaseModel {
        /**
         * 	标题
         */
        @SerializedName("title")
        public String  title;
        /**
         * 描述
         */
        @SerializedName("description")
        public String  description;
        /**
         * 展示图片
         */
        @SerializedName("image")
        public String  image;
        /**
         * 拼接网页地址
         */
        @SerializedName("shareUrl")
        public String shareUrl;
        @SerializedName("path")
        public String path;
        @SerializedName("programId")
        public String programId;
    }

    /**
     * 分享model，用于缓存
     */
    public ImageShareModel shareModel;

    /**
     * 获取分享图model
     * @return
     */
    public ImageShareModel getShareModel() {
        // The model is built once, so a cached shareModel does not see later changes to share,
        // imageUrl or program.
        if(shareModel==null){
            shareModel = new ImageShareModel();
            shareModel.shareForbidden = shareForbidden;
            // setShareList returns null for a null or empty list, which leaves
            // ImageShareModel.share null.
            shareModel.share = shareModel.setShareList(share);
        }
        return shareModel;
    }

    /**
     * The class is not static, so it reads the enclosing model's imageUrl, program and share.
     * Inside it, a plain share means the inherited DataEntity list, and ShareImageModel.this.share
     * means the raw type strings.
     */
    class ImageShareModel extends ShareModel {
        protected List<DataEntity> setShareList(List<String> shareDatas) {
            List<DataEntity> dataEntityList = null;
            // Empty or null input gives null rather than an empty list.
            if(Common.isEmpty(shareDatas)) return null;
            dataEntityList = new ArrayList<>();
            ItemType itemType = new ItemType();
            DataEntity dataEntity = null;
            for (String shareType : shareDatas) {
                dataEntity = new ShareModel.DataEntity();
                dataEntity.shareInfo = new ShareInfoEntity();
                dataEntity.shareType = shareType;
                // Every entry gets the same poster URL and program data; entries differ only in
                // shareType.
                dataEntity.shareInfo.posterImage = imageUrl;
                if(program!=null){
                    dataEntity.shareInfo.image = program.image;
                    dataEntity.shareInfo.shareUrl = program.shareUrl;
                    dataEntity.shareInfo.title =  program.title;
                    dataEntity.shareInfo.programId =  program.programId;
                    dataEntity.shareInfo.path =  program.path;
                    dataEntity.shareInfo.description =  program.description;
                }
                dataEntity.shareType = shareType;

                // Codes that getShareItem does not map are dropped. For example, ["0", "5", "12"]
                // yields two entries, of types "0" and "12".
                ShareItem shareItem = getShareItem(shareType);
                if(shareItem==null){
                    continue;
                }
                dataEntityList.add(dataEntity);
            }
            return  dataEntityList;
        }

        @Override
        public List<ShareItem> getShareList() {
            // When share is null or empty, the conversion runs again from the raw strings; if
            // there are still none, the method logs and returns null.
            if(Common.isEmpty(share)){
                share = setShareList(ShareImageModel.this.share);
            }
            List<ShareItem> shareItemList = null;
            if(Common.isEmpty(share)){
                Common.log1("get image share info is null"+ShareImageModel.this.getClass().getSimpleName());
                return null;
            }
            shareItemList = new ArrayList<>();
            ItemType itemType = new ItemType();
            ShareItem shareItem = null;
            // This filters with the same getShareItem as setShareList, so the ShareItem list lines
            // up index by index with share. For ["0", "12"] it yields items with ids 2 and 14.
            for (DataEntity share : share) {
               shareItem = getShareItem(share.shareType);
               if(shareItem==null){
                   continue;
               }
               shareItemList.add(shareItem);
            }
            return shareItemList;
        }


        /**
         * 获取ShareItem
         *
         * @param shareType 分享类型
         *
         * @return
         */
        private ShareItem getShareItem(String shareType) {
            ItemType itemType = new ItemType();
            ShareItem shareItem = null;
            // A string switch throws NullPointerException for a null shareType, and a code with no
            // case leaves shareItem null. Codes "0" and "2" share the WeChat icon but get
            // different ids and names.
            switch (shareType) {
                case "0":
                    shareItem = new ShareItem(2,
                            itemType.ITEM_RESID_WECHAT, "微信好友");
                    break;
                case "1":
                    shareItem = new ShareItem(15,
                            itemType.ITEM_RESID_WECHAT_CIRCLE_IMAGE, itemType.ITEM_NAME_WECAHT_CIRCLE_IMAGE);
                    break;

                case "2":
                    shareItem = new ShareItem(11,
                            itemType.ITEM_RESID_WECHAT, itemType.ITEM_NAME_MINI_PROGRAM);
                    break;

                case "12":
                    shareItem = new ShareItem(14,
                            itemType.ITEM_RESID_DOWN_IMAGE, itemType.ITEM_NAME_DOWN_IMAGE);
                    break;
            }
            return shareItem;
        }
    }
}
