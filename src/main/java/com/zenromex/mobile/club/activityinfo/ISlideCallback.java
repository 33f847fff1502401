/*
 * Callback for opening or closing an activity-details view, each call taking a flag.
 */
package com.zenromex.mobile.club.activityinfo;

public interface ISlideCallback {
	/**打开活动详情页*/
	public void openDetails(boolean needTo);
	/**关闭活动详情页*/
	public void closeDetails(boolean needTo);
}
