/*
 * Wraps recommended activity entries; each ActiveEntity is read only through getters and carries
 * its id, title, cover images, date text, batch count, lowest and original price, category, city
 * and trip length. The id, batch count and trip days are ints, while prices and dates stay strings
 * as received.
 */
package com.zenromex.mobile.club.model;

/**
 * Recommended activities; each row (LSActiveLineNewAdapter) is an {@link ActiveEntity}.
 */
public class LiShiRecommendActiveModel extends BaseModel {

	public static class ActiveEntity {
		private int activity_id;
		private String title;
		private String images;
		private String month_day;
		private int totbatchs;
		private String lowprice;
		private String original_price;
		private String catename;
		private String cityname;
		private int tripdays;

		public int getActivity_id() {
			return activity_id;
		}

		public String getTitle() {
			return title;
		}

		public String getImages() {
			return images;
		}

		public String getMonth_day() {
			return month_day;
		}

		public int getTotbatchs() {
			return totbatchs;
		}

		public String getLowprice() {
			return lowprice;
		}

		public String getOriginal_price() {
			return original_price;
		}

		public String getCatename() {
			return catename;
		}

		public String getCityname() {
			return cityname;
		}

		public int getTripdays() {
			return tripdays;
		}
	}
}
