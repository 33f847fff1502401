/*
 * Holds a community feed response parsed by Gson: a page count, a total, and either a list of
 * welfare activities or a list of tag content entries. getList hands back whichever of the two
 * lists the response filled, checking welfare first, so a caller can take one list without knowing
 * which key came back. Counts, sizes and times are kept as strings, so any parsing is left to the
 * code that reads them.
 */
package com.zenromex.mobile.newhome.discover;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class CommunityListModel extends BaseModel {
    @SerializedName("totalpage")
    public String totalpage;

    @SerializedName("totNum")
    public String totNum;

    //精选福利活动
    @SerializedName("welfare")
    public List<FuliHuoDong> fuliHuoDongs;

    @SerializedName("tagcontent")
    public List<TagContent> tagContent;

    //精选福利活动
    public class FuliHuoDong extends BaseModel{
        @SerializedName("title")
        public String title;

        @SerializedName("category")
        public String category;

        //活动封面
        @SerializedName("images")
        public String images;

        /**
         * Cover image width and height come as strings; a caller has to parse them before using
         * them as numbers.
         */
        @SerializedName("width")
        public String width;

        @SerializedName("height")
        public String height;

        @SerializedName("short_desc")
        public String shortDesc;

        @SerializedName("topic_id")
        public String topicId;

        @SerializedName("user_id")
        public String userId;

        @SerializedName("ordertime")
        public String ordertime;

        @SerializedName("now_status")
        public String nowStatus;

        @SerializedName("starttime")
        public String starttime;

        @SerializedName("endtime")
        public String endtime;
    }

    public static class TagContent extends BaseModel {
        @SerializedName("allimgnum")
        public String allimgnum;

        @SerializedName("topic_id")
        public String topicId;

        @SerializedName("user_id")
        public String userId;

        @SerializedName("title")
        public String title;

        @SerializedName("category")
        public String category;

        @SerializedName("publictime")
        public String publictime;

        @SerializedName("replytotal")
        public String replytotal;

        /**
         * The server key starts with a capital letter, unlike the other keys, and the serialized
         * name has to match it exactly.
         */
        @SerializedName("LikeStatus")
        public String LikeStatus;

        @SerializedName("likenum")
        public String likenum;

        @SerializedName("headicon")
        public String headicon;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("content")
        public String content;

        @SerializedName("timelong")
        public String timelong;

        @SerializedName("note")
        public String note;

        @SerializedName("webview")
        public String webview;
        @SerializedName("imagelist")
        public List<String> imagelist;

        //是否原创
        @SerializedName("is_original")
        public String is_original;
    }

    // 福利活动优先，否则返回标签内容
    public  List getList(){
        // Welfare wins whenever its key was present, even as an empty list. For example, welfare
        // [] with tagcontent [a, b] returns [] and not [a, b].
        if(fuliHuoDongs!= null){
            return fuliHuoDongs;
        }
        if(tagContent!= null){
            return tagContent;
        }
        // Returns null when the response had neither key, so callers must check for null before
        // using the list.
        return null;
    }


}
