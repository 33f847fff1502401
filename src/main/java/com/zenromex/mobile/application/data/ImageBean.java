/*
 * Mutable pair of image strings, imgurl and showimg, with plain getters and setters and no checks.
 */
package com.zenromex.mobile.application.data;

public class ImageBean {
	private String imgurl;
	private String showimg;

	
	
	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getShowimg() {
		return showimg;
	}

	public void setShowimg(String showimg) {
		this.showimg = showimg;
	}
}
