/*
 * Holds one video's playback state, such as pause, seek position, mute, rate, play-over,
 * seek-at-end and a no-network flag, next to the post it belongs to and, for a clip picked on the
 * device, its local file info. Players read and write these flags through the getters and setters,
 * and VideoManager keeps one instance in a static slot. It implements Serializable so it can go
 * through Java serialization.
 */
package com.zenromex.mobile.newhome.video.model;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.newtopic.DetialModel;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import java.io.Serializable;

public class VideoSendModel extends BaseModel implements Serializable {

    private boolean isPause;              //是否已经被用户暂停
    private int seek;                     //暂停位置


    private boolean noNetWork;


    private String videoUrl;              //原始视频路径

    private String coverUrl;



    private boolean playOver;             //视频播放是否结束


    private TCVideoFileInfo videoFileInfo;







    public boolean isSoundMute() {
        return soundMute;
    }

    public void setSoundMute(boolean soundMute) {
        this.soundMute = soundMute;
    }

    /**
     * New models start muted.
     */
    private boolean soundMute = true;//是否静音

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * Defaults to 0f until a caller sets a rate.
     */
    private float rate = 0f;

    public boolean isSeekAtEnd() {
        return seekAtEnd;
    }

    public void setSeekAtEnd(boolean seekAtEnd) {
        this.seekAtEnd = seekAtEnd;
    }

    private boolean seekAtEnd = false;


    public boolean isNoNetWork() {
        return noNetWork;
    }

    public void setNoNetWork(boolean noNetWork) {
        this.noNetWork = noNetWork;
    }









    public String dynamicId;
    public String dynamicCode;
    private String video_size;

    public VideoSendModel() {
    }

    public VideoSendModel(String dynamicCode, String dynamicId) {
        this.dynamicCode = dynamicCode;
        this.dynamicId = dynamicId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isPlayOver() {
        return playOver;
    }

    public void setPlayOver(boolean playOver) {
        this.playOver = playOver;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    /**
     * Stores the value unchanged; an int argument picks this overload, so the same number means
     * something different than it does with the long overload below.
     */
    public void setSeek(int seek) {
        this.seek = seek;
    }

    public int getSeek() {
        return seek;
    }

    /**
     * Divides by 1000 and drops the remainder, so setSeek(65500L) stores 65 and setSeek(999L)
     * stores 0; the cast to int also truncates quotients beyond the int range.
     */
    public void setSeek(long seek) {
        this.seek = (int) (seek / 1000);
    }

    public TCVideoFileInfo getVideoFileInfo() {
        return videoFileInfo;
    }

    public void setVideoFileInfo(TCVideoFileInfo videoFileInfo) {
        this.videoFileInfo = videoFileInfo;
    }

    /**
     * True only once a local file info has been set; setting it back to null makes the model count
     * as a remote video again.
     */
    public boolean isNativeVideo() {
        //是否是本地视频
        return getVideoFileInfo() != null;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideo_size() {
        return video_size;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public String videoType;

    public DetialModel detialModel;

    public String program_id;

    public boolean isDelete;

    public int index;

    public VideoFullScreenModel model;

    public String type;
}
