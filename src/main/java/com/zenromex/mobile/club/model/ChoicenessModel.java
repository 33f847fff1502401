package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class ChoicenessModel extends BaseModel
{
	public int totalpage;
	public int omnibustotal;
	public ArrayList<Omnibuslist> omnibuslist;
	public class Omnibuslist
	{
		public String id;  //	文字id
		public String title;//	文字标题
		public String subhead;//	子标题
		public int type;//	文字类型
		/**
		 * The capitalised LikeStatus must match its response key exactly.
		 */
		public int LikeStatus;//	是否点赞
		public int likeNum;//	点赞数量
		public String image;//	图片
		public String position;//	单位
		public String url;// h5 URL
		/**
		 * reply_num is a String, unlike the int likeNum.
		 */
		public String reply_num;//回复数量

		public int is_vip;//是否大V

		public String nickname;
		public int attenStatus;
		public String headicon;
		public String user_id;//作者id
		
		/**
		 * tag_id and topic_id are 0 when the response leaves them out.
		 */
		public int tag_id;//话题ID
		public String club_title;//话题名字
		public String club_logo;//话题logo
		public int topic_id;//官店文章id
	}
}
