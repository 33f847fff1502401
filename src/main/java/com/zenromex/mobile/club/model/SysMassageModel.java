/*
 * System notification page: totals plus a list of Lists rows holding message, order and membership
 * details.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

/**
 * 系统通知_model
 *
 */
public class SysMassageModel extends BaseModel{
	
	public int totNum;
	/**
	 * totPage and totpage differ only by case, so Gson binds them to two separate JSON keys.
	 */
	public int totPage;
	public int totpage;
	
	/**
	 * Non-static inner class, so each row belongs to an enclosing SysMassageModel instance.
	 */
	public class Lists extends BaseModel{
		
		public int category;//分离后意义不明，默认为1
		public int club_id;
		public String content;//消息内容
		public String createtime;//消息时间
		public String goods_name;//订单商品名称
		public String headicon;//头像
		public String member_code;//会员码
		/**
		 * Starts at 0 when a row is built in code; Gson leaves it at 0 if the key is absent.
		 */
		public int state = 0;//未读状态
		public String type;//消息类型
		public int uid;
		public String url;
		
		public String nickname;
		public String order_sn;
		public int orderid;
		public String pay_amount;
		public String skip_type;//1:活动 2:钱 3:图片
		public String title;
		public int topicid;
		public String webview;
		public String member_expire;
		public String member_price;
	}
	
	public ArrayList<Lists> lists;

}
