/*
 * Holder for one image string with a getter and setter; the field itself is package-private.
 */
package com.zenromex.mobile.club.model;

public class LSClubTopicImage {

String image;
	public String
	getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
	
}
