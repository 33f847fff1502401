/*
 * Callback that receives the image URL when an image is clicked.
 */
package com.zenromex.mobile.club.adapter;

/**
 * 用于点击显示图片的接口
 */
public interface LSClubTopicImageListener {
	
	public void onClickImage(String imgUrl);

}
