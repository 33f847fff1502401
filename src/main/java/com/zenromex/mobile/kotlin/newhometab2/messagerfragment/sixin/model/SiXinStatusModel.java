/*
 * Holds follow and shield flags; each is true only when its string equals "1", so null or any
 * other value reads as false.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model;

import com.zenromex.mobile.club.model.BaseModel;

public class SiXinStatusModel extends BaseModel {
    public String follow;
    public String shield;

    public boolean isShield()
    {
        return "1".equals(shield);
    }

    public boolean isFollow()
    {
        return "1".equals(follow);
    }
}
