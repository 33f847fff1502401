/*
 * Response model that adds one order_id string, bound by its field name.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.zenromex.mobile.club.model.BaseModel;

public class OrderModel extends BaseModel
{
    /**
     * order_id
     */
    public String order_id;
}
