/*
 * Utility class with a single instance method, setActiveGrid, that takes no arguments and returns
 * nothing.
 */
package com.zenromex.mobile.util;

public class UiUtil {
    public void setActiveGrid() {

    }
}
