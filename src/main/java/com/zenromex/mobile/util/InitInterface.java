/*
 * Contract that requires a layout id plus separate hooks for setting up data and attaching
 * listeners.
 */
package com.zenromex.mobile.util;

public interface InitInterface {

    int getLayoutId();

    void initData();

    void setListener();
}
