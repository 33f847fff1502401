package com.zenromex.mobile.mine.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One of the user's sign-ups (an order for a trip): the list row of C.MY_ACTIVITY_LIST and the
 * detail of C.MY_ORDER_DETAIL_NEW, with its applicants.
 */
public class LSMyActivity extends BaseModel {
	public String orderid;
	public String ordercode;
	public String category;
	public String topic_id;
	public String topic_title;
	public String title;
	public String club_info;
	public String image;
	public String pay_status;
	public String pay_type;
	public String totprice;
	public String is_comment;
	public String leader_userid;
	public String leader_headicon;
	/** Each entry is one line of the order's notes: {label, value}. */
	public List<String[]> orderbglist;
	public ArrayList<Applicant> apply_info;
	/** Read by PopWindowUtil.showMyJoinActiveEvaluate: who led or created the trip, and what the comment is about. */
	public String leader_nickname;
	public List<String> leader_tag;
	public String create_userid;
	public String create_user_headicon;
	public String create_user_nickname;
	public String club_id;
	public String batch;
	public String activity_code;

	/** One person signed up on the order. */
	public static class Applicant implements Serializable {
		public String name;
		public String mobile;
	}
}
