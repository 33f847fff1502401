/*
 * Response holding the checked user's id, avatar, nickname and encrypted id; the fields map by
 * their own names because none is annotated.
 */
package com.zenromex.mobile.newhome.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;

public class CheckUserModel extends BaseModel {
    public UserInfo user_info;

    public class UserInfo implements Serializable {
        public String user_id;      //用户id
        public String headicon;     //头像地址
        public String nickname;     //昵称
        public String encrypt_id;   //加密user_id
    }
}
