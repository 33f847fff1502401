package com.zenromex.mobile.newhome.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.ugc.TXVideoEditConstants;

/**
 * The cover picker: a frame one tenth of the video long, dragged along the thumbnails; its start is
 * the cover's time.
 */
public class TCVideoEditViewCover extends TCVideoEditView {

    public TCVideoEditViewCover(Context context) {
        super(context);
    }

    public TCVideoEditViewCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaFileInfo(TXVideoEditConstants.TXVideoInfo info) {
        duration = info.duration;
        leftTime = 0;
        rightTime = duration / 10;
        invalidate();
    }

    @Override
    protected int pick(float x) {
        return 4;
    }

    @Override
    protected void move(long time) {
        long length = rightTime - leftTime;
        leftTime = Math.max(0, Math.min(duration - length, time - length / 2));
        rightTime = leftTime + length;
    }
}
