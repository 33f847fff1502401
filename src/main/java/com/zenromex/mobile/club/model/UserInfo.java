/*
 * Describes a user, with follow state, string counters, tags and a topic title, and exposes the id
 * and follow state through FriendsInterface.
 */
package com.zenromex.mobile.club.model;

import com.zenromex.mobile.newhome.click.FriendsInterface;

public class UserInfo extends BaseModel implements FriendsInterface {

    public int user_id;
    public int is_vip;

    public int is_follow;
    String sex;
    public String headicon;
    public String nickname;
    public String fans_num;
    public String topic_num;
    public String dynamic_num;
    public LabelTag[] user_tag;
    public String topic_title;

    /**
     * True only when sex is exactly "1"; null or any other value gives false.
     */
    public boolean isMale() {
        return "1".equals(sex);
    }

    @Override
    public int getUserId() {
        return user_id;
    }

    @Override
    public int getIsAttention() {
        return is_follow;
    }

    /**
     * Writes straight into is_follow, so getIsAttention returns the latest value set.
     */
    @Override
    public void setAttention(int newState) {
        is_follow = newState;
    }
    
    /**
     * A non-static inner class, so each LabelTag instance is tied to an enclosing UserInfo.
     */
    public class LabelTag{
        public String name;
        public String images;
    }
    
}
