package com.zenromex.mobile.club.widget.ioscitychoose;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * <p>Implement this interface if you want to create custom layout  
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Get a View that displays an item for a particular location
	 * @param index the item index
	 * @param cachedView the old view for reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the item view
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * Get a View that displays an empty value item placed before the first or last item
	 * @param cachedView the old view for reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item view or null if an empty item isn't need (infinite scrolling is used)
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
