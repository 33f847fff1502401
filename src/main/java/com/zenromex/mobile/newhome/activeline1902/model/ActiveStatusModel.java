/*
 * Holds the single status string read from the "status" key, on top of whatever BaseModel carries.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * 效验当前日期是否可以约队线 返回的实体
 */
public class ActiveStatusModel extends BaseModel {
    @SerializedName("status")
    public String status;
}
