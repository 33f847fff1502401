/*
 * Gson model for a countdown sent as hour, minute and second strings under "timemap". The getters
 * turn each part into an int.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;

public class PayCancelTimeModel extends BaseModel {

    @SerializedName("timemap")
    public TimemapEntity timemap;

    public static class TimemapEntity {

        @SerializedName("hour")
        public String hour;
        @SerializedName("minute")
        public String minute;
        @SerializedName("second")
        public String second;
    }

    /**
     * Returns 0 when the timemap object is absent, and otherwise passes the string to
     * Common.string2int. getMinute and getSecond follow the same rule.
     */
    public int getHour() {
        return timemap == null ? 0 : Common.string2int(timemap.hour);
    }

    public int getMinute() {
        return timemap == null ? 0 : Common.string2int(timemap.minute);
    }

    public int getSecond() {
        return timemap == null ? 0 : Common.string2int(timemap.second);
    }
}
