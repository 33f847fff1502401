/*
 * Holds a conversation response whose lists items are SiXinItemModel rows. setItemType applies the
 * conversation's type code to every row, and setSendIds marks every row as a delivered message
 * received from a given sender.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class SiXinModel extends BaseModel {
    public String code;
    public String id;
    public String type;
    public String is_frist;
    public String channle_id;
    public String create_time;
    public String total;
    public String total_no_read;
    public UserInfoBeanModel userinfo;
    public List<SiXinItemModel> lists;

    /**
     * Calls setType on every row, so type and lists must not be null, and an unknown type code
     * leaves each row's uiType unchanged.
     */
    public void setItemType()
    {
        for(SiXinItemModel model : lists)
        {
            model.setType(type);
        }
    }

    /**
     * Forces TYPE_RECEIVE, so it overrides an earlier setItemType. It appends "000" to each
     * create_time, so "12345" becomes "12345000". A null time becomes "null000", and a second call
     * appends again.
     */
    public void setSendIds(String fromId) {

        for(SiXinItemModel model : lists)
        {
            model.setSender_id(fromId);
            model.setReceiver_id(Common.getUserId());
            model.setMsgType(SiXinItemModel.msgOK);
            model.setUiType(SiXinItemModel.TYPE_RECEIVE);
            model.setCreate_time(model.getCreate_time() + "000");
        }
    }
}
