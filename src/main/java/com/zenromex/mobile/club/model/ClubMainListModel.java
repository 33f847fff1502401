package com.zenromex.mobile.club.model;

public class ClubMainListModel extends BaseModel
{

	public String title;
	public int type;//类型
	/**
	 * How id is read depends on the value of type.
	 */
	public int id;//类型ID
	public int is_samecity;//是否同城
	public int topic_id;//话题ID
	public String topic_title;//话题内容
	public String image;
}
