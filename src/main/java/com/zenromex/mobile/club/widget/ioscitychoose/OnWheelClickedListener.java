package com.zenromex.mobile.club.widget.ioscitychoose;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel's item is clicked
 * (pressed and released in place)
 */
public interface OnWheelClickedListener {
	
	/**
	 * Callback method to be invoked when a wheel's item is clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
