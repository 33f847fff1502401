package com.zenromex.mobile.util.shortvideo.bean;

import com.zenromex.mobile.util.shortvideo.upload.TXUGCPublishTypeDef;

/** A publish listener that needs override only the callbacks it uses. */
public class PublishVideoListener implements TXUGCPublishTypeDef.ITXVideoPublishListener {
	@Override
	public void onPublishProgress(long uploadBytes, long totalBytes) {
	}

	@Override
	public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
	}
}
