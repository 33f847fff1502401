package com.zenromex.mobile.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the local banner ad that the app ships in its assets folder "banner" to FileUtil.bannerAdPath,
 * once, for the video player to play from a file.
 */
public class Assets2SdUtil {

	private static Assets2SdUtil instance;

	public static synchronized Assets2SdUtil getInstance() {
		if (instance == null)
			instance = new Assets2SdUtil();
		return instance;
	}

	/** The path of the copied banner ad, or "" when the app ships none or it can't be copied. */
	public String getBannerAd2SdCard(Context context) {
		try {
			String[] names = context.getAssets().list("banner");
			if (names == null || names.length == 0 || !FileUtil.haveSdCard())
				return "";
			File file = new File(FileUtil.bannerAdPath, names[0]);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream in = context.getAssets().open("banner/" + names[0]);
				File tmp = new File(file.getPath() + ".tmp");
				OutputStream out = new FileOutputStream(tmp);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; )
						out.write(buffer, 0, n);
				} finally {
					in.close();
					out.close();
				}
				if (!tmp.renameTo(file))
					throw new IOException("rename failed: " + tmp);
			}
			return file.getPath();
		} catch (IOException e) {
			Common.log("Assets2SdUtil " + e);
			return "";
		}
	}
}
