package com.zenromex.mobile.club.widget.ioscitychoose;

/**
 * Interface defining the callback that is invoked when wheel scrolling starts and stops<br>
 * <li> onScrollingStarted when scrolling starts
 * <li> onScrollingFinished() when scrolling stops 
 */
public interface OnWheelScrollListener {
	
	/**
	 * Callback method to be invoked when scrolling started
	 * @param wheel the wheel view whose scrolling was initiated
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended
	 * @param wheel the wheel view whose scrolling was finished
	 */
	void onScrollingFinished(WheelView wheel);
}
