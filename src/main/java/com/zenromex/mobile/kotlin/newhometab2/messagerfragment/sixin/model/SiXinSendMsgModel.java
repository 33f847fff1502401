/*
 * Builds the outgoing private-message payload and serializes it with ParserUtil.getGsonString.
 * type is always 3, and both setInfo overloads replace data with a new DataEntity and return this
 * for chaining.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model;

import com.zenromex.mobile.util.ParserUtil;

public class SiXinSendMsgModel {
   public int type = 3;
   public DataEntity data;

    /**
     * channle_id is not set here and stays null.
     */
    public SiXinSendMsgModel setInfo(String user_id, String friend_id, String content, String id) {
        data = new DataEntity();
        data.user_id = user_id;
        data.friend_id = friend_id;
        data.content = content;
        data.id = id;
        return this;
    }

    /**
     * Swaps roles: the item's receiver becomes user_id and its sender becomes friend_id. A null
     * model still leaves an empty DataEntity in data. A null auto_id becomes "null" in channle_id.
     */
    public SiXinSendMsgModel setInfo(SiXinItemModel model) {
        data = new DataEntity();
        if(model == null) return this;
        data.user_id = model.getReceiver_id();
        data.friend_id = model.getSender_id();
        data.content = model.getContent();
        data.channle_id = model.getAuto_id() + "";
        data.id = model.getServer_id();
        return this;
    }

    public String getJson() {

        return ParserUtil.getGsonString(this);
    }

    public static class DataEntity {
        public String user_id;
        public String friend_id;
        public String content;
        public String channle_id;
        public String id;
    }
}
