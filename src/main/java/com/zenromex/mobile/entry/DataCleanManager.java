package com.zenromex.mobile.entry;

import java.io.File;

/**
 * Cleans the app's stored files (the settings' cache clean, the image database's files).
 */
public class DataCleanManager {

	/** Deletes the files directly inside dir; a missing dir is left alone. */
	public static void deleteFilesByDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
