/*
 * Holds one picked short video's data and its upload state. The state is a single int moved by
 * setWaiting, setUpdataing and setUpdataError and read by the matching is- methods. A new object
 * starts in STATE_PREPARE, and no setter returns it there. Being Serializable, it can travel in an
 * Intent or Bundle.
 */
package com.zenromex.mobile.util.shortvideo.upload.impl;

import java.io.File;
import java.io.Serializable;

/**
 * A short video picked for a post: its file, cover, cut range and size, its upload state, and the ids and urls
 * the upload gave it.
 */
public class TCVideoFileInfo implements Serializable {
	public static final int STATE_WAITING = 0;
	public static final int STATE_UPDATING = 1;
	public static final int STATE_ERROR = 2;
	/** Still being put together; not yet handed to the upload. */
	public static final int STATE_PREPARE = 3;

	private String filePath;
	private String thumbPath;
	private long duration;
	private long fileSize;
	private long upLoadSize;
	private int state = STATE_PREPARE;
	/**
	 * Width and height are kept as text, and getWidthInt and getHeightInt turn them into numbers.
	 */
	public String width;
	public String height;
	public long startTime;
	public long endTime;
	public String videoURL;
	public String coverURL;
	public String videoId;

	public String getFilePath() { return filePath; }
	public void setFilePath(String filePath) { this.filePath = filePath; }
	/**
	 * null when no path is set; otherwise only the last path segment, e.g. "clip.mp4" for
	 * "/sdcard/clip.mp4".
	 */
	public String getFileName() { return filePath == null ? null : new File(filePath).getName(); }
	public String getThumbPath() { return thumbPath; }
	public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }
	public long getDuration() { return duration; }
	public void setDuration(long duration) { this.duration = duration; }
	public long getFileSize() { return fileSize; }
	public void setFileSize(long fileSize) { this.fileSize = fileSize; }
	public void setUpLoadSize(long upLoadSize) { this.upLoadSize = upLoadSize; }
	public long getUpLoadSize() { return upLoadSize; }
	public int getWidthInt() { return toInt(width); }
	public int getHeightInt() { return toInt(height); }
	public void setWaiting() { state = STATE_WAITING; }
	public void setUpdataing() { state = STATE_UPDATING; }
	public void setUpdataError() { state = STATE_ERROR; }
	public boolean isUpdataing() { return state == STATE_UPDATING; }
	public boolean isPrepare() { return state == STATE_PREPARE; }
	public boolean isWaiting() { return state == STATE_WAITING; }
	public boolean isUpdataError() { return state == STATE_ERROR; }

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for bad text. So null, ""
	 * or "720.0" give 0, while "720" gives 720.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
