package com.zenromex.mobile.util.dbhelp;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

/**
 * One image of a post being written: the local file (or picked Uri), its upload state, and the url, size and
 * place the server gave it once uploaded. An empty entry (empty path) is the "add a picture" slot.
 */
public class ImageEnty implements Serializable {
	public static final int WAIT = 0;
	public static final int UPDATING = 1;
	public static final int OK = 2;
	public static final int ERROR = 3;

	private String imgPath = "";
	public String imageUrl;
	/** What the image is for (e.g. "user_identify"), sent with its upload. */
	public String type;
	public transient Uri uri;
	public int count;
	private int status = WAIT;
	private int width;
	private int height;
	private String latitude = "";
	private String longitude = "";

	public String getImgPath() { return imgPath; }
	public void setImgPath(String imgPath) { this.imgPath = imgPath; }
	public String getImgName() { return imgPath == null ? null : new File(imgPath).getName(); }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	/** The uploaded url once there is one, else the local file. */
	public String getVisibleUrl() { return imageUrl != null && imageUrl.length() > 0 ? imageUrl : imgPath; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public void setWAIT() { status = WAIT; }
	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }
	public int getHeight() { return height; }
	public void setHeight(int height) { this.height = height; }
	public String getLatitude() { return latitude; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public String getLatitudeAndLongitude() { return latitude + "," + longitude; }
}
