/*
 * Holds the is_reminder value from a JSON response, read by Gson as a string.
 */
package com.zenromex.mobile.kotlin.order.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class DeliveryReminderModel extends BaseModel {

    @SerializedName("is_reminder")
    public String is_reminder;
}
