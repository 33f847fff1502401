/*
 * Callback a list uses to report which item was tapped, by its position.
 */
package com.zenromex.mobile.entry.mypic;

public interface ItemListener
{
    void onItemClick(int position);
}
