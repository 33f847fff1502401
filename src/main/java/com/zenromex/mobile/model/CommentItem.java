/*
 * Identifies the target of a comment by its type and object id, together with the owner's id, name
 * and avatar and a web url, and can be copied through clone. The seven-argument constructor fills
 * those identifying fields, while isFollow and the current user's avatar are set separately.
 */
package com.zenromex.mobile.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;

/**
 * 用于标记评论对象
 * 可区分不同类型的评论
 */
public class CommentItem extends BaseModel implements Serializable, Cloneable{

    public String type;
    public String objectId;
    public String firstLevelCommentId; // 一级评论id
    public String weburl;
    public String ownerId;
    public String ownerName;
    public String ownerHeadUrl;
    public String isFollow;
    public String currentLoginUserHeadUrl;//当前登陆用户头像(评论item中)

    public CommentItem(String type, String objectId, String firstLevelCommentId, String weburl, String ownerId, String ownerName, String ownerHeadUrl) {
        this.type = type;
        this.objectId = objectId;
        this.firstLevelCommentId = firstLevelCommentId;
        this.weburl = weburl;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerHeadUrl = ownerHeadUrl;
    }

    public void setCurrentLoginUserHeadUrl(String currentLoginUserHeadUrl){
        this.currentLoginUserHeadUrl = currentLoginUserHeadUrl;
    }

    public String getCurrentLoginUserHeadUrl(){
        return currentLoginUserHeadUrl;
    }

    public CommentItem() {
    }

    /**
     * Prints only the seven fields set by the main constructor and leaves out isFollow and
     * currentLoginUserHeadUrl.
     */
    @Override
    public String
    toString() {
        return "CommentItem{" +
                "type='" + type + '\'' +
                ", objectId='" + objectId + '\'' +
                ", firstLevelCommentId='" + firstLevelCommentId + '\'' +
                ", weburl='" + weburl + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownerHeadUrl='" + ownerHeadUrl + '\'' +
                '}';
    }

    /**
     * Delegates to the superclass clone. If CloneNotSupportedException is thrown, the trace is
     * printed and null is returned, so callers must check for null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try  {
            o = (CommentItem)super.clone();
        } catch (CloneNotSupportedException e)  {
            e.printStackTrace();
        }
        return o;
    }
}
