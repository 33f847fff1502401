/*
 * Holds a page of followed users with a total page count; each entry returns its user_id through
 * FriendsInterface.
 */
package com.zenromex.mobile.club.model;

import com.zenromex.mobile.newhome.click.FriendsInterface;

import java.util.ArrayList;

public class MyFriendsAttentionModel extends BaseModel
{
	public int totPage;
	public ArrayList<Lists> lists;
	public class Lists implements FriendsInterface
	{

		@Override
		public int getUserId()
		{
			return user_id;
		}

		/**
		 * getIsAttention always returns 0, and setAttention ignores its argument, so these entries
		 * keep no attention state.
		 */
		@Override
		public int getIsAttention()
		{
			return 0;
		}

		@Override
		public void setAttention(int attention)
		{

		}

		public int user_id;
		public String nickname;
		public String headicon;
		public int is_vip;
		public String topic_title;
	}
}
