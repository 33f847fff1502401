/*
 * Holds one feed item ready for display and turns its string-coded fields into typed values: "1"
 * flags become booleans, and width and height become ints.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;

public class DynamicPictureModel  extends BaseModel{

    public String headImg;
    public String nickName;
    public String userId;
    public String likeNum;
    public String isLike;
    public String title;
    public String img;
    public String dynamicId;
    public String width;
    public String height;
    public String topicId;
    public String type;

    public StatisticsEntity user_pv_log;

    public String imgNum;

    public String dynamic_type;
    public String video_url;
    public String video_fileId;
    public String video_time;
    public String video_size;
    public String isSelected;

    /**
     * Only the exact string "1" counts as true; null, "0" or any other text gives false.
     */
    public boolean isSelected() {
        return "1".equals(isSelected);
    }

    public boolean isVideo() {
        return "1".equals(dynamic_type);
    }

    public boolean visibleImgNum(){
        return Common.notEmpty(imgNum);
    }

    public boolean isLike(){
        return "1".equals(isLike);
    }

    /**
     * Writes "1" or "0", so a later isLike() returns the same value that was passed in.
     */
    public void setIsLike(boolean like){
        if (like){
            isLike = "1";
        } else {
            isLike = "0";
        }
    }

    // an unparsable size (-1) is treated as 0
    public int getHeight(){
        int h = Common.string2int(height);
        if (h == -1) h = 0;
        return h;
    }

    /**
     * Follows the same rule as getHeight: a -1 from Common.string2int becomes 0, and any other
     * result passes through unchanged.
     */
    public int getWidth(){
        int w = Common.string2int(width);
        if (w == -1) w = 0;
        return w;
    }
}
