/*
 * Callback that receives a position index when a view changes.
 */
package com.zenromex.mobile.entry.view;

public interface OnViewChangeListener {
    void OnViewChange(int position);
}
