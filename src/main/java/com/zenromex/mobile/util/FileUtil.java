/*
 * Builds the app's folder paths under the external storage root once, when the class loads, and
 * offers a check that storage is mounted and a delete that tolerates null.
 */
package com.zenromex.mobile.util;

import android.os.Environment;

import java.io.File;

/** Where the app keeps its files on external storage. */
public class FileUtil {

	public static final String filePath = Environment.getExternalStorageDirectory().getPath() + "/zenromex/";
	public static final String imgPath = filePath + "cache/images/";
	public static final String picturePath = filePath + "pictures/";
	public static final String dbImgPath = filePath + "db/images/";
	public static final String bannerAdPath = filePath + "banner/";

	public static boolean haveSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean deleteFile(String path) {
		// Returns false for a null path as well as when the delete fails.
		return path != null && new File(path).delete();
	}
}
