/*
 * Declares a single callback, onLoad, which takes no arguments and returns nothing.
 */
package com.zenromex.mobile.club.topicstrimg;

public interface HeightListener {
    
    void onLoad();
}
