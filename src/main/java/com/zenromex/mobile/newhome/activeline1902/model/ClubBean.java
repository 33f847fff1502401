/*
 * Serializable club summary filled by Gson from id, title, logo, slogan, tags and descript.
 * DestinationDetailsModel and ExerciseDetailModel both reuse it for their club_list keys.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 合作社
public class ClubBean implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("logo")
    public String logo;

    @SerializedName("slogan")
    public String slogan;

    @SerializedName("tags")
    public List<String> tags;
    @SerializedName("descript")
    public String descript;
}
