/*
 * Video fields shared by feed models, plus a check that a video path is present.
 */
package com.zenromex.mobile.newhome.video.model;

import com.zenromex.mobile.util.Common;

public class VideoModelBase extends VideoGoodsInfo{
    public String video_url;    //视频路径
    public String video_fileId; //文件Id
    public String video_time;
    public String video_size;

    public boolean haveVideo(){
        return Common.notEmpty(video_url);
    }

    public String getVideoUrl() {
        // Falls back to an empty string whenever haveVideo is false.
        return haveVideo() ? video_url : "";
    }
}
