/*
 * Gson-mapped second-kill goods entry that extends GoodsBean with kill_hour, reservation,
 * kill_num, price, progress, status and parent id fields, all kept as raw strings. It uses the
 * same JSON keys as the banner item but with snake_case field names and no helper methods, so
 * callers compare the status strings themselves.
 */
package com.zenromex.mobile.newhome.secondkill.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.newhome.model.GoodsBean;

public class SecondKillGoodsBean extends GoodsBean {

    /**
     * kill_hour
     */
    @SerializedName("kill_hour")
    public String kill_hour;
    /**
     * kill_make_status	是否预约
     */
    @SerializedName("kill_make_status")
    public String kill_make_status;
    /**
     * kill_num
     */
    @SerializedName("kill_num")
    public String kill_num;
    /**
     * kill_price
     */
    @SerializedName("kill_price")
    public String kill_price;
    /**
    * kill_progress
    */
    @SerializedName("kill_progress")
    public String kill_progress;
    /**
     * kill_progress_str
     */
    @SerializedName("kill_progress_str")
    public String kill_progress_str;
    /**
     * kill_status
     */
    @SerializedName("kill_status")
    public String kill_status;
    /**
     * parent_id
     */
    @SerializedName("parent_id")
    public String parent_id;
}
