package com.zenromex.mobile.util.shortvideo.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for the Tencent cloud video upload: that service can't be had here, so a publish checks its files and
 * then answers that the upload failed.
 */
public class TXUGCPublish {
	public static final int ERR_FILE_NOT_FOUND = 1002;
	public static final int ERR_UPLOAD_UNAVAILABLE = 1004;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
	private boolean cancelled;

	public TXUGCPublish(Context context) {
	}

	public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
		this.listener = listener;
	}

	public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
		cancelled = false;
		final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
		if (param.videoPath == null || !new File(param.videoPath).isFile()) {
			result.retCode = ERR_FILE_NOT_FOUND;
			result.descMsg = "视频文件不存在";
		} else {
			result.retCode = ERR_UPLOAD_UNAVAILABLE;
			result.descMsg = "视频上传服务不可用";
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled && listener != null) listener.onPublishComplete(result);
			}
		});
		return 0;
	}

	public void canclePublish() {
		cancelled = true;
	}
}
