/*
 * Gson-mapped banner goods entry that adds second-kill status, reservation, progress and price
 * fields to GoodsBean and serves as a multi-type adapter item. Status codes arrive as strings and
 * are read by string comparison, so any value other than the expected code reads as false,
 * including null.
 */
package com.zenromex.mobile.newhome.secondkill.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.newhome.model.GoodsBean;
import com.zenromex.mobile.util.Common;

public class SecondKillBannerModel extends GoodsBean implements MultiItemEntity {

    public static int banner;

    /**
     * Defaults to 0, and getItemType returns it so the adapter can choose a layout.
     */
    public int itemType = 0;

    /**
     * kill_hour time
     */
    @SerializedName("kill_hour")
    public String killHour;
    /**
     * start_time
     */
    @SerializedName("start_time")
    public String startTime;
    /**
     * kill_status  0 立即抢购
     */
    @SerializedName("kill_status")
    public String killStatus;

    public boolean isStart(){
        // The constant is compared first, so a null killStatus gives false instead of throwing.
        return "0".equals(killStatus);
    }

    /**
     * kill_make_status   1 已预约
     */
    @SerializedName("kill_make_status")
    public String killMakeStatus;
    @SerializedName("parent_id")
    public String parentId;
    /**
     * kill_progress_str 提醒文案
     */
    @SerializedName("kill_progress_str")
    public String killProgressStr;
    /**
     * kill_progress 进度条
     */
    @SerializedName("kill_progress")
    public String killProgress;
    /**
     * kill_progress_color 进度条颜色
     */
    @SerializedName("kill_progress_color")
    public String killProgressColor;
    @SerializedName("price")
    public String price;
    @SerializedName("kill_price")
    public String killPrice;

    @SerializedName("member_price")
    public String memberPrice;


    public boolean isMark(){
        return "1".equals(killMakeStatus);
    }

    public void setMark(boolean b){
        // Writes "1" or "0", so a later isMark call reads back the same flag.
        killMakeStatus = b ? "1" : "0";
    }

    public String getImgUrl(){
        // Uses the video's image when a video exists and its imgUrl is non-empty; otherwise it
        // falls back to imgOriginal.
        return video != null && Common.notEmpty(video.imgUrl) ? video.imgUrl : imgOriginal;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
