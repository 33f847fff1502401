/*
 * Gson-mapped reply to a reservation call, with error and msg strings and make_num, which is also
 * kept as a string.
 */
package com.zenromex.mobile.newhome.secondkill.model;

import com.google.gson.annotations.SerializedName;

public class ReservationModel {

    /**
     * error
     */
    @SerializedName("error")
    public String error;
    /**
     * msg
     */
    @SerializedName("msg")
    public String msg;
    @SerializedName("make_num")
    public String makeNum;
}
