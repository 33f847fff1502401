/*
 * Contract for shareable models: read-only share content and ids, a stick value that is both read
 * and written, a type code, and a WeChat visibility code.
 */
package com.zenromex.mobile.club.model;

//所有需要使用通用分享的接口in接口 才是完全传递数据的模型类
public interface ShareInterface {
	public String getNewActive();//单独的分享码，微信好友和qq空间会用到，对应data.user_id 不能为空 activityCode
	public String getCategory();
	public String getIsJoin();
	public String getClubId();
	public String getTopicId();
	public String getImageUrl();
	public String getTitle();
	public String getShareTxt();
	public String getShareUrl();
	
	public int getType();//1媒体页面 2品牌 3商城 4别客信息
	
	//置顶
	public String getStick();
	public void setStick(String stick);

	public int getVisibleWeChat();
}
