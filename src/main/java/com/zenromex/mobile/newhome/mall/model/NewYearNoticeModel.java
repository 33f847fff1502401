/*
 * Gson model for a notice message and a URL, matched under their field names.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.zenromex.mobile.club.model.BaseModel;

public class NewYearNoticeModel extends BaseModel {

    public String message;
    public String url;
}
