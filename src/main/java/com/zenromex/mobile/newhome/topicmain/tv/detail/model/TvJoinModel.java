/*
 * Gson model holding two ints from a response: the is_follow flag and a code value.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class TvJoinModel extends BaseModel {
    @SerializedName("is_follow")
    public int isFollow;

    @SerializedName("code")
    public int code;
}
