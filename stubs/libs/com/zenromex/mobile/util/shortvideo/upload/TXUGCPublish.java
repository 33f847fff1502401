package com.zenromex.mobile.util.shortvideo.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the Tencent cloud video upload, which can't be had here: a file store in the app's files dir. A publish
 * copies the video (and the cover, when there is one) into its "videos" folder, on a thread of its own, and answers
 * with the stored name as videoId and file: URIs of the stored copies as videoURL and coverURL.
 */
public class TXUGCPublish {
	public static final int ERR_FILE_NOT_FOUND = 1002;
	public static final int ERR_UPLOAD_FAILED = 1004;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File folder;
	private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
	private boolean cancelled;

	public TXUGCPublish(Context context) {
		folder = new File(context.getFilesDir(), "videos");
	}

	public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
		this.listener = listener;
	}

	public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
		cancelled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
				final File video = param.videoPath == null ? null : new File(param.videoPath);
				if (video == null || !video.isFile()) {
					result.retCode = ERR_FILE_NOT_FOUND;
					result.descMsg = "视频文件不存在";
				} else try {
					folder.mkdirs();
					File stored = File.createTempFile("video", "-" + video.getName(), folder);
					Files.copy(video.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
					post(new Runnable() {
						@Override
						public void run() {
							listener.onPublishProgress(video.length(), video.length());
						}
					});
					if (param.coverPath != null && new File(param.coverPath).isFile()) {
						File cover = new File(folder, stored.getName() + "-" + new File(param.coverPath).getName());
						Files.copy(new File(param.coverPath).toPath(), cover.toPath());
						result.coverURL = Uri.fromFile(cover).toString();
					}
					result.videoId = stored.getName();
					result.videoURL = Uri.fromFile(stored).toString();
				} catch (IOException e) {
					result.retCode = ERR_UPLOAD_FAILED;
					result.descMsg = "视频上传失败";
				}
				post(new Runnable() {
					@Override
					public void run() {
						listener.onPublishComplete(result);
					}
				});
			}
		}).start();
		return 0;
	}

	/** Runs the callback on the main thread unless the publish was cancelled or nobody listens. */
	private void post(final Runnable callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled && listener != null) callback.run();
			}
		});
	}

	public void canclePublish() {
		cancelled = true;
	}
}
