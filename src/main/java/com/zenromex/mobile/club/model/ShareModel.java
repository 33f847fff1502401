/*
 * Hand-filled ShareInterface implementation: callers set the public fields, and each getter
 * returns its field unchanged except getType, which always returns 0. It is Serializable, so Java
 * serialization fails if miniShareInfo holds an object that is not Serializable. It also
 * implements MiniProgramInterface through getMiniShareInfo.
 */
package com.zenromex.mobile.club.model;

import com.zenromex.mobile.util.share.MiniProgramInterface;
import com.zenromex.mobile.util.share.MiniShareInfo;

import java.io.Serializable;

/**
 * 话题说明
 * 一般情况下 传递给后台的数据为
 * topicId club_id
 */
public class ShareModel implements ShareInterface, Serializable, MiniProgramInterface{
	/**
	 * Fixed, so Java serialization keeps matching saved instances even when the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;


	//是否加入 如果为空或者null 则不显示加入按钮
	public String isJoin;

	
	//话题分享类型 为0时不区分 加惊喜和抽取活动使用
	//0 无下拉
	//1:话题置顶 2：加精 4：删除
	//0:无下拉 1:置顶 2:加精 3:删除  4:取消置顶 5 取消加精
	public String category;
	
	public String stick;
	
	public String clubId;
	
	//话题
	public String topicId = "0";
	
	//0 新用户 1老用户
	public String newActive;
	
	//分享的图片url
	public String imageUrl;
	
	//title
	public String title;
	
	//txt
	public String shareTxt;
	
	//url
	public String shareUrl;
	
	public MiniShareInfo miniShareInfo;
	
	//0 不限制 1需要微信分享 2不需要微信分享 visibleWeChatAndCopy属性来表示
	public int visibleWeChat = -1;
	/**
	 * Static, so a single value is shared by every instance, and Java serialization does not write
	 * it.
	 */
	public static int visibleWeChatAndCopy = 2;

	@Override
	public String getStick() {
		return stick;
	}

	@Override
	public void setStick(String stick) {
		this.stick = stick;
	}

	public int getType() {
		return 0;
	}

	public String getCategory() {
		return category;
	}

	public String getIsJoin() {
		return isJoin;
	}
	
	public String getNewActive() {
		return newActive;
	}

	public String getClubId() {
		
		return clubId;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getShareTxt() {
		return shareTxt;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	@Override
	public int getVisibleWeChat() {
		return visibleWeChat;
	}

	@Override
	public MiniShareInfo getMiniShareInfo() {
		return miniShareInfo;
	}
}
