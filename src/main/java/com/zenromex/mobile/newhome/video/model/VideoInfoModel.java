/*
 * A feed item for one post that carries the poster, text, tags, replies, activity and goods on top
 * of the video fields it inherits, and reports its row kind to a multi-type adapter through
 * getItemType. The kind lives in itemType, which starts at 0 (Head) until a set method picks
 * another; each set method overwrites the earlier choice.
 */
package com.zenromex.mobile.newhome.video.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenromex.mobile.model.UserInfoBeanModel;

import java.util.List;

public class VideoInfoModel extends VideoModelBase implements MultiItemEntity
{
    public UserInfoBeanModel userInfo;

    public String id; //动态Id
    public String dynamicsCode;
    public String content;    //内容
    public String createtime; //创建时间
    public String appImg;//背景图
    public String type;
    public String replyNum;   //评论数量
    public String oneReplyNum;
    public List<VideoFullScreenModel.DynamicEntity.TagEntity> tagList;//标签列表
    public List<VideoFullScreenModel.DynamicEntity.TopicReplyListEntity> topicReplyList;//评论列表
    public VideoFullScreenModel.DynamicEntity.ActivityEntity activity;
    public VideoFullScreenModel.DynamicEntity.DynamicsGoodsListEntity dynamicsGoods;
    public String longlattext;

    private int index;

    /**
     * Row kinds returned by getItemType, which a multi-item adapter matches against its registered
     * layouts.
     */
    public static final int Head = 0;
    public static final int Video = 1;
    public static final int Image = 2;
    public static final int ReplyOther = 3;
    public static final int Goods = 4;

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setHead(){
        itemType = Head;
    }

    public void setVideo(){
        itemType = Video;
    }

    public void setImage(){
        itemType = Image;
    }

    public void setReplyOther(){
        itemType = ReplyOther;
    }

    public void setGoods(){
        itemType = Goods;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
