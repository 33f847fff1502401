/*
 * Gson model holding a single status string read from the status key.
 */
package com.zenromex.mobile.newhome.topicmain.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class FollowStatusModel extends BaseModel {

    @SerializedName("status")
    public String status;
}
