/*
 * Serializable destination entry filled by Gson from id, name, want_num and cover, with id and
 * want count held as ints.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 目的地
public class AimsBean implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("want_num")
    public int wantNum;

    @SerializedName("cover")
    public String cover;

    //最后一行显示  目的地
    public boolean isLast = false;


    public AimsBean() {
    }

    /**
     * Builds an entry with only isLast set; id and wantNum stay 0 and the strings stay null.
     */
    public AimsBean(boolean isLast) {
        this.isLast = isLast;
    }
}
