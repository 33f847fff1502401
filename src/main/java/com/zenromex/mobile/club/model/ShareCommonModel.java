/*
 * Serves the common share lookup in both directions. The constructor stores an id and a type, and
 * getRequestInfo turns them into request parameters. The reply's share_info block lands in
 * ShareInfoEntity. ShareInfoEntity implements ShareInterface and MiniProgramInterface, so it fits
 * wherever those are expected.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.share.MiniProgramInterface;
import com.zenromex.mobile.util.share.MiniShareInfo;

import java.util.HashMap;

//通用分享接口的数据接收类
public class ShareCommonModel extends BaseModel {
	public String id;
	public String type;
	
	public ShareCommonModel(String id, String type) {
		this.id = id;
		this.type = type;
	}
	
	@SerializedName("share_info")
	public ShareInfoEntity shareInfo;
	
	/**
	 * Only the title, text, image, link, mini-program data, topic id and poster id come from the
	 * reply; the remaining getters return fixed values.
	 */
	public static class ShareInfoEntity implements ShareInterface, MiniProgramInterface{
		@SerializedName("postUserId")
		public String userId;
		
		public String id;
		
		//分享图标
		@SerializedName("shareimg")
		public String shareimg;
		
		//分享标题
		@SerializedName("title")
		public String title;
		
		//分享正文
		@SerializedName("sharetxt")
		public String sharetxt;
		
		//分享链接
		@SerializedName("shareurl")
		public String shareurl;
		
		//小程序推荐
		@SerializedName("mini")
		public MiniShareInfo mini;
		
		@SerializedName("code")
		public String code;

		/**
		 * Fills the share-code slot with the poster's id read from postUserId.
		 */
		@Override
		public String getNewActive() {
			return userId;
		}

		@Override
		public String getTopicId() {
			return id;
		}

		@Override
		public String getImageUrl() {
			return shareimg;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public String getShareTxt() {
			return sharetxt;
		}

		@Override
		public String getShareUrl() {
			return shareurl;
		}
		
		@Override
		public MiniShareInfo getMiniShareInfo() {
			
			return mini;
		}

		@Override
		public String getCategory() {
			return null;
		}

		@Override
		public String getIsJoin() {
			return null;
		}

		/**
		 * Returns an empty string while the other unset getters return null, so a null test sees a
		 * value here.
		 */
		@Override
		public String getClubId() {
			return "";
		}
		
		@Override
		public String getStick() {
			return null;
		}

		/**
		 * Does nothing, so a stick value set here is dropped and getStick keeps returning null.
		 */
		@Override
		public void setStick(String stick) {
			
		}

		@Override
		public int getVisibleWeChat() {
			return 0;
		}

		@Override
		public int getType() {
			return 0;
		}
		
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Both id and type must pass Common.notEmpty, or null comes back and callers must check before
	 * sending. Example: id "12" with an empty type gives null.
	 */
	public HashMap<String, Object> getRequestInfo() {
		if (Common.notEmpty(id) && Common.notEmpty(type)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			map.put("id", id);
			map.put("type", type);
			
			return map;
		} else {
			return null;
		}
	}
}
