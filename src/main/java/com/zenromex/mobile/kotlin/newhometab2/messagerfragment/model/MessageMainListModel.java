/*
 * Holds the message tab's category list and derives badge state from each entry's number string.
 * getAllNumber and haveDot read the counts, and clearDot resets them to "0", after which both
 * report nothing pending.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class MessageMainListModel extends BaseModel {
    @SerializedName("messageList")
    public List<MessageListEntity> messageList;

    /**
     * Sums every entry's count as a long and narrows to int at the end, for example "3", "0" and
     * "12" give 15. Unlike haveDot it has no empty check, so messageList must not be null.
     */
    public int getAllNumber()
    {
        long n = 0;
        for(MessageListEntity model : messageList)
            n += model.getNumer();
        return (int) n;
    }

    /**
     * Sets every number to "0", so later haveDot calls return false until new data arrives.
     */
    public void clearDot() {
        for(MessageListEntity item : messageList)
        {
            item.clearDot();
        }
    }

    public static class MessageListEntity extends BaseModel {
        @SerializedName("number")
        public String number;
        @SerializedName("desc")
        public String desc;
        @SerializedName("time")
        public String time;
        @SerializedName("title")
        public String title;
        @SerializedName("image")
        public String image;
        @SerializedName("type")
        public String type;

        public boolean haveDot() {
            return Common.string2Long(number) > 0;
        }

        public long getNumer() {
            return Common.string2Long(number);
        }

        public void clearDot() {
            number = "0";
        }
    }

    /**
     * Returns false for a null or empty list, otherwise true as soon as one entry has a positive
     * count.
     */
    public boolean haveDot()
    {
        if(Common.isListEmpty(messageList)) return false;
        boolean last = false;
        for(MessageListEntity model : messageList)
        {
            if(model.haveDot()) return true;
        }

        return last;
    }
}
