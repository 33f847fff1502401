/*
 * Holds the parsed detail of a series activity: ids, title and share link, category text, prices,
 * meeting place and destination coordinates, leader, text sections, images and rich-content
 * blocks, comments, equipment and a day-by-day schedule. Most fields are public and read directly,
 * while schedulelist and the nested schedule and equipment fields are private and reached only
 * through getters. Fields with an initializer start at "" or "0"; the rest start as null.
 */
package com.zenromex.mobile.club.model;


import java.util.ArrayList;
import java.util.List;

/**
 * A series activity's (trip line's) whole page (C.CLUB_TOPIC_ACTIVE_SERIES_LINE_MIAN,
 * ActivityFullInfoActivity): its title, club and leader, price and batches, place and
 * destination, the text blocks, highlights and notes, the day-by-day schedule, players' comments,
 * recommended equipment and coupons.
 */
public class ClubTopicActiveSeriesLineMainModel extends BaseModel {
	public int activityId;
	public int clubId;
	public String clubTitle;
	public String title;
	public String shareUrl;
	public String enroll_type;
	public int service_type;
	public String is_end;

	public String catename;
	public String catedesc;
	public String catematter = "";
	public String backgroudcolor;
	public String setcityname;
	public String trip_days;
	public String trafficname;
	public String bm_month;
	public String starttimeIntval = "";
	public String batchCount;
	public String min_price;
	public String original_price;

	public String setaddress = "";
	public String gaodelatitude;
	public String gaodlongitude;
	public String aimid;
	public String desti_id;
	/**
	 * Destination coordinates are kept as text and start at "0", unlike the meeting place's
	 * gaodelatitude and gaodlongitude, which start null.
	 */
	public String aimlatitude = "0";
	public String aimlongitude = "0";
	public String tagname;

	public int leaderUserid;
	public String leaderheadicon;
	public String leadernickname;
	public String leadernote;
	public String leadermobile = "";
	public ArrayList<String> leaderdesc;

	public String equipadvise = "";
	public String constdesc = "";
	public String disclaimer = "";
	public ArrayList<String> reportnote;
	public ArrayList<String> activelightspot;
	public ArrayList<String> taglist;
	public ArrayList<String> couponList;
	public ArrayList<String> usercouponList;

	public ArrayList<ActivityimgsBean> activityimgs;
	public ArrayList<StringImageVideoModel> activitydetail;
	public ArrayList<TripdetailBean> tripdetail;
	public ArrayList<CommentlistBean> commentlist;
	public ArrayList<ZhuangbeilistBean> zhuangbeilist;
	/**
	 * Private, unlike the other lists, so callers reach the schedule only through getSchedulelist.
	 */
	private List<SchedulelistBean> schedulelist;

	/**
	 * The numeric activityId as text, for callers that key topics by string; an unset id gives
	 * "0".
	 */
	public String getTopicId() {
		return String.valueOf(activityId);
	}

	public String getTitle() {
		return title;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public List<SchedulelistBean> getSchedulelist() {
		return schedulelist;
	}

	public static class ActivityimgsBean {
		public String images;
	}

	public static class TripdetailBean {
		public String content;
	}

	public static class CommentlistBean {
		public String userhead;
		public String nickname;
		public String star;
		public String createtime;
		public String custom;
		public ArrayList<UsercatelistBean> usercatelist;

		public static class UsercatelistBean {
			public String title;
		}
	}

	public static class ZhuangbeilistBean {
		private String id;
		public String zhuangbei_image;
		public String zhuangbei_title;
		/**
		 * The equipment's rating, kept as a float so fractional stars survive.
		 */
		public float zhuangbei_star;

		public String getId() {
			return id;
		}
	}

	/** A day of the schedule: its title, facts (meals, stay…) and its timed steps. */
	public static class SchedulelistBean {
		private String title;
		private List<YszxBean> yszx;
		private List<ScheduledetailBean> scheduledetail;

		public String getTitle() {
			return title;
		}

		public List<YszxBean> getYszx() {
			return yszx;
		}

		public List<ScheduledetailBean> getScheduledetail() {
			return scheduledetail;
		}

		public static class YszxBean {
			private String icon;
			private String name;
			private String content;

			public String getIcon() {
				return icon;
			}

			public String getName() {
				return name;
			}

			public String getContent() {
				return content;
			}
		}

		public static class ScheduledetailBean {
			private String start;
			private String end;
			private String content;

			public String getStart() {
				return start;
			}

			public String getEnd() {
				return end;
			}

			public String getContent() {
				return content;
			}
		}
	}
}
