/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package com.zenromex.mobile.engine.base;

/**
 * 图片显示接口
 * 
 */
public interface PhotoFilterHandler {

	void callPhotoFilterBack();

}
