/*
 * Models one row of a private chat for a multi-type list adapter, where getItemType returns uiType
 * to choose the row layout. uiType comes from the constructor, from setUiType, or from setType,
 * which maps a server type code onto it. msgType tracks delivery as sending, ok or error, with
 * errCode and errMsg holding failure details. Gson reads server_id from the JSON key id and errMsg
 * from error, and other fields by their own names.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class SiXinItemModel implements MultiItemEntity {

    /**
     * View-type values returned by getItemType; isMessage treats only the first two as chat
     * bubbles.
     */
    public static int TYPE_SEND = 0; // 发送
    public static int TYPE_RECEIVE = 1; // 接受
    public static int TYPE_TIPS_TITLE = 2; // 标题提示
    public static int TYPE_TIPS_BETWEEN = 3; // 中间提示

    /**
     * Delivery states stored in msgType; new items start as sending.
     */
    public static int msgSENDING = 0;
    public static int msgOK = 1;
    public static int msgERROR = 2;

    /**
     * Error codes, Strings like errCode.
     */
    public static String msgErrSend = "111";
    public static String msgErrTips = "98";
    public static String msgErrSendTips = "99";

    /**
     * Has no annotation, so Gson matches it by its own name, auto_id.
     */
    private Long auto_id;
    @SerializedName("id")
    private String server_id;
    private String content;
    private String create_time;
    private String sender_id;
    private String receiver_id;
    /**
     * Public with no accessor, and neither the full constructor nor toString includes it.
     */
    public String betweenStr;
    /**
     * Defaults to TYPE_SEND until setType, setUiType or the constructor changes it.
     */
    int uiType = TYPE_SEND;

    private int msgType = msgSENDING;
    private String errCode;
    @SerializedName("error")
    private String errMsg;

    /**
     * Maps a type code to a row kind: "-1" gives a title tip, "-2" a between tip, "5" a sent
     * bubble, and "6", "7" or "8" a received bubble. Any other code leaves uiType unchanged, and a
     * null code throws NullPointerException because Java switches on String that way.
     */
    public void setType(String type)
    {
        switch (type) {
            case "-1":
                uiType = TYPE_TIPS_TITLE;
                break;
            case "-2":
                uiType = TYPE_TIPS_BETWEEN;
                break;
            case "5":
                uiType = TYPE_SEND;
                break;
            case "6":
            case "7":
            case "8":
                uiType = TYPE_RECEIVE;
                break;
        }
    }

    public SiXinItemModel() {
    }

    /**
     * Sets every stored field except betweenStr, which stays null.
     */
    public SiXinItemModel(Long auto_id, String server_id, String content, String create_time, String sender_id, String receiver_id, int uiType, int msgType, String errCode, String errMsg) {
        this.auto_id = auto_id;
        this.server_id = server_id;
        this.content = content;
        this.create_time = create_time;
        this.sender_id = sender_id;
        this.receiver_id = receiver_id;
        this.uiType = uiType;
        this.msgType = msgType;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * Returns uiType, so calling setType or setUiType changes the row layout chosen on the next
     * bind.
     */
    @Override
    public int getItemType() {
        return uiType;
    }

    /**
     * Tip rows return false.
     */
    public boolean isMessage() {

        return uiType == TYPE_SEND || uiType == TYPE_RECEIVE;
    }

    public Long getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(Long auto_id) {
        this.auto_id = auto_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Lists the stored fields except betweenStr.
     */
    @Override
    public String toString() {
        return "SiXinItemModel{" +
                "auto_id=" + auto_id +
                ", server_id='" + server_id + '\'' +
                ", content='" + content + '\'' +
                ", create_time='" + create_time + '\'' +
                ", sender_id='" + sender_id + '\'' +
                ", receiver_id='" + receiver_id + '\'' +
                ", uiType=" + uiType +
                ", msgType=" + msgType +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
