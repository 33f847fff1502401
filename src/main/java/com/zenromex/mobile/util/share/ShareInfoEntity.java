/*
 * Holds the content of one share target, which Gson fills from the JSON keys named in each
 * @SerializedName; posterImage has no annotation, so its field name is used as the key.
 */
package com.zenromex.mobile.util.share;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class ShareInfoEntity extends BaseModel{
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("shareUrl")
    public String shareUrl;
    @SerializedName("image")
    public String image;

    @SerializedName("apiPath")
    public String apiPath;
    @SerializedName("path")
    public String path;
    @SerializedName("programId")
    public String programId;

    /**
     * topicId and clubId are read from snake_case keys, unlike the camelCase keys above.
     */
    @SerializedName("topic_id")
    @Deprecated
    public String topicId;
    @SerializedName("club_id")
    @Deprecated
    public String clubId;

    public String posterImage;

}
