/*
 * Carries one active type value for a device info update.
 */
package com.zenromex.mobile.model;

import com.zenromex.mobile.club.model.BaseModel;

public class UpdataDeviceInfoModel extends BaseModel {

    private String active_type;

    /**
     * Only values[0] is kept. Extra arguments are ignored, and a call with none throws
     * ArrayIndexOutOfBoundsException.
     */
    public UpdataDeviceInfoModel(String... values) {
        active_type = values[0];
    }

    public String getActive_type() {
        return active_type;
    }

    public void setActive_type(String active_type) {
        this.active_type = active_type;
    }

}
