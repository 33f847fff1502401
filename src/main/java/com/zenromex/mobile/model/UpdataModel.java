/*
 * Holds an update check result: type, apk url, changelog and version. It also holds a file path
 * and an app name that have no SerializedName, with appName given a fixed default.
 */
package com.zenromex.mobile.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class UpdataModel extends BaseModel {

    @SerializedName("type")
    public int type;

    //apk的路径
    @SerializedName("url")
    public String url;
    @SerializedName("changelog")
    public String changelog;
    @SerializedName("version")
    public String version;


    public String filePath;

    public String appName = "/lis99.apk";

}
